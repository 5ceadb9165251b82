/*
 * Connects MotorPraiseActivity's annotated fields and click handlers to views inside a root view,
 * then undoes that in unbind. The constructor looks up each id, assigns the single views and
 * five-element lists, and attaches debouncing click listeners that call onCommitClick and
 * onBackIconClick. It keeps the target and both clickable views so that unbind can null the
 * fields, remove the listeners and refuse a second call.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorPraiseActivity_ViewBinding implements Unbinder {
    private MotorPraiseActivity target;

    /**
     * Kept only so unbind can remove the listener from the same view.
     */
    private View commitClickView;

    private View backClickView;

    @UiThread
    public MotorPraiseActivity_ViewBinding(MotorPraiseActivity target) {
        // Without an explicit root, lookups run against the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public MotorPraiseActivity_ViewBinding(final MotorPraiseActivity target, View source) {
        this.target = target;


        View view;

        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // or the view has the wrong type, so layout mistakes fail here instead of later.
        target.mTextUserTotalScore = Utils.findRequiredViewAsType(source, R.id.motor_praise_total_score,
                "field 'mTextUserTotalScore'", TextView.class);
        target.mTextTotalTip = Utils.findRequiredViewAsType(source, R.id.tv_total_tip, "field 'mTextTotalTip'",
                TextView.class);
        // One lookup serves both the mCommitButton field and the commit click handler.
        view = Utils.findRequiredView(source, R.id.motor_praise_commit, "field 'mCommitButton' and method " +
                "'onCommitClick'");
        target.mCommitButton = Utils.castView(view, R.id.motor_praise_commit, "field 'mCommitButton'", Button.class);
        commitClickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first has been
        // handled, so a quick double tap calls onCommitClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick();
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.motor_praise_back, "method 'onBackIconClick'");
        backClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackIconClick();
            }
        });

        // Lists are built in id order 1 to 5, and that order is the index order the activity pairs
        // with dimensionNames.
        target.mFinalStarList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.final_star_1,
                "field 'mFinalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.final_star_2,
                "field 'mFinalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.final_star_3,
                "field 'mFinalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.final_star_4,
                "field 'mFinalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.final_star_5,
                "field 'mFinalStarList'", ImageView.class));
        target.mUserDetailTotalScoreList = Utils.listOf(Utils.findRequiredView(source, R.id.progress_1,
                "field 'mUserDetailTotalScoreList'"), Utils.findRequiredView(source, R.id.progress_2,
                "field 'mUserDetailTotalScoreList'"), Utils.findRequiredView(source, R.id.progress_3,
                "field 'mUserDetailTotalScoreList'"), Utils.findRequiredView(source, R.id.progress_4,
                "field 'mUserDetailTotalScoreList'"), Utils.findRequiredView(source, R.id.progress_5,
                "field 'mUserDetailTotalScoreList'"));
        target.mCurrentUserDetailList = Utils.listOf(Utils.findRequiredView(source, R.id.sub_score_1,
                "field 'mCurrentUserDetailList'"), Utils.findRequiredView(source, R.id.sub_score_2,
                "field 'mCurrentUserDetailList'"), Utils.findRequiredView(source, R.id.sub_score_3,
                "field 'mCurrentUserDetailList'"), Utils.findRequiredView(source, R.id.sub_score_4,
                "field 'mCurrentUserDetailList'"), Utils.findRequiredView(source, R.id.sub_score_5,
                "field 'mCurrentUserDetailList'"));
        target.mUserTotalStarList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.total_star_1,
                "field 'mUserTotalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.total_star_2,
                "field 'mUserTotalStarList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.total_star_3
                , "field 'mUserTotalStarList'", ImageView.class), Utils.findRequiredViewAsType(source,
                R.id.total_star_4, "field 'mUserTotalStarList'", ImageView.class), Utils.findRequiredViewAsType(source
                , R.id.total_star_5, "field 'mUserTotalStarList'", ImageView.class));

    }

    @Override
    @CallSuper
    public void unbind() {
        MotorPraiseActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the check above catches a repeated call.
        this.target = null;

        target.mTextUserTotalScore = null;
        target.mTextTotalTip = null;
        target.mCommitButton = null;
        target.mFinalStarList = null;
        target.mUserDetailTotalScoreList = null;
        target.mCurrentUserDetailList = null;
        target.mUserTotalStarList = null;

        // Removing the listeners drops their references to the activity.
        commitClickView.setOnClickListener(null);
        commitClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
