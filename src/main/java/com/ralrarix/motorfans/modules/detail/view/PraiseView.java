/*
 * Like button that inflates a label layout into itself and switches between a praised and an
 * unpraised look. setStatus maps any value to one of the two constants, stores it, and restyles
 * the label's text colour and left icon and the view's background.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PraiseView extends RelativeLayout {

    public final static int NOPRAISE = 0;

    public final static int PRAISED = 1;

    TextView praiseText;

    /**
     * Holds only NOPRAISE or PRAISED, since setStatus folds every other value into these two.
     */
    int status;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the status is set here; no style is applied until setStatus is first called, so the
        // layout's own look shows until then.
        status = NOPRAISE;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.app_view_detailset_praise, this, true);
        praiseText = (TextView) view.findViewById(R.id.tv_praise);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setStatus(@Status int status) {
        // Any nonzero value, for example 5, counts as PRAISED.
        if (status != NOPRAISE) {
            this.status = PRAISED;
            applyPraisedStyle();
        } else {
            this.status = NOPRAISE;
            applyNoPraiseStyle();
        }
    }

    private void applyPraisedStyle() {
        praiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.cffffff));
        // Sets only the left drawable; 0 for the other sides means no drawable there.
        praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_zan_pre,
                0, 0, 0);
        setBackgroundResource(R.drawable.shape_e5332c_radius_max);
    }

    private void applyNoPraiseStyle() {
        praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_zan,
                0, 0, 0);
        praiseText.setTextColor(ContextCompat.getColor(
                getContext(), R.color.ce5332c));
        setBackgroundResource(R.drawable.shape_stroke_e5332c_2px_radius_max);
    }


    /**
     * Lets lint check setStatus arguments against the two constants; SOURCE retention keeps the
     * annotation out of the compiled classes.
     */
    @IntDef(value = {PRAISED, NOPRAISE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
