/*
 * Shows a two-level picker inside one list row: a horizontal tab strip built from the
 * CarModelListEntity items of a CarModelPagerVO2, and a vertical list of the selected tab's
 * CarModelInfoEntity items. setData fills both lists and marks one tab checked, while a tab click
 * re-marks the tabs and swaps the content list. selectedTab is the state both paths share, so a
 * selection survives a rebind as long as the new tab list is long enough. Clicks in content rows
 * are forwarded to the ItemInteract given at construction.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.car.CarModelInfoEntity;
import com.ralrarix.motorfans.entity.car.CarModelListEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CarModelPagerVH2 extends AbsViewHolder2<CarModelPagerVO2> {
    /**
     * May be null; every forward below checks it first, so content-row clicks are then dropped.
     */
    private final ItemInteract itemInteract;
    @BindView(R.id.rv_tablayout) RecyclerView vTabRecyclerView;
    @BindView(R.id.rv_data)      RecyclerView vDataRecyclerView;

    private CarModelPagerVO2 pagerData;
    private PandoraRealRvDataSet<DataSet.Data> tabDataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> tabAdapter;

    private PandoraRealRvDataSet<DataSet.Data> contentDataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> contentAdapter;
    /**
     * Index of the checked tab; kept across setData calls and reset to 0 when it falls outside the
     * new tab list.
     */
    int selectedTab=0;

    public CarModelPagerVH2(View itemView
            , ItemInteract ii) {
        super(itemView);
        itemInteract=ii;
        // Both init methods use the bound RecyclerViews, so they must run after super(itemView)
        // has filled the @BindView fields.
        initTabList();
        initDataList();
    }

    private void initDataList() {
        contentDataSet=new PandoraRealRvDataSet<>(Pandora.real());
        // Each CarModelInfoEntity in the content list is drawn by CarModelItemVH2, and its three
        // callbacks are relayed one to one to the outer ItemInteract, with onAskClick mapped to
        // onItemAskClick.
        contentDataSet.registerDVRelation(CarModelInfoEntity.class,new CarModelItemVH2
                .Creator(new CarModelItemVH2.ItemInteract() {
            @Override
            public void onItemClick(MotorStyleModelEntity entity) {
                if (itemInteract != null) {
                    itemInteract.onItemClick(entity);
                }
            }

            @Override
            public void onAskClick(CarModelInfoEntity data) {
                if (itemInteract != null) {
                    itemInteract.onItemAskClick(data);
                }
            }

            @Override
            public void onAddCompareClick(TextView v, MotorStyleModelEntity e) {
                if (itemInteract != null) {
                    itemInteract.onItemAddCompare(v, e);
                }
            }
        }));

        contentAdapter=new RvAdapter2<>(contentDataSet);
        // Links the data set to the adapter; later updates in this class go only through the data
        // sets, never through the adapters directly.
        Pandora.bind2RecyclerViewAdapter(contentDataSet.getRealDataSet(),contentAdapter);
        vDataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));

        // isIgnore returns false for every position, so the divider is drawn for each row.
        vDataRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), RecyclerView.VERTICAL, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));
        vDataRecyclerView.setAdapter(contentAdapter);

    }

    private void initTabList() {
        tabDataSet=new PandoraRealRvDataSet<>(Pandora.real());
        tabDataSet.registerDVRelation(CarModelListEntity.class,new CarModelTabVH2.Creator(new CarModelTabVH2.ItemInteract() {
            @Override
            public void onClickTab(int position) {
                // Walks every tab: only the tab at the clicked position ends up checked, and its
                // car info list replaces the content list. Example with four tabs and position 2:
                // tabs 0, 1 and 3 get false, tab 2 gets true, and selectedTab becomes 2.
                for (int i = 0; i < tabDataSet.getCount(); i++) {
                    DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>> data = tabDataSet.getDataByIndex(i);

                    if(data!=null&&data instanceof CarModelListEntity){
                        selectedTab=position;
                        CarModelListEntity entity= (CarModelListEntity) data;
                        entity.setChecked(position==i);
                        if(entity.getChecked()){
                            contentDataSet.setData(Utility.transform(entity.getCarInfoList()));
                        }

                    }
                }
                // Redraws the tab strip so the new checked flags show; the content list was
                // already replaced inside the loop.
                tabDataSet.notifyChanged();
            }
        }));

        tabAdapter=new RvAdapter2<>(tabDataSet);
        Pandora.bind2RecyclerViewAdapter(tabDataSet.getRealDataSet(),tabAdapter);

        vTabRecyclerView.setLayoutFrozen(true);
        vTabRecyclerView.setNestedScrollingEnabled(true);
        vTabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        vTabRecyclerView.setAdapter(tabAdapter);
    }

    @Override
    public void setData(CarModelPagerVO2 data) {
        pagerData=data;
        // This early return keeps the get(selectedTab) below from running on an empty tab list.
        if(Check.isListNullOrEmpty(data.getCarInfoList())){
            tabDataSet.setData(new ArrayList<DataSet.Data>());
            contentDataSet.setData(new ArrayList<DataSet.Data>());
            return;
        }
        if(selectedTab>=data.getCarInfoList().size()){
            selectedTab=0;
        }

        // The flags are set before transform, so only the tab at selectedTab is drawn as checked
        // on the first bind.
        for (int i = 0; i < data.getCarInfoList().size(); i++) {
            data.getCarInfoList().get(i).setChecked(i==selectedTab);
        }
        tabDataSet.setData(Utility.transform(data.getCarInfoList()));
        contentDataSet.setData(Utility.transform(data.getCarInfoList().get(selectedTab).getCarInfoList()));
        contentDataSet.notifyChanged();

    }

    /**
     * Callbacks for content-row actions; the holder passes them on from CarModelItemVH2 unchanged.
     */
    public interface ItemInteract {
        void onItemClick(MotorStyleModelEntity entity);

        void onItemAskClick(CarModelInfoEntity e);

        void onItemAddCompare(TextView v, MotorStyleModelEntity e);
    }

    /**
     * Builds pager holders from the app_vh_car_model_pager layout; every holder it makes shares
     * the one ItemInteract passed in.
     */
    public static final class Creator extends ViewHolderCreator<CarModelPagerVO2> {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @NonNull
        @Override
        public AbsViewHolder2<CarModelPagerVO2> createViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_model_pager, parent, false);

            CarModelPagerVH2 viewHolder = new CarModelPagerVH2(itemView,interact);

            return viewHolder;

        }
    }
}
