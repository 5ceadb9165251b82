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
 * Maps an item's class to a view type and the creator of its view holders. Each registered
 * relation names one data class; the relation's sub type tokens split that class into up to
 * one2N view types. View types are handed out in the order (relation, token) pairs are first met.
 */
public final class DateVhMappingPool {

    /**
     * Relation between one data class and its view holders.
     */
    public interface DVRelation<T> {

        Class<T> getDataClz();

        ViewHolderCreator getVhCreator(@NonNull String subTypeToken);

        /**
         * @return how many sub types (view types) items of the class can have
         */
        int one2N();

        String subTypeToken(@NonNull T t);
    }

    private static final String SINGLE_TYPE_TOKEN = "type_one";

    private final List<DVRelation> relations = new ArrayList<>();
    /* index = view type */
    private final List<DVRelation> typeRelations = new ArrayList<>();
    private final List<String> typeTokens = new ArrayList<>();

    /**
     * A relation for a class already registered replaces the earlier one.
     */
    public synchronized void registerDVRelation(@NonNull DVRelation<?> relation) {
        for (int i = 0; i < relations.size(); i++) {
            if (relations.get(i).getDataClz() == relation.getDataClz()) {
                DVRelation old = relations.set(i, relation);
                for (int t = 0; t < typeRelations.size(); t++) {
                    if (typeRelations.get(t) == old) typeRelations.set(t, relation);
                }
                return;
            }
        }
        relations.add(relation);
    }

    public void registerDVRelation(@NonNull Class<?> dataClz, @NonNull ViewHolderCreator creator) {
        registerDVRelation(new SingleTypeRelation<>(dataClz, creator));
    }

    @SuppressWarnings("unchecked")
    public synchronized int getItemViewType(Object item) throws PandoraException {
        if (item == null) throw new PandoraException("null item has no view type");
        DVRelation relation = findRelation(item.getClass());
        if (relation == null) {
            throw new PandoraException("no DVRelation registered for " + item.getClass().getName());
        }
        String token = relation.subTypeToken(item);
        if (token == null) token = SINGLE_TYPE_TOKEN;
        for (int t = 0; t < typeRelations.size(); t++) {
            if (typeRelations.get(t) == relation && token.equals(typeTokens.get(t))) {
                return t;
            }
        }
        typeRelations.add(relation);
        typeTokens.add(token);
        return typeRelations.size() - 1;
    }

    public synchronized IViewHolder createViewHolder(ViewGroup parent, int viewType) throws PandoraException {
        if (viewType < 0 || viewType >= typeRelations.size()) {
            throw new PandoraException("unknown view type " + viewType);
        }
        ViewHolderCreator creator = typeRelations.get(viewType).getVhCreator(typeTokens.get(viewType));
        if (creator == null) {
            throw new PandoraException("no ViewHolderCreator for token " + typeTokens.get(viewType)
                    + " of " + typeRelations.get(viewType).getDataClz());
        }
        return creator.createViewHolder(parent);
    }

    /**
     * The relation registered for exactly this class, else the first one whose class is a
     * super type of it.
     */
    private DVRelation findRelation(Class<?> clz) {
        for (DVRelation relation : relations) {
            if (relation.getDataClz() == clz) return relation;
        }
        for (DVRelation relation : relations) {
            Class<?> dataClz = relation.getDataClz();
            if (dataClz != null && dataClz.isAssignableFrom(clz)) return relation;
        }
        return null;
    }

    private static final class SingleTypeRelation<T> implements DVRelation<T> {
        private final Class<T> dataClz;
        private final ViewHolderCreator creator;

        @SuppressWarnings("unchecked")
        SingleTypeRelation(Class<?> dataClz, ViewHolderCreator creator) {
            this.dataClz = (Class<T>) dataClz;
            this.creator = creator;
        }

        @Override
        public Class<T> getDataClz() {
            return dataClz;
        }

        @Override
        public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
            return creator;
        }

        @Override
        public int one2N() {
            return 1;
        }

        @Override
        public String subTypeToken(@NonNull T t) {
            return SINGLE_TYPE_TOKEN;
        }
    }
}
