/*
 * Renders one id-based condition as a tile with an icon and a label, styled by whether it is
 * selected. setData keeps the bound condition, picks the icon from a static map keyed by the
 * condition id, and sets the container background and text color. A tap on the container does not
 * change the state itself; it reports the adapter position and the opposite of the current flag to
 * ItemInteract, and the tile restyles once setData runs again with the updated data.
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
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionVo;

import java.util.HashMap;
import java.util.Map;

public class MoreTypeItemVH extends AbsViewHolder<IdConditionVo> {
    @BindView(R.id.type_item_name)
    TextView vTitleTV;
    @BindView(R.id.item_filter_type_iv)
    ImageView vIconIV;
    @BindView(R.id.item_filter_type_container)
    RelativeLayout vContainerRL;


    /**
     * Last bound condition; the click handler reads its flag, so a bind has to come before any
     * click.
     */
    IdConditionVo conditionVo;
    ItemInteract itemInteract;

    public MoreTypeItemVH(View itemView,final ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract=itemInteract;

        vContainerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreTypeItemVH.this.itemInteract!=null){
                    // Requests the inverse of the current flag: selected tiles ask to deselect,
                    // unselected tiles ask to select.
                    MoreTypeItemVH.this.itemInteract.onSelectedChanged(getAdapterPosition(),!conditionVo.hasSelected());
                }
            }
        });
    }

    /**
     * Shared by all holders and filled once when the class loads; maps a condition id to the
     * drawable shown in the icon view, with 13 entries.
     */
    static Map<Integer,Integer> iconResMap=new HashMap<>();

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
    public void setData(IdConditionVo vo) {
        conditionVo=vo;
        vTitleTV.setText(vo.getDisplayText());
        // The id from the condition is the map key; the returned Integer is unboxed into the
        // resource id.
        vIconIV.setImageResource(iconResMap.get(vo.getId()));
        // Both branches set background and text color, so a recycled tile never keeps the look of
        // its earlier item.
        if(vo.hasSelected()) {
            vContainerRL.setBackgroundResource(R.drawable.layer_filter_selected);
            vTitleTV.setTextColor(getContext().getResources().getColor(R.color.ce5332c));
        }else{
            // Unselected tiles get a transparent background, while unselected range chips use an
            // empty box drawable.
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
        public AbsViewHolder<IdConditionVo> createViewHolder(ViewGroup parent) {
            // Inflated from the type-item layout shared with MoreTypeItemVH2.
            View result= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_type_item,null);
            return new MoreTypeItemVH(result,itemInteract);
        }
    }

    /**
     * Gets the adapter position, which can be -1 if the holder is no longer in the adapter.
     */
    public interface ItemInteract{
        void onSelectedChanged(int adapterPosition,boolean selected);
    }
}
