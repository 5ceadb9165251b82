/*
 * Stand-in for the view-holder reporter annotations (osp.leobert.android.vh.reporter), written
 * for this project from its callers; not the library's own code.
 */
package osp.leobert.android.vh.reporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents a view holder: its name, where it is used (one or more places), a picture of it and
 * its version.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ViewHolder {
    String alias() default "";

    String[] usage() default {};

    String pic() default "";

    int version() default 1;
}
