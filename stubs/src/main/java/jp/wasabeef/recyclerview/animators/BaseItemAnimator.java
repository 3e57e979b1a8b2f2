/*
 * Stand-in for the item animators of jp.wasabeef recyclerview-animators (the served 1.x versions
 * have no constructor taking an Interpolator, 4.x needs AndroidX): the RecyclerView item animator
 * the animators share. Items that come in or go out are animated the way the subclass says, items
 * that move slide to their new place, all with the given interpolator; changed items are not
 * animated.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses implement preAnimateAdd, animateAddImpl and animateRemoveImpl on a View and hand back
 * the ViewPropertyAnimator, where the library's take a ViewHolder and start the animation
 * themselves; runPendingAnimations starts every pending remove, move and add at once, while the
 * library runs removals first and holds moves and adds back until they end.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private static final int ADD = 0;
    private static final int REMOVE = 1;
    private static final int MOVE = 2;

    private final Interpolator interpolator;
    /** Items waiting for runPendingAnimations, and what they wait for. */
    private final Map<RecyclerView.ViewHolder, Integer> pending = new HashMap<>();
    private final Map<RecyclerView.ViewHolder, Integer> running = new HashMap<>();

    protected BaseItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Puts an item that is about to come in where its animation starts. */
    protected abstract void preAnimateAdd(View view);

    /** The animation that brings an item in. */
    protected abstract ViewPropertyAnimator animateAddImpl(View view);

    /** The animation that takes an item out. */
    protected abstract ViewPropertyAnimator animateRemoveImpl(View view);

    private static void reset(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pending.put(holder, REMOVE);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAdd(holder.itemView);
        pending.put(holder, ADD);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        float startX = fromX + view.getTranslationX();
        float startY = fromY + view.getTranslationY();
        endAnimation(holder);
        if (startX == toX && startY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(startX - toX);
        view.setTranslationY(startY - toY);
        pending.put(holder, MOVE);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        Map<RecyclerView.ViewHolder, Integer> now = new HashMap<>(pending);
        pending.clear();
        for (Map.Entry<RecyclerView.ViewHolder, Integer> e : now.entrySet()) {
            RecyclerView.ViewHolder holder = e.getKey();
            int kind = e.getValue();
            View view = holder.itemView;
            ViewPropertyAnimator animation;
            long duration;
            if (kind == ADD) {
                dispatchAddStarting(holder);
                animation = animateAddImpl(view);
                duration = getAddDuration();
            } else if (kind == REMOVE) {
                dispatchRemoveStarting(holder);
                animation = animateRemoveImpl(view);
                duration = getRemoveDuration();
            } else {
                dispatchMoveStarting(holder);
                animation = view.animate().translationX(0f).translationY(0f);
                duration = getMoveDuration();
            }
            running.put(holder, kind);
            animation.setDuration(duration).setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            finish(holder);
                        }
                    }).start();
        }
    }

    private void finish(RecyclerView.ViewHolder holder) {
        Integer kind = running.remove(holder);
        if (kind == null) {
            return;
        }
        holder.itemView.animate().setListener(null);
        reset(holder.itemView);
        dispatchFinished(holder, kind);
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private void dispatchFinished(RecyclerView.ViewHolder holder, int kind) {
        if (kind == ADD) {
            dispatchAddFinished(holder);
        } else if (kind == REMOVE) {
            dispatchRemoveFinished(holder);
        } else {
            dispatchMoveFinished(holder);
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        Integer kind = pending.remove(holder);
        if (kind != null) {
            reset(holder.itemView);
            dispatchFinished(holder, kind);
        }
        if (running.containsKey(holder)) {
            holder.itemView.animate().cancel();
            finish(holder);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        List<RecyclerView.ViewHolder> all = new ArrayList<>(pending.keySet());
        all.addAll(running.keySet());
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pending.isEmpty() || !running.isEmpty();
    }
}
