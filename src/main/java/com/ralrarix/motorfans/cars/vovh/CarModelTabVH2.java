/*
 * Draws one tab of the CarModelPagerVH2 strip as a title whose colours follow the item's checked
 * flag, and reports clicks by adapter position. The owner decides which tab is checked; this
 * holder only reflects the flag on each setData and never changes it.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CarModelTabVH2 extends AbsViewHolder2<CarModelTabVO2> {

    private final ItemInteract interact;
    @BindView(R.id.tv_tab_title) TextView vTabTitleTV;

    private CarModelTabVO2 tabData;

    public CarModelTabVH2(View itemView,ItemInteract ii) {
        super(itemView);
        interact=ii;
        vTabTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interact!=null){
                    // The adapter position, not the bound item, is passed up, and the owner
                    // compares it with each index of its tab data set.
                    interact.onClickTab(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(CarModelTabVO2 data) {
        this.tabData=data;
        vTabTitleTV.setText(data.getName());

        // Checked tabs get white text on bg_333333_radius_45 and unchecked tabs get colorTextFirst
        // on the transparent drawable; both text colour and background are set on every bind, so a
        // reused holder keeps no state from its last tab.
        vTabTitleTV.setTextColor(data.getChecked()?getContext().getResources().getColor(R.color.white):
                getContext().getResources().getColor(R.color.colorTextFirst));
        vTabTitleTV.setBackground(data.getChecked()?
                getContext().getResources().getDrawable(R.drawable.bg_333333_radius_45):
                getContext().getResources().getDrawable(R.drawable.transparent));

    }

    public interface ItemInteract {
        void onClickTab(int position);
    }

    /**
     * Inflates app_vh_car_model_tab and hands the same ItemInteract to each new holder.
     */
    public static final class Creator extends ViewHolderCreator<CarModelTabVO2> {
        private final ItemInteract interact;
        public Creator(ItemInteract interact) {
            this.interact = interact;
        }
        @NonNull
        @Override
        public AbsViewHolder2<CarModelTabVO2> createViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_model_tab, parent, false);

            CarModelTabVH2 viewHolder = new CarModelTabVH2(itemView,interact);

            return viewHolder;

        }
    }
}
