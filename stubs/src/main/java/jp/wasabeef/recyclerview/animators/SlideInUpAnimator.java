/*
 * Stand-in for jp.wasabeef recyclerview-animators (no served version has this constructor for the
 * support library): items come in rising from one item-height below while fading in, and go out
 * the same way down.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class SlideInUpAnimator extends BaseItemAnimator {

    public SlideInUpAnimator(Interpolator interpolator) {
        super(interpolator);
    }

    @Override
    protected void preAnimateAdd(View view) {
        view.setTranslationY(view.getHeight());
        view.setAlpha(0f);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(View view) {
        return view.animate().translationY(0f).alpha(1f);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(View view) {
        return view.animate().translationY(view.getHeight()).alpha(0f);
    }
}
