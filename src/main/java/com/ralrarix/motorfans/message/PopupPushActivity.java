/*
 * Opens MTMainActivity right after creation and closes itself, so it shows nothing of its own; the
 * init hooks are empty.
 */
package com.ralrarix.motorfans.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.MTMainActivity;

public class PopupPushActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from this activity's context; the finish() that follows removes this activity
        // from the back stack.
        startActivity(new Intent(this, MTMainActivity.class));
        finish();
    }

    @Override
    protected int setContentViewId() {
        // -1: no content view, since the activity never displays its own content.
        return -1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
