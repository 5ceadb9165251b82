/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

import android.util.Pair;

import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.WrapperDataSet;

/**
 * Adapter data backed by a {@link WrapperDataSet}: its sub boxes are shown one after another;
 * every change in them is told to this data set's observers.
 */
public class PandoraWrapperRvDataSet<T extends DataSet.Data> extends DataSet<T> {

    private final WrapperDataSet<T> dataSet;

    public PandoraWrapperRvDataSet(WrapperDataSet<T> dataSet) {
        this.dataSet = dataSet;
        this.dataSet.addDataObserver(new DataObserver() {
            @Override
            public void onDataSetChanged() {
                notifyChanged();
            }
        });
    }

    public WrapperDataSet<T> getDataSet() {
        return dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.getDataCount();
    }

    @Override
    public T getItem(int position) {
        return dataSet.getDataByIndex(position);
    }

    public T getDataByIndex(int index) {
        return dataSet.getDataByIndex(index);
    }

    public int getDataCount() {
        return dataSet.getDataCount();
    }

    /**
     * Removes the item at the given index of the whole list from the sub box that holds it.
     */
    public void removeAtPos(int pos) {
        dataSet.removeAtPos(pos);
    }

    public void addSub(PandoraBoxAdapter<T> sub) {
        dataSet.addChild(sub);
    }

    public void removeSub(PandoraBoxAdapter<T> sub) {
        dataSet.removeChild(sub);
    }

    public PandoraBoxAdapter<T> getChild(int index) {
        return dataSet.getChild(index);
    }

    public void clearAllChildren() {
        dataSet.clearAllChildren();
    }

    public void clearAllData() {
        dataSet.clearAllData();
    }

    public PandoraBoxAdapter<T> retrieveAdapterByDataIndex(int index) {
        return dataSet.retrieveAdapterByDataIndex(index);
    }

    public Pair<PandoraBoxAdapter<T>, Integer> retrieveAdapterByDataIndex2(int index) {
        return dataSet.retrieveAdapterByDataIndex2(index);
    }

    public void startTransaction() {
        dataSet.startTransaction();
    }

    public void endTransaction() {
        dataSet.endTransaction();
    }

    public void endTransactionSilently() {
        dataSet.endTransactionSilently();
    }
}
