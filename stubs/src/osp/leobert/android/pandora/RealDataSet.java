/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A box that holds its items in a list.
 */
public class RealDataSet<T> extends PandoraBoxAdapter<T> implements Iterable<T> {

    private final List<T> data = new ArrayList<>();

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public T getDataByIndex(int index) {
        // callers look one past their item (the next one's type) and take null for none
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public void add(T item) {
        data.add(item);
        onChanged();
    }

    @Override
    public void add(int pos, T item) {
        data.add(pos, item);
        onChanged();
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        data.addAll(collection);
        onChanged();
    }

    @Override
    public void setData(Collection<? extends T> collection) {
        data.clear();
        if (collection != null) {
            data.addAll(collection);
        }
        onChanged();
    }

    @Override
    public void removeAtPos(int pos) {
        data.remove(pos);
        onChanged();
    }

    @Override
    public boolean remove(T item) {
        boolean removed = data.remove(item);
        if (removed) onChanged();
        return removed;
    }

    @Override
    public int indexOf(T item) {
        return data.indexOf(item);
    }

    @Override
    public void clearAllData() {
        data.clear();
        onChanged();
    }

    /**
     * Iterates the items; removing through the iterator is reported as a change.
     */
    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = data.iterator();
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                return it.next();
            }

            @Override
            public void remove() {
                it.remove();
                onChanged();
            }
        };
    }

    @Override
    public Pair<PandoraBoxAdapter<T>, Integer> retrieveAdapterByDataIndex2(int index) {
        if (index < 0 || index >= data.size()) return null;
        return Pair.<PandoraBoxAdapter<T>, Integer>create(this, index);
    }
}
