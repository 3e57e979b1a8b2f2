/*
 * Stand-in for an item animator of jp.wasabeef recyclerview-animators (not served in a version the
 * app can use): items come in growing from nothing to their size, and go out shrinking back.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class OvershootItemAnimator extends BaseItemAnimator {

    public OvershootItemAnimator(Interpolator interpolator) {
        super(interpolator);
    }

    @Override
    protected void preAnimateAdd(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(View view) {
        return view.animate().scaleX(1f).scaleY(1f);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(View view) {
        return view.animate().scaleX(0f).scaleY(0f);
    }
}
