/*
 * Binds the load-more container to a ListView: the list is the container's first child, and footer
 * add and remove go to ListView's own footer methods.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ILoadMoreListViewContainer extends ILoadMoreContainerBase{

    private ListView listView;
    public ILoadMoreListViewContainer(Context context) {
        super(context);
    }

    public ILoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        listView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        // The layout must put a ListView at child index 0, or this cast fails; it runs from
        // onFinishInflate, so the children exist by then.
        listView = (ListView)getChildAt( 0 );
        return this.listView;
    }

}
