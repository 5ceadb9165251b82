/*
 * Hosts the report screen. startActivity packs the author id and name, the related id and the id
 * type into intent extras, and makeFragment reads them back under the same keys to build a
 * ReportFragment. The title comes from R.string.report, and onCreate hides the edit-title view. A
 * right-title click hands submission to the fragment's httpImgs, and back hides the soft keyboard
 * before finishing.
 */
package com.ralrarix.motorfans.modules.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.util.SoftInputUtil;

public class ReportActivity extends BaseSimpleTitleAndFragmentActivity {
    /**
     * Extra keys shared by startActivity and makeFragment, so both sides must use these constants.
     */
    public static final String INTENT_RELATEDID = "relatedid";
    public static final String INTENT_IDTYPE = "idtype";
    public static final String INTENT_AUTHER_ID = "auther_id";
    public static final String INTENT_AUTHER_NAME = "auther_name";

    private int relatedId;
    private String idType;
    private String authorId, authorName;
    private ReportFragment reportFragment;

    /**
     * relatedId is put as an int, which is why makeFragment reads it with getIntExtra.
     */
    public static void startActivity(Context context, String authorId, String authorName, int relatedId, String idType) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(INTENT_RELATEDID, relatedId);
        intent.putExtra(INTENT_IDTYPE, idType);
        intent.putExtra(INTENT_AUTHER_ID, authorId);
        intent.putExtra(INTENT_AUTHER_NAME, authorName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the edit-title view of the reused publish-or-edit layout.
        View topRootView = findViewById(R.id.id_edit_title);
        topRootView.setVisibility(View.GONE);
    }

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.report);
    }

    @Override
    protected BaseFragment makeFragment() {
        // An absent related id becomes -1, and absent string extras come back as null.
        relatedId = getIntent().getIntExtra(INTENT_RELATEDID, -1);
        idType = getIntent().getStringExtra(INTENT_IDTYPE);
        authorId = getIntent().getStringExtra(INTENT_AUTHER_ID);
        authorName = getIntent().getStringExtra(INTENT_AUTHER_NAME);
        // Kept in a field so onRightTextClick can reach the same fragment instance.
        reportFragment = ReportFragment.newInstance(relatedId, idType, authorId, authorName);
        return reportFragment;
    }

    @Override
    public void onRightTextClick() {
        // Relies on makeFragment having already set reportFragment.
        reportFragment.httpImgs();
    }

    @Override
    public void clickBack() {
        // Any failure while hiding the keyboard is only logged, so finish still runs.
        try {
            SoftInputUtil.hideSoftInput(getWindow().getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.publish_or_edit_forum_fragment;
    }

    @Override
    public String getRightTitle() {
        return "提交";
    }

    @Override
    public boolean showRightViewVisible() {
        // Reports the right view as hidden even though getRightTitle supplies a label.
        return false;
    }
}
