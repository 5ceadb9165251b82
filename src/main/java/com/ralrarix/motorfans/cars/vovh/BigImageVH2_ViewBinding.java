/*
 * Assigns BigImageVH2's photo and caption fields from views found by id in the row, and clears
 * them again on unbind.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

import uk.co.senab.photoview.PhotoView;

public class BigImageVH2_ViewBinding implements Unbinder {
  private BigImageVH2 target;

  @UiThread
  public BigImageVH2_ViewBinding(BigImageVH2 target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another class; the message names the field.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageVH2 target = this.target;
    // Because target is set to null below, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mTextDesc = null;
  }
}
