/*
 * Runnable posted by AnimateLoading that starts the given AnimationDrawable when the view's
 * message queue runs it, rather than inside the constructor.
 */
package valnovan.com.dashboard.ListView;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {

    final AnimateLoading loadingView;

    private final AnimationDrawable animation;

    AnimationStarter(AnimateLoading loadingView , AnimationDrawable animation) {
        this.loadingView = loadingView;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
