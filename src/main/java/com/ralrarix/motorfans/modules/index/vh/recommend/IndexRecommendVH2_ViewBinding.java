/*
 * Butter Knife binder for IndexRecommendVH2. The constructor finds index_recommend_container in
 * the source view and assigns it to vContainer, and unbind clears that field and drops the target.
 */
package com.ralrarix.motorfans.modules.index.vh.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class IndexRecommendVH2_ViewBinding implements Unbinder {
  private IndexRecommendVH2 target;

  @UiThread
  public IndexRecommendVH2_ViewBinding(IndexRecommendVH2 target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent or the view is not a LinearLayout.
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.index_recommend_container, "field 'vContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRecommendVH2 target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
  }
}
