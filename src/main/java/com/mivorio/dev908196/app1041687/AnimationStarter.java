/*
 * Runnable that starts an animation on a view; the view is held weakly, so a pending run does not
 * keep it alive.
 */
package com.mivorio.dev908196.app1041687;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = this.viewRef.get();
        Animation animation = this.animation;
        // Does nothing if the view was collected, the animation is null or the view is GONE; an
        // INVISIBLE view still animates.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
