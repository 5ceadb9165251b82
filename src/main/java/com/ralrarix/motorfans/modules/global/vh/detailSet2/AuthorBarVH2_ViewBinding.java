/*
 * Finds six views in the author bar row by id, checks each one's class, and assigns them to the
 * holder's annotated fields. unbind releases all six and its own target reference. It must be
 * created on the UI thread and unbound at most once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class AuthorBarVH2_ViewBinding implements Unbinder {
  private AuthorBarVH2 target;

  @UiThread
  public AuthorBarVH2_ViewBinding(AuthorBarVH2 target, View source) {
    this.target = target;

    // Custom view classes are checked too: a view with this id but another class makes the lookup
    // throw, naming the field.
    target.imgAuthor = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'imgAuthor'", MotorGenderView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowStatusView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.certifyView = Utils.findRequiredViewAsType(source, R.id.certifyView, "field 'certifyView'", MotorAuthorCertifyView2.class);
    target.tvTagOriginal = Utils.findRequiredViewAsType(source, R.id.tv_tag_original, "field 'tvTagOriginal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorBarVH2 target = this.target;
    // The target is cleared first, so calling unbind a second time throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAuthor = null;
    target.followView = null;
    target.tvAuthorName = null;
    target.tvDesc = null;
    target.certifyView = null;
    target.tvTagOriginal = null;
  }
}
