/*
 * Connects ContentEditActivity's five bound views and its shared click handler to views under a
 * source root. The cancel and publish views both call onViewClicked through debouncing listeners,
 * and the handler tells them apart by view id. Those two views are kept so unbind can detach their
 * listeners, and unbind nulls every bound field and may run only once.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ContentEditActivity_ViewBinding implements Unbinder {
    private ContentEditActivity target;

    private View cancelView;
    private View publishView;

    @UiThread
    public ContentEditActivity_ViewBinding(ContentEditActivity target) {
        // The window decor view is the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentEditActivity_ViewBinding(final ContentEditActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup throws when the id is absent from the layout, and castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTextCancel' and method 'onViewClicked'");
        target.mTextCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTextCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTextPublish' and method 'onViewClicked'");
        target.mTextPublish = Utils.castView(view, R.id.tv_publish, "field 'mTextPublish'", TextView.class);
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditContent'", EditText.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentEditActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextCancel = null;
        target.mToolbarTitle = null;
        target.mTextPublish = null;
        target.mEditContent = null;
        target.mTextCount = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
