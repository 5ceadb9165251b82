/*
 * Wires the fourteen view fields of a MessagePraiseAndCollectVH2 to views under source by id, and
 * clears them again in unbind. Every lookup is required: a missing id, or a view of another class,
 * makes the constructor throw, and the quoted field name identifies the failing field in that
 * error. unbind works once; a second call throws IllegalStateException because target is already
 * null.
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

public class MessagePraiseAndCollectVH2_ViewBinding implements Unbinder {
  private MessagePraiseAndCollectVH2 target;

  @UiThread
  public MessagePraiseAndCollectVH2_ViewBinding(MessagePraiseAndCollectVH2 target, View source) {
    this.target = target;

    target.vCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'vCheckbox'", ImageView.class);
    target.vMotorGenderView = Utils.findRequiredViewAsType(source, R.id.motor_gender_view, "field 'vMotorGenderView'", MotorGenderView.class);
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'vNameTV'", TextView.class);
    target.vAuthorNameExpertIV = Utils.findRequiredViewAsType(source, R.id.author_name_expert, "field 'vAuthorNameExpertIV'", ImageView.class);
    target.vAuthorNameFashionIV = Utils.findRequiredViewAsType(source, R.id.author_name_fashion, "field 'vAuthorNameFashionIV'", ImageView.class);
    target.vAuthorCarTV = Utils.findRequiredViewAsType(source, R.id.author_car, "field 'vAuthorCarTV'", TextView.class);
    target.vActionInfoTV = Utils.findRequiredViewAsType(source, R.id.id_action_info, "field 'vActionInfoTV'", TextView.class);
    target.vContentTV = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'vContentTV'", TextView.class);
    target.vTimeTV = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'vTimeTV'", TextView.class);
    // The red-dot field is bound from iv_msg_type, so the id and the field name differ; search by
    // id when changing the layout.
    target.vRedDotIV = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'vRedDotIV'", ImageView.class);
    target.vItemView = Utils.findRequiredViewAsType(source, R.id.id_item, "field 'vItemView'", LinearLayout.class);
    // vSubImgFL is bound as a plain View with no cast, so the container's class in the layout can
    // change without touching this line.
    target.vSubImgFL = Utils.findRequiredView(source, R.id.sub_img_container, "field 'vSubImgFL'");
    target.vSubIV = Utils.findRequiredViewAsType(source, R.id.sub_img, "field 'vSubIV'", ImageView.class);
    target.vSubPlayIV = Utils.findRequiredViewAsType(source, R.id.sub_img_play, "field 'vSubPlayIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled before the fields are cleared, so this binding holds no
    // reference to the holder afterwards.
    MessagePraiseAndCollectVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, and any later access to them throws
    // NullPointerException.
    target.vCheckbox = null;
    target.vMotorGenderView = null;
    target.vNameTV = null;
    target.vAuthorNameExpertIV = null;
    target.vAuthorNameFashionIV = null;
    target.vAuthorCarTV = null;
    target.vActionInfoTV = null;
    target.vContentTV = null;
    target.vTimeTV = null;
    target.vRedDotIV = null;
    target.vItemView = null;
    target.vSubImgFL = null;
    target.vSubIV = null;
    target.vSubPlayIV = null;
  }
}
