/*
 * Renders one motor model row showing name and price, with a highlighted background and name
 * colour when the bound item is selected. The click listener is installed once in the constructor
 * and reads the data field, so it acts on whichever item was bound last. Creator inflates the row
 * layout and passes the same ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MotorPatternVH2 extends AbsViewHolder2<MotorPatternVO2> {

    @BindView(R.id.tv_name)
    TextView mTextName;
    @BindView(R.id.tv_price)
    TextView mTextPrice;
    @BindView(R.id.root_fl)
    FrameLayout flRoot;

    /**
     * Null until the first setData call; clicks before that are ignored.
     */
    private MotorPatternVO2 data;
    private final ItemInteract interact;

    public MotorPatternVH2(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact=interact;
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(null==data)return;
                // Marks the item selected before notifying the callback; this holder does not
                // redraw itself here, so the new look appears only when setData runs again.
                data.setSelected(true);
                if(null!=MotorPatternVH2.this.interact){
                    MotorPatternVH2.this.interact.onItemClick(data);
                }
            }
        });
    }

    @Override
    public void setData(MotorPatternVO2 data) {
        this.data=data;
        mTextName.setText(this.data.getShowNameMotorPattern(getContext()));
        mTextPrice.setText(this.data.getShowPriceMotorPattern());
        // Both branches set background and text colour, which matters because holders are reused
        // and must clear a previous item's highlight.
        if(data.isSelected()){
            flRoot.setBackgroundResource(R.drawable.layer_filter_selected_dn);
            mTextName.setTextColor(getContext().getResources().getColor(R.color.ce5332c));
        }else {
            flRoot.setBackgroundResource(R.drawable.shape_f5f5f8_radius_12px);
            mTextName.setTextColor(getContext().getResources().getColor(R.color.colorTextFirst));
        }
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorPatternVO2> createViewHolder(ViewGroup parent) {
            // Inflates against the parent with attachToRoot false, so layout params come from the
            // parent while the list decides when to attach the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_motor_pattern,parent,false);

            return new MotorPatternVH2(view,interact);
        }
    }

    public interface ItemInteract{
        void onItemClick(MotorPatternVO2 data);
    }
}
