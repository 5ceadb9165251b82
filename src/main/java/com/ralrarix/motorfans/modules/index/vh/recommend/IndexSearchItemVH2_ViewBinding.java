/*
 * Binds the search item holder's text view and category badge by id, and clears both on unbind. A
 * view that is missing or of another class makes the lookup throw while the binding is built.
 */
package com.ralrarix.motorfans.modules.index.vh.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SearchCategoryTextView;

public class IndexSearchItemVH2_ViewBinding implements Unbinder {
  /**
   * The holder that was bound. It is null after unbind, which is how a second unbind is detected.
   */
  private IndexSearchItemVH2 target;

  @UiThread
  public IndexSearchItemVH2_ViewBinding(IndexSearchItemVH2 target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.index_search_item_tv, "field 'tvContent'", TextView.class);
    // The layout's view must be a SearchCategoryTextView, or findRequiredViewAsType throws and
    // names the field in the message.
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.index_search_item_category, "field 'categoryView'", SearchCategoryTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchItemVH2 target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.categoryView = null;
  }
}
