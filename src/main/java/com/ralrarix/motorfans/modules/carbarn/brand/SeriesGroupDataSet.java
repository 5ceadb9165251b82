/*
 * Backs a RecyclerView list of motors and names each row's group by its series, for the group
 * decoration that reads GroupDataSet.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import java.util.Collection;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class SeriesGroupDataSet
        extends PandoraRealRvDataSet<MotorInfoVoImpl>
        implements GroupDataSet {
    public SeriesGroupDataSet() {
        super(Pandora.real());
    }

    @Override
    public String getGroupName(int pos) {

        // Out-of-range positions and rows without a series name both fall back to the same "other
        // models" label.
        if (pos < 0 || pos >= getCount()) {
            return "其他车型";
        }

        String seriesName = getDataByIndex(pos).getSeriesName();

        if (TextUtils.isEmpty(seriesName) ) {
            return "其他车型";
        }

        return seriesName;
    }

    /**
     * 重写此方法，确保数据更新后才刷新
     *
     * @param data 新的数据集
     */
    @Override
    public void setData(Collection<MotorInfoVoImpl> data) {
        super.setData(data);
        notifyChanged();
    }
}
