/*
 * Connects IndexSubPicVH2's view fields to the views of its inflated row. The constructor looks up
 * each id in source and stores the view on the holder, and unbind clears every one of those fields
 * again. A binding can be unbound only once.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class IndexSubPicVH2_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private IndexSubPicVH2 target;

    @UiThread
    public IndexSubPicVH2_ViewBinding(IndexSubPicVH2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name only labels that error.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'imgCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_title, "field 'tvTitle'", TextView.class);
        target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
        target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", TextView.class);
        target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic_fl, "field 'mLayoutImage'", FrameLayout.class);
        target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
        target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
        // The field is a plain View, so no type check is requested.
        target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
        target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
        target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
        target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexSubPicVH2 target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds on to the
        // holder.
        this.target = null;

        // Dropping each view reference lets the row's views be released even if the holder object
        // itself is still referenced.
        target.imgCover = null;
        target.tvTitle = null;
        target.vPicSubItemLL = null;
        target.vPicSubItemPicNumTV = null;
        target.imgAd = null;
        target.mLayoutImage = null;
        target.authorCertifyView = null;
        target.linkView = null;
        target.bottomView = null;
        target.vCarContainer = null;
        target.vCarNameTV = null;
        target.vCarPriceTV = null;
        target.vCarIV = null;
    }
}
