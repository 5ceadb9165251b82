/*
 * ButterKnife binding for IndexUserItemVH2. The constructor looks up eight required views by id,
 * each with its expected class: the gender view, three text and image views, two linear layouts
 * and the follow view. A missing view or a view of the wrong type makes the lookup throw before
 * the holder is used. unbind nulls all eight fields and drops the holder reference, which makes
 * the binding single-use. The holder's constructor reads vUserContainerFL and vUserFollowView, so
 * these lookups must finish before that code runs.
 */
package com.ralrarix.motorfans.modules.index.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowView;

public class IndexUserItemVH2_ViewBinding implements Unbinder {
  private IndexUserItemVH2 target;

  @UiThread
  public IndexUserItemVH2_ViewBinding(IndexUserItemVH2 target, View source) {
    this.target = target;

    target.vUserGenderview = Utils.findRequiredViewAsType(source, R.id.index_user_genderview, "field 'vUserGenderview'", MotorGenderView.class);
    target.vUserNameTV = Utils.findRequiredViewAsType(source, R.id.index_user_name, "field 'vUserNameTV'", TextView.class);
    target.vUserCarTV = Utils.findRequiredViewAsType(source, R.id.index_user_car, "field 'vUserCarTV'", TextView.class);
    target.vUserCertifyExpertIV = Utils.findRequiredViewAsType(source, R.id.index_user_certify_expert, "field 'vUserCertifyExpertIV'", ImageView.class);
    target.vUserCertifyFashionIV = Utils.findRequiredViewAsType(source, R.id.index_user_certify_fashion, "field 'vUserCertifyFashionIV'", ImageView.class);
    target.vUserCertifyLL = Utils.findRequiredViewAsType(source, R.id.index_user_certify, "field 'vUserCertifyLL'", LinearLayout.class);
    target.vUserFollowView = Utils.findRequiredViewAsType(source, R.id.index_user_follow, "field 'vUserFollowView'", FollowView.class);
    target.vUserContainerFL = Utils.findRequiredViewAsType(source, R.id.index_collection_user_container, "field 'vUserContainerFL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexUserItemVH2 target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUserGenderview = null;
    target.vUserNameTV = null;
    target.vUserCarTV = null;
    target.vUserCertifyExpertIV = null;
    target.vUserCertifyFashionIV = null;
    target.vUserCertifyLL = null;
    target.vUserFollowView = null;
    target.vUserContainerFL = null;
  }
}
