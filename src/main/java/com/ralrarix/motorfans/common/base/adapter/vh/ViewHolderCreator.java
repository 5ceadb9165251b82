package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.ViewGroup;

/**
 * 为 DataSet 的一种视图类型创建 ViewHolder；T 只作标注，不约束返回的 ViewHolder。
 */
public abstract class ViewHolderCreator<T> {

    public abstract AbsViewHolder createViewHolder(ViewGroup parent);
}
