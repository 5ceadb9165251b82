/*
 * Copies the folder row's four child views, looked up by id, into the holder's fields when
 * constructed, and sets those fields back to null in unbind.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFolderAdapter.ViewHolder target;

  @UiThread
  public SelectFolderAdapter$ViewHolder_ViewBinding(SelectFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or it has the wrong type;
    // the quoted field name only labels that error message.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imageCover'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textName'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.size, "field 'textCount'", TextView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'imageSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFolderAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.textName = null;
    target.textCount = null;
    target.imageSelect = null;
  }
}
