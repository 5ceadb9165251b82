/*
 * Binds MotorAskPriceActivity's view fields to the views in its layout by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup puts the field name in its error message. Unbind may run only once per binding.
 */
package com.ralrarix.motorfans.cars.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

public class MotorAskPriceActivity_ViewBinding implements Unbinder {
  private MotorAskPriceActivity activity;

  @UiThread
  public MotorAskPriceActivity_ViewBinding(MotorAskPriceActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MotorAskPriceActivity_ViewBinding(MotorAskPriceActivity target, View source) {
    this.activity = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given type, so the layout and the field types must stay in step.
    target.vTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'vTitleBar'", BarStyle4.class);
    target.vChooseCarTV = Utils.findRequiredViewAsType(source, R.id.tv_choose_car, "field 'vChooseCarTV'", TextView.class);
    target.vChooseCarFL = Utils.findRequiredViewAsType(source, R.id.fl_choose_container, "field 'vChooseCarFL'", FrameLayout.class);
    target.vCarContainerRL = Utils.findRequiredViewAsType(source, R.id.rl_car_container, "field 'vCarContainerRL'", RelativeLayout.class);
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'vCarPriceTV'", TextView.class);
    target.vNameET = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'vNameET'", EditText.class);
    target.vTelETT = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'vTelETT'", EditText.class);
    target.vCityContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_city_container, "field 'vCityContainerLL'", LinearLayout.class);
    target.vCityTV = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'vCityTV'", TextView.class);
    target.vAskTV = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'vAskTV'", TextView.class);
    target.vRuleTV = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'vRuleTV'", TextView.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vAgencyTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_agency_title, "field 'vAgencyTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorAskPriceActivity activity = this.activity;
    // A second call throws, because the first one already dropped the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls every bound field, so the activity no longer holds its views after unbind.
    activity.vTitleBar = null;
    activity.vChooseCarTV = null;
    activity.vChooseCarFL = null;
    activity.vCarContainerRL = null;
    activity.vCarIV = null;
    activity.vCarNameTV = null;
    activity.vCarPriceTV = null;
    activity.vNameET = null;
    activity.vTelETT = null;
    activity.vCityContainerLL = null;
    activity.vCityTV = null;
    activity.vAskTV = null;
    activity.vRuleTV = null;
    activity.vRecyclerView = null;
    activity.vAgencyTitleTV = null;
  }
}
