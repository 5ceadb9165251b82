/*
 * Inflates the panel layout into itself, looks up its child views once and switches between two
 * groups: the before-capture controls and the after-capture retake and confirm controls. The
 * button's behaviour is not fixed here. initWithRule hands the panel to a ComposeActionRule, which
 * sets listeners on getComposeButton and may drive setProgress while recording. Each state switch
 * also resets the progress ring to 0.
 */
package com.ralrarix.motorfans.ugc.media.capture.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Bottom panel of the capture screen. Before a capture: close, the hint and the capture button
 * (with its recording progress ring). After a capture: cancel (retake) and confirm.
 */
public class CapturePanelView extends FrameLayout {

    public ImageView imgClose;
    public ImageView imgCancel;
    public ImageView imgConfirm;

    private View stateBefore;
    private View stateAfter;
    private View composeButton;
    private ProgressBar progressBar;
    private TextView tvHint;

    public CapturePanelView(@NonNull Context context) {
        this(context, null);
    }

    public CapturePanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapturePanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ugc_layout_capture_panel_view, this, true);
        stateBefore = findViewById(R.id.panel_state_before);
        stateAfter = findViewById(R.id.panel_state_after);
        imgClose = (ImageView) findViewById(R.id.panel_close);
        imgCancel = (ImageView) findViewById(R.id.panel_cancel);
        imgConfirm = (ImageView) findViewById(R.id.panel_confirm);
        composeButton = findViewById(R.id.panel_compose_btn);
        progressBar = (ProgressBar) findViewById(R.id.compose_btn_progress);
        tvHint = (TextView) findViewById(R.id.capture_hint);
        // The panel always starts ready to capture, with the ring at 0.
        asStateBefore();
    }

    /**
     * Calling it again with another rule lets that rule take over the same button, since each rule
     * shown clears the other listener type before setting its own.
     */
    public void initWithRule(@NonNull ComposeActionRule rule) {
        rule.attach(this);
    }

    /**
     * The button the rule listens to.
     */
    public View getComposeButton() {
        return composeButton;
    }

    /**
     * Recording progress in percent of the longest allowed clip.
     */
    public void setProgress(int percent) {
        // Clamped to 0..100, so 130 shows as 100 and -5 as 0.
        progressBar.setProgress(Math.max(0, Math.min(100, percent)));
    }

    public void setHint(String hint) {
        tvHint.setText(hint);
        // Setting a hint also shows it again after hideHint.
        tvHint.setVisibility(VISIBLE);
    }

    public void hideHint() {
        tvHint.setVisibility(GONE);
    }

    /**
     * Ready to capture.
     */
    public void asStateBefore() {
        stateBefore.setVisibility(VISIBLE);
        stateAfter.setVisibility(GONE);
        imgClose.setVisibility(VISIBLE);
        setProgress(0);
    }

    /**
     * A capture is shown: retake or confirm.
     */
    public void asStateAfter() {
        stateBefore.setVisibility(GONE);
        stateAfter.setVisibility(VISIBLE);
        setProgress(0);
    }
}
