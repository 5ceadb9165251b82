/*
 * Shows hot discussion entries as single-line text rows inside a ViewFlipper, one row visible at a
 * time. setData rebuilds every child from the list. setInterval sets how long each row stays
 * before the flipper moves on.
 */
package com.ralrarix.motorfans.cars.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.MotorDetailHotTopic;

import java.util.List;

/**
 * 车型详情的热门讨论：一条一行("摩友：内容")，按间隔轮流显示
 */
public class LoopSwitchView extends ViewFlipper {

    public LoopSwitchView(Context context) {
        super(context);
    }

    public LoopSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the rows; null entries are skipped.
     */
    public void setData(List<MotorDetailHotTopic.HotChatList> data) {
        // Old rows are cleared first, so a null or empty list leaves the view with no children.
        removeAllViews();
        if (data == null) return;
        for (MotorDetailHotTopic.HotChatList chat : data) {
            if (chat == null) continue;
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.c333333));
            // Author and content each fall back to empty. The separator is added only when an
            // author exists, so a missing author shows just the content with no leading colon.
            tv.setText((chat.auther == null ? "" : chat.auther + "：") + (chat.content == null ? "" : chat.content));
            addView(tv);
        }
    }

    /**
     * @param seconds 每条显示的秒数
     */
    public void setInterval(int seconds) {
        // Converts seconds to the milliseconds ViewFlipper expects, e.g. 3 becomes 3000.
        setFlipInterval(seconds * 1000);
    }
}
