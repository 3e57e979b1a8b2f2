/*
 * Stand-in for the circular reveal library io.codetail (not served): makes the animator that
 * reveals (or, reversed, hides) a view inside a circle growing from a point.
 */
package io.codetail.animation;

import android.view.View;

/**
 * There is no check of the view's parent here, where the library below Android 5.0 throws.
 */
public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    /**
     * The view must sit in a RevealFrameLayout, which clips it to the circle while the animator
     * runs; centerX/centerY are in the view's parent's coordinates.
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
