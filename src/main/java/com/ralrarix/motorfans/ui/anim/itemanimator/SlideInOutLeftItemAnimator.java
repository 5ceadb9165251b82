/*
 * Extends DefaultItemAnimator so added items slide in from the left while fading in, and removed
 * items slide out to the left while fading out; moves and changes stay with the superclass.
 * animateAdd and animateRemove only set a start state and queue the holder. runPendingAnimations
 * moves queued holders into running lists and starts view property animations. endAnimation and
 * endAnimations snap holders to the rest state, and isRunning combines the four lists with the
 * superclass so the overall finished callback waits for everything.
 */
package com.ralrarix.motorfans.ui.anim.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增的项从左侧滑入，移除的项向左滑出；移动与变化沿用 DefaultItemAnimator
 */
public class SlideInOutLeftItemAnimator extends DefaultItemAnimator {

    /**
     * Holders queued by animateAdd and animateRemove; runPendingAnimations moves them into the
     * running lists below.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemoves = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ends and resets anything already running on this holder first, so a rebound view does
        // not keep an earlier slide or fade.
        endAnimation(holder);
        View view = holder.itemView;
        // The start state is set at once, so the view sits one width to the left and transparent
        // until runPendingAnimations slides it back to 0.
        view.setTranslationX(-slideDistance(view));
        view.setAlpha(0f);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    private static float slideDistance(View view) {
        // Falls back to the screen width when the view is not measured yet (width 0), so a new
        // item still starts fully off-screen.
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void runPendingAnimations() {
        // Lets the superclass start its own queued moves and changes.
        super.runPendingAnimations();
        // Iterates a copy because the loop removes each holder from pendingRemoves.
        for (final RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            pendingRemoves.remove(holder);
            runningRemoves.add(holder);
            final View view = holder.itemView;
            dispatchRemoveStarting(holder);
            view.animate().translationX(-slideDistance(view)).alpha(0f)
                    .setDuration(getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Drops the listener so a later animation on the same recycled view
                            // does not call back here.
                            view.animate().setListener(null);
                            // Restores translation and alpha because the removed view can be
                            // reused for another item.
                            view.setTranslationX(0f);
                            view.setAlpha(1f);
                            // remove returns false if endAnimation has already finished this
                            // holder, so the finish is dispatched only once.
                            if (runningRemoves.remove(holder)) {
                                dispatchRemoveFinished(holder);
                            }
                            // Reports all animations finished only once every list and the
                            // superclass are idle.
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        for (final RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            runningAdds.add(holder);
            final View view = holder.itemView;
            dispatchAddStarting(holder);
            view.animate().translationX(0f).alpha(1f)
                    .setDuration(getAddDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.animate().setListener(null);
                            view.setTranslationX(0f);
                            view.setAlpha(1f);
                            // Same once-only guard as for removals.
                            if (runningAdds.remove(holder)) {
                                dispatchAddFinished(holder);
                            }
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // The removals below act only while the holder is still listed, so whichever path ends it,
        // the finish is dispatched at most once.
        view.animate().cancel();
        // The view is snapped to the rest state whether the holder was still queued or already
        // running.
        if (pendingAdds.remove(holder) || runningAdds.remove(holder)) {
            view.setTranslationX(0f);
            view.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        if (pendingRemoves.remove(holder) || runningRemoves.remove(holder)) {
            view.setTranslationX(0f);
            view.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        // The superclass ends any move or change it holds for the same holder.
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        // Each list is copied because endAnimation removes from it during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningRemoves)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        // dispatchFinishedWhenDone relies on this combined check to decide when the whole set is
        // idle.
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty()
                || !pendingRemoves.isEmpty() || !runningRemoves.isEmpty()
                || super.isRunning();
    }
}
