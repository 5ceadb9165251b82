/*
 * Builds spannable titles. One method puts a 16dp drawable before the text through an ImageSpan.
 * The other prefixes a label from Digest.labelOf, drawn white on the brand color, and falls back
 * to the plain title when there is no label.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

/**
 * 标题前加图标或标签
 */
public class SpanUtils {

    private SpanUtils() {
    }

    /**
     * 在 text 前面放一个图标
     */
    public static SpannableString addFirstDrawableSpan(Context context, String text, @DrawableRes int drawableRes) {
        // Two leading spaces: the image replaces the first and the second separates it from the
        // text. Null text becomes empty.
        SpannableString ss = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        int size = DisplayUtils.convertDpToPx(context, 16);
        // ImageSpan draws the drawable at its bounds, so the size is set first. For example, 16dp
        // at density 3 is a 48px square.
        drawable.setBounds(0, 0, size, size);
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 按 digest 在标题前加“精华”“热门”“推荐”“置顶”标签，普通内容返回原标题
     */
    public static CharSequence addLabelToTitle(Context context, @Digest.DigestType int digest, String title) {
        String label = Digest.labelOf(digest);
        String safeTitle = title == null ? "" : title;
        if (TextUtils.isEmpty(label)) {
            return safeTitle;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The spaces around the label pad its colored background, and a further plain space
        // separates it from the title.
        String tag = " " + label + " ";
        builder.append(tag);
        int color = context.getResources().getColor(R.color.colorAppBrand);
        builder.setSpan(new BackgroundColorSpan(color), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(safeTitle);
        return builder;
    }
}
