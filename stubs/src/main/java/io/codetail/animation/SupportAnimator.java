/*
 * Stand-in for the circular reveal library io.codetail (not served): animates the radius of the
 * circle that the view's RevealFrameLayout clips it to, and tells its listeners when it starts,
 * ends or is cancelled.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * It only clips when the view's parent is a RevealFrameLayout and never uses the platform's own
 * circular reveal, which the library picks on Android 5.0 and later, so here the view needs that
 * parent there too.
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final View target;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final ValueAnimator animator;
    private final List<AnimatorListener> listeners = new ArrayList<>();

    SupportAnimator(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(a -> clip((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                clip(SupportAnimator.this.startRadius);
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clip(-1);
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationRepeat();
                }
            }
        });
    }

    /** radius < 0 ends the clipping. */
    private void clip(float radius) {
        if (target.getParent() instanceof RevealFrameLayout) {
            ((RevealFrameLayout) target.getParent()).setReveal(target, centerX, centerY, radius);
        }
    }

    /** The same circle run the other way: from the end radius back to the start radius. */
    public SupportAnimator reverse() {
        return new SupportAnimator(target, centerX, centerY, endRadius, startRadius);
    }

    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    public void setDuration(int durationMillis) {
        animator.setDuration(durationMillis);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }
}
