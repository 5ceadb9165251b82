/*
 * Binds the toolbar holder's search icon from an inflated view into the holder's imgSearch field,
 * and drops that reference on unbind. The constructor runs on the UI thread and needs a view that
 * contains R.id.img_search as an ImageView.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeToolbarVH_ViewBinding implements Unbinder {
    private HomeToolbarVH target;

    @UiThread
    public HomeToolbarVH_ViewBinding(HomeToolbarVH target, View source) {
        this.target = target;

        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeToolbarVH target = this.target;
        // Clearing target first makes unbind a one-time call: any second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSearch = null;
    }
}
