/*
 * Screen for choosing a topic: it binds a text field and a list, hands the list and every text
 * change to a SelectGroupPresenter, and hides the keyboard when the field's done action fires. The
 * presenter is created in initView and used by onCreate, the text listeners and onDestroy, so it
 * has to exist before any of them run. Callers open the screen through newInstanceForResult and
 * get the outcome in their own result callback.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.group.mvp.SelectGroupContract;
import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;

/**
 * 选择话题
 */

public class SelectGroupActivity extends CommonActivity implements SelectGroupContract.View {


    @BindView(R.id.et_topic)
    EditText mEditGroup;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private SelectGroupPresenter mPresenter;

    /**
     * Starts the screen with an intent that carries no extras; the caller's onActivityResult later
     * receives the same requestCode.
     */
    public static void newInstanceForResult(@NonNull Activity activity,int requestCode){
        Intent intent = new Intent(activity, SelectGroupActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare() uses mPresenter, which is only assigned by initPresenter from initView, so
        // this line depends on super.onCreate having reached initView first; otherwise it throws a
        // NullPointerException.
        mPresenter.prepare();
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the base class runs its own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        this.initPresenter();
        mPresenter.initRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListener() {
        mEditGroup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed by returning true; any other action returns
                // false so the editor's default handling still runs.
                if (actionId==EditorInfo.IME_ACTION_DONE) {
                    CommonUtil.hideInputMethod(SelectGroupActivity.this,mEditGroup.getWindowToken());
                    return true;
                }
                return false;
            }
        });

        mEditGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Both text callbacks pass the whole current text to the presenter, not just the
               // changed range.
               mPresenter.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.afterTextChanged(s.toString());
            }
        });

    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectGroupPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_group_select;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Cancel takes the same path as the system back key.
        onBackPressed();
    }


    @Override
    public Activity getAttachedActivity() {
        return this;
    }
}
