/*
 * A seat-height range row driven by a two-thumb seek bar with seven stops, mapped to heights
 * through valueMap. While the user drags, seekRangeChange writes the min and max into the bound
 * RangeConditionVo and updates the label. On release, onSelected reports the change through
 * ItemInteract and logs a tracking event. leftIndex and rightIndex hold the last reported stops,
 * so a release with no change is not reported, and the owning RecyclerView's layout stays frozen
 * from press until release or cancel.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewHolderHelper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.DoubleButtonSeekBar;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.HashMap;
import java.util.Map;

public class MoreHeightVH extends AbsViewHolder<RangeConditionVo>{

    @BindView(R.id.bar_2)
    DoubleButtonSeekBar seekBar;

    @BindView(R.id.filter_height_value)
    TextView vValueTV;

    RangeConditionVo condition;

    ItemInteract listener;

    /**
     * Maps stop index to height; stop 6 maps to null, meaning no upper bound.
     */
    Map<Integer,Integer> valueMap;

    /**
     * Holds -1 when the bound min matched no stop.
     */
    int leftIndex;

    int rightIndex;

    MoreHeightVH(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener=listener;

        initValueMap();

        seekBar.setSeekListener(new DoubleButtonSeekBar.SeekListener.SimpleSeekListener() {

            boolean wasLayoutFrozen;

            @Override
            public void onPressSeek(DoubleButtonSeekBar view) {
                // Freezing keeps the owning list from laying out again while the thumb is dragged;
                // the earlier frozen state is saved in wasLayoutFrozen.
                RecyclerView recy = ViewHolderHelper.getOwnerRecyclerView(MoreHeightVH.this);
                wasLayoutFrozen = recy.isLayoutFrozen();
                recy.setLayoutFrozen(true);
            }

            @Override
            public void onSelected(DoubleButtonSeekBar view, int left, int right) {
                // The list is unfrozen first, so this happens even when the early return below is
                // taken.
                ViewHolderHelper.getOwnerRecyclerView(MoreHeightVH.this)
                        .setLayoutFrozen(false);
                // Compares against the stops saved at the last bind or release, not the ones
                // written during the drag.
                if(left==leftIndex && right == rightIndex){
                    return;
                }
                leftIndex = left;
                rightIndex = right;
                if(listener!=null && condition!=null ){
                    listener.onSelectedChanged(condition.getGroupIndex(),condition);
                }
                // The tracking tag is the two scale labels joined by "-", or "0-不限" when the full
                // range is chosen.
                if(condition.hasSelected()){
                    MotorLogManager.track("A_400750163",
                            new Pair<String, String>("tag", view.getScaleDesc(left) + "-" + view.getScaleDesc(right)));
                }else {
                    MotorLogManager.track("A_400750163",
                            new Pair<String, String>("tag","0-不限"));
                }
            }

            @Override
            public void seekRangeChange(DoubleButtonSeekBar view, int left, int right) {
                Log.d("MoreHeightVH","left :"+left+" ,right :"+right );
                // The condition is written on every move, so the bound object already holds the
                // new range by the time onSelected reports it.
                condition.setMin(valueMap.get(left));
                condition.setMax(valueMap.get(right));
                // Stops 0 and 6 are the full range: the label reads "座垫高：不限" (no limit) and the
                // condition is unselected. For example, stops 2 and 6 give min 790, max null, and
                // selected true.
                if(left==0 && right==6){
                    vValueTV.setText("座垫高："+"不限");
                    condition.setSelected(false);
                }else{
                    String s = "座垫高："+condition.getDisplayText();
                    condition.setSelected(true);
                    vValueTV.setText(s);
                }

            }

            @Override
            public void onCancel(DoubleButtonSeekBar view) {
                super.onCancel(view);
                ViewHolderHelper.getOwnerRecyclerView(MoreHeightVH.this)
                        .setLayoutFrozen(false);
            }
        });
    }

    private void initValueMap(){
        valueMap = new HashMap<>();
        valueMap.put(0,0);
        valueMap.put(1,770);
        valueMap.put(2,790);
        valueMap.put(3,820);
        valueMap.put(4,840);
        valueMap.put(5,880);
        valueMap.put(6,null);
    }

    private Integer indexOfValue(Integer value){
        // Null stands for no upper bound, so it maps to the last stop.
        if(value==null)return 6;
        Integer index=null;
        // Scans all seven entries and skips null values; a height such as 800 that matches no stop
        // returns null.
        for(Integer key:valueMap.keySet()){
            if(valueMap.get(key)!=null && value.intValue()==valueMap.get(key)){
                index = key;
            }
        }
        return index;
    }

    @Override
    public void setData(RangeConditionVo data) {
        this.condition=data;
        Integer left = indexOfValue(data.getMin());
        Integer right = indexOfValue(data.getMax());
        seekBar.setSeekIndex(left,right);
        leftIndex = left == null ? -1 : left;
        rightIndex = right == null ? -1 : right;
        // Min 0 with no max is the full range and gets the "no limit" label; any other pair uses
        // the condition's own display text.
        if(data.getMin().intValue()==0 && data.getMax()==null){
            vValueTV.setText("座垫高："+"不限");
        }else{
            String s = "座垫高："+data.getDisplayText();
            vValueTV.setText(s);
        }
    }

    public static final class Creator extends ViewHolderCreator{

        ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated without a parent view.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_more_filter_height,null);
            return new MoreHeightVH(view,listener);
        }
    }

    public interface ItemInteract {
        void onSelectedChanged(int rootGroupIndex, RangeConditionVo condition);
    }

}
