/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.visitor;

/**
 * Visits one item of a data set: onHit when the item is of the given type, onMissed otherwise.
 */
public abstract class TypeVisitor<T> {

    private final Class<T> type;

    public TypeVisitor(Class<T> type) {
        this.type = type;
    }

    public abstract void onHit(T data);

    public void onMissed() {
    }

    /**
     * Called by the data set with the item it holds at the visited index (null if none).
     */
    public final void visit(Object item) {
        if (item != null && type.isInstance(item)) {
            onHit(type.cast(item));
        } else {
            onMissed();
        }
    }
}
