/*
 * Looks up the twelve annotated views of MapSearchPeopleVH2 in a row view, assigns them to its
 * fields, and clears them again on unbind. One binding serves one target, and unbind may run only
 * once.
 */
package com.ralrarix.motorfans.map.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MapSearchPeopleVH2_ViewBinding implements Unbinder {
  private MapSearchPeopleVH2 target;

  /**
   * Must run on the UI thread, as marked, since it reads the view tree.
   */
  @UiThread
  public MapSearchPeopleVH2_ViewBinding(MapSearchPeopleVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name goes into that error message.
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.motor_gender_view, "field 'motorGenderView'", MotorGenderView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'ivFirst'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'ivSecond'", ImageView.class);
    target.tvAuthorMotor = Utils.findRequiredViewAsType(source, R.id.tv_author_motor, "field 'tvAuthorMotor'", TextView.class);
    target.tvAuthorMarker = Utils.findRequiredViewAsType(source, R.id.tv_author_marker, "field 'tvAuthorMarker'", TextView.class);
    target.ivHello = Utils.findRequiredViewAsType(source, R.id.iv_hello, "field 'ivHello'", ImageView.class);
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tvHello'", TextView.class);
    // Plain View field, so this lookup needs no type check.
    target.layoutHelloClick = Utils.findRequiredView(source, R.id.layout_hello_click, "field 'layoutHelloClick'");
    target.layoutHello = Utils.findRequiredViewAsType(source, R.id.layout_hello, "field 'layoutHello'", FrameLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.mImagePhone = Utils.findRequiredViewAsType(source, R.id.iv_telephone, "field 'mImagePhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchPeopleVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated call fails at the check above.
    this.target = null;

    // Clearing the fields stops the holder from referencing the views after unbind.
    target.motorGenderView = null;
    target.tvAuthorName = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.tvAuthorMotor = null;
    target.tvAuthorMarker = null;
    target.ivHello = null;
    target.tvHello = null;
    target.layoutHelloClick = null;
    target.layoutHello = null;
    target.tvDistance = null;
    target.mImagePhone = null;
  }
}
