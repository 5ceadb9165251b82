/*
 * Shows a daily sign-in card that stays hidden until a DataVO is supplied, then displays either a
 * "signed" panel or an "unsigned" panel with a sign button. setData stores the data, toggles the
 * whole view's visibility and calls refreshViews, which reads DataVO to pick the panel and fill
 * its texts. Overriding invalidate re-runs refreshViews, so a caller can change the DataVO's
 * answers and redraw without calling setData again. Button clicks go to an optional
 * OnSignClickedListener.
 */
package com.ralrarix.motorfans.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;

public class SignView extends FrameLayout {
    @BindView(R.id.view_sign_btn_sign)
    TextView btnSign;
    
    @BindView(R.id.view_sign_tv_hint1)
    TextView tvHint1;
    
    @BindView(R.id.view_sign_tv_hint2)
    TextView tvHint2;

    @BindView(R.id.view_sign_ll_signed)
    public LinearLayout llSigned;

    @BindView(R.id.view_sign_tv_hint3)
    TextView tvHasSigned;

    @BindView(R.id.view_sign_ll_unsigned)
    LinearLayout llUnsigned;

    /**
     * Null means nothing to show; refreshViews then hides both panels.
     */
    private DataVO data;

    public SignView(@NonNull Context context) {
        super(context);
        setupViews(context, null);
    }

    public SignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public SignView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs);
    }

    private void setupViews(@NonNull Context context, @Nullable AttributeSet attr) {
        // Inflates with this as the parent, so the layout's views become children of this
        // FrameLayout before binding looks them up.
        View v = inflate(context, R.layout.app_layout_sign_view, this);
        ButterKnife.bind(this, v);
        // Both panels and the card start hidden; nothing shows until setData receives a non-null
        // DataVO.
        llSigned.setVisibility(GONE);
        llUnsigned.setVisibility(GONE);
        setVisibility(GONE);

        btnSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset or set later, so it is looked up at click time, and a
                // click with no listener does nothing.
                if (listener != null) {
                    listener.onSignClicked(SignView.this, v);
                }
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Every redraw request re-reads the current DataVO, keeping panel choice and texts in step
        // with its current answers.
        refreshViews();
    }

    /**
     * Passing null hides the card, and refreshViews then also hides both panels.
     */
    public void setData(SignView.DataVO data) {
        this.data = data;
        if (data == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        refreshViews();
    }
    
    public SignView.DataVO getDataVO(){
        return this.data;
    }


    private void refreshViews() {
        if (data == null) {
            llSigned.setVisibility(GONE);
            llUnsigned.setVisibility(GONE);
            return;
        }

        // Exactly one panel is visible at a time: llSigned when already signed, otherwise
        // llUnsigned.
        if (data.hasSigned()) {
            llSigned.setVisibility(VISIBLE);
            llUnsigned.setVisibility(GONE);

            tvHint1.setText("明日 +" + data.willEarnTomorrow());
            tvHint2.setText("已签" + data.haveSignedDays() + "天");

        } else {
            llSigned.setVisibility(GONE);
            llUnsigned.setVisibility(VISIBLE);

            btnSign.setText("签到 +" + data.willEarnToday());
            int hasSignedDays = data.haveSignedDays();
            btnSign.setVisibility(VISIBLE);
            // With a count above zero, the day-count text appears beside the button and the button
            // text is right-aligned; with 0 or a negative count the text is hidden and the button
            // centres its text.
            if (hasSignedDays > 0) {
                tvHasSigned.setVisibility(VISIBLE);
                tvHasSigned.setText("已签" + hasSignedDays + "天");
                btnSign.setGravity(Gravity.RIGHT);
            } else {
                btnSign.setGravity(Gravity.CENTER);
                tvHasSigned.setVisibility(GONE);
            }
        }
    }

    /**
     * Supplies what refreshViews shows: the signed flag picks the panel, the two earn strings are
     * appended to the button and hint texts, and the day count drives the count texts.
     */
    public interface DataVO {
        boolean hasSigned();

        String willEarnToday();

        String willEarnTomorrow();

        int haveSignedDays();
    }

    public interface OnSignClickedListener {
        /**
         * Receives this view and the clicked button view.
         */
        void onSignClicked(SignView signView, View signBtn);
    }

    private OnSignClickedListener listener;

    public void setOnSignClickedListener(OnSignClickedListener listener) {
        this.listener = listener;
    }
}
