package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.ViewGroup;

/**
 * 为 DataSet 的一种视图类型创建 ViewHolder。
 */
public abstract class ViewHolderCreator {

    public abstract AbsViewHolder createViewHolder(ViewGroup parent);
}
