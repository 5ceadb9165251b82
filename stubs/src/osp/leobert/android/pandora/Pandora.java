/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;

/**
 * Entry of the data sets: makes boxes and binds them to RecyclerView adapters.
 */
public final class Pandora {

    private Pandora() {
    }

    public static <T> RealDataSet<T> real() {
        return new RealDataSet<>();
    }

    public static <T> WrapperDataSet<T> wrapper() {
        return new WrapperDataSet<>();
    }

    /**
     * From now on every change of the box calls the adapter's notifyDataSetChanged.
     */
    public static void bind2RecyclerViewAdapter(PandoraBoxAdapter<?> box, RecyclerView.Adapter<?> adapter) {
        box.bindAdapter(adapter);
    }

    /**
     * @return true when no box of the tree below (and including) box uses the alias
     */
    public static boolean checkAliasUnique(PandoraBoxAdapter<?> box, String alias) {
        return box.findByAlias(alias) == null;
    }

    public static <T> void setData(PandoraBoxAdapter<T> box, Collection<? extends T> collection) {
        box.setData(collection);
    }

    public static <T> void addAll(PandoraBoxAdapter<T> box, Collection<? extends T> collection) {
        box.addAll(collection);
    }
}
