/*
 * Fades a view's alpha from start to end over duration milliseconds with an ObjectAnimator. The
 * four-argument form adds no listener; the five-argument form attaches the listener only when it
 * is non-null.
 */
package com.sytarix.tool.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimator {
    public static void animateAlpha(View view,float start,float end,int duration){
        animateAlpha(view,start,end,duration,null);
    }
    public static void animateAlpha(View view,float start,float end,int duration,Animator.AnimatorListener listener){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,View.ALPHA,start,end).setDuration(duration);
        if(listener!=null){
            animator.addListener(listener);
        }
        animator.start();
    }
}
