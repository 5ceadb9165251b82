/*
 * Shows text folded to three lines with a clickable "...展开" tail, or in full with a "收起" tail once
 * expanded. Each outside setText call stores the text as fullText and resets to folded. render
 * then lays fullText out with a StaticLayout at the current content width and sets the folded or
 * expanded version back through setText. settingText keeps that inner call from being taken as new
 * text. A width change re-renders later through post, and tapping the tail flips expanded and
 * renders again.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开收起的文本：超过 {@link #FOLD_LINES} 行时收起，末尾接“展开”，展开后末尾接“收起”
 */
public class SpannableFoldTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String FOLD_TEXT = " 收起";

    private CharSequence fullText;
    private boolean expanded = false;
    /**
     * True only while render sets its own built text, so setText keeps fullText and expanded as
     * they are and does not call render again.
     */
    private boolean settingText = false;

    public SpannableFoldTextView(Context context) {
        super(context);
        init();
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // LinkMovementMethod lets the ClickableSpan tails receive taps, and the transparent
        // highlight hides the tap highlight.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            fullText = text == null ? "" : text;
            expanded = false;
        }
        super.setText(text, type);
        if (!settingText) {
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change re-renders, because a height change does not move where the lines
        // break.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so the first setText does nothing and the render
        // posted from onSizeChanged does the folding.
        if (width <= 0 || TextUtils.isEmpty(fullText)) {
            return;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        CharSequence shown;
        if (layout.getLineCount() <= FOLD_LINES) {
            shown = fullText;
        } else if (expanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            appendToggle(builder, FOLD_TEXT);
            shown = builder;
        } else {
            // Line index FOLD_LINES - 1 is the third line, the last one still shown while folded.
            int lineStart = layout.getLineStart(FOLD_LINES - 1);
            int end = layout.getLineEnd(FOLD_LINES - 1);
            float tailWidth = paint.measureText(ELLIPSIS + EXPAND_TEXT);
            // 在最后一行腾出放“...展开”的位置
            while (end > lineStart && paint.measureText(fullText, lineStart, end) + tailWidth > width) {
                end--;
            }
            // Trailing newlines are dropped so the ellipsis stays on the third line instead of
            // starting a fourth.
            while (end > lineStart && fullText.charAt(end - 1) == '\n') {
                end--;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, end));
            builder.append(ELLIPSIS);
            appendToggle(builder, EXPAND_TEXT);
            shown = builder;
        }
        settingText = true;
        setText(shown);
        settingText = false;
    }

    private void appendToggle(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Toggles and rebuilds from fullText, so the tail swaps between 展开 and 收起.
                expanded = !expanded;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The tail takes the view's link color, or the paint's linkColor when there is
                // none, and is drawn without underline.
                ds.setColor(getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
