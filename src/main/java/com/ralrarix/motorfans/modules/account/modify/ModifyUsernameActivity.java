/*
 * Screen for changing the signed-in user's name. It prefills the current name from the shared
 * userInfo and caps input at MAX_NAME_LENGTH characters. It keeps a live counter and the commit
 * button's enabled state in step with the text. Commit trims the text and asks for confirmation in
 * a dialog; only the positive button hands the uid and name to the presenter created in
 * initListener. The presenter owns the request and finishes this screen on success, and onDestroy
 * passes teardown to it.
 */
package com.ralrarix.motorfans.modules.account.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.wanmt.R;

public class ModifyUsernameActivity extends CommonActivity implements IUserInfoHolder,ModifyUsernameContract.View{

    private static final String LOG_TAG = "JDD@修改用户名";
    /**
     * Cap on the name in characters as counted by Editable.length. The watcher enforces it, and
     * the counter shows it, e.g. "7/10".
     */
    private static final int MAX_NAME_LENGTH = 10;

    private EditText nameInput;
    private TextView maxCountView;
    private TextView messageView;
    TextView commitView;

    private ModifyUsernameContract.Presenter presenter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyUsernameActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int setContentViewId() {
        return com.ralrarix.motorfans.R.layout.activity_modify_username;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitView = (TextView) findViewById(com.ralrarix.motorfans.R.id.id_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUsername();
            }
        });

        maxCountView = (TextView) findViewById(com.ralrarix.motorfans.R.id.tv_maxcount);
        nameInput = (EditText) findViewById(com.ralrarix.motorfans.R.id.et_info);
        messageView = (TextView) findViewById(com.ralrarix.motorfans.R.id.tv_msg);
        // A uid of 0 sends the user to login and closes the screen. finish() does not leave
        // initView, so the remaining setup below still runs.
        if(userInfo.getUid()==0){
            CenterToast.showToast("请先登录");
            Utility.startLogin(this);
            finish();
        }

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = nameInput.getText();
                int len = editable.length();
                // Over-long text, e.g. a paste that makes 13 characters, is cut to the first 10.
                // setText re-enters this watcher with length 10, so the cut happens once.
                if (len > MAX_NAME_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAX_NAME_LENGTH);
                    nameInput.setText(newStr);
                    editable = nameInput.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // A caret past the new end, e.g. at 13, is clamped to 10; an earlier caret
                        // stays where it was.
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = nameInput.getText();
                int len = editable.length();
                maxCountView.setText(len + "/" + MAX_NAME_LENGTH);
                // Commit is enabled only for non-empty text that differs from the current name.
                // The check is untrimmed, so spaces alone enable it, and submitUsername then
                // rejects them.
                commitView.setEnabled(len>0&&!TextUtils.equals(editable.toString(),userInfo.getUsername()));
            }
        });
        // Prefill fires the watcher, so the counter starts at the current length and commit starts
        // disabled because the text equals the name; the caret then goes to the end.
        nameInput.setText(userInfo.getUsername());
        nameInput.setSelection(nameInput.getText().length());
    }
    @Override
    protected void initListener() {
        // The presenter is created here, after initView; submit and onDestroy both tolerate it
        // being null.
        initPresenter();
    }

    private void submitUsername(){
        Log.i(LOG_TAG, nameInput.getText().toString());
        // The trimmed value is what gets sent, so an all-space entry becomes empty and stops here
        // with a toast.
        final String username = nameInput.getText().toString().trim();
        if(username.equals("")){
            CenterToast.showToast("用户名不能为空");
            return;
        }

        CommonDialog.newBuilder(this)
                .content("每180天只能改名一次\r\n确认修改？")
                .negative("取消", new CommonDialog.OnNegativeClickedListener() {
                    @Override
                    public void onNegativeClicked(CommonDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .positive("修改", new CommonDialog.OnPositiveClickedListener() {
                    @Override
                    public void onPositiveClicked(CommonDialog dialog, View v) {
                        // Only confirming sends the request; the presenter, not this dialog
                        // callback, closes the screen on success.
                        if(presenter!=null){
                            presenter.modifyUsername(userInfo.getUid(),username);
                        }
                    }
                })
                .build()
                .showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null) presenter.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new ModifyUsernamePresenter(this);
    }
}
