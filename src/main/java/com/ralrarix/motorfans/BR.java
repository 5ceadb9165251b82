/*
 * Data-binding id holder; _all is id 0, meaning every property.
 */
package com.ralrarix.motorfans;

public class BR{

    public static final int _all = 0;
}
