/*
 * Shows one brand row in the main list, with its name and a logo loaded with corner radius 3. It
 * is created by Creator, which inflates the brand card layout and passes along the ItemInteract.
 * BrandPopupWin maps it to LineBrandItem rows of type 0 and sends clicks to selectBrand. Taps
 * report the adapter position and the bound brand, and do nothing when ItemInteract is null.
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

class LineBrandVH extends AbsViewHolder2 {
    private final ItemInteract itemInteract;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tv_name)
    TextView tvName;

    private BrandVO brand;

    LineBrandVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(Object data) {
        // Casts whatever it receives to BrandVO. Letter headers have a null bean, so getBrandName
        // would fail on them; the type mapping routes them to LineSectionVH instead.
        bindBrand((BrandVO) data);
    }

    public void bindBrand(BrandVO data) {
        this.brand = data;
        tvName.setText(this.brand.getBrandName());
        ImageLoader.Factory.with(getContext()).loadRoundedCorners(img, this.brand.getBrandLogo(), 3);
        // A new listener is set on each bind, so the click always refers to the brand currently
        // shown.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {

                if (null != itemInteract) {
                    itemInteract.onSelect(getAdapterPosition(), brand);
                }
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_carport_brand_card, parent, false);
            return new LineBrandVH(view, itemInteract);
        }

    }

    public interface ItemInteract {
        void onSelect(int itemIndex, BrandVO data);
    }
}
