/*
 * Fills the eight view fields of a ShortTopicAdapter row holder from the row's view, and clears
 * them again in unbind. ShortTopicAdapter.ViewHolder reaches this through ButterKnife.bind in its
 * constructor, once for each inflated row, so a recycled row keeps the fields it already has.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ShortTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortTopicAdapter.ViewHolder target;

  @UiThread
  public ShortTopicAdapter$ViewHolder_ViewBinding(ShortTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // viewPos is looked up as a plain View with no type check; the other seven are cast to
    // ImageView or TextView and fail at once if the layout holds a different type at that id.
    target.viewPos = Utils.findRequiredView(source, R.id.view_position, "field 'viewPos'");
    target.imagePos = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'imagePos'", ImageView.class);
    target.textPos = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'textPos'", TextView.class);
    target.imageKuang = Utils.findRequiredViewAsType(source, R.id.iv_kuang, "field 'imageKuang'", ImageView.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.ri_icon, "field 'imageLogo'", ImageView.class);
    target.textLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'textLogo'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'textData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicAdapter.ViewHolder target = this.target;
    // A second call throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPos = null;
    target.imagePos = null;
    target.textPos = null;
    target.imageKuang = null;
    target.imageLogo = null;
    target.textLogo = null;
    target.textName = null;
    target.textData = null;
  }
}
