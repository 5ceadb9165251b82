/*
 * ButterKnife binding for ThirdPartyAdActivity: it looks up the root frame and the icon image in
 * the given view, by default the window's decor view, and stores them in the activity's fields.
 * unbind clears them, and a second unbind throws.
 */
package com.ralrarix.motorfans.modules.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ThirdPartyAdActivity_ViewBinding implements Unbinder {
    private ThirdPartyAdActivity activity;

    @UiThread
    public ThirdPartyAdActivity_ViewBinding(ThirdPartyAdActivity activity) {
        // Uses the whole window as the search root, so the layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPartyAdActivity_ViewBinding(ThirdPartyAdActivity activity, View source) {
        this.activity = activity;

        // Throws if a view with this id is missing or has another type, naming the field in the
        // message.
        activity.mViewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'mViewRoot'", FrameLayout.class);
        activity.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdPartyAdActivity target = this.activity;
        // Clearing activity first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mViewRoot = null;
        target.mImageIcon = null;
    }
}
