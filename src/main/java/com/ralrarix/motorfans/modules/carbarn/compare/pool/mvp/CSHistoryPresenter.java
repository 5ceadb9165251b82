/*
 * Shows the car view history from the shared CarViewHistoryCache as one unpaged list. The
 * presenter subscribes to the cache in its constructor and unsubscribes in onDestroy. The cache's
 * onMounted callback draws the first list and closes the load-more footer, and onChanged redraws
 * the whole list after each change. resetData does nothing, because data arrives only through
 * these callbacks.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.HistoryMotorInfoVoImpl;
import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CSHistoryPresenter extends BaseCompareSelectSubPresenter
        implements CarViewHistoryCache.OnCacheChangedListener{

    public CSHistoryPresenter(CompareSelectSubContract.View view) {
        super(view);

        CarViewHistoryCache.getInstance().addOnCacheChangedListener(this);

    }

    private void showHistory(List<MotorHistoryPO> models) {
        List<HistoryMotorInfoVoImpl> vos = convertToVoList(models);

        // A null or empty history reaches the view as null, not as an empty list.
        if (Check.isListNullOrEmpty(vos)) {
            view.onDataChanged(null);
        } else {
            // The list is copied into a new List<DataSet.Data> because a
            // List<HistoryMotorInfoVoImpl> cannot be passed where List<DataSet.Data> is expected.
            view.onDataChanged(new ArrayList<DataSet.Data>(vos));
        }
    }

    @Override
    public String getTabName() {
        return "浏览历史";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void resetData() {

    }

    @Override
    public void onMounting() {

    }

    @Override
    public void registerDataSet() {
        view.getDataSet().registerDVRelation(HistoryMotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo motorInfo) {
                onItemClick(motorInfo);
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        CarViewHistoryCache.getInstance().removeOnCacheChangedListener(this);

        super.onDestroy();
    }

    /**
     * 首次加载数据到缓存后回调
     * @param goodHistories 缓存中的数据
     */
    @Override
    public void onMounted(List<MotorHistoryPO> goodHistories) {
        showHistory(goodHistories);
        // Only the first load closes the footer; later onChanged redraws leave it as it is.
        view.getLoadMore().setNoMore();
    }

    /**
     * 缓存中数据变化后回调
     * @param goodHistories 缓存中的最新数据
     */
    @Override
    public void onChanged(List<MotorHistoryPO> goodHistories) {
        showHistory(goodHistories);
    }


    private List<HistoryMotorInfoVoImpl> convertToVoList(List<MotorHistoryPO> historyList) {
        // Returns null, not an empty list, for null or empty input, and showHistory treats both
        // the same way.
        if (Check.isListNullOrEmpty(historyList)) return null;

        List<HistoryMotorInfoVoImpl> targetList = new ArrayList<>();

        for (MotorHistoryPO po : historyList) {
            targetList.add(new HistoryMotorInfoVoImpl(po));
        }

        return targetList;
    }

}
