/*
 * An ImageView that starts a loading animation as soon as it is built, whichever of the three
 * constructors runs. Each constructor calls startLoadingAnimation, which sets the animation
 * drawable as the background and posts an AnimationStarter to start it.
 */
package valnovan.com.dashboard.ListView;

import valnovan.com.dashboard.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimateLoading extends ImageView {

    public AnimateLoading(Context context) {
        super(context);
        startLoadingAnimation();
    }

    public AnimateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLoadingAnimation();
    }

    public AnimateLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        setBackgroundResource(R.drawable.loading_animation);
        // The cast throws ClassCastException unless loading_animation is an animation-list
        // drawable.
        AnimationDrawable progressAnimation = (AnimationDrawable) getBackground();
        post(new AnimationStarter(this , progressAnimation));
    }
}
