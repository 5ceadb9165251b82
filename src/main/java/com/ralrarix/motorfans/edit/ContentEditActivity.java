/*
 * Lets the user edit one block of text carried in a parcelled ContentEditData and returns it to
 * the caller. The caller passes the title, hint, current text and maxCount through
 * newInstanceForResult. initView reads them, onCreate fills the field, and a TextWatcher keeps a
 * "length/max" counter that switches colour past maxCount. Finishing with text over maxCount only
 * shows a toast; otherwise the updated data goes back under KEY_DATA with RESULT_OK. A launch flag
 * decides whether the Enter key may insert line breaks.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.po.ContentEditData;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 编辑一段文本内容并回传结果
 */
@KeepSuperState
public class ContentEditActivity extends CommonActivity {

    public static final String KEY_DATA = "d";

    /**
     * Boolean extra. When it is false, the Enter key events are consumed.
     */
    public static final String KEY_CHANGE_LINE = "l";

    /**
     * data must not be null, because initView uses its fields without checking.
     */
    public static void newInstanceForResult(@NonNull Activity context,
                                            int requestCode,
                                            @NonNull ContentEditData data,
                                            boolean changeLineWhenDoneClick) {
        Intent i = new Intent(context, ContentEditActivity.class);
        i.putExtra(KEY_DATA, data);
        i.putExtra(KEY_CHANGE_LINE, changeLineWhenDoneClick);
        context.startActivityForResult(i, requestCode);
    }

    @BindView(R.id.tv_cancel)
    TextView mTextCancel;

    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tv_publish)
    TextView mTextPublish;

    @BindView(R.id.et_content)
    EditText mEditContent;

    @BindView(R.id.tv_count)
    TextView mTextCount;

    private ContentEditData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on data having been set in initView. The cursor is then placed at the end of the
        // prefilled text.
        mEditContent.setText(data.text);
        mEditContent.setSelection(mEditContent.getEditableText().length());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_content;
    }

    @Override
    protected void initView() {
        // A missing extra leaves data null, and the next lines would throw.
        data = getIntent().getParcelableExtra(KEY_DATA);
        mTextPublish.setText(R.string.mf_button_finish);
        mToolbarTitle.setText(data.title);
        mEditContent.setHint(data.hint);
    }

    @Override
    protected void initListener() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter follows every edit. Example: 130 characters with maxCount 120 shows
                // "130/120" in the warning colour.
                updateTextCount(s.length());
            }
        });
        // The default is true, so newlines are allowed when the extra is absent. Returning true
        // for an ENTER key event consumes it, while editor actions that come without a KeyEvent
        // (event null) pass through.
        if (!getIntent().getBooleanExtra(KEY_CHANGE_LINE, true)) {
            mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
        }
    }

    private void updateTextCount(int length) {
        mTextCount.setText(length + "/" + data.maxCount);
        // A length equal to maxCount is still allowed, since only strictly greater is flagged, the
        // same rule onViewClicked enforces.
        if (length > data.maxCount) {
            mTextCount.setTextColor(ContextCompat.getColor(this, R.color.cff5340));
        } else {
            mTextCount.setTextColor(ContextCompat.getColor(this, R.color.c999999));
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                // data is changed in place before it is sent back, so the caller gets the same
                // title, hint and maxCount with the new text.
                data.text = mEditContent.getEditableText()
                        .toString();
                // Over the limit the screen stays open and nothing is returned.
                if (data.text.length() > data.maxCount) {
                    CenterToast.showToast(R.string.mf_tip_text_overflow);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA, data);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }
}
