/*
 * Fills the dialog's eight @BindView fields by looking up each id under a root view, and sets them
 * back to null on unbind. The dialog's constructor calls ButterKnife.bind(this, view), which uses
 * the two-argument constructor with the inflated layout as the root.
 */
package com.ralrarix.motorfans.modules.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class WxAccountBindPhoneDialog_ViewBinding implements Unbinder {
  private WxAccountBindPhoneDialog target;

  /**
   * Searches from the window's decor view, so the views are found only if content has already been
   * set on the dialog's window.
   */
  @UiThread
  public WxAccountBindPhoneDialog_ViewBinding(WxAccountBindPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxAccountBindPhoneDialog_ViewBinding(WxAccountBindPhoneDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the given class. The quoted
    // field name goes into that error message.
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_img_cancel, "field 'imgCancel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_tv_content, "field 'tvContent'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_et_phone, "field 'etPhone'", EditText.class);
    target.imgClearPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_clear_phone, "field 'imgClearPhone'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_et_code, "field 'etCode'", EditText.class);
    target.btnGetcode = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_btn_getcode, "field 'btnGetcode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxAccountBindPhoneDialog target = this.target;
    // target is cleared by the first unbind, so a second call throws. After unbind the dialog's
    // view fields are null, so listeners that read them must not run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCancel = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.etPhone = null;
    target.imgClearPhone = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.btnSubmit = null;
  }
}
