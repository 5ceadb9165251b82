/*
 * Stand-in for the util reporter annotations (osp.leobert.android.utils.reporter), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.utils.reporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents a utility method: its group and what it does.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface Util {
    String group() default "";

    String usage() default "";
}
