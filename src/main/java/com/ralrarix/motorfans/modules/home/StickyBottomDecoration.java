/*
 * Gives only the last adapter item 48 dp of bottom space in a RecyclerView, and every other item
 * none.
 */
package com.ralrarix.motorfans.modules.home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.Utility;

public class StickyBottomDecoration extends RecyclerView.ItemDecoration {


    private int stickyHeight;
    private int stickyOffset=0;
    int stickyPosition = -1;
    int stickyHeaderPosition = -1;

    public StickyBottomDecoration() {
    }




    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        L.d("StickyBottomDecoration", itemCount+" ,itemPosition"+position);
        // The last item is found from the state's item count, e.g. with 30 items position 29 gets
        // the space. With no items nothing is padded, and a view with position -1 gets 0.
        if (itemCount > 0 && position == (itemCount - 1)) {
            outRect.bottom = Utility.dip2px(48 );
        }else {
            outRect.bottom = 0;
        }
    }
}
