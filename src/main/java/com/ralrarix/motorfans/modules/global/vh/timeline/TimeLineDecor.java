/*
 * A list row passes its month and day views here on each bind, and the implementation decides what
 * those views show.
 */
package com.ralrarix.motorfans.modules.global.vh.timeline;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

/**
 * Desc: 时间轴装饰，由列表页决定每一项的月、日显示什么（不显示时清空）
 */
public interface TimeLineDecor {

    void onDecor(RecyclerView.ViewHolder holder, int position,
                 TextView tvMonth, TextView tvDay, List<Object> payloads);
}
