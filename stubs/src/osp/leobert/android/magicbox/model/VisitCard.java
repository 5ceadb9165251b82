/*
 * Stand-in for the MagicBox library (osp.leobert.android.magicbox), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.magicbox.model;

/**
 * Names the object whose state MagicBox keeps.
 */
public final class VisitCard {
    private final Object target;

    private VisitCard(Object target) {
        this.target = target;
    }

    public static VisitCard make(Object target) {
        return new VisitCard(target);
    }

    public Object getTarget() {
        return target;
    }
}
