/*
 * Fills the nine view fields of a CommentVH2 from its item view and empties them again on unbind.
 * Each lookup is required: a view that is missing, or not of the listed type, makes the
 * constructor throw an IllegalStateException that quotes the field name. The binding holds its
 * target only from construction until the single allowed unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class CommentVH2_ViewBinding implements Unbinder {
  private CommentVH2 target;

  @UiThread
  public CommentVH2_ViewBinding(CommentVH2 target, View source) {
    this.target = target;

    target.certifyView = Utils.findRequiredViewAsType(source, R.id.certifyView, "field 'certifyView'", MotorAuthorCertifyView2.class);
    target.idLike = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'idLike'", TextView.class);
    target.idLikeIc = Utils.findRequiredViewAsType(source, R.id.id_like_ic, "field 'idLikeIc'", ImageView.class);
    target.idCommentLike = Utils.findRequiredViewAsType(source, R.id.id_comment_like, "field 'idCommentLike'", LinearLayout.class);
    // idReply is fetched without a type check, so it is held as a plain View and any view type
    // with this id is accepted.
    target.idReply = Utils.findRequiredView(source, R.id.id_reply, "field 'idReply'");
    target.idTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'idTime'", TextView.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", TextView.class);
    target.titleRepaly = Utils.findRequiredViewAsType(source, R.id.title_repaly, "field 'titleRepaly'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind hits the null check
    // above and throws.
    this.target = null;

    target.certifyView = null;
    target.idLike = null;
    target.idLikeIc = null;
    target.idCommentLike = null;
    target.idReply = null;
    target.idTime = null;
    target.idContent = null;
    target.titleRepaly = null;
    target.viewRoot = null;
  }
}
