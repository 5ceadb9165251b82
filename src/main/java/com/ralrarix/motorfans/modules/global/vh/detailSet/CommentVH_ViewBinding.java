/*
 * Fills CommentVH's nine view fields with views looked up by id under the source view, and sets
 * them all back to null on unbind. The lookups assume the inflated layout contains every one of
 * these ids with a matching view type.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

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

public class CommentVH_ViewBinding implements Unbinder {
    private CommentVH target;

    @UiThread
    public CommentVH_ViewBinding(CommentVH target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that names the field if its id is absent or
        // the view has the wrong type.
        target.idTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'idTime'", TextView.class);
        target.titleRepaly = Utils.findRequiredViewAsType(source, R.id.title_repaly, "field 'titleRepaly'", TextView.class);
        target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", TextView.class);
        target.idLikeIc = Utils.findRequiredViewAsType(source, R.id.id_like_ic, "field 'idLikeIc'", ImageView.class);
        target.idLike = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'idLike'", TextView.class);
        // idReply is declared as a plain View, so the untyped lookup is enough and no cast check
        // runs.
        target.idReply = Utils.findRequiredView(source, R.id.id_reply, "field 'idReply'");
        target.idCommentLike = Utils.findRequiredViewAsType(source, R.id.id_comment_like, "field 'idCommentLike'", LinearLayout.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", LinearLayout.class);
        target.certifyView = Utils.findRequiredViewAsType(source, R.id.certifyView, "field 'certifyView'", MotorAuthorCertifyView2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentVH target = this.target;
        if (target == null) {
            // The first unbind clears target, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so the holder is released even though
        // this method keeps a local reference until it returns.
        this.target = null;

        target.idTime = null;
        target.titleRepaly = null;
        target.idContent = null;
        target.idLikeIc = null;
        target.idLike = null;
        target.idReply = null;
        target.idCommentLike = null;
        target.viewRoot = null;
        target.certifyView = null;
    }
}
