/*
 * Binds MyQrCodeActivity's views and click handlers against a root view. The constructor looks up
 * each required view and assigns the activity's fields. For the back icon and the five share
 * buttons it also keeps its own reference and installs a DebouncingOnClickListener that calls the
 * matching activity method. unbind reverses this: it nulls the activity's fields, detaches each
 * stored listener and drops the references. A second unbind call throws.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.wanmt.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  /**
   * These references are kept so unbind can remove the listeners it installed. The five share
   * buttons have no field in the activity and are reachable only through these references.
   */
  private View viewBack;

  private View viewShareWechat;

  private View viewShareWechatGroup;

  private View viewShareWeibo;

  private View viewShareQq;

  private View viewShareQqZone;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    // Uses the decor view as the search root, so this form works only after setContentView has set
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mImageBack field and the onBackClick handler. The description
    // string names both, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageBack' and method 'onBackClick'");
    target.mImageBack = Utils.castView(view, R.id.iv_back, "field 'mImageBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers one
    // back or share action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mViewShare = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.layout_share, "field 'mViewShare'");
    target.mRoot = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.rl_root_qr, "field 'mRoot'");
    target.mTextName = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.iv_qr_code, "field 'mImageQrCode'", ImageView.class);
    target.mTextJoinTime = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_join_time, "field 'mTextJoinTime'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.mine_qrcode_avatar_bg, "field 'avatarView'", MotorGenderView.class);
    // Share buttons are looked up only to attach listeners. If one is missing, binding throws at
    // this point.
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_share_wechat, "method 'onShareWechatClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWechatClick();
      }
    });
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_share_wechat_group, "method 'onShareWechatGroupClick'");
    viewShareWechatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWechatGroupClick();
      }
    });
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_share_weibo, "method 'onShareWeiboClick'");
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_share_qq, "method 'onShareQQClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQQClick();
      }
    });
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_share_qq_zone, "method 'ShareQQZoneClick'");
    viewShareQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareQQZoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // target is nulled on the first call, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mViewShare = null;
    target.mRoot = null;
    target.mTextName = null;
    target.mImageQrCode = null;
    target.mTextJoinTime = null;
    target.avatarView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners. Those listeners capture the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechatGroup.setOnClickListener(null);
    viewShareWechatGroup = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQqZone.setOnClickListener(null);
    viewShareQqZone = null;
  }
}
