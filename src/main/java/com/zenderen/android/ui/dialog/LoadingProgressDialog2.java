/*
 * Shows a loading dialog with a CustomProgressBar and a message line, building the whole layout in
 * the constructor rather than in onCreate. Because the views exist from construction, setContent
 * and getProgressBar already work before show() is called, while mLoadingTip keeps the latest
 * text.
 */
package com.zenderen.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenderen.android.R;
import com.zenderen.android.ui.CustomProgressBar;

public final class LoadingProgressDialog2 extends Dialog {

    private String mLoadingTip;

    private TextView titleView;

    /**
     * Package-private and assigned in initView; getProgressBar gives callers outside the package
     * access to it.
     */
    CustomProgressBar progressBar;

    public LoadingProgressDialog2(Context context) {
        this(context, context.getResources().getString(R.string.base_dialog_msg_loading));
    }

    public LoadingProgressDialog2(Context context, String mLoadingTip) {
        super(context, R.style.base_dialog);
        this.mLoadingTip = mLoadingTip;
        setCanceledOnTouchOutside(true);
        // initView has to run after mLoadingTip is assigned, because it copies the tip into
        // titleView.
        initView();
        initData();
    }

    /**
     * @param mLoadingTip 内容
     * @param cancelable  是否可以取消
     */
    public LoadingProgressDialog2(Context context, String mLoadingTip, boolean cancelable) {
        super(context, R.style.base_dialog);
        this.mLoadingTip = mLoadingTip;
        setCanceledOnTouchOutside(cancelable);
        // Passing false blocks both back-key and outside-touch dismissal.
        setCancelable(cancelable);
        initView();
        initData();
    }

    public void setContent(String string) {
        mLoadingTip = string;
        if (titleView != null) {
            titleView.setText(mLoadingTip);
        }
    }

    /**
     * Stores the text and shows it in titleView, which initView has already built in the
     * constructor.
     */
    public void setContent(int resid) {
        mLoadingTip = getContext().getString(resid);
        if (titleView != null) {
            titleView.setText(mLoadingTip);
        }
    }


    private void initView() {
        // Uses the second progress layout, which holds the progress bar as well as the message
        // view.
        setContentView(R.layout.base_progress_dialog2);
        progressBar = (CustomProgressBar) findViewById(R.id.base_progress_dialog_pbar);
        titleView = (TextView) findViewById(R.id.base_progress_dialog_tv_msg);
        if (!TextUtils.isEmpty(mLoadingTip)) {
            titleView.setText(mLoadingTip);
        }
    }

    /**
     * Returns the bar looked up in initView; it is null if the layout has no view with that id.
     */
    public CustomProgressBar getProgressBar(){
        return progressBar;
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    private void initData() {

    }
}
