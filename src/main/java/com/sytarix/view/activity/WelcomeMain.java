/*
 * Splash screen: on creation it scales the background view from 1.0 to 1.2 on both axes over one
 * second, and at the same time posts a goHome call for 1000 ms later that opens HomeMain and
 * finishes this screen. onDestroy unbinds the view and cancels the animation if it is still
 * running.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytarix.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class WelcomeMain extends FragmentActivity {

    private Unbinder unbinder;
    private AnimatorSet animator;

    @BindView(R.id.main_bg)
    TextView mainBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_main);
        unbinder = ButterKnife.bind(this);

        startAnimation();
        scheduleHome();
    }

    private void scheduleHome() {
        // The 1000 ms delay equals the animation's duration, so navigation happens as the scale-up
        // ends.
        new Handler().postDelayed(() -> goHome(), 1000L);
    }

    private void navigateTo(Class<?> target) {
        Intent intent = new Intent(WelcomeMain.this, target);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from HomeMain does not return
        // to it.
        finish();
    }

    private void startAnimation() {
        animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(mainBg, "scaleX", 1.0f, 1.2f),
                ObjectAnimator.ofFloat(mainBg, "scaleY", 1.0f, 1.2f));
        animator.setDuration(1000);
        animator.start();
    }

    final void goHome() {
        navigateTo(HomeMain.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (animator != null && animator.isRunning())
            animator.cancel();
    }
}
