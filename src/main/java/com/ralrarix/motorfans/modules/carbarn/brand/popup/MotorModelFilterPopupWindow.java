/*
 * Shows a list of vehicle series in a full-width popup 400dp tall and lets the user pick one
 * series or clear the pick. Callers fill the list with setData and learn of each tap through
 * OnSeriesChangedListener. A tap on a row toggles that row and clears all the others within one
 * data set transaction. It then refreshes the adapter, reports the series id, name and new state,
 * and dismisses the popup. Clicks on the content view, and the click callback given to the
 * RecyclerView's touch listener, also dismiss it.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.SeriesBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.ui.framework.NonItemResponseDefaultOnClickListener;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Desc : 车型 filter 型号选择弹窗
 */

public class MotorModelFilterPopupWindow extends BasePopupWindow {

    @BindView(R.id.recyclerview)
    RecyclerView vRecyclerView;

    /**
     * Wraps a Pandora real data set. The adapter reads from it, and setData replaces its contents.
     */
    PandoraRealRvDataSet<SeriesBean> seriesDataSet;
    RvAdapter2<PandoraRealRvDataSet<SeriesBean>> adapter;
    /**
     * Holds only one listener, and addOnSeriesChangedListener replaces it rather than adding
     * another.
     */
    OnSeriesChangedListener listener;

    public interface OnSeriesChangedListener {
        void onItemSelectedChangedListener(final PopupWindow popupWindow, Integer seriesId, String seriesName, boolean selected);
    }

    public MotorModelFilterPopupWindow(Context context) {
        // The height is fixed at 400dp converted to pixels, unlike the displacement and order
        // popups, which wrap their content.
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPx(context, 400));
    }

    @Override
    public void initView() {
        seriesDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        seriesDataSet.registerDVRelation(SeriesBean.class,
                new SeriesItemVH2.Creator(
                        new SeriesItemVH2.ItemInteract() {
                            @Override
                            public void onItemClickListener(int index) {
                                boolean changedSelectedValue = false;
                                // The row changes are bracketed by startTransaction and
                                // endTransaction, which must stay paired around the loop.
                                seriesDataSet.startTransaction();
                                for (int i = 0; i < seriesDataSet.getCount(); ++i) {
                                    if (i == index) {
                                        SeriesBean bean = seriesDataSet.getDataByIndex(i);
                                        // Tapping the row that is already selected unselects it,
                                        // and tapping any other row selects it. For example, with
                                        // row 2 selected, tapping row 2 yields false, while
                                        // tapping row 0 yields true and clears row 2.
                                        changedSelectedValue = !bean.isSelected();
                                        bean.setSelected(changedSelectedValue);
                                    } else {
                                        seriesDataSet.getDataByIndex(i).setSelected(false);
                                    }
                                }
                                seriesDataSet.endTransaction();
                                // The beans are changed in place, so the adapter is told directly
                                // to redraw every row.
                                adapter.notifyDataSetChanged();
                                if (listener != null) {
                                    // The id and name are read after the change, from the bean at
                                    // the tapped index.
                                    listener.onItemSelectedChangedListener(
                                            MotorModelFilterPopupWindow.this,
                                            seriesDataSet.getDataByIndex(index).getSeriesId(),
                                            seriesDataSet.getDataByIndex(index).getSeriesName(),
                                            changedSelectedValue);
                                }
                                // The popup closes on every row tap, whether the tap selected a
                                // row or cleared it.
                                MotorModelFilterPopupWindow.this.dismiss();
                            }
                        }
                )
        );

        adapter = new RvAdapter2<>(seriesDataSet);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws listview_divider2 between rows. The ignore delegate returns false for every
        // position, so no row is skipped.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1,
                R.drawable.listview_divider2, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        return false;
                    }
                }));

        // Links the underlying real data set to the adapter so that data set changes reach the
        // list. This happens before the adapter is attached to the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(seriesDataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);
        vRecyclerView.addOnItemTouchListener(new NonItemResponseDefaultOnClickListener(vRecyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorModelFilterPopupWindow.this.dismiss();
            }
        }));

        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorModelFilterPopupWindow.this.dismiss();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * seriesDataSet is only assigned in initView, so this has to run after initView. notifyChanged
     * follows so that the list redraws with the new beans.
     */
    public void setData(List<SeriesBean> seriesBeanList) {
        seriesDataSet.setData(seriesBeanList);
        seriesDataSet.notifyChanged();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_series_popup;
    }

    public void addOnSeriesChangedListener(OnSeriesChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 重置状态,全部为false
     */
    public void unSelectAll() {
        // Unlike a row tap, this clears the selection without calling the listener or dismissing
        // the popup.
        for (int i = 0; i < seriesDataSet.getCount(); i++) {
            seriesDataSet.getDataByIndex(i).setSelected(false);
        }
        seriesDataSet.notifyChanged();
    }

    /**
     * Returns true once setData has supplied at least one series.
     */
    public boolean hasData(){
        return seriesDataSet.getCount()>0;
    }
}
