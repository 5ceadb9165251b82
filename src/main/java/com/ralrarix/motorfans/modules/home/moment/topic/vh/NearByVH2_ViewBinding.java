/*
 * Fills the view fields of a NearByVH2 holder from its inflated item view, and clears them again
 * on unbind. Every lookup here is a required one, so a missing id or a view of the wrong class
 * fails as soon as the binding is built, not later. The binding must exist before unbind is
 * called, and unbind works only once.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;

/**
 * a bind class 2 {@link NearByVH2} for butter knife
 */
public class NearByVH2_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and the first unbind.
     */
    private NearByVH2 target;

    @UiThread
    public NearByVH2_ViewBinding(NearByVH2 target, View view) {
        this.target = target;

        target.vNearUserNumsTV = Utils.findRequiredViewAsType(view, R.id.tv_nums, "field 'vNearUserNumsTV'", TextView.class);
        target.findView =  Utils.findRequiredView(view, R.id.fl_find, "field 'findView'");
        target.newMomentView = Utils.findRequiredView(view, R.id.fl_new, "field 'newMomentView'");
        target.nearByView = Utils.findRequiredViewAsType(view, R.id.fm_nearby, "field 'nearByView'", InterceptTouchFrameLayout.class);
        target.vNearByUserView = Utils.findRequiredViewAsType(view, R.id.nearby, "field 'vNearByUserView'", NearByUserView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearByVH2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a repeated unbind fails at the check above
        // instead of silently doing nothing.
        this.target = null;

        target.vNearUserNumsTV = null;
        target.findView = null;
        target.newMomentView = null;
        target.nearByView = null;
        target.vNearByUserView = null;
    }

}
