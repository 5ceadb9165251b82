/*
 * Shows four tabbed lists of one user's published posts, one per RecordType, plus a draft-box
 * entry that appears only when that user is the logged-in one. The launcher puts the user id and
 * an optional type into the intent. getIntentInfo reads them back, initView builds the tabs from
 * them, and initListener opens the tab whose type matches. The draft badge is refreshed by
 * updateDraftBar at view setup, on every resume and on each PublishResultEvent from EventBus. The
 * activity registers for those events in initView and unregisters in onDestroy.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_MinePostPage;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.PublishEntranceSupport;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.NumBadge;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 发布记录页面
 */
@BP_MinePostPage
public class PublishRecordsActivity extends BaseActivity {

    /**
     * These intent keys are shared by startActivity and getIntentInfo, so both sides must use the
     * same strings.
     */
    private static final String extraTargetType = "extra_str_target_type";
    private static final String extraTargetUser = "extra_str_target_user";

    private PublishEntranceSupport publishEntrance;

    @BindView(R.id.fg_post_collection_bar_back)
    ImageView mBarBack;
    @BindView(R.id.fg_post_collection_bar_draft)
    TextView mBarDraft;
    @BindView(R.id.fg_post_collection_bar_draft_count)
    NumBadge mBarDraftCount;
    @BindView(R.id.fg_post_collection_pager_tab_layout)
    XTabLayout mTabLayout;  //标题
    @BindView(R.id.fg_post_collection_view_pager)
    ViewPager mViewPager;

    /**
     * Whose records are listed; it is 0 when the intent carried no user id.
     */
    private int targetUserId;
    private List<RecordsFragmentAdapter.ItemInfo> itemInfos;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * RecordType code of the tab to open first, or null to stay on the first tab.
     */
    private String targetType;

    /**
     * Upper bound passed to the badge together with the draft count.
     */
    public static final int MAX_DRAFT_DISPLAY_COUNT = 9;

    /**
     * Opens the page with no preferred tab, so the first tab (动态) is shown.
     */
    public static void startActivity(Context context, int uid) {
        startActivity(context, uid, null);
    }

    public static void startActivity(Context context, int uid,String type) {
        Intent intent = new Intent(context, PublishRecordsActivity.class);
        intent.putExtra(extraTargetType, type);
        intent.putExtra(extraTargetUser, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MotorLogManager.track("P_50153");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentInfo() {
        targetType = getIntent().getStringExtra(extraTargetType);
        // Falls back to 0 when the extra is absent.
        targetUserId = getIntent().getIntExtra(extraTargetUser, 0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_publish_collection;
    }

    @Override
    protected void initView() {
        // Views must be bound before anything below touches them. Registering here pairs with the
        // unregister in onDestroy and lets onPublishSuccessEvent be delivered.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // 普通模式页签
        itemInfos = Arrays.asList(
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_MOTION, "动态", targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_STORY, "文章", targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_QUESTION, "提问", targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_OPINION, "回答", targetUserId)
        );
        // The order of itemInfos decides the page indices: index 0 is TYPE_MOTION, so a null or
        // unknown target type leaves the user on 动态.
        pagerAdapter = new RecordsFragmentAdapter(getSupportFragmentManager(), itemInfos);
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count (4) keeps every list fragment alive while
        // swiping, so switching tabs does not drop a page.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Tab titles come from the adapter's getPageTitle, which returns each ItemInfo title.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.th6),
                ContextCompat.getColor(this, R.color.th2)
        );
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.th2));
        mTabLayout.setTabMode(0);
        mBarBack.setImageResource(R.drawable.ic_back);
        mBarBack.setVisibility(View.VISIBLE);
        // First fill of the draft bar; onResume and the publish event repeat it.
        updateDraftBar();
    }

    /**
     * Delivered on the main thread because it changes views; a finished publish can change the
     * draft count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(PublishResultEvent event) {
        updateDraftBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDraftBar();
    }

    /**
     * Shows the draft button and badge only on the viewer's own page. It then sets the badge from
     * the current draft count, or clears it when the count is 0.
     */
    private void updateDraftBar() {
        if (isOwnPage()) {
            mBarDraft.setVisibility(View.VISIBLE);
            mBarDraftCount.setVisibility(View.VISIBLE);
        } else {
            mBarDraft.setVisibility(View.GONE);
            mBarDraftCount.setVisibility(View.GONE);
        }

        // 草稿箱
        int draftCount = DraftUtil.getDraftCounts();
        // The badge value is set whether or not the badge is visible.
        if (draftCount != 0) {
            mBarDraftCount.updateWithFriendlyMode(draftCount, MAX_DRAFT_DISPLAY_COUNT);
        } else {
            mBarDraftCount.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // publishEntrance must exist before any result reaches onActivityResult, which forwards to
        // it directly.
        publishEntrance = PublishEntranceSupport.with(this);
    }

    @Override
    protected void initListener() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBarDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //日志埋点: Mine-个人中心-个人首页-发布记录页 A_50153000639 点击草稿箱按钮
                MotorLogManager.track("A_50153000639");
                DraftActivity.startActivity(v.getContext());
            }
        });
        // Starts at tab 0, then moves to the tab whose type equals targetType. With a null
        // targetType, equals is false for every tab, so tab 0 stays selected.
        mViewPager.setCurrentItem(0);
        for (int i = 0; i < itemInfos.size(); i++) {
            if (itemInfos.get(i).type.equals(targetType)) {
                mViewPager.setCurrentItem(i, true);
            }
        }
        // 普通模式tag
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Logs the title of the tapped tab under the key tag.
                MotorLogManager.track("A_50153000781", Pair.create("tag", String.valueOf(tab.getText())));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the publish helper and the EventBus subscription before the base teardown runs.
        publishEntrance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The publish helper also receives every result, after the base handling.
        publishEntrance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否是自己的页面
     */
    private boolean isOwnPage() {
        // With no logged-in user nobody owns the page, so the draft entry stays hidden.
        UserInfoEntity infoEntity = IUserInfoHolder.userInfo;
        if (infoEntity == null) return false;

        return IUserInfoHolder.userInfo.getUid() == targetUserId;
    }
}
