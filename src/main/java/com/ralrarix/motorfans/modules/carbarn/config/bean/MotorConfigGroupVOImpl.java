/*
 * Group title item whose name and icon are set after construction. Modify mode and the position
 * that shows the correction entry are read from providers that the page shares. The providers are
 * asked on every call, so if the page changes them and rebinds, every title updates without new
 * items being built.
 */
package com.ralrarix.motorfans.modules.carbarn.config.bean;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.IntegerProvider;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigGroupVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车型配置的分组标题。"纠错" 入口只在位置等于 indexProvider 的标题上显示，
 * 修改模式由页面共用的 modifyProvider 决定。
 */
public class MotorConfigGroupVOImpl implements MotorConfigGroupVO2 {

    @NonNull
    private final IntegerProvider indexProvider;
    @NonNull
    private final BooleanProvider modifyProvider;

    private String groupName;
    private String iconUrl;

    public MotorConfigGroupVOImpl(@NonNull IntegerProvider indexProvider, @NonNull BooleanProvider modifyProvider) {
        this.indexProvider = indexProvider;
        this.modifyProvider = modifyProvider;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean isOnModify() {
        // Not cached; each call reads the shared provider.
        return modifyProvider.getValue();
    }

    @Override
    public boolean showModify(int adapterPosition) {
        // A pinned title passes -1, so it shows the entry only when the provider itself returns
        // -1; a listed title at position 5 shows it only when the provider returns 5.
        return adapterPosition == indexProvider.getValue();
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
