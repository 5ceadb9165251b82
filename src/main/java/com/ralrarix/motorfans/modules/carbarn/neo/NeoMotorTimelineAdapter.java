/*
 * Groups motor entries into timeline sections by their time string. Each distinct value gets its
 * own child adapter inside the wrapped data set, opened by a date header item, and entries with
 * that value are appended after the header. replaceAll clears every child and then delegates to
 * addAll; both wrap their changes in a start/end transaction on the data set and notify once
 * afterwards. hasSiblingAt maps a flattened row index back to its child and position to tell
 * whether the row sits between its section's header and that section's last row.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorInfo;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.PandoraException;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

class NeoMotorTimelineAdapter {

    /*base data set*/
    @NonNull
    private final PandoraWrapperRvDataSet<DataSet.Data> dataSet;

    public NeoMotorTimelineAdapter(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
        this.dataSet = dataSet;
    }

    public void replaceAll(List<NeoMotorInfo> list) {
        this.dataSet.startTransaction();
        this.dataSet.clearAllChildren();
        addAll(list);
        this.dataSet.endTransaction();
        this.dataSet.notifyChanged();
    }

    public void addAll(List<NeoMotorInfo> list) {
        // A null or empty list returns before any transaction or notify; replaceAll still clears
        // and notifies through its own calls.
        if (null == list || list.isEmpty()) return;

        this.dataSet.startTransaction();
        for (NeoMotorInfo i : list) {
            if (null == i)
                continue;

            // Get or create the child adapter
            PandoraBoxAdapter<DataSet.Data> child = this.getOrCreateChild(i);

            // Add the data
            child.add(i);
        }
        this.dataSet.endTransaction();
        this.dataSet.notifyChanged();
    }

    @NonNull
    private PandoraBoxAdapter<DataSet.Data> getOrCreateChild(@NonNull NeoMotorInfo i) {
        // The alias may be null: matching and setAlias use String.valueOf, which gives "null",
        // while the header receives the raw value.
        String alias = i.getGoodTime();

        PandoraWrapperRvDataSet<DataSet.Data> dataSet = this.dataSet;
        PandoraBoxAdapter<DataSet.Data> child;

        // Children are scanned from last to first, and the first one whose alias matches is
        // reused.
        for (int j = dataSet.getDataSet().getChildCount() - 1; j >= 0; j--) {
            child = dataSet.getChild(j);

            if (null == child || !TextUtils.equals(String.valueOf(alias), child.getAlias()))
                continue;

            return child;
        }

        // No child matched, so a new one is created, given the alias and header, and added to the
        // data set.
        child = Pandora.real();

        // The alias is set only if no existing child already holds it; a PandoraException is
        // printed and the child is still added.
        if (Pandora.checkAliasUnique(dataSet.getDataSet(), String.valueOf(alias))) {
            try {
                child.setAlias(String.valueOf(alias));
            } catch (PandoraException e) {
                e.printStackTrace();
            }
        }

        // Add date data
        child.add(new NeoMotorTimeLineVO2.Impl(alias));

        // Wrap the adapter
        dataSet.addSub(child);

        return child;
    }

    public int getCount() {
        return this.dataSet.getCount();
    }

    public boolean hasSiblingAt(int index) {
        if (index < 0)
            return false;

        // The last flattened row never has a row after it.
        if (index + 1 >= getCount())
            return false;

        Pair<PandoraBoxAdapter<DataSet.Data>, Integer> position = this.dataSet.retrieveAdapterByDataIndex2(index);
        if (null == position)
            return false;

        if (null == position.first || null == position.second)
            return false;

        // The position inside the child must be past the header (0) and before the child's last
        // row. Example: a header plus 3 entries gives a data count of 4; position 1 passes (4 >
        // 2), while position 3 fails (4 > 4 is false).
        return position.first.getDataCount() > position.second + 1
                && position.second > 0;
    }

}
