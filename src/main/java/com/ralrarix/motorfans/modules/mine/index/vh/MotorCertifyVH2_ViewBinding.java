/*
 * Finds MotorCertifyVH2's motor image and its section and name text views by id, casts each to its
 * field type, and nulls them on unbind. A missing id or a mismatched view class makes the
 * constructor throw, so layout and fields must change together.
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

public class MotorCertifyVH2_ViewBinding implements Unbinder {
  private MotorCertifyVH2 target;

  @UiThread
  public MotorCertifyVH2_ViewBinding(MotorCertifyVH2 target, View source) {
    this.target = target;

    target.imgMotor = Utils.findRequiredViewAsType(source, R.id.vh_motor_certify_img_motor, "field 'imgMotor'", ImageView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.vh_motor_certify_tv_section, "field 'tvSection'", TextView.class);
    target.tvMotor = Utils.findRequiredViewAsType(source, R.id.vh_motor_certify_tv_motor, "field 'tvMotor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorCertifyVH2 target = this.target;
    // Because target is nulled before the fields, unbind can succeed only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMotor = null;
    target.tvSection = null;
    target.tvMotor = null;
  }
}
