/*
 * Click listener holding one typed value, which onClick can read through getTag and setTag can
 * replace later.
 */
package com.ralrarix.motorfans.common.ui;

import android.view.View;

/**
 * 带一个标记对象的点击监听，点击时用 getTag 取回
 */
public abstract class TaggedOnClickListener<T> implements View.OnClickListener {

    private T tag;

    public TaggedOnClickListener(T tag) {
        this.tag = tag;
    }

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }
}
