/*
 * Bottom-anchored comment box whose target arrives as a JSON string. showWithHint parses that JSON
 * into the current BridgeCommentBean, clears a draft left for another target, shows the dialog and
 * sets the hint; the publish button then writes the typed text into that bean and hands it to the
 * Action. setAction must be called before publishing has any effect, and destroy releases the
 * bindings.
 */
package com.ralrarix.motorfans.group;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.h5.BridgeCommentBean;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

public class InputDialog extends Dialog {

    @BindView(R.id.input_comment)
    EditText mEditText;
    private Unbinder mUnbinder;
    private Action mAction;
    private BridgeCommentBean mBridgeCommentBean;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.InputDialog);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_view_float_comment_bar);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // Views are bound only here, when onCreate runs on the first show, so mEditText is null
        // before that.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.id_commit)
    public void onPublishClick() {
        String content=mEditText.getText().toString();
        if (Check.isEmptyIncludeSpaceAndChangeLine(content)){
            OrangeToast.showToast("评论内容不能为空！");
            return;
        }
        // With no Action or no target, a tap does nothing and the typed text stays.
        if (mAction!=null && mBridgeCommentBean!=null){
            // saveBean is the same object as the stored target, not a copy, so the content set
            // here stays in mBridgeCommentBean.
            BridgeCommentBean saveBean=mBridgeCommentBean;
            saveBean.content=content;
            mAction.onPublishClick(saveBean);
            mEditText.setText("");
            dismiss();
        }
    }

    public void showWithHint(String data){
        try {
            BridgeCommentBean newBean= GsonUtil.fromJson(data,BridgeCommentBean.class);
            // A repeat target, equal by BridgeCommentBean.equals, keeps the unsent draft; a
            // different one clears it.
            if (mBridgeCommentBean!=null && !mBridgeCommentBean.equals(newBean)) mEditText.setText("");
            mBridgeCommentBean=newBean;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            mBridgeCommentBean=null;
        }
        // A parse failure, reported to the crash service, or a null result leaves no target, and
        // the dialog is not shown.
        if (mBridgeCommentBean==null) return;
        show();
        if (mEditText!=null){
            // For type "personal" the hint is "回复" followed by autherName and a colon; any other
            // type gets the generic prompt.
            mEditText.setHint("personal".equals(mBridgeCommentBean.type)? "回复"+mBridgeCommentBean.autherName+":":
                    "评论一下...");
        }
    }

    public void destroy() {
        if (mUnbinder != null) mUnbinder.unbind();
        mAction=null;
    }

    public void setAction(Action action) {
        this.mAction = action;
    }

    public interface Action {
        void onPublishClick(BridgeCommentBean bridgeCommentBean);
    }

}
