/*
 * Shows the carport home toolbar, whose search icon opens the car search screen. It uses the
 * AbsViewHolder and ViewHolderCreator types from the app's common adapter vh package, not the vh2
 * ones, so its Creator returns a raw AbsViewHolder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.search.CarSearchActivityV133;

public class HomeToolbarVH extends AbsViewHolder<HomeToolbarVO> {
    private final ItemInteract interact;

    public interface ItemInteract {
        
    }

    @BindView(R.id.img_search)
    ImageView imgSearch;

    private HomeToolbarVO toolbar;

    public HomeToolbarVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(HomeToolbarVO data) {
        this.toolbar = data;

        // The listener is reattached on each bind and does not read the toolbar data.
        imgSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                CarSearchActivityV133.newInstance(getContext());
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated without a root, unlike the other creators here, so the layout's root params
            // are dropped and the RecyclerView's layout manager supplies them.
            return new HomeToolbarVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_carport_home_toolbar, null), interact);
        }
    }
}
