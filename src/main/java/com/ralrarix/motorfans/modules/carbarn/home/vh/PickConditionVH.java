/*
 * Shows a quick-pick card: a five-column grid of ten preset filters (price bands, vehicle types,
 * usages) and a "more" row carrying the total count. Tapping a preset logs two tracking events and
 * opens PickMotorActivity with that single condition, while tapping the "more" row opens it with
 * an empty list. The constructor builds the fixed preset list, registers one item-holder creator
 * per wrapper class and links the data set to the grid adapter. setData then refreshes the count
 * text, asks the ItemInteract to show its guide and supplies the same presets to the grid on every
 * bind.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.carbarn.pick.PickMotorActivity;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionWrapper;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionWrapper;
import com.ralrarix.motorfans.modules.carbarn.vh.IdPickConditionVH2;
import com.ralrarix.motorfans.modules.carbarn.vh.RangePickConditionVH2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "快速选车入口",
        pic = "https://i.loli.net/2019/04/09/5cac4f748dfd5.jpg",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class PickConditionVH extends AbsViewHolder2<PickConditionVO> {
    @BindView(R.id.vh_pic_condition_rv) RecyclerView rvConditions;
    @BindView(R.id.layout_more) LinearLayout layoutMore;
    @BindView(R.id.tv_more) TextView tvMore;
    /**
     * Last bound model, read by setData for its count.
     */
    private PickConditionVO pickData;
    /**
     * May be null; setData checks it before calling showMoreGuide.
     */
    private final ItemInteract interact;

    /**
     * Grid items; each item's wrapper class selects IdPickConditionVH2 or RangePickConditionVH2
     * through the relations registered in the constructor.
     */
    private PandoraRealRvDataSet<PopupFilterRbItemVO> conditionDataSet;
    private RvAdapter2<PandoraRealRvDataSet<PopupFilterRbItemVO>> conditionAdapter;
    /**
     * Built once per holder and resupplied on every bind; Arrays.asList makes it a fixed-size
     * list.
     */
    private List<PopupFilterRbItemVO> presetConditions;

    public PickConditionVH(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact=interact;
        // layoutMore is used right after super returns, so the bound views must already be set by
        // then, or this throws NullPointerException.
        layoutMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400690104");
                ArrayList<BaseCondition> conditionList = new ArrayList<>();
                // Passes an empty list, unlike the grid items, which each pass exactly one
                // condition.
                PickMotorActivity.startActivity(v.getContext(), conditionList);
            }
        });
        // Ten entries in grid order. The price bands use null for an open end, so the first covers
        // anything up to 30000 and the last anything from 150000; the key and the bounds given to
        // price() repeat the same pair. With five columns, the five price bands fill the first
        // row, and the three types plus two usages fill the second.
        presetConditions=Arrays.asList(
                //车价
                RangeConditionWrapper.price(RangeCondition.rangeKey("price", null, 30000),
                        null,30000),

                RangeConditionWrapper.price(RangeCondition.rangeKey("price", 30000, 60000),
                        30000,60000),

                RangeConditionWrapper.price(RangeCondition.rangeKey("price", 60000, 100000),
                        60000,100000),

                RangeConditionWrapper.price(RangeCondition.rangeKey("price", 100000, 150000),
                        100000,150000),

                RangeConditionWrapper.price(RangeCondition.rangeKey("price", 150000, null),
                        150000,null),


                //车型
                IdConditionWrapper.goodType(1,"跨骑"),
                IdConditionWrapper.goodType(3,"踏板"),
                IdConditionWrapper.goodType(6,"电动"),

                //用途
                IdConditionWrapper.usage(146,"长途摩旅"),
                IdConditionWrapper.usage(145,"上班代步")
        );
        conditionDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // On a tap, this listener logs two events tagged with the condition's display text, then
        // opens PickMotorActivity with a one-element list holding only that condition.
        conditionDataSet.registerDVRelation(IdConditionWrapper.class, new IdPickConditionVH2.Creator(
                new IdPickConditionVH2.ItemInteract() {
                    @Override
                    public void onConditionSelected(int requestTag, BaseCondition condition) {
                        MotorLogManager.track("A_400690103", Pair.create("tag", condition.getDisplayText()));
                        MotorLogManager.track("A_40069001148", Pair.create("tag", condition.getDisplayText()));
                        ArrayList<BaseCondition> conditionList = new ArrayList<>();
                        conditionList.add(condition);
                        PickMotorActivity.startActivity(getContext(), conditionList);
                    }
                }));

        // Mirrors the id listener above; keep the two in step when changing what a tap does.
        conditionDataSet.registerDVRelation(RangeConditionWrapper.class, new RangePickConditionVH2.Creator(
                new RangePickConditionVH2.ItemInteract() {
                    @Override
                    public void onConditionSelected(int requestCode, BaseCondition condition) {
                        MotorLogManager.track("A_400690103", Pair.create("tag", condition.getDisplayText()));
                        MotorLogManager.track("A_40069001148", Pair.create("tag", condition.getDisplayText()));
                        ArrayList<BaseCondition> conditionList = new ArrayList<>();
                        conditionList.add(condition);
                        PickMotorActivity.startActivity(getContext(), conditionList);
                    }
                }));

        conditionAdapter = new RvAdapter2<>(conditionDataSet);

        // Links the real data set to the adapter so that the Pandora.setData call in setData
        // reaches the grid.
        Pandora.bind2RecyclerViewAdapter(conditionDataSet.getRealDataSet(), conditionAdapter);
        rvConditions.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvConditions.setAdapter(conditionAdapter);
        // Spacing is set up for 5 columns, the same span count as the layout manager; both dp
        // values are converted to pixels for the screen's density.
        Divider.GridSpacingItemDecoration itemDecoration = new Divider.GridSpacingItemDecoration
                (5,
                        DisplayUtils.convertDpToPx(getContext(),8f),
                        DisplayUtils.convertDpToPx(getContext(),10f),
                        true);
        rvConditions.addItemDecoration(itemDecoration);
    }

    @Override
    public void setData(PickConditionVO dataSet) {
        pickData = dataSet;
        // getTotalCount falls back to "999+" when count is null or empty, so this text is always
        // filled.
        tvMore.setText(getContext().getString(R.string.carport_home_filter_motor_count, pickData.getTotalCount()));
        if(null!=interact) interact.showMoreGuide(tvMore);
        Pandora.setData(conditionDataSet.getRealDataSet(),presetConditions);
    }

    /**
     * Implemented by the hosting screen; showMoreGuide receives the count TextView after its text
     * has been set.
     */
    public interface ItemInteract{
        void showMoreGuide(View tvMore);
    }

    /**
     * Every holder this creator builds shares the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;
        public Creator(ItemInteract interact){
            this.interact=interact;
        }

        @Override
        public AbsViewHolder2<PickConditionVO> createViewHolder(ViewGroup parent) {
            // attachToRoot is false so that the parent's layout params apply while RecyclerView
            // attaches the view itself.
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_pick_condition, parent, false);
            return new PickConditionVH(contentView,interact);
        }
    }
}
