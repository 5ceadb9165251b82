/*
 * Renders one search-history row: the title shows the item's name, a tap on the row container
 * passes that name to navigate2SearchActivity, and the delete icon passes the whole item to
 * notifyDeleteListener. The Creator inflates the row layout and gives every holder it makes the
 * same ItemInteract, so both callbacks reach one listener. setData must run before a click, since
 * both listeners read the item it stored.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHistoryItemVH2 extends AbsViewHolder2<SearchHistoryItemVO2>{

    @BindView(R.id.id_title)
    TextView vTitleTV;

    @BindView(R.id.id_del)
    ImageView vDelIV;

    @BindView(R.id.container)
    View vContainerView;

    /**
     * Holds the item from the latest setData; both click listeners read it at tap time, so a
     * recycled holder reports the row it shows now.
     */
    private SearchHistoryItemVO2 boundData;
    private final ItemInteract interact;

    public SearchHistoryItemVH2(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null ItemInteract is allowed and makes taps do nothing.
                if(null!=interact){
                    interact.navigate2SearchActivity(boundData.getName());
                }
            }
        });

        vDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.notifyDeleteListener(boundData);
                }
            }
        });
    }

    @Override
    public void setData(SearchHistoryItemVO2 data) {
        boundData = data;

        vTitleTV.setText(data.getName());
    }


    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SearchHistoryItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_item_home_history,parent,false);
            return new SearchHistoryItemVH2(itemView,interact);
        }
    }

    public interface ItemInteract {
        void notifyDeleteListener(SearchHistoryItemVO2 vo2);
        void navigate2SearchActivity(String keyword);
    }
}
