/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.PandoraException;

/**
 * The data of a RecyclerView adapter: its items, their view types and view holder creators
 * (through a {@link DateVhMappingPool}) and the observers told of its changes.
 */
public abstract class DataSet<T extends DataSet.Data> {

    /**
     * Any item of a data set, whatever its view holder.
     */
    public interface D {
    }

    /**
     * An item that binds itself to its view holder.
     */
    public interface Data<D extends Data, VH extends IViewHolder<D>> extends DataSet.D {

        void setToViewHolder(VH holder);
    }

    private final DateVhMappingPool mappingPool = new DateVhMappingPool();
    private final List<DataObserver> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract T getItem(int position);

    public int getItemViewTypeV2(int position) throws PandoraException {
        return mappingPool.getItemViewType(getItem(position));
    }

    public IViewHolder createViewHolderV2(ViewGroup parent, int viewType) throws PandoraException {
        return mappingPool.createViewHolder(parent, viewType);
    }

    public void registerDVRelation(@NonNull Class<?> dataClz, @NonNull ViewHolderCreator creator) {
        mappingPool.registerDVRelation(dataClz, creator);
    }

    public void registerDVRelation(@NonNull DateVhMappingPool.DVRelation<?> relation) {
        mappingPool.registerDVRelation(relation);
    }

    public void addDataObserver(DataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Tells every observer that the data changed.
     */
    public void notifyChanged() {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onDataSetChanged();
        }
    }

    /**
     * The observers hear a change of the whole data set (they redraw it).
     */
    public void notifyItemChanged(int position) {
        notifyChanged();
    }

    public void notifyItemInserted(int position) {
        notifyChanged();
    }

    public void notifyItemRemoved(int position) {
        notifyChanged();
    }

    @SuppressWarnings("unchecked")
    public static void helpSetToViewHolder(Data data, IViewHolder holder) {
        data.setToViewHolder(holder);
    }
}
