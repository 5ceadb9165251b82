/*
 * Renders the header of the search-history section as one tappable tip text. setData stores the
 * section item and shows its tip string. A tap on that text then reads the stored item's status to
 * pick which ItemInteract callback to fire. The Creator inflates the section layout and shares one
 * ItemInteract with every holder it makes.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHistorySectionVH2 extends AbsViewHolder2<SearchHistorySectionVO2> {

    @BindView(R.id.tv_tip)
    TextView vTipTV;

    private SearchHistorySectionVO2 boundData;
    private final ItemInteract interact;

    public SearchHistorySectionVH2(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vTipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 calls notifyViewAll. Any other value, such as 0 or 2, falls through to
                // notifyClearAll. The status is read at click time, so it follows the latest
                // setData.
                if(boundData.getStatue()==1){
                    // With a null interact the tap is ignored in both branches.
                    if(null!=interact){
                        interact.notifyViewAll();
                    }

                }else {
                    if(null!=interact){
                        interact.notifyClearAll();
                    }
                }
            }
        });
    }

    @Override
    public void setData(SearchHistorySectionVO2 data) {
        this.boundData = data;

        vTipTV.setText(data.getTipStr());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SearchHistorySectionVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_home_history_section,parent,false);
            return new SearchHistorySectionVH2(itemView,interact);
        }
    }

    public interface ItemInteract{
        void notifyViewAll();
        void notifyClearAll();
    }
}
