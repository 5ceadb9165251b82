/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

/**
 * Thrown when a data set is used in a way it does not allow: a duplicate alias, or an item whose
 * class has no registered view holder relation.
 */
public class PandoraException extends Exception {

    public PandoraException(String message) {
        super(message);
    }
}
