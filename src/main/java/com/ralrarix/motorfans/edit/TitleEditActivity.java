/*
 * A single-field title editor started for a result through newInstanceForResult. initView reads
 * the four extras and fills the views, and initListener then uses mEditTitle, so initView must run
 * before it. The finish button or an editor action returns the trimmed text under KEY_TITLE with
 * RESULT_OK, while cancel goes back without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;

/**
 * 编辑一行标题（提问标题、文章标题、段落标题）并回传结果：RESULT_OK，文字在"t"中
 */
public class TitleEditActivity extends CommonActivity {

    /**
     * Public because callers read the result under this key in onActivityResult; the other keys
     * are used only inside this class.
     */
    public static final String KEY_TITLE = "t";
    private static final String KEY_HINT = "h";
    private static final String KEY_TIP = "p";
    private static final String KEY_TOOLBAR_TITLE = "b";

    /**
     * @param title 当前标题
     * @param hint  输入框提示
     */
    public static void newInstanceForResult(@NonNull Activity activity, int requestCode,
                                            @Nullable String title, @Nullable String hint) {
        // Leaves tip and toolbarTitle null, so the tip is hidden and the default page title is
        // shown.
        newInstanceForResult(activity, requestCode, title, hint, null, null);
    }

    /**
     * @param title        当前标题
     * @param hint         输入框提示
     * @param tip          输入框上方的说明，空时不显示
     * @param toolbarTitle 页面标题，空时为“标题”
     */
    public static void newInstanceForResult(@NonNull Activity activity, int requestCode,
                                            @Nullable String title, @Nullable String hint,
                                            @Nullable String tip, @Nullable String toolbarTitle) {
        Intent intent = new Intent(activity, TitleEditActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_TIP, tip);
        intent.putExtra(KEY_TOOLBAR_TITLE, toolbarTitle);
        // The requestCode comes back unchanged to the caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Assigned in initView and read by the listeners and by finishWithTitle.
     */
    private EditText mEditTitle;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_title;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        TextView tip = (TextView) findViewById(R.id.tv_tip);
        TextView publish = (TextView) findViewById(R.id.tv_publish);
        mEditTitle = (EditText) findViewById(R.id.et_title);

        String toolbarText = intent.getStringExtra(KEY_TOOLBAR_TITLE);
        // A missing or empty toolbar title falls back to the publish_title_page string.
        toolbarTitle.setText(TextUtils.isEmpty(toolbarText) ? getString(R.string.publish_title_page) : toolbarText);
        String tipText = intent.getStringExtra(KEY_TIP);
        if (TextUtils.isEmpty(tipText)) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
            tip.setText(tipText);
        }
        publish.setText(R.string.mf_button_finish);
        mEditTitle.setHint(intent.getStringExtra(KEY_HINT));
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mEditTitle.setText(title);
            // Puts the caret at the end, so the user continues typing after the existing title.
            mEditTitle.setSelection(title.length());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before going back, so the caller receives RESULT_CANCELED.
                onBackPressed();
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTitle();
            }
        });
        // 标题只有一行：回车即完成
        mEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard action buttons pass a null event, and a hardware Enter passes
                // KEYCODE_ENTER; both finish. Other keys are left to the default handling.
                if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    finishWithTitle();
                    return true;
                }
                return false;
            }
        });
    }

    private void finishWithTitle() {
        Intent intent = new Intent();
        // Surrounding spaces are trimmed: "  abc " returns "abc", and blank input returns ""
        // rather than null.
        intent.putExtra(KEY_TITLE, mEditTitle.getEditableText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
