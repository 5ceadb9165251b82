/*
 * Shows a progress dialog with a message line, building its layout in onCreate rather than in the
 * constructor. The message is kept in mLoadingTip, so text given to a constructor or to setContent
 * before the dialog is created is applied by initView once the view exists; after that, setContent
 * writes straight to titleView.
 */
package com.zenderen.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenderen.android.R;

public final class LoadingProgressDialog extends BaseProgressDialog {

    private String mLoadingTip;

    private TextView titleView;

    public LoadingProgressDialog(Context context) {
        // Falls back to the shared loading string resource, so a dialog built with only a Context
        // still shows a message.
        this(context, context.getResources().getString(R.string.base_dialog_msg_loading));
    }

    public LoadingProgressDialog(Context context, String mLoadingTip) {
        super(context, R.style.base_dialog_progress);
        this.mLoadingTip = mLoadingTip;
        // Only cancelling by an outside touch is set here; back-key cancelling is left as the
        // superclass sets it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param mLoadingTip 内容
     * @param cancelable  是否可以取消
     */
    public LoadingProgressDialog(Context context, String mLoadingTip, boolean cancelable) {
        super(context, R.style.base_dialog_progress);
        this.mLoadingTip = mLoadingTip;
        setCanceledOnTouchOutside(cancelable);
        // Passing false blocks both back-key and outside-touch dismissal.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void setContent(String string) {
        mLoadingTip = string;
        // titleView stays null until onCreate runs, so before that the text is only stored and
        // initView applies it later.
        if (titleView != null) {
            titleView.setText(mLoadingTip);
        }
    }

    /**
     * Stores the text and shows it at once if the view already exists; otherwise initView
     * shows it in onCreate.
     */
    public void setContent(int resid) {
        setContent(getContext().getString(resid));
    }


    private void initView() {
        setContentView(R.layout.base_progress_dialog);
        titleView = (TextView) findViewById(R.id.base_progress_dialog_tv_msg);
        // An empty or null tip leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mLoadingTip)) {
            titleView.setText(mLoadingTip);
        }
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    private void initData() {

    }
}
