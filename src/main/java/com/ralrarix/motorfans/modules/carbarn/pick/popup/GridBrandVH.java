/*
 * Shows one hot brand as a grid cell, with its name and a logo loaded with corner radius 3.
 * Creator inflates the cell layout and passes its ItemInteract to each holder it makes. A click
 * reports the holder's adapter position and the bound brand. BrandPopupWin registers this creator
 * on its hot data set and forwards selections to selectBrand.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class GridBrandVH extends AbsViewHolder2<BrandVO> {
    private final ItemInteract itemInteract;

    @BindView(R.id.id_text)
    TextView tvName;

    @BindView(R.id.id_avatar)
    ImageView img;

    private BrandVO brand;

    GridBrandVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(BrandVO data) {
        this.brand = data;
        tvName.setText(this.brand.getBrandName());
        ImageLoader.Factory.with(getContext()).loadRoundedCorners(img, this.brand.getBrandLogo(), 3);
        // A new listener is set on every bind, so a recycled cell reports the brand it currently
        // shows. With a null ItemInteract, clicks do nothing.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                if (null != itemInteract) {
                    itemInteract.onSelect(getAdapterPosition(), brand);
                }
            }
        });
    }

    public final static class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }


        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_recommend_brand_item, parent, false);
            return new GridBrandVH(view, itemInteract);
        }

    }

    public interface ItemInteract {
        void onSelect(int itemIndex, BrandVO data);
    }

}
