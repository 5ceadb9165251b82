/*
 * Wires the configuration screen's activity to its views. A constructor looks up each view by id
 * under a root view and stores it in the matching activity field, and unbind later clears those
 * fields. The lookups need the activity's layout to be in place, and unbind may run only once per
 * binding.
 */
package com.ralrarix.motorfans.modules.carbarn.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.fab.FloatActionButton;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.view.NumBadge;

public class MotorConfigActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is reset to null by unbind, which is how a second
   * unbind is detected.
   */
  private MotorConfigActivity target;

  @UiThread
  public MotorConfigActivity_ViewBinding(MotorConfigActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorConfigActivity_ViewBinding(MotorConfigActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. The quoted text names
    // the field in the exception raised when the view is missing or of another type, so a layout
    // mismatch surfaces here at bind time.
    target.fabColumns = Utils.findRequiredViewAsType(source, R.id.motor_config_fab_columns, "field 'fabColumns'", FloatActionButton.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", FrameLayout.class);
    target.pkNum = Utils.findRequiredViewAsType(source, R.id.pk_num, "field 'pkNum'", NumBadge.class);
    target.layoutPk = Utils.findRequiredViewAsType(source, R.id.layout_pk, "field 'layoutPk'", FrameLayout.class);
    target.tvMotorPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'tvMotorPrice'", TextView.class);
    target.imgMotor = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgMotor'", ImageView.class);
    target.tvMotorName = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvMotorName'", TextView.class);
    target.layoutMotorBannerRoot = Utils.findRequiredViewAsType(source, R.id.include_layout_motor_name_price_root, "field 'layoutMotorBannerRoot'", ViewGroup.class);
    target.btnModifyCancel = Utils.findRequiredViewAsType(source, R.id.motor_config_modify_cancel, "field 'btnModifyCancel'", TextView.class);
    target.btnModifySubmit = Utils.findRequiredViewAsType(source, R.id.motor_config_modify_submit, "field 'btnModifySubmit'", TextView.class);
    target.panelModify = Utils.findRequiredViewAsType(source, R.id.motor_config_panel_modify, "field 'panelModify'", LinearLayout.class);
    target.rvConfigs = Utils.findRequiredViewAsType(source, R.id.motor_config_rv_configs, "field 'rvConfigs'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.motor_config_sticky_header_container, "field 'headerContainer'", FakeStickyHeaderContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be released through
    // it.
    MotorConfigActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed even if the activity object lives on.
    target.fabColumns = null;
    target.layoutBack = null;
    target.layoutShare = null;
    target.pkNum = null;
    target.layoutPk = null;
    target.tvMotorPrice = null;
    target.imgMotor = null;
    target.tvMotorName = null;
    target.layoutMotorBannerRoot = null;
    target.btnModifyCancel = null;
    target.btnModifySubmit = null;
    target.panelModify = null;
    target.rvConfigs = null;
    target.headerContainer = null;
  }
}
