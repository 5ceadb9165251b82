/*
 * TextView whose every constructor sets a typeface loaded from the app's fonts/condensed.ttf
 * asset. If loading throws, the stack trace is printed, the exception is reported through Bugly's
 * CrashReport, and the view keeps its default typeface.
 */
package com.ralrarix.motorfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 应用压缩字体
 *
 */
@SuppressLint({"AppCompatCustomView"})
public class CondensedTextView extends TextView {
    public CondensedTextView(Context context) {
        super(context);
        this.applyCondensedFont(context);
    }

    public CondensedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.applyCondensedFont(context);
    }

    public CondensedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyCondensedFont(context);
    }

    private void applyCondensedFont(Context context) {
        // Font padding stays on, so the condensed glyphs keep their extra space above and below.
        this.setIncludeFontPadding(true);
        try{
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/condensed.ttf"));
        }catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }


    }
}
