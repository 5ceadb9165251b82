/*
 * Binds one agency row: the name and full address come from AskAgencyItemVO2, and a selection icon
 * is shown only for items whose isDisplay is true, with its image following isCheck. A tap on the
 * row container does not change the item itself. It hands the adapter position and the opposite of
 * the current check state to ItemInteract, which must update the data and rebind for the icon to
 * change. Creator inflates the row layout and gives each holder the ItemInteract it was built
 * with.
 */
package com.ralrarix.motorfans.cars.price.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class AskAgencyItemVH2 extends AbsViewHolder2<AskAgencyItemVO2> {

    /**
     * Last item given to setData; the click handler reads it to decide whether a tap counts and
     * which state to request.
     */
    private AskAgencyItemVO2 currentData;

    private final ItemInteract itemInteract;

    @BindView(R.id.tv_addr)
    TextView vAddrTV;

    @BindView(R.id.ll_container)
    LinearLayout vContainerLL;

    @BindView(R.id.tv_name)
    TextView vNameTV;

    @BindView(R.id.iv_select)
    ImageView vSelectIV;


    public AskAgencyItemVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        vContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on rows whose selector is hidden are ignored, and nothing is sent when no
                // listener was given.
                if (currentData.isDisplay() && AskAgencyItemVH2.this.itemInteract != null) {
                    AskAgencyItemVH2.this.itemInteract.onCheckedChangedListener(getAdapterPosition(),
                            !currentData.isCheck());
                }
            }
        });
    }

    @Override
    public void setData(AskAgencyItemVO2 data) {
        this.currentData = data;

        vNameTV.setText(data.getNameWith4sFlag(getContext()));
        vAddrTV.setText(data.getCompleteAddress());

        if (data.isDisplay()) {
            vSelectIV.setVisibility(View.VISIBLE);
            if (data.isCheck()) {
                vSelectIV.setImageResource(R.drawable.select_pre);
            } else {
                vSelectIV.setImageResource(R.drawable.select_icon);
            }
        } else {
            vSelectIV.setVisibility(View.GONE);
        }
    }

    public interface ItemInteract {
        void onCheckedChangedListener(int position, boolean isChecked);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<AskAgencyItemVO2> createViewHolder(ViewGroup parent) {
            return new AskAgencyItemVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_ask_agency_item, parent, false), itemInteract);
        }
    }
}
