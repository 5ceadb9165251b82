/*
 * Runtime-retained annotation for types that carries one required string, so it can be read by
 * reflection while the app runs.
 */
package com.ralrarix.motorfans.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面的中文名，用于统计与日志
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageName {
    String value();
}
