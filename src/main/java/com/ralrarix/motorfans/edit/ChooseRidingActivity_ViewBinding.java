/*
 * Connects ChooseRidingActivity's @BindView fields and @OnClick methods to views under a source
 * root, and undoes the link in unbind. The constructor looks up each required view by id, casting
 * it where the field needs a TextView or RecyclerView. It also attaches debouncing click listeners
 * that call onConfirmClick and onCancelClick. The publish and cancel views are kept so unbind can
 * detach those listeners, and a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ChooseRidingActivity_ViewBinding implements Unbinder {
    private ChooseRidingActivity target;

    private View publishView;
    private View cancelView;

    @UiThread
    public ChooseRidingActivity_ViewBinding(ChooseRidingActivity target) {
        // With one argument, the window's decor view is the root used for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseRidingActivity_ViewBinding(final ChooseRidingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing from the layout. The description string
        // names the field or method that needed it.
        target.mTextToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTextToolBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTextPublish' and method 'onConfirmClick'");
        target.mTextPublish = Utils.castView(view, R.id.tv_publish, "field 'mTextPublish'", TextView.class);
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseRidingActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextToolBarTitle = null;
        target.mTextPublish = null;
        target.mRecyclerView = null;

        publishView.setOnClickListener(null);
        publishView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
