/*
 * Finds each of the dialog's eight view fields by id in a given root view and assigns it, then
 * clears them all on unbind. The one-argument form uses the window's decor view as that root, so
 * the layout must already be set as the content.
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

public class AccountBindPhoneDialog_ViewBinding implements Unbinder {
  private AccountBindPhoneDialog target;

  @UiThread
  public AccountBindPhoneDialog_ViewBinding(AccountBindPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindPhoneDialog_ViewBinding(AccountBindPhoneDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws with the field name in the message, so a layout
    // that drops one of these views fails at bind time.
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
    AccountBindPhoneDialog target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the dialog's references to its views.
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
