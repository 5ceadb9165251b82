/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.rv.DataObserver;
import osp.leobert.android.pandora.visitor.TypeVisitor;

/**
 * A box of data: either a {@link RealDataSet} that holds items, or a {@link WrapperDataSet} that
 * shows its child boxes one after another. Boxes form a tree; an index given to a box counts the
 * items of that box (and, for a wrapper, of all its children in order).
 * <p>
 * Every change is reported to the adapters bound with
 * {@link Pandora#bind2RecyclerViewAdapter(PandoraBoxAdapter, RecyclerView.Adapter)} and to the
 * observers of this box and of every box above it. Inside a transaction (on this box or on any box
 * above it) the reports wait until the outermost transaction ends.
 */
public abstract class PandoraBoxAdapter<T> {

    private String alias;
    private WrapperDataSet<T> parent;

    private int transactionDepth = 0;
    private boolean pendingChange = false;

    private final List<RecyclerView.Adapter<?>> boundAdapters = new ArrayList<>();
    private final List<DataObserver> observers = new ArrayList<>();

    /*  data  */

    public abstract int getDataCount();

    public abstract T getDataByIndex(int index);

    public abstract void add(T item);

    public abstract void add(int pos, T item);

    public abstract void addAll(Collection<? extends T> collection);

    /**
     * Replaces all items of this box with the given ones.
     */
    public abstract void setData(Collection<? extends T> collection);

    public abstract void removeAtPos(int pos);

    public abstract boolean remove(T item);

    public abstract int indexOf(T item);

    public abstract void clearAllData();

    /**
     * Calls the visitor's onHit when the item at index is of the visitor's type, else onMissed
     * (also for an index outside this box).
     */
    public void accept(int index, TypeVisitor<?> visitor) {
        T item = null;
        if (index >= 0 && index < getDataCount()) {
            item = getDataByIndex(index);
        }
        visitor.visit(item);
    }

    /**
     * @return the box holding the item at index (a real data set), or null if index lies outside
     */
    public PandoraBoxAdapter<T> retrieveAdapterByDataIndex(int index) {
        Pair<PandoraBoxAdapter<T>, Integer> pair = retrieveAdapterByDataIndex2(index);
        return pair == null ? null : pair.first;
    }

    /**
     * @return the box holding the item at index and the item's index inside that box, or null if
     * index lies outside
     */
    public abstract Pair<PandoraBoxAdapter<T>, Integer> retrieveAdapterByDataIndex2(int index);

    /*  tree  */

    public String getAlias() {
        return alias;
    }

    /**
     * @throws PandoraException when another box of the same tree already has this alias
     */
    public void setAlias(String alias) throws PandoraException {
        if (alias != null && !android.text.TextUtils.equals(alias, this.alias)
                && getRoot().findByAlias(alias) != null) {
            throw new PandoraException("alias already used in this data set: " + alias);
        }
        this.alias = alias;
    }

    PandoraBoxAdapter<T> findByAlias(String alias) {
        if (android.text.TextUtils.equals(alias, this.alias)) return this;
        for (PandoraBoxAdapter<T> child : children()) {
            PandoraBoxAdapter<T> found = child.findByAlias(alias);
            if (found != null) return found;
        }
        return null;
    }

    public boolean hasBind2Parent() {
        return parent != null;
    }

    /**
     * @return index of this box among its parent's children, -1 when it has no parent
     */
    public int getGroupIndex() {
        return parent == null ? -1 : parent.indexOfChild(this);
    }

    /**
     * @return index of this box's first item in the whole tree (its root)
     */
    public int getStartIndex() {
        if (parent == null) return 0;
        int start = parent.getStartIndex();
        for (PandoraBoxAdapter<T> sibling : parent.children()) {
            if (sibling == this) break;
            start += sibling.getDataCount();
        }
        return start;
    }

    void setParent(WrapperDataSet<T> parent) {
        this.parent = parent;
    }

    WrapperDataSet<T> getParent() {
        return parent;
    }

    PandoraBoxAdapter<T> getRoot() {
        PandoraBoxAdapter<T> box = this;
        while (box.parent != null) box = box.parent;
        return box;
    }

    List<PandoraBoxAdapter<T>> children() {
        return Collections.emptyList();
    }

    /*  notification  */

    void bindAdapter(RecyclerView.Adapter<?> adapter) {
        // callers may bind before they make their adapter (a null one): nothing to tell then
        if (adapter != null && !boundAdapters.contains(adapter)) {
            boundAdapters.add(adapter);
        }
    }

    /**
     * The observer hears every change of this box and of the boxes inside it.
     */
    public void addDataObserver(DataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void startTransaction() {
        transactionDepth++;
    }

    /**
     * Ends a transaction; when no transaction is left open on this box or above it, the changes
     * made meanwhile are reported, the items' own fields set in it included.
     */
    public void endTransaction() {
        if (transactionDepth > 0) transactionDepth--;
        if (!inTransaction()) {
            for (PandoraBoxAdapter<T> box = this; box != null; box = box.parent) {
                box.pendingChange = true;
            }
            flushSubTree();
            for (PandoraBoxAdapter<T> p = parent; p != null; p = p.parent) {
                p.flushSelf();
            }
        }
    }

    /**
     * Ends a transaction without reporting the changes made in it.
     */
    public void endTransactionSilently() {
        if (transactionDepth > 0) transactionDepth--;
        if (!inTransaction()) {
            dropSubTree();
            for (PandoraBoxAdapter<T> p = parent; p != null; p = p.parent) {
                p.pendingChange = false;
            }
        }
    }

    /**
     * Reports a change of this box to it and to every box above it.
     */
    protected void onChanged() {
        for (PandoraBoxAdapter<T> box = this; box != null; box = box.parent) {
            box.pendingChange = true;
        }
        if (!inTransaction()) {
            for (PandoraBoxAdapter<T> box = this; box != null; box = box.parent) {
                box.flushSelf();
            }
        }
    }

    private boolean inTransaction() {
        for (PandoraBoxAdapter<T> box = this; box != null; box = box.parent) {
            if (box.transactionDepth > 0) return true;
        }
        return false;
    }

    private void flushSelf() {
        if (!pendingChange) return;
        pendingChange = false;
        for (RecyclerView.Adapter<?> adapter : new ArrayList<>(boundAdapters)) {
            adapter.notifyDataSetChanged();
        }
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onDataSetChanged();
        }
    }

    private void flushSubTree() {
        flushSelf();
        for (PandoraBoxAdapter<T> child : children()) {
            if (child.transactionDepth == 0) child.flushSubTree();
        }
    }

    private void dropSubTree() {
        pendingChange = false;
        for (PandoraBoxAdapter<T> child : children()) {
            if (child.transactionDepth == 0) child.dropSubTree();
        }
    }
}
