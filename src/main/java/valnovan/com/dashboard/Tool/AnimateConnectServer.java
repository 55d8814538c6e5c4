/*
 * The pulse follows the window lifecycle. Attaching starts a new endless animation and detaching
 * clears it, so callers never start or stop it.
 */
package valnovan.com.dashboard.Tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The server connection icon of the main screen; it pulses while it is on screen.
 */
public class AnimateConnectServer extends ImageView {

    public AnimateConnectServer(Context context) {
        super(context);
    }

    public AnimateConnectServer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateConnectServer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Alpha runs from 1.0 to 0.3 in one second and back again in reverse, so a full pulse
        // takes two seconds.
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.3f);
        pulse.setDuration(1000);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super, so the endless animation does not outlive the view's window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
