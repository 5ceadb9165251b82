/*
 * Looks up the login, register and WeChat views of LoginEntranceVH2 by id, casts each to its
 * field's type, and later releases them. findRequiredViewAsType throws when an id is absent or the
 * view has another type, so layout and field types must agree.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LoginEntranceVH2_ViewBinding implements Unbinder {
  private LoginEntranceVH2 target;

  @UiThread
  public LoginEntranceVH2_ViewBinding(LoginEntranceVH2 target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.vh_login_btn_login, "field 'btnLogin'", ImageView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.vh_login_btn_register, "field 'btnRegister'", TextView.class);
    target.btnWechat = Utils.findRequiredViewAsType(source, R.id.vh_login_btn_wechat, "field 'btnWechat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEntranceVH2 target = this.target;
    // target is cleared first, so a repeated unbind throws here and the fields are nulled only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnRegister = null;
    target.btnWechat = null;
  }
}
