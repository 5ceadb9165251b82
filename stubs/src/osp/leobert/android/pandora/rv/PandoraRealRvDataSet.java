/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

import java.util.Collection;

import osp.leobert.android.pandora.RealDataSet;

/**
 * Adapter data backed by one {@link RealDataSet}; every change of the box is told to this data
 * set's observers.
 */
public class PandoraRealRvDataSet<T extends DataSet.Data> extends DataSet<T> {

    private final RealDataSet<T> realDataSet;

    public PandoraRealRvDataSet(RealDataSet<T> realDataSet) {
        this.realDataSet = realDataSet;
        this.realDataSet.addDataObserver(new DataObserver() {
            @Override
            public void onDataSetChanged() {
                notifyChanged();
            }
        });
    }

    public RealDataSet<T> getRealDataSet() {
        return realDataSet;
    }

    @Override
    public int getCount() {
        return realDataSet.getDataCount();
    }

    @Override
    public T getItem(int position) {
        return realDataSet.getDataByIndex(position);
    }

    public T getDataByIndex(int index) {
        return realDataSet.getDataByIndex(index);
    }

    public int getDataCount() {
        return realDataSet.getDataCount();
    }

    public void add(T item) {
        realDataSet.add(item);
    }

    public void add(int pos, T item) {
        realDataSet.add(pos, item);
    }

    public void addAll(Collection<? extends T> collection) {
        realDataSet.addAll(collection);
    }

    public void setData(Collection<T> collection) {
        realDataSet.setData(collection);
    }

    public void removeAtPos(int pos) {
        realDataSet.removeAtPos(pos);
    }

    public boolean remove(T item) {
        return realDataSet.remove(item);
    }

    public int indexOf(T item) {
        return realDataSet.indexOf(item);
    }

    public void clearAllData() {
        realDataSet.clearAllData();
    }

    public void startTransaction() {
        realDataSet.startTransaction();
    }

    public void endTransaction() {
        realDataSet.endTransaction();
    }

    public void endTransactionSilently() {
        realDataSet.endTransactionSilently();
    }
}
