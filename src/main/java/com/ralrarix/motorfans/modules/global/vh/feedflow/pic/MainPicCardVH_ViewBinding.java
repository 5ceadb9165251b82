/*
 * Connects the large picture card's five view fields to their ids in the item view and nulls them
 * on unbind. Those fields are the cover, title, author, link row and bottom row. Every lookup is
 * required and throws if the layout lacks the id or holds another view class there. Unbind may run
 * only once.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class MainPicCardVH_ViewBinding implements Unbinder {
  private MainPicCardVH target;

  @UiThread
  public MainPicCardVH_ViewBinding(MainPicCardVH target, View source) {
    this.target = target;

    // The cover must be an ImageView under vh_pic_main_item_pic, since setData loads the picture
    // into it.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_tv_title, "field 'tvTitle'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_bottom, "field 'bottomView'", HomeFeedItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPicCardVH target = this.target;
    // Setting target to null first makes a repeated unbind throw instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
  }
}
