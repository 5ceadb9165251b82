/*
 * Fills BioToolBar's annotated view fields by looking up each id in a source view, and unbind
 * clears them again. Each Utils lookup fails with an exception that carries the quoted field
 * description when the id is missing or the view is of another type.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class BioToolBar_ViewBinding implements Unbinder {
    private BioToolBar target;

    @UiThread
    public BioToolBar_ViewBinding(BioToolBar target) {
        // Uses the toolbar itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public BioToolBar_ViewBinding(BioToolBar target, View source) {
        this.target = target;

        target.mNavBack = Utils.findRequiredViewAsType(source, R.id.bio_nav_back, "field 'mNavBack'", ImageView.class);
        target.mNavMore = Utils.findRequiredViewAsType(source, R.id.bio_nav_more, "field 'mNavMore'", ImageView.class);
        target.mNavAvatar = Utils.findRequiredViewAsType(source, R.id.bio_nav_img_avatar, "field 'mNavAvatar'", MotorGenderView.class);
        target.mNavTvName = Utils.findRequiredViewAsType(source, R.id.bio_nav_tv_name, "field 'mNavTvName'", TextView.class);
        target.mNavTvEdit = Utils.findRequiredViewAsType(source, R.id.bio_nav_btn_edit, "field 'mNavTvEdit'", TextView.class);
        target.mNavFollowView = Utils.findRequiredViewAsType(source, R.id.bio_nav_btn_follow, "field 'mNavFollowView'", FollowStatusView.class);
        // viewDivider alone is looked up without a type, because the field is a plain View.
        target.viewDivider = Utils.findRequiredView(source, R.id.bio_divider, "field 'viewDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BioToolBar target = this.target;
        // Setting target to null before clearing the fields makes a second unbind throw instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavBack = null;
        target.mNavMore = null;
        target.mNavAvatar = null;
        target.mNavTvName = null;
        target.mNavTvEdit = null;
        target.mNavFollowView = null;
        target.viewDivider = null;
    }
}
