/*
 * Connects the nine view fields of the grid picture card to their ids in the inflated item view,
 * and nulls them all on unbind. These are the title, three pictures, the count badge and its
 * container, author, link row and bottom row. Each lookup throws if its id is absent or the view
 * has another class. Unbind may run only once per binding.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class GridPicCardVH_ViewBinding implements Unbinder {
  private GridPicCardVH target;

  @UiThread
  public GridPicCardVH_ViewBinding(GridPicCardVH target, View source) {
    this.target = target;

    // The order of lookups does not matter, but every one is required, so the grid layout must
    // hold all nine ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_tv_title, "field 'tvTitle'", TextView.class);
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic3, "field 'imgPic3'", ImageView.class);
    // The badge ids vh_pic_sub_item_ll and vo_pic_sub_item_num are the same ones the small-picture
    // card binds, so both layouts use this badge.
    target.vPicNumLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicNumLL'", LinearLayout.class);
    target.vPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicNumTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_bottom, "field 'bottomView'", HomeFeedItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridPicCardVH target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, calling setData on the holder would fail, so unbind must come
    // after its last bind.
    target.tvTitle = null;
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.vPicNumLL = null;
    target.vPicNumTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
  }
}
