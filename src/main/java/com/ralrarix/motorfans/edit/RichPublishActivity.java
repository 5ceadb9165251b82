/*
 * Hosts the rich-text publishing screen for answers, new articles, article edits, added paragraphs
 * and reopened drafts. The static launchers put a PublishParams in the intent, plus a draft id for
 * drafts. initPresenter then picks a presenter from the params type, and initView shows that
 * presenter's data set in a RecyclerView. Lifecycle, back and activity-result events are forwarded
 * to the presenter, which drives the screen back through contract methods such as setToolbarTitle
 * and scrollToPosition. Saved state stores the presenter's current params and draft id, and
 * onCreate copies them back into the intent so the normal startup path reloads them.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.edit.mvp.ArticleAddPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.ArticlePublishPresenter;
import com.ralrarix.motorfans.edit.mvp.OpinionPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.RichPublishContract;
import com.ralrarix.motorfans.edit.mvp.RichPublishPresenter;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class RichPublishActivity extends CommonActivity implements RichPublishContract.View {

    /**
     * Serves as both the intent extra key and the saved-state key, so restored values land where
     * initPresenter and initData read them; ID_EXTRA_KEY does the same for the draft id.
     */
    private static final String PARAMS_EXTRA_KEY = "d";
    private static final String ID_EXTRA_KEY = "i";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_tip)
    TextView mTextToolTip;
    private RvAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RichPublishPresenter presenter;

    /**
     * 发表的是回答
     */
    public static void newAnswer(@NonNull Activity activity, @NonNull String originTitleString, @NonNull String relatedId) {
        PublishParams publishParams = new PublishParams();
        // This type makes initPresenter choose OpinionPublishPresenter.
        publishParams.type = "opinion_detail";
        publishParams.relatedId = relatedId;
        publishParams.title = originTitleString;
        launch(activity, publishParams);
    }

    /**
     * 发表文章
     */
    public static void newArticlePublish(@NonNull Activity activity, @Nullable String tagName) {
        PublishParams publishParams = new PublishParams();
        publishParams.type = "essay_detail";
        // May be null when no tag applies; it is passed through unchanged.
        publishParams.labels = tagName;
        launch(activity, publishParams);
    }

    /**
     * 编辑文章
     */
    public static void editArticle(@NonNull Activity activity, @NonNull ArticleDetailBean bean) {
        launch(activity, bean.toPublishParams());
    }

    public static void addArticleNew(@NonNull Activity activity, @NonNull ArticleDetailBean bean) {
        launch(activity, bean.toNewParagraphPublish());
    }

    private static void launch(@NonNull Activity activity, @NonNull PublishParams publishParams) {
        // A user who is not logged in is sent to the login screen and the editor does not open;
        // newInstance below skips this check.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, RichPublishActivity.class);
        // The cast selects the Parcelable overload of putExtra, matching getParcelableExtra on the
        // reading side.
        intent.putExtra(PARAMS_EXTRA_KEY, (Parcelable) publishParams);
        activity.startActivity(intent);
    }

    /*
     * 重新开始编辑
     * */

    public static void newInstance(@NonNull Context context, @NonNull DraftEntity soure) {
        Intent intent = new Intent(context, RichPublishActivity.class);
        intent.putExtra(ID_EXTRA_KEY, soure.getId());
        intent.putExtra(PARAMS_EXTRA_KEY, (Parcelable) soure.getData());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 在父类 onCreate() 之前，把保存的编辑参数放回 intent
        if (savedInstanceState != null && savedInstanceState.getParcelable(PARAMS_EXTRA_KEY) != null) {
            // A missing saved id becomes an empty string rather than null.
            getIntent().putExtra(ID_EXTRA_KEY, savedInstanceState.getString(ID_EXTRA_KEY, ""));
            getIntent().putExtra(PARAMS_EXTRA_KEY, (Parcelable) savedInstanceState.getParcelable(PARAMS_EXTRA_KEY));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the presenter's current values rather than the launch extras, so a draft id or
        // params that changed after launch survive recreation.
        outState.putString(ID_EXTRA_KEY, presenter.getDraftId());
        outState.putParcelable(PARAMS_EXTRA_KEY, presenter.getPublishParams());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        presenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter; super is not called here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        // Must run first, because the adapter is built over the presenter's data set.
        initPresenter();
        adapter = new RvAdapter<>(presenter.getDataSet());
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData(getIntent().getParcelableExtra(PARAMS_EXTRA_KEY), getIntent().getStringExtra(ID_EXTRA_KEY));
    }

    @Override
    protected void initListener() {
        // Do nothing
    }

    @Override
    public void initPresenter() {
        PublishParams publishParams = getIntent().getParcelableExtra(PARAMS_EXTRA_KEY);
        // An empty type returns without assigning a presenter; an unrecognised type falls to the
        // default branch, which only shows a toast.
        if (TextUtils.isEmpty(publishParams.type)) {
            return;
        }
        switch (publishParams.type) {
            case "essay_detail":
                presenter = new ArticlePublishPresenter(this);
                break;
            case "essay_add_self":
                presenter = new ArticleAddPublishPresenter(this);
                break;
            case "opinion_detail":
                presenter = new OpinionPublishPresenter(this);
                break;
            default:
                OrangeToast.showToast("暂未支持的编辑类型！");
                break;
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_publish_rich;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether and how the screen closes.
        presenter.onBackPressed();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel goes through onBackPressed so it behaves exactly like the back key.
                onBackPressed();
                break;
            case R.id.tv_publish:
                presenter.publish();
                break;
        }
    }

    @Override
    public void setToolbarTitle(String label) {
        mToolbarTitle.setText(label);
    }

    @Override
    public void scrollToPosition(int index, boolean smoothScroll) {
        // Posting runs the scroll on a later pass of the main loop instead of inside the caller's
        // current frame.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // True uses a plain scrollToPosition jump; false places the item 500 dp below the
                // top of the list, with Utility.dip2px converting the 500 dp to pixels.
                if (smoothScroll) {
                    layoutManager.scrollToPosition(index);
                } else {
                    layoutManager.scrollToPositionWithOffset(index, Utility.dip2px(500f));
                }
            }
        });
    }

    @Override
    public void setToolBarTip(String tip) {
        // isEmpty treats null like an empty string, so either value hides the tip and frees its
        // space.
        if (TextUtils.isEmpty(tip)) {
            mTextToolTip.setVisibility(View.GONE);
        } else {
            mTextToolTip.setVisibility(View.VISIBLE);
            mTextToolTip.setText(tip);
        }
    }

    @Override
    public Activity getAttachActivity() {
        // Gives presenters the hosting activity so they can start activities or show UI from it.
        return this;
    }

}
