/*
 * Shows a piece of license text as one row of a RecyclerView list. The nested Creator inflates the
 * row layout and hands its interaction callback to the holder's constructor. Each later setData
 * call copies the value object's license string into the bound TextView.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "版权申明", usage = "Detail *文章各类详情*", version = 2)
public class LicenseVH2 extends AbsViewHolder2<LicenseVO2>{

    public LicenseVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    public interface ItemInteract{

    }

    /**
     * Kept for the life of the holder. The interface declares no callbacks.
     */
    private final LicenseVH2.ItemInteract itemInteract;
    @BindView(R.id.vh_license_tv_content)
    TextView tvContent;

    private LicenseVO2 data;
    @Override
    public void setData(LicenseVO2 data) {
        this.data = data;
        // The string comes from getLicense at bind time, so data must be non-null. Text that a
        // LicenseVO2 reads live shows whatever value it has when the row is bound.
        tvContent.setText(data.getLicense());
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(LicenseVH2.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<LicenseVO2> createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false because the RecyclerView attaches item views
            // itself; attaching here would add the view to the parent twice.
            return new LicenseVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_license, parent, false), itemInteract);
        }
    }
}
