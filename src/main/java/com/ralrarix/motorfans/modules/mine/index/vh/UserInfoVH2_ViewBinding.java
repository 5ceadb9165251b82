/*
 * Looks up every view a UserInfoVH2 needs in its item view, assigns each to the matching holder
 * field, and nulls all of them on unbind. The lookups must finish before the holder's constructor
 * attaches its click listeners, because those listeners are set directly on the bound fields.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.CondensedTextView;

public class UserInfoVH2_ViewBinding implements Unbinder {
  private UserInfoVH2 target;

  @UiThread
  public UserInfoVH2_ViewBinding(UserInfoVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout has
    // to provide all sixteen views with compatible classes.
    target.vhUserInfoRlUser = Utils.findRequiredViewAsType(source, R.id.vh_user_info_rl_user, "field 'vhUserInfoRlUser'", RelativeLayout.class);
    target.genderAvatar = Utils.findRequiredViewAsType(source, R.id.vh_user_info_img_avatar, "field 'genderAvatar'", MotorGenderView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.vh_user_info_tv_name, "field 'tvUserName'", TextView.class);
    target.mImageExpert = Utils.findRequiredViewAsType(source, R.id.vh_user_info_image_expert, "field 'mImageExpert'", ImageView.class);
    target.mImageFashion = Utils.findRequiredViewAsType(source, R.id.vh_user_info_image_fashion, "field 'mImageFashion'", ImageView.class);
    target.mTextMotor = Utils.findRequiredViewAsType(source, R.id.vh_user_info_user_motor, "field 'mTextMotor'", TextView.class);
    target.tvFavorCount = Utils.findRequiredViewAsType(source, R.id.vh_user_info_tv_favor, "field 'tvFavorCount'", CondensedTextView.class);
    target.flFavor = Utils.findRequiredViewAsType(source, R.id.vh_user_info_fl_favor, "field 'flFavor'", ViewGroup.class);
    target.tvHistoryCount = Utils.findRequiredViewAsType(source, R.id.vh_user_info_tv_history, "field 'tvHistoryCount'", CondensedTextView.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.vh_user_info_fl_history, "field 'flHistory'", ViewGroup.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.vh_user_info_tv_follow, "field 'tvFollowCount'", CondensedTextView.class);
    target.flFollow = Utils.findRequiredViewAsType(source, R.id.vh_user_info_fl_follow, "field 'flFollow'", ViewGroup.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.vh_user_info_tv_fans, "field 'tvFansCount'", CondensedTextView.class);
    target.flFans = Utils.findRequiredViewAsType(source, R.id.vh_user_info_fl_fans, "field 'flFans'", ViewGroup.class);
    target.llSocialArea = Utils.findRequiredViewAsType(source, R.id.vh_user_info_ll_social, "field 'llSocialArea'", LinearLayout.class);
    // Only the view's presence is checked here, not its type, which fits the plain View field.
    target.certifyHint = Utils.findRequiredView(source, R.id.vh_user_info_user_motor_hint, "field 'certifyHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoVH2 target = this.target;
    // A second unbind fails here instead of running again on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views, so a holder used after
    // unbind will find null fields.
    target.vhUserInfoRlUser = null;
    target.genderAvatar = null;
    target.tvUserName = null;
    target.mImageExpert = null;
    target.mImageFashion = null;
    target.mTextMotor = null;
    target.tvFavorCount = null;
    target.flFavor = null;
    target.tvHistoryCount = null;
    target.flHistory = null;
    target.tvFollowCount = null;
    target.flFollow = null;
    target.tvFansCount = null;
    target.flFans = null;
    target.llSocialArea = null;
    target.certifyHint = null;
  }
}
