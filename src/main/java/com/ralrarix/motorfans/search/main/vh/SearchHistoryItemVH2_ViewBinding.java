/*
 * Fills SearchHistoryItemVH2's three view fields from the row's view tree and clears them again on
 * unbind.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchHistoryItemVH2_ViewBinding implements Unbinder {
    private SearchHistoryItemVH2 target;

    @UiThread
    public SearchHistoryItemVH2_ViewBinding(SearchHistoryItemVH2 target, View source) {
        this.target = target;

        // These are required lookups: a missing id, or a view of another type, fails here with a
        // message naming the field instead of leaving a null behind.
        target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'vTitleTV'", TextView.class);
        target.vDelIV = Utils.findRequiredViewAsType(source, R.id.id_del, "field 'vDelIV'", ImageView.class);
        target.vContainerView = Utils.findRequiredView(source, R.id.container, "field 'vContainerView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryItemVH2 target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTitleTV = null;
        target.vDelIV = null;
        target.vContainerView = null;
    }
}
