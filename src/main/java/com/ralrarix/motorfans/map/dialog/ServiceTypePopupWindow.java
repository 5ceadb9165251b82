/*
 * A popup that lists the map service-type filters and reports the user's pick. initView creates
 * the Pandora data set, registers the row creator and wires it to the recycler view. initData then
 * loads five fixed options into that data set, so initView must run first. Tapping a row marks
 * only that row as selected, redraws the list and, if a listener is set, reports the row's type
 * and name and closes the popup.
 */
package com.ralrarix.motorfans.map.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.vo.ServiceTypeVOImpl;
import com.ralrarix.motorfans.map.vovh.ServiceTypeItemVH2;
import com.ralrarix.motorfans.modules.global.Divider;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ServiceTypePopupWindow extends BasePopupWindow {

    @BindView(R.id.recyclerview)
    RecyclerView vRecyclerView;



    /**
     * Created in initView; initData and the row click handler both depend on it existing.
     */
    PandoraRealRvDataSet<ServiceTypeVOImpl> dataSet;
    RvAdapter2<PandoraRealRvDataSet<ServiceTypeVOImpl>> adapter;

    /**
     * Holds a single listener; addOnItemSelectedListener replaces any earlier one.
     */
    OnItemSelectedListener itemSelectedListener;

    /**
     * The popup spans the full width and wraps its height to the list.
     */
    public ServiceTypePopupWindow(Context context) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_service_type_popup;
    }

    @Override
    public void initView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(ServiceTypeVOImpl.class,
                new ServiceTypeItemVH2.Creator(new ServiceTypeItemVH2.ItemInteract() {
                    @Override
                    public void onItemClickListener(int position) {
                        // The selection changes are made inside one transaction. The loop leaves
                        // exactly one row selected, the tapped one.
                        dataSet.startTransaction();

                        for (int i = 0; i < dataSet.getCount(); i++) {
                            if (i == position) {
                                dataSet.getDataByIndex(i).setSelected(true);
                            } else {
                                dataSet.getDataByIndex(i).setSelected(false);
                            }
                        }

                        dataSet.endTransaction();

                        // A full redraw is needed because both the newly selected row and the
                        // previously selected row change.
                        adapter.notifyDataSetChanged();

                        // The popup closes only when a listener is registered; otherwise it stays
                        // open and shows the new selection.
                        if (itemSelectedListener != null) {
                            itemSelectedListener.onItemSelected(dataSet.getDataByIndex(position).getType(), dataSet.getDataByIndex(position).getServiceName());
                            dismiss();
                        }
                    }
                }));
        adapter = new RvAdapter2<>(dataSet);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.addItemDecoration(
                Divider.generalRvDividerM14(getContext(),
                        1, new Divider.IgnoreDelegate() {
                            @Override
                            public boolean isIgnore(int position) {
                                return false;
                            }
                        }));
        // Binding the real data set to the adapter lets later data set changes, such as the one in
        // initData, reach the recycler view.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first option, 全部服务, starts selected. Each option pairs a display name with its type
        // code, and that code is what the listener receives.
        List<ServiceTypeVOImpl> vos = Arrays.asList(
                new ServiceTypeVOImpl("全部服务", 7, true)
                , new ServiceTypeVOImpl("经销商", 2, false)
                , new ServiceTypeVOImpl("维修", 5, false)
                , new ServiceTypeVOImpl("住宿", 6, false)
                , new ServiceTypeVOImpl("救援", 1, false));
        // notifyChanged pushes the new data to the bound adapter.
        dataSet.setData(vos);
        dataSet.notifyChanged();
    }

    @Override
    public void initListener() {

    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(@MapConst.LocusType int type, String content);
    }

}
