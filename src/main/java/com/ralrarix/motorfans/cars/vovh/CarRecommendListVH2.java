/*
 * Shows a horizontal row of recommended cars inside one list item. Each MotorDetailRecommendCar in
 * the bound value's car list is drawn by CarRecommendItemVH2, and a tap logs a tracking event and
 * then opens MotorDetailActivity2 for that car's id. The data set and adapter are built once in
 * the constructor and reused, so setData only swaps the list contents.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CarRecommendListVH2 extends AbsViewHolder2<CarRecommendListVO2> {
    private CarRecommendListVO2 listData;
    @BindView(R.id.recommendRv)
    RecyclerView vRecyclerView;

    private PandoraRealRvDataSet<MotorDetailRecommendCar> carDataSet;
    private RvAdapter2<PandoraRealRvDataSet<MotorDetailRecommendCar>> carAdapter;

    public CarRecommendListVH2(View itemView) {
        super(itemView);
        // Runs after super(itemView) because it uses the bound vRecyclerView.
        initList();
    }

    private void initList() {
        carDataSet = new PandoraRealRvDataSet<>(Pandora.real());

        carDataSet.registerDVRelation(MotorDetailRecommendCar.class, new CarRecommendItemVH2.Creator(new CarRecommendItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(String id) {
                // The event is recorded before the detail screen starts, with the car id as its
                // only parameter.
                MotorLogManager.track("A_40072000887", Pair.create("id", id));
                MotorDetailActivity2.Starter.start(getContext(), id);
            }
        }));

        carAdapter = new RvAdapter2<>(carDataSet);
        // Connects the data set to the adapter, so setData below only has to update carDataSet.
        Pandora.bind2RecyclerViewAdapter(carDataSet.getRealDataSet(), carAdapter);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        vRecyclerView.setAdapter(carAdapter);
    }

    @Override
    public void setData(CarRecommendListVO2 data) {
        this.listData = data;
        // The whole list is replaced on every bind.
        carDataSet.setData(listData.getCarList());
    }

    /**
     * Needs no interaction object, because navigation is handled inside the holder.
     */
    public static final class Creator extends ViewHolderCreator<CarRecommendListVO2> {
        @NonNull
        @Override
        public AbsViewHolder2<CarRecommendListVO2> createViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_recommend_list, parent, false);
            return new CarRecommendListVH2(itemView);
        }
    }
}
