package com.ralrarix.motorfans.map.vovh;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Dealers / service points found on the agency map, in the order they were loaded.
 */
public class MapAgencyDataSet extends PandoraRealRvDataSet<DataSet.Data> {

    public MapAgencyDataSet() {
        super(Pandora.<DataSet.Data>real());
    }

    /**
     * The box the list adapter is bound to.
     */
    public RealDataSet<DataSet.Data> getDataSet() {
        return getRealDataSet();
    }

    public void addAgencyList(@Nullable List<Agency> agencies) {
        if (Check.isListNullOrEmpty(agencies)) return;
        addAll(agencies);
    }

    public void clearAllAgency() {
        clearAllData();
    }

    public int getAgencyListCount() {
        return getDataCount();
    }

    /**
     * Adapter position of the agency at agencyIndex of the loaded agencies.
     */
    public int getAgencyIndexInAll(int agencyIndex) {
        return agencyIndex;
    }
}
