/*
 * Nothing plays until start is called; the three constructors only pass through to ImageView.
 */
package valnovan.com.dashboard.Tool;

import valnovan.com.dashboard.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Waiting indicator that plays the loading_animation frames once start is called.
 */
public class AnimateWait extends ImageView {

    public AnimateWait(Context context) {
        super(context);
    }

    public AnimateWait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateWait(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Loads the frames only when the background is not already an AnimationDrawable, so
        // repeated calls restart the same drawable instead of loading it again.
        if (!(getBackground() instanceof AnimationDrawable)) {
            setBackgroundResource(R.drawable.loading_animation);
        }
        Drawable background = getBackground();
        // Checked again in case the loaded resource turns out to be some other kind of drawable.
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }
}
