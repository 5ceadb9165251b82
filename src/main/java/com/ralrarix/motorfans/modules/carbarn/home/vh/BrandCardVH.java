/*
 * Shows one brand entry as a card with its name and rounded logo, and opens the brand filter
 * screen when the card is tapped. Creator inflates the card layout and builds the holder. setData
 * then fills the bound views and attaches a click listener, which reads the brand stored in the
 * field at the moment of the click.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.util.Pair;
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
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "品牌条目",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class BrandCardVH extends AbsViewHolder2<BrandEntity> {
    private final ItemInteract interact;

    public interface ItemInteract {
        
    }

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Holds the last bound entity so that the click listener created in setData reads the current
     * brand's id and name.
     */
    private BrandEntity brand;

    public BrandCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(BrandEntity data) {
        this.brand = data;

        tvName.setText(this.brand.brandName);

        // Loads the brand logo URL into img, passing 3 to ImageLoader as the corner value.
        ImageLoader.Factory.with(getContext()).loadRoundedCorners(
                img,
                this.brand.brandLogo,
                3);

        // Each bind sets a new listener, replacing the previous one, so a recycled card never
        // keeps the click of an earlier brand.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The event is logged with the brand name as its tag before navigation starts.
                MotorLogManager
                        .getInstance()
                        .updateLog("A_400690110",
                                Pair.create("tag", brand.brandName));
                MotorFilterByBrandActivity.startActivity(getContext(), brand.brandId, brand.brandName);
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BrandEntity> createViewHolder(ViewGroup parent) {
            // Inflated with the parent so that its layout params apply, but not attached, because
            // the RecyclerView attaches holder views itself.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_brand_card,parent,false);
            return new BrandCardVH(view, interact);
        }
    }
}
