package com.ralrarix.motorfans.modules.home.vh;

import android.view.View;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * The "上次看到这里" row of the old home feed (now IndexViewedSectionVH2); ll_item is its tap area.
 */
public class RecommendLastViewedVH extends AbsViewHolder<DataSet.Data> {

    @BindView(R.id.ll_item)
    View vItemContainer;

    public RecommendLastViewedVH(View itemView) {
        super(itemView);
    }

    /**
     * The row shows fixed text; the item carries nothing to show.
     */
    @Override
    public void setData(DataSet.Data data) {
    }
}
