/*
 * Stand-in for the MagicBox library (osp.leobert.android.magicbox), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.magicbox.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that MagicBox saves into and restores from the instance state.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KeepState {
}
