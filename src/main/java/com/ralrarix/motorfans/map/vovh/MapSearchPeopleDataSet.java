package com.ralrarix.motorfans.map.vovh;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Riders found on the people map, in the order they were loaded (page after page).
 */
public class MapSearchPeopleDataSet extends PandoraRealRvDataSet<DataSet.Data> {

    public MapSearchPeopleDataSet() {
        super(Pandora.<DataSet.Data>real());
    }

    /**
     * The box the list adapter is bound to.
     */
    public RealDataSet<DataSet.Data> getDataSet() {
        return getRealDataSet();
    }

    public void addPeopleList(@Nullable List<RindingUserEntity> people) {
        if (Check.isListNullOrEmpty(people)) return;
        addAll(people);
    }

    public void clearPeople() {
        clearAllData();
    }

    public int getPeopleCount() {
        return getDataCount();
    }

    /**
     * Adapter position of the rider at riderIndex of the loaded riders.
     */
    public int getPeopleIndexInAll(int riderIndex) {
        return riderIndex;
    }
}
