/*
 * Shows the newest moments in a two-column staggered grid, with a header row of short topics taken
 * from the arguments. WaterFallPresenter loads pages and reports back through showNewList or
 * showHttpError. The pageIndex field is shared by all paths: refresh, publish and login reset it
 * to 1, and each non-empty page raises it by one. Later pages send the last item's id and dateline
 * as the cursor. Likes made here go through the presenter and doLikeRefresh, while PraisePostEvent
 * updates matching items. Event registration and presenter teardown are tied to onCreate and
 * onDestroy.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.GridSpaceItemHeaderDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.group.HotShortTopicListActivity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.HomeCenterAdapter;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Purpose：动态最新列表
 */

public class MomentNewFragment extends CommonFragment implements View.OnClickListener, WaterFallContact.View {
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    /**
     * Next page to request; the value 1 also decides whether the header is bound, whether an empty
     * page shows the empty view, and which error view is used.
     */
    private int pageIndex = 1;

    /**
     * Wraps headerAdapter; the RecyclerView uses the adapter it returns, so positions there
     * include the header.
     */
    LoadMoreSupport loadMoreSupport;
    /**
     * Offsets item positions by its header count, which doLikeRefresh must add back.
     */
    HeaderFooterAdapter headerAdapter;
    private WaterFallPresenter presenter;
    private HomeCenterAdapter adapter;
    private LinearLayout topicLayout;
    private ImageView topicOneImage;
    private ImageView topicTwoImage;
    private ImageView topicThreeImage;
    private TextView topicOneText;
    private TextView topicTwoText;
    private TextView topicThreeText;
    private TextView topicOneTag;
    private TextView topicTwoTag;
    private TextView topicThreeTag;
    private LinearLayout topicOneLayout;
    private LinearLayout topicTwoLayout;
    private LinearLayout topicThreeLayout;
    private LinearLayout topicFourLayout;
    /**
     * Read from the arguments in getIntentInfo and may be null, in which case the topic row is
     * never filled.
     */
    private ShortTopicEntity shortTopic;

    public static MomentNewFragment newInstance(ShortTopicEntity shortTopic) {
        Bundle args = new Bundle();
        args.putSerializable("args_short_topic", shortTopic);
        MomentNewFragment fragment = new MomentNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        // Events are ignored before the adapter has data, and while the current uid is 0.
        if (adapter == null)
            return;
        if (adapter.getData() == null || adapter.getData().size() == 0)
            return;
        if (IUserInfoHolder.userInfo.getUid() == 0)
            return;
        MomentEntity bean;
        // Every item with the matching id is updated. Praise changes the count only when the item
        // was not praised. Cancel sets NOT_PRAISED without checking the current state, and only
        // keeps the count from going below 0.
        for (int i = 0; i < adapter.getData().size(); i++) {
            bean = adapter.getData().get(i);
            if (bean.id == event.detailId) {
                if (event.praiseState == PraiseState.PRAISED) {
                    if (bean.praise == PraiseState.NOT_PRAISED) {
                        bean.praise = PraiseState.PRAISED;
                        bean.praisecnt = bean.praisecnt + 1;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    bean.praise = PraiseState.NOT_PRAISED;
                    if (bean.praisecnt > 0)
                        bean.praisecnt = bean.praisecnt - 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.hasLogin) {
            // Login reuses the publish path: clear, reset to page 1, reload.
            publishMomentSuccess();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load is postponed until the fragment is first visible: page pageIndex with no
        // cursor (id -1, empty score).
        if (presenter != null) {
            showLoadingView();
            presenter.httpGetNewList(pageIndex, "0", "3", -1, "", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        // Created lazily so that initView and initListener can both rely on it.
        if (presenter == null) presenter = new WaterFallPresenter(this);
    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() != null) {
            shortTopic = (ShortTopicEntity) getArguments().getSerializable("args_short_topic");
        }
    }

    @Override
    protected void initView() {
        // Order matters: the presenter, the adapter with its header, then the load-more wrapper,
        // before the wrapper's adapter is set on the RecyclerView.
        initPresenter();
        adapter = new HomeCenterAdapter();
        headerAdapter = new HeaderFooterAdapter(adapter);
        headerAdapter.addHeaderView(createHeaderView());
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(headerAdapter);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        // 13dp spacing between grid cells.
        GridSpaceItemHeaderDecoration spaceItemDecoration = new GridSpaceItemHeaderDecoration(DisplayUtils.convertDpToPx(context, 13), true);
        vRecyclerView.addItemDecoration(spaceItemDecoration);
        vRecyclerView.setLayoutManager(gridLayoutManager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        vRecyclerView.setBackgroundColor(getResources().getColor(R.color.colorWaterBg));
    }

    @Override
    protected void initData() {
    }

    private View createHeaderView() {
        // Looks up the topic-row views and routes the four cell clicks to onClick.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_moment_item_short, null);
        topicLayout = view.findViewById(R.id.ll_short_topic);
        topicOneImage = view.findViewById(R.id.iv_short_topic_one);
        topicOneText = view.findViewById(R.id.tv_short_topic_one);
        topicTwoImage = view.findViewById(R.id.iv_short_topic_two);
        topicTwoText = view.findViewById(R.id.tv_short_topic_two);
        topicThreeImage = view.findViewById(R.id.iv_short_topic_three);
        topicThreeText = view.findViewById(R.id.tv_short_topic_three);
        topicOneTag = view.findViewById(R.id.tv_short_topic_one_tag);
        topicTwoTag = view.findViewById(R.id.tv_short_topic_two_tag);
        topicThreeTag = view.findViewById(R.id.tv_short_topic_three_tag);
        topicOneLayout = view.findViewById(R.id.ll_short_topic_one);
        topicOneLayout.setOnClickListener(this);
        topicTwoLayout = view.findViewById(R.id.ll_short_topic_two);
        topicTwoLayout.setOnClickListener(this);
        topicThreeLayout = view.findViewById(R.id.ll_short_topic_three);
        topicThreeLayout.setOnClickListener(this);
        topicFourLayout = view.findViewById(R.id.ll_short_topic_four);
        topicFourLayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }


    @Override
    protected void initListener() {
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the library's default check says the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets to page 1; showNewList clears the old items when the refresh result
                // arrives, not now.
                pageIndex = 1;
                presenter.httpGetNewList(pageIndex, "0", "3", -1, "", null);
            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    // The cursor comes from the last loaded item: id 88 with dateline 1600 sends
                    // id 88 and score "1600". An empty list sends id -1 and an empty score.
                    MomentEntity moment = null;
                    if (!Check.isListNullOrEmpty(adapter.getData())) {
                        moment = adapter.getData().get(adapter.getData().size() - 1);
                    }
                    int id = -1;
                    String score = "";
                    if (moment != null) {
                        score = String.valueOf(moment.dateline);
                        id = moment.id;
                    }
                    presenter.httpGetNewList(pageIndex, "0", "3", id, String.valueOf(score), null);
                }
            }
        });
        adapter.setOnRecyclerItemLikeClickListener(new HomeCenterAdapter.OnRecyclerItemLikeClickListener() {
            @Override
            public void onItemLike(int position) {
                // Users who are not logged in go to the login screen and no like request is sent.
                if (!Utility.checkHasLogin()) {
                    navigate2LoginAct();
                    return;
                }
                MomentEntity entity = adapter.getItem(position);
                String likeType;
                // Picks "collect" for an item not yet praised and "cancel" otherwise; the position
                // is passed on so the view can update that row.
                if (entity.praise == PraiseState.NOT_PRAISED)
                    likeType = "collect";
                else
                    likeType = "cancel";
                presenter.httpPublishLike(position, likeType, entity.id, "essay_detail", -1);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Releases the presenter before unregistering from the bus.
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showNewList(List<MomentEntity> momentList) {
        // A refresh result replaces the list: old items are cleared only here, just before the new
        // page is added.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
            adapter.clearAll();
        }
        // The topic header is rebound every time a first page arrives.
        if (pageIndex == 1) {
            bindShortTopics();
        }
        dismissStateView();
        // A null list only dismisses the state view and changes nothing else.
        if (momentList == null) return;
        if (adapter == null) adapter = new HomeCenterAdapter();
        // An empty first page shows the empty view; an empty later page marks the end. A non-empty
        // page is appended and advances the page, so 20 items on page 1 leave pageIndex at 2.
        if (pageIndex == 1 && Check.isListNullOrEmpty(momentList)) {
            showEmptyView();
            return;
        }
        if (Check.isListNullOrEmpty(momentList)) {
            loadMoreSupport.setNoMore();
        } else {
            adapter.addAll(momentList);
            loadMoreSupport.endLoadMore();
            ++pageIndex;
        }
    }

    @Override
    public void setLocation(String location) {
    }

    @Override
    public void navigate2LoginAct() {
        Utility.startLogin(getActivity());
    }

    @Override
    public void doLikeRefresh(int position) {
        // Flips the local state without waiting for a reload. The count on cancel is not floored
        // here.
        if (adapter.getItem(position).praise == PraiseState.NOT_PRAISED) {
            adapter.getItem(position).praise = PraiseState.PRAISED;
            adapter.getItem(position).praisecnt += 1;
            OrangeToast.showToast("点赞成功！");
        } else {
            adapter.getItem(position).praise = PraiseState.NOT_PRAISED;
            adapter.getItem(position).praisecnt -= 1;
            OrangeToast.showToast("取消点赞成功！");
        }
        // Adds the header count so the right row is redrawn: data position 0 is adapter position 1
        // with one header.
        vRecyclerView.getAdapter().notifyItemChanged(position + headerAdapter.getHeaderViewsCount());
    }

    @Override
    public void showHttpError() {
        // On page 1 the full error view retries the first page. On later pages an inline retry
        // sends the same cursor onLoadMore would.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        if (pageIndex == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetNewList(pageIndex, "0", "3", -1, "", null);
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetNewList(pageIndex, "0", "3", adapter.getData().get(adapter.getData().size() - 1).id, "" + adapter.getData().get(adapter.getData().size() - 1).dateline, null);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_short_topic_one:
            case R.id.ll_short_topic_two:
            case R.id.ll_short_topic_three:
                // The tag is the ShortTopic set by bindShortTopics.
                ShortTopicEntity.ShortTopic bean = (ShortTopicEntity.ShortTopic) view.getTag();
                ShortTopicDetailActivity2.startActivity(getContext(), "" + bean.id, bean.shortType);
                break;
            case R.id.ll_short_topic_four:
                // Logs a tracking event with the current uid before opening the hot topic list.
                BuriedPointUtil.upData(301003, IUserInfoHolder.userInfo.getUid(), "", "");
                HotShortTopicListActivity.startActivity(getContext());
                break;
        }
    }

    private void bindShortTopics() {
        // Data with at least three topics is read at indexes 0 to 2. A topic without a logo gets
        // the default icon and the first character of its title as a tag; a topic with a logo gets
        // an empty tag. The row is made visible only here.
        if (shortTopic != null && shortTopic.data != null && shortTopic.data.size() >= 3) {
            if (TextUtils.isEmpty(shortTopic.data.get(0).logo)) {
                showDefaultTopicIcon(topicOneImage);
                topicOneTag.setText(shortTopic.data.get(0).title.substring(0, 1));
            } else {
                showTopicLogo(topicOneImage, shortTopic.data.get(0).logo);
                topicOneTag.setText("");
            }
            if (TextUtils.isEmpty(shortTopic.data.get(1).logo)) {
                showDefaultTopicIcon(topicTwoImage);
                topicTwoTag.setText(shortTopic.data.get(1).title.substring(0, 1));
            } else {
                showTopicLogo(topicTwoImage, shortTopic.data.get(1).logo);
                topicTwoTag.setText("");
            }
            if (TextUtils.isEmpty(shortTopic.data.get(2).logo)) {
                showDefaultTopicIcon(topicThreeImage);
                topicThreeTag.setText(shortTopic.data.get(2).title.substring(0, 1));
            } else {
                showTopicLogo(topicThreeImage, shortTopic.data.get(2).logo);
                topicThreeTag.setText("");
            }
            // Titles are shown wrapped in '#' on both sides.
            topicOneText.setText("#" + shortTopic.data.get(0).title + "#");
            topicTwoText.setText("#" + shortTopic.data.get(1).title + "#");
            topicThreeText.setText("#" + shortTopic.data.get(2).title + "#");
            topicOneLayout.setTag(shortTopic.data.get(0));
            topicTwoLayout.setTag(shortTopic.data.get(1));
            topicThreeLayout.setTag(shortTopic.data.get(2));
            topicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both image helpers center-crop with 16px rounded corners and cache all versions on disk.
     */
    private void showDefaultTopicIcon(ImageView imageView) {
        GlideApp.with(context).load(R.mipmap.s_topic_icon_bg)
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private void showTopicLogo(ImageView imageView, String url) {
        // The logo URL goes through GlideUrlFactory.webp before loading.
        GlideApp.with(context).load(GlideUrlFactory.webp(url))
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Unlike pull-to-refresh, this clears the list at once and reloads page 1 with no cursor.
     */
    public void publishMomentSuccess() {
        pageIndex = 1;
        if (adapter != null) adapter.clearAll();
        if (presenter != null) {
            presenter.httpGetNewList(pageIndex, "0", "3", -1, "", null);
        }
    }
}
