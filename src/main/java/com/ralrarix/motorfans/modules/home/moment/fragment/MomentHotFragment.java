/*
 * Shows a paged list of moments for the digest type passed in the fragment arguments. Each request
 * goes through WebApi.getMomentV50, and the reply is parsed with Gson into a GroupMotionEntity.
 * The list-fragment overrides build the request from the current page and decide whether a reply
 * holds items. Pages after the first use the id, score and dateline of the last non-hot item
 * already shown as the cursor. EventBus events for praise, follow and login change items in place
 * or reload the list; registration lasts from onCreate to onDestroy.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.GroupMotionEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Purpose：动态热门列表
 */
public class MomentHotFragment extends NewBasePtrLoadMoreListFragment {
    /**
     * Bundle key under which newInstance stores the digest type and onCreate reads it back.
     */
    public static final String FLAG_MOMENT_DIGEST = "flag_moment_digest";
    /**
     * Only this value turns on month tagging in parseListData; any other type returns items
     * untouched.
     */
    public static final int DIGEST_ESSENCE = 1;
    public static final int DIGEST_HOT = 2;
    private MyFollowMomentAdapter followMomentAdapter;
    /**
     * Stays 0 when the fragment has no arguments; sent to the API as a string such as "1".
     */
    private int digestType = 0;
    /**
     * Holds essence items across pages, so the month check can compare against the last item of
     * the previous page; cleared whenever page 1 is requested.
     */
    private List<MotionEntity> momentList = new ArrayList<>();

    public static MomentHotFragment newInstance(int digestType) {
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_MOMENT_DIGEST, digestType);
        MomentHotFragment instance = new MomentHotFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        // Events are dropped until the adapter exists and holds data, and while the current uid is
        // 0.
        if (followMomentAdapter == null)
            return;
        if (followMomentAdapter.getData() == null || followMomentAdapter.getData().size() == 0)
            return;
        if (IUserInfoHolder.userInfo.getUid() == 0)
            return;
        // Items that are not MotionEntity, such as other row types, are skipped; only the item
        // whose id equals event.detailId is touched.
        for (Object o : mAdapterAction.getData()) {
            if (!(o instanceof MotionEntity))
                continue;
            MotionEntity motionEntity = (MotionEntity) o;
            if (motionEntity.id != event.detailId)
                continue;
            // Only a real state change alters the count, so a repeated event cannot count twice:
            // praisecnt 5 with NOT_PRAISED becomes 6, and the same event again leaves 6. The
            // praise branch keeps scanning for further items with the same id.
            if (event.praiseState == PraiseState.PRAISED) {
                if (motionEntity.praise == PraiseState.NOT_PRAISED) {
                    motionEntity.praise = PraiseState.PRAISED;
                    motionEntity.praisecnt = motionEntity.praisecnt + 1;
                    followMomentAdapter.notifyDataSetChanged();
                }
                continue;
            } else {
                if (motionEntity.praise == PraiseState.PRAISED) {
                    motionEntity.praise = PraiseState.NOT_PRAISED;
                    // Floors the count at 0 so an unpraise of a stale item never shows a negative
                    // number.
                    if (motionEntity.praisecnt > 0)
                        motionEntity.praisecnt = motionEntity.praisecnt - 1;
                    followMomentAdapter.notifyDataSetChanged();
                }
            }
            // Reached only from the unpraise branch, which stops at the first matching item.
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        L.d("MomentHotFragment", event.toString());
        // Every item by this author takes the new follow type; a toast is shown and the list
        // redrawn once per event.
        if (event.getAuthorId() > 0) {
            for (Object o : followMomentAdapter.getData()) {
                if (o instanceof MotionEntity) {
                    MotionEntity motionEntity = (MotionEntity) o;
                    if (motionEntity.autherid == event.getAuthorId()) {
                        motionEntity.followType = event.getFollowType();
                    }
                }
            }
            OrangeToast.showToast("操作成功！");
            followMomentAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Login reloads from the first page; logout only redraws existing rows.
        if (event.hasLogin) {
            loadListData(true);
        } else {
            followMomentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy, or the bus keeps calling into a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            digestType = getArguments().getInt(FLAG_MOMENT_DIGEST);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Shows the loading view on every call; the adapter is built once and then reused.
        showLoadingView();
        if (followMomentAdapter == null) {
            followMomentAdapter = new MyFollowMomentAdapter();
        }
        return followMomentAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // Sets the shared page size to 20 before every request.
        DEFAULT_PAGE_LIMIT = 20;
        int pageIndex = mPage;
        if (mPage == 1)
            momentList.clear(); //如果刷新则清楚缓存数据
        String score = "-1";
        String scoretime = "";
        int id = -1;
        // Scans backwards for the last item with hot == 0. Given [A id 10 hot 0, B id 11 hot 1],
        // the cursor is id 10 with A's score and dateline. If no such item exists, the first-page
        // defaults stay.
        if (mPage > 1 && !Check.isListNullOrEmpty(followMomentAdapter.getData())) {
            try {
                //从后往前找最后一条非热门数据的 id 和 score
                for (int i = followMomentAdapter.getData().size() - 1; i >= 0; i--) {
                    if (followMomentAdapter.getData().get(i) instanceof MotionEntity) {
                        MotionEntity bean = (MotionEntity) followMomentAdapter.getData().get(i);
                        if (bean.hot == 0) {
                            id = bean.id;
                            score = bean.score;
                            scoretime = "" + bean.dateline;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the cursor falls back to the first-page defaults
                // rather than aborting the request.
                scoretime = "";
                id = -1;
                score = "-1";
                e.printStackTrace();
            }
        } else { //第一页使用默认参数
            score = "-1";
            scoretime = "";
            id = -1;
        }
        WebApi.getMomentV50(pageIndex, String.valueOf(digestType), false, id, "0", "", score, scoretime, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, GroupMotionEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        GroupMotionEntity response = (GroupMotionEntity) result;
        // A null or empty data array counts as no list data.
        return response.data != null && !response.data.isEmpty();
    }

    @Override
    protected List parseListData(SimpleResult result) {
        GroupMotionEntity response = (GroupMotionEntity) result;
        // An item gets year, month and timeType 2 when it is the first one kept, or when its month
        // differs from the previous kept item. Dates in March, March, April tag the first and
        // third items. Every item is appended to momentList either way.
        if (digestType == DIGEST_ESSENCE) {
            for (int i = 0; i < response.data.size(); i++) {
                MotionEntity motionEntity = response.data.get(i);
                if (momentList.size() == 0) {
                    int[] time = TimeUtils.getYearAndMonth(motionEntity.dateline);
                    motionEntity.timeYear = time[0];
                    motionEntity.timeMonth = time[1];
                    motionEntity.timeType = 2;
                    momentList.add(motionEntity);
                } else {
                    if (TimeUtils.checkIsSameMonth(momentList.get(momentList.size() - 1).dateline, motionEntity.dateline)) {
                        momentList.add(motionEntity);
                    } else {
                        int[] time = TimeUtils.getYearAndMonth(motionEntity.dateline);
                        motionEntity.timeYear = time[0];
                        motionEntity.timeMonth = time[1];
                        motionEntity.timeType = 2;
                        momentList.add(motionEntity);
                    }
                }
            }
        }
        // Returns the same objects that were tagged above, so the marks reach the adapter.
        return response.data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    @Override
    protected void requestFinished() {
        super.requestFinished();
        // Hides the loading view shown in getListAdapter once the base handling is done.
        hideLoadingView();
    }

    /**
     * Reloads from the first page so a just-published moment is fetched.
     */
    public void publishMomentSuccess() {
        loadListData(true);
    }

    @Override
    public boolean autoLoadData() {
        return false;
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.drawable.qsy_no_drafts;
    }
}
