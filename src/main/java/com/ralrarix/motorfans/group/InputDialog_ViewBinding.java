/*
 * ButterKnife binding for InputDialog: it looks up input_comment into mEditText and routes clicks
 * on id_commit to onPublishClick through a debouncing listener; unbind clears both and can run
 * only once.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View commitView;

    @UiThread
    public InputDialog_ViewBinding(InputDialog target) {
        // Looks views up under the window's decor view, so the dialog's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_commit, "method 'onPublishClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDialog target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;

        // Removing the listener drops its reference to the dialog.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
