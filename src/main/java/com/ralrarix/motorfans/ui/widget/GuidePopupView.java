/*
 * PopupWindow that builds its content when it is shown: a white 13sp TextView with the stored text
 * on a rounded coloured background, placed below the anchor. setText has to come before
 * showAsDropDown, because the text is read only while the view is built. Tapping the bubble
 * dismisses it.
 */
package com.ralrarix.motorfans.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrarix.motorfans.common.utils.Utility;

/**
 * 新功能引导的气泡提示：显示在锚点下方，点气泡或外面即关闭
 */
public class GuidePopupView extends PopupWindow {
    private CharSequence text;

    public GuidePopupView() {
        // Sized to its content, and it can be dismissed by a touch outside. The transparent
        // background drawable lets that outside touch reach the popup without painting a box
        // around the bubble.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A new TextView is built on every show, so the latest text and the anchor's context are
        // used.
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Vertical padding is half the horizontal padding; if dip2px(10) returns 30, the sides get
        // 30 px and the top and bottom 15 px.
        int padding = Utility.dip2px(10);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6E5332C);
        background.setCornerRadius(Utility.dip2px(4));
        textView.setBackground(background);
        // Tapping the bubble itself closes it, in addition to an outside touch.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(textView);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
