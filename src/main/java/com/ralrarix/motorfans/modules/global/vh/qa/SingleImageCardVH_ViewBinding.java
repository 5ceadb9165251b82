/*
 * Binds the photo_1 ImageView of a SingleImageCardVH to its imageView field when constructed, and
 * sets that field to null when unbind is called.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SingleImageCardVH_ViewBinding implements Unbinder {
  private SingleImageCardVH target;

  @UiThread
  public SingleImageCardVH_ViewBinding(SingleImageCardVH target, View source) {
    this.target = target;

    // The lookup fails at once if photo_1 is absent or of another view type, so the holder never
    // gets a null imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImageCardVH target = this.target;
    // unbind can run only once; calling it again finds no target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
