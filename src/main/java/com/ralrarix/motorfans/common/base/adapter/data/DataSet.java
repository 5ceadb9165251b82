/*
 * Base for adapter data sources that map data classes to view holder creators and broadcast
 * changes. Each registered DVRelation becomes a TypeGroup owning a block of groupSize view type
 * numbers, so a view type is group index * capacity + sub index, and createViewHolderV2 splits it
 * back with division and remainder. Sub-types inside a group are numbered in the order their
 * tokens are first seen by getItemViewTypeV2, so a type's number must be computed before a holder
 * for it is created. Observers are held weakly and pruned during notifyChanged; ListDataSet stores
 * items in a list and notifies after each change.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.util.Check;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class DataSet {

    /**
     * Weak references keep a registered adapter from being held alive by its data set.
     */
    private final List<WeakReference<DataObserver>> observers = new ArrayList<>();
    private SparseArray<TypeGroup> typeGroups = new SparseArray<>();
    /**
     * Block size per group; starts at 5 and is doubled during registration until it covers the
     * largest one2N.
     */
    private int groupSize = 5;

    public void addDataObserver(DataObserver observer) {
        observers.add(new WeakReference<>(observer));
    }

    public void notifyChanged() {
        for (int i = 0; i < observers.size(); i++) {
            WeakReference<DataObserver> con = observers.get(i);
            if (con == null) {
                // Stepping i back after a removal keeps the loop from skipping the observer that
                // shifts into slot i.
                observers.remove(i);
                i--;
            } else if (con.get() == null) {
                observers.remove(i);
                i--;
            } else {
                con.get().onDataSetChanged();
            }
        }
    }

    public abstract int getCount();

    public abstract Data getItem(int position);

    /**
     * Matching compares exact class names, so a subclass of a registered data class does not
     * match; groups are tried in registration order and the first match wins.
     */
    public int getItemViewTypeV2(int position) {
        Data data = getItem(position);
        String clzName = data.getClass().getName();
        for (int i = 0; i < typeGroups.size(); i++) {
            if (typeGroups.get(i).matchesClass(clzName)) {
                // getItem is called a second time here, so it has to return the same item for the
                // same position.
                return typeGroups.get(i).getViewType(getItem(position));
            }
        }
        throw new RuntimeException("have you register for:" + clzName);
    }

    public AbsViewHolder createViewHolderV2(ViewGroup parent, int viewType) {
        // Example: with groupSize 5, view type 7 splits into group 1 and sub index 2, which works
        // because every group's capacity is set to groupSize at registration.
        int groupIndex = viewType / groupSize;
        int subIndex = viewType % groupSize;
        ViewHolderCreator creator = typeGroups.get(groupIndex).getCreator(subIndex);
        return creator.createViewHolder(parent);
    }

    /**
     * Sums the declared one2N counts, not the tokens actually seen so far.
     */
    protected int getViewTypeCount() {
        int ret = 0;
        for (int i = 0; i < typeGroups.size(); i++) {
            ret = ret + typeGroups.get(i).getTypeCount();
        }
        return ret;
    }

    public synchronized void registerDVRelation(@NonNull Class<?> dataClass, @NonNull ViewHolderCreator creator) {
        // Wraps a single class in a relation with one sub-type and one creator.
        registerDVRelation(new SingleTypeRelation(dataClass, creator));
    }

    public void registerDvRelation(DVRelation... relations) {
        synchronized (this) {
            for (DVRelation relation : relations) {
                registerDVRelation(relation);
            }
        }
    }

    /**
     * Example: with groupSize 5, a relation whose one2N is 12 doubles it to 10 and then 20, and
     * every existing group gets capacity 20. Groups are keyed 0, 1, 2 in order, so
     * typeGroups.get(i) in the loops here finds them by key as if by index.
     */
    public void registerDVRelation(DVRelation<?> relation) {
        synchronized (this) {
            synchronized (DataSet.class) {
                int N = relation.one2N();
                while (N > groupSize) {
                    groupSize = groupSize * 2;
                    for (int i = 0; i < typeGroups.size(); i++) {
                        typeGroups.get(i).setCapacity(groupSize);
                    }
                }
                int index = typeGroups.size();
                TypeGroup group = new TypeGroup(index, relation);
                group.setCapacity(groupSize);
                typeGroups.put(index, group);
            }
        }
    }

    /**
     * Relation for one class with a single creator: every item gets the same token and the token
     * is ignored when choosing the creator.
     */
    private static class SingleTypeRelation<T> implements DVRelation<T> {
        private Class<T> dataClass;
        private ViewHolderCreator creator;

        protected SingleTypeRelation(@NonNull Class<T> dataClz, ViewHolderCreator creator) {
            this.dataClass = dataClz;
            this.creator = creator;
        }

        @Override
        public final Class<T> getDataClz() {
            return dataClass;
        }

        @Override
        public final ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
            return creator;
        }

        @Override
        public final int one2N() {
            return 1;
        }

        @Override
        public final String subTypeToken(@NonNull T t) {
            return SINGLE_TYPE_TOKEN;
        }
    }

    private static final class TypeGroup<T> {
        @NonNull
        private final DVRelation<T> relation;
        /**
         * Tokens in first-seen order; a token's position in this list is its sub index.
         */
        private final List<String> subTypeTokens;
        @IntRange(from = 1)
        private int capacity;
        @IntRange(from = 0)
        private final int index;

        public TypeGroup(@IntRange(from = 0) int index, @NonNull DVRelation<T> relation) {
            this.index = index;
            this.relation = relation;
            subTypeTokens = new ArrayList<>();
        }

        private void setCapacity(@IntRange(from = 1) int cap) {
            this.capacity = cap;
        }

        private boolean matchesClass(@NonNull String clzName) {
            return clzName.equals(relation.getDataClz().getName());
        }

        private int getTypeCount() {
            return relation.one2N();
        }


        /**
         * Example: for group index 2 with capacity 5 and tokens ["a"], a new token "b" is appended
         * with sub index 1, giving view type 2 * 5 + 1 = 11.
         */
        private int getViewType(T t) {
            String token = relation.subTypeToken(t);
            if (!subTypeTokens.contains(token)) {
                subTypeTokens.add(token);
            }
            int subIndex = subTypeTokens.indexOf(token);
            return index * capacity + subIndex;
        }

        /**
         * The parameter shadows the index field and is the sub index; looking it up throws
         * IndexOutOfBoundsException unless getViewType has already recorded that token.
         */
        private ViewHolderCreator getCreator(int index) {
            String token = subTypeTokens.get(index);
            return relation.getVhCreator(token);
        }
    }

    /**
     * one2N gives how many sub-types the class has, subTypeToken picks an item's sub-type, and
     * getVhCreator returns the creator for that token.
     */
    public interface DVRelation<T> {
        String SINGLE_TYPE_TOKEN = "type_one";

        Class<T> getDataClz();

        ViewHolderCreator getVhCreator(@NonNull String subTypeToken);

        int one2N();

        String subTypeToken(@NonNull T t);
    }

    @Deprecated
    public interface DataObserver {

        void onDataSetChanged();

    }

    public interface Data<D extends Data, V extends AbsViewHolder<D>> {

        void setToViewHolder(V vh);

    }

    /**
     * Binds itself to a StateViewHolder by passing itself to setData.
     */
    public static final class StateViewData implements Data<StateViewData, StateViewHolder> {
        @State
        public int state;
        public View.OnClickListener listener;
        public int height = -1, width = -1;

        @Override
        public void setToViewHolder(StateViewHolder vh) {
            vh.setData(this);
        }

        public static @interface State {
            int ERROR = 1;
            int EMPTY = 0;
        }
    }

    @Deprecated
    public static class ListDataSet<T extends Data> extends DataSet {
        @NonNull
        protected List<T> data;

        public ListDataSet() {
            data = new ArrayList<>();
        }

        /**
         * A null or empty list is replaced by a fresh empty one; a non-empty list is kept by
         * reference, so later changes to the caller's list show up here without a notification.
         */
        public void setData(List<T> d) {
            if (!Check.isListNullOrEmpty(d)) {
                data = d;
            } else {
                data = new ArrayList<>();
            }
            notifyChanged();
        }

        /**
         * Null or empty input changes nothing and sends no notification.
         */
        public void appendData(List<T> d) {
            if (!Check.isListNullOrEmpty(d)) {
                data.addAll(d);
                notifyChanged();
            }
        }

        public void appendData(T d) {
            if (d != null) {
                data.add(d);
                notifyChanged();
            }
        }

        public void appendData(@IntRange(from = 0) int positon, T d) {
            if (d != null) {
                // List.add throws IndexOutOfBoundsException when the position is beyond the
                // current size.
                data.add(positon, d);
                notifyChanged();
            }
        }

        public void clear() {
            if (data != null) {
                data.clear();
                notifyChanged();
            }
        }

        public List<T> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Data getItem(int position) {
            // Positions at or past the end yield null.
            if (data != null && data.size() > position) {
                return data.get(position);
            } else {
                return null;
            }
        }

        public T getItem2(int position) {
            if (data != null && data.size() > position) {
                return data.get(position);
            } else {
                return null;
            }
        }
    }

}
