/*
 * Binds one service-type row of a RecyclerView list. The Creator inflates the row layout and gives
 * every holder the same click callback, setData writes the name and picks the text colour from the
 * selection flag, and a click reports the holder's adapter position back through ItemInteract. The
 * holder never changes the flag itself, so whoever handles the click must update
 * ServiceTypeItemVO2 and rebind the row for the colour to change.
 */
package com.ralrarix.motorfans.map.vovh;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * One service type in the type popup; the selected one shows in the brand colour.
 */
public class ServiceTypeItemVH2 extends AbsViewHolder2<ServiceTypeItemVO2> {

    @BindView(R.id.tv_item)
    TextView vServiceTypeTV;

    private final ItemInteract interact;

    public ServiceTypeItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is negative (NO_POSITION) while the row is being removed or
                // is not yet laid out, so such clicks are dropped rather than passed on as an
                // index.
                int position = getAdapterPosition();
                if (ServiceTypeItemVH2.this.interact != null && position >= 0) {
                    ServiceTypeItemVH2.this.interact.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public void setData(ServiceTypeItemVO2 data) {
        vServiceTypeTV.setText(data.getServiceName());
        // The unselected colour is set explicitly because holders are recycled. Without it, a row
        // could keep the brand colour left by an earlier selected item.
        vServiceTypeTV.setTextColor(ContextCompat.getColor(getContext(),
                data.isSelected() ? R.color.colorAppBrand : R.color.colorTextFirst));
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        /**
         * interact may be null; clicks then do nothing.
         */
        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public IViewHolder createViewHolder(ViewGroup parent) {
            return new ServiceTypeItemVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_service_type_item, parent, false), interact);
        }
    }

    public interface ItemInteract {
        void onItemClickListener(int position);
    }
}
