/*
 * Renders one id-based condition as an icon-and-label tile, built on AbsViewHolder2 and the
 * pandora ViewHolderCreator. setData keeps the bound condition, takes the icon from a static map
 * keyed by the condition id, and styles background and text by the selected flag. A tap on the
 * container reports the adapter position, the inverted flag and the condition's real data to
 * ItemInteract; the tile itself only restyles when setData runs again. Taps that arrive before the
 * first bind are ignored.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionVO2;

import java.util.HashMap;
import java.util.Map;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MoreTypeItemVH2 extends AbsViewHolder2<IdConditionVO2> {
    @BindView(R.id.type_item_name)
    TextView vTitleTV;
    @BindView(R.id.item_filter_type_iv)
    ImageView vIconIV;
    @BindView(R.id.item_filter_type_container)
    RelativeLayout vContainerRL;


    /**
     * Null until the first setData; the click handler checks for that.
     */
    IdConditionVO2 conditionVo;
    ItemInteract itemInteract;

    public MoreTypeItemVH2(View itemView, final ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract=itemInteract;

        vContainerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before any data is bound, since the inverted flag and the real data
                // both come from this field.
                if(conditionVo ==null) return;

                if(MoreTypeItemVH2.this.itemInteract!=null){
                    // Also passes getRealData(), so the listener gets the underlying popup item
                    // along with the position and flag.
                    MoreTypeItemVH2.this.itemInteract.onSelectedChanged(getAdapterPosition(),!conditionVo.hasSelected(),conditionVo.getRealData());
                }
            }
        });
    }

    /**
     * Shared by all holders and filled once at class load; maps a condition id to its icon
     * drawable, using the same 13 entries as MoreTypeItemVH.
     */
    static final Map<Integer,Integer> iconResMap=new HashMap<>();

    static {
        iconResMap.put(1,R.drawable.icon_car_type_0);
        iconResMap.put(3,R.drawable.icon_car_type_1);
        iconResMap.put(2,R.drawable.icon_car_type_2);
        iconResMap.put(6,R.drawable.icon_car_type_3);
        iconResMap.put(8,R.drawable.icon_car_type_4);
        iconResMap.put(9,R.drawable.icon_car_type_5);
        iconResMap.put(11,R.drawable.icon_car_type_6);
        iconResMap.put(5,R.drawable.icon_car_type_7);
        iconResMap.put(4,R.drawable.icon_car_type_8);
        iconResMap.put(13,R.drawable.icon_car_type_9);
        iconResMap.put(12,R.drawable.icon_car_type_10);
        iconResMap.put(10,R.drawable.icon_car_type_11);
        iconResMap.put(14,R.drawable.icon_car_type_12);
    }

    @Override
    public void setData(IdConditionVO2 vo) {
        conditionVo=vo;
        vTitleTV.setText(vo.getDisplayText());
        // The condition id is the map key; the returned Integer is unboxed into the resource id.
        vIconIV.setImageResource(iconResMap.get(vo.getId()));
        // Both branches set background and text color, so a recycled tile never keeps the look of
        // its earlier item.
        if(vo.hasSelected()) {
            vContainerRL.setBackgroundResource(R.drawable.layer_filter_selected);
            vTitleTV.setTextColor(getContext().getResources().getColor(R.color.ce5332c));
        }else{
            vContainerRL.setBackgroundResource(R.drawable.transparent);
            vTitleTV.setTextColor(getContext().getResources().getColor(R.color.colorTextThird));
        }
    }



    public static final class Creator extends ViewHolderCreator {
        ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<IdConditionVO2> createViewHolder(ViewGroup parent) {
            // Passing the parent with attachToRoot false lets the root get layout params from the
            // RecyclerView without being added to it; the RecyclerView attaches the view itself.
            View result= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_type_item,parent,false);
            return new MoreTypeItemVH2(result,itemInteract);
        }
    }

    public interface ItemInteract{
        /**
         * realData is the object from getRealData of the tapped condition.
         */
        void onSelectedChanged(int adapterPosition,boolean selected, PopupFilterRbItemVO realData);
    }
}
