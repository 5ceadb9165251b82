/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A box that shows the items of its child boxes one after another. An index into it is resolved
 * to the child that holds it.
 */
public class WrapperDataSet<T> extends PandoraBoxAdapter<T> {

    private final List<PandoraBoxAdapter<T>> subs = new ArrayList<>();

    /**
     * Appends a child box. A box that already belongs to another wrapper is moved here.
     */
    public void addChild(PandoraBoxAdapter<T> child) {
        if (child == null || child == this) return;
        WrapperDataSet<T> oldParent = child.getParent();
        if (oldParent != null) {
            oldParent.removeChild(child);
        }
        subs.add(child);
        child.setParent(this);
        onChanged();
    }

    public void removeChild(PandoraBoxAdapter<T> child) {
        if (subs.remove(child)) {
            child.setParent(null);
            onChanged();
        }
    }

    public PandoraBoxAdapter<T> getChild(int index) {
        if (index < 0 || index >= subs.size()) return null;
        return subs.get(index);
    }

    public int getChildCount() {
        return subs.size();
    }

    public void clearAllChildren() {
        for (PandoraBoxAdapter<T> child : subs) {
            child.setParent(null);
        }
        subs.clear();
        onChanged();
    }

    int indexOfChild(PandoraBoxAdapter<T> child) {
        return subs.indexOf(child);
    }

    @Override
    List<PandoraBoxAdapter<T>> children() {
        return Collections.unmodifiableList(new ArrayList<>(subs));
    }

    @Override
    public int getDataCount() {
        int count = 0;
        for (PandoraBoxAdapter<T> child : subs) {
            count += child.getDataCount();
        }
        return count;
    }

    @Override
    public T getDataByIndex(int index) {
        Pair<PandoraBoxAdapter<T>, Integer> pos = locate(index);
        return pos == null ? null : pos.first.getDataByIndex(pos.second);
    }

    /**
     * Adds to the last child box.
     */
    @Override
    public void add(T item) {
        lastChild().add(item);
    }

    /**
     * Inserts at pos of the whole list; pos equal to the count appends to the last child.
     */
    @Override
    public void add(int pos, T item) {
        Pair<PandoraBoxAdapter<T>, Integer> at = locate(pos);
        if (at != null) {
            at.first.add(at.second, item);
        } else if (pos == getDataCount()) {
            lastChild().add(item);
        } else {
            throw new IndexOutOfBoundsException("index " + pos + ", count " + getDataCount());
        }
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        lastChild().addAll(collection);
    }

    /**
     * Puts all the items into the last child box and empties the others.
     */
    @Override
    public void setData(Collection<? extends T> collection) {
        startTransaction();
        PandoraBoxAdapter<T> last = lastChild();
        for (PandoraBoxAdapter<T> child : subs) {
            if (child != last) child.clearAllData();
        }
        last.setData(collection);
        endTransaction();
    }

    @Override
    public void removeAtPos(int pos) {
        Pair<PandoraBoxAdapter<T>, Integer> at = locate(pos);
        if (at == null) throw new IndexOutOfBoundsException("index " + pos + ", count " + getDataCount());
        at.first.removeAtPos(at.second);
    }

    @Override
    public boolean remove(T item) {
        for (PandoraBoxAdapter<T> child : new ArrayList<>(subs)) {
            if (child.remove(item)) return true;
        }
        return false;
    }

    @Override
    public int indexOf(T item) {
        int start = 0;
        for (PandoraBoxAdapter<T> child : subs) {
            int i = child.indexOf(item);
            if (i >= 0) return start + i;
            start += child.getDataCount();
        }
        return -1;
    }

    /**
     * Empties every child box; the children stay.
     */
    @Override
    public void clearAllData() {
        startTransaction();
        for (PandoraBoxAdapter<T> child : new ArrayList<>(subs)) {
            child.clearAllData();
        }
        onChanged();
        endTransaction();
    }

    @Override
    public Pair<PandoraBoxAdapter<T>, Integer> retrieveAdapterByDataIndex2(int index) {
        Pair<PandoraBoxAdapter<T>, Integer> at = locate(index);
        if (at == null) return null;
        return at.first.retrieveAdapterByDataIndex2(at.second);
    }

    /**
     * @return the direct child holding index and the index inside it, or null
     */
    private Pair<PandoraBoxAdapter<T>, Integer> locate(int index) {
        if (index < 0) return null;
        int start = 0;
        for (PandoraBoxAdapter<T> child : subs) {
            int count = child.getDataCount();
            if (index < start + count) {
                return Pair.create(child, index - start);
            }
            start += count;
        }
        return null;
    }

    private PandoraBoxAdapter<T> lastChild() {
        if (subs.isEmpty()) {
            throw new IllegalStateException("wrapper data set has no child to hold data");
        }
        return subs.get(subs.size() - 1);
    }
}
