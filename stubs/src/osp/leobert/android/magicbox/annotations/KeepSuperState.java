/*
 * Stand-in for the MagicBox library (osp.leobert.android.magicbox), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.magicbox.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a class: MagicBox also keeps the {@link KeepState} fields of its super classes. Inherited by
 * sub classes.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KeepSuperState {
}
