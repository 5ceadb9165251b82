/*
 * TextView that lays out its full text at the current content width. When the text needs more than
 * two lines, it shows only the first two, trimmed to make room for an ellipsis and a clickable
 * tail. setText records the full text, and fold builds the displayed text from it. settingText
 * marks fold's own setText call so that call is not taken as new content. A width change refolds
 * through a posted call, and lastWidth skips repeat work at the same width.
 */
package com.ralrarix.motorfans.common.ui;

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
 * 折叠文本：超过 {@link #FOLD_LINES} 行时只显示前几行，末尾接上可点击的“更多”，
 * 点击“更多”交给 OnTailClickedListener
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 2;
    private static final String ELLIPSIS = "...";
    private static final String TAIL_TEXT = "更多";

    /**
     * The complete text. What the view displays may be a shortened copy of it.
     */
    private CharSequence fullText;
    private boolean folded = false;
    /**
     * True only during fold's own setText call, so that call keeps fullText and does not call fold
     * again.
     */
    private boolean settingText = false;
    /**
     * -1 makes the next fold run. It is reset whenever new text is set.
     */
    private int lastWidth = -1;
    private OnTailClickedListener onTailClickedListener;

    public FolderTextView(Context context) {
        super(context);
        init();
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // LinkMovementMethod is what delivers taps to TailSpan; the transparent highlight hides
        // the press background on the tail.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnTailClickedListener(OnTailClickedListener listener) {
        this.onTailClickedListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            // Null is stored as empty text, which fold leaves unfolded.
            fullText = text == null ? "" : text;
            lastWidth = -1;
        }
        super.setText(text, type);
        if (!settingText) {
            // Before the first layout getWidth is 0, so this fold returns early and the fold
            // posted from onSizeChanged does the work.
            fold();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters line breaks. Posting makes fold run after the current size
        // change has been handled.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    fold();
                }
            });
        }
    }

    /**
     * 按当前宽度重新折叠
     */
    private void fold() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Returns early when there is no content width, when the width has not changed, or when
        // the text is empty.
        if (width <= 0 || width == lastWidth || TextUtils.isEmpty(fullText)) {
            return;
        }
        lastWidth = width;
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        CharSequence shown;
        // Example: text that needs three lines at this width sets folded to true, and everything
        // after the second line is dropped.
        if (layout.getLineCount() <= FOLD_LINES) {
            folded = false;
            shown = fullText;
        } else {
            folded = true;
            // Start and end offsets in fullText of the second line, the last line kept.
            int lineStart = layout.getLineStart(FOLD_LINES - 1);
            int end = layout.getLineEnd(FOLD_LINES - 1);
            // Width of "...更多". The loop below drops one character at a time from the end of the
            // second line until that line plus this tail fits in width. Example: with width 300, a
            // 290-pixel line and a 50-pixel tail, characters are dropped until the line is at most
            // 250 pixels wide.
            float tailWidth = paint.measureText(ELLIPSIS + TAIL_TEXT);
            // 在最后一行腾出放“...更多”的位置
            while (end > lineStart && paint.measureText(fullText, lineStart, end) + tailWidth > width) {
                end--;
            }
            // Trailing spaces and newlines are removed so the ellipsis follows the last visible
            // character instead of starting a new line.
            SpannableStringBuilder builder = new SpannableStringBuilder(trimEnd(fullText.subSequence(0, end)));
            builder.append(ELLIPSIS);
            int tailStart = builder.length();
            builder.append(TAIL_TEXT);
            // Only the tail carries TailSpan, so taps elsewhere in the text are not handled here.
            builder.setSpan(new TailSpan(), tailStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = builder;
        }
        // With the flag set, this nested setText skips both the fullText update and another fold.
        settingText = true;
        setText(shown);
        settingText = false;
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == ' ')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private final class TailSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (onTailClickedListener != null) {
                // Passes the folded state at the moment of the tap.
                onTailClickedListener.onTailClicked(FolderTextView.this, folded);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Uses the view's link color when one is set, otherwise the paint's default link
            // color, and draws the tail without an underline.
            ds.setColor(getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    public interface OnTailClickedListener {
        void onTailClicked(@NonNull FolderTextView tv, boolean isFolded);
    }
}
