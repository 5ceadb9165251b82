/*
 * Binds the fl_container FrameLayout of FragmentContainerActivity to layoutContainer and releases
 * it on unbind.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class FragmentContainerActivity_ViewBinding implements Unbinder {
    private FragmentContainerActivity target;

    @UiThread
    public FragmentContainerActivity_ViewBinding(FragmentContainerActivity target) {
        // Looks the view up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FragmentContainerActivity_ViewBinding(FragmentContainerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout.
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'layoutContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentContainerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
    }
}
