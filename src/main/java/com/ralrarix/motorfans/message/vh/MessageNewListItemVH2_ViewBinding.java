/*
 * Attaches the ten @BindView fields of MessageNewListItemVH2 by looking up each id in the row view
 * passed as source, and clears them in unbind. Each lookup goes through findRequiredViewAsType, so
 * the inflated layout must contain all ten ids with matching view types. The holder's constructor
 * uses vItemLL right after super(itemView), so this binding has to be done by then.
 */
package com.ralrarix.motorfans.message.vh;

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

public class MessageNewListItemVH2_ViewBinding implements Unbinder {
  private MessageNewListItemVH2 target;

  @UiThread
  public MessageNewListItemVH2_ViewBinding(MessageNewListItemVH2 target, View source) {
    this.target = target;

    // Throws with a message naming the field when the id is missing or the view is of another
    // class, so a layout change surfaces as soon as a row is created.
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.motor_gender_view, "field 'motorGenderView'", MotorGenderView.class);
    target.vNewsTypeIV = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'vNewsTypeIV'", ImageView.class);
    target.vUserNameTV = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'vUserNameTV'", TextView.class);
    target.vTimeTV = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'vTimeTV'", TextView.class);
    target.vContentTV = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'vContentTV'", TextView.class);
    target.vItemLL = Utils.findRequiredViewAsType(source, R.id.id_item, "field 'vItemLL'", LinearLayout.class);
    target.authorExpertName = Utils.findRequiredViewAsType(source, R.id.author_name_expert, "field 'authorExpertName'", ImageView.class);
    target.authorFashionName = Utils.findRequiredViewAsType(source, R.id.author_name_fashion, "field 'authorFashionName'", ImageView.class);
    target.authorCarName = Utils.findRequiredViewAsType(source, R.id.author_car, "field 'authorCarName'", TextView.class);
    target.vCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'vCheckBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNewListItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the IllegalStateException
    // above.
    this.target = null;

    // After this the holder's view fields are null, and binding new data to it would touch null
    // views.
    target.motorGenderView = null;
    target.vNewsTypeIV = null;
    target.vUserNameTV = null;
    target.vTimeTV = null;
    target.vContentTV = null;
    target.vItemLL = null;
    target.authorExpertName = null;
    target.authorFashionName = null;
    target.authorCarName = null;
    target.vCheckBox = null;
  }
}
