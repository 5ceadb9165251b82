/*
 * ButterKnife binding for IndexTopicPicItemVH2. It looks up the required item_image view and
 * assigns it to vImageView; unbind nulls that field.
 */
package com.ralrarix.motorfans.modules.index.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexTopicPicItemVH2_ViewBinding implements Unbinder {
  private IndexTopicPicItemVH2 target;

  @UiThread
  public IndexTopicPicItemVH2_ViewBinding(IndexTopicPicItemVH2 target, View source) {
    this.target = target;

    target.vImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'vImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTopicPicItemVH2 target = this.target;
    // Clearing this.target first makes a second unbind throw IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImageView = null;
  }
}
