/*
 * Runs the home screen: a sticky layout holding an optional banner carousel, a five-column
 * shortcut grid, a search bar and a tab strip over a ViewPager of category pages. It is the view
 * side of a HomePresenter, which initPresenter creates and which initData, the listeners and the
 * retry button call; the presenter answers through the show... callbacks. Pull-to-refresh is
 * handed to the fragment on the current page, and endSwipeRefreshComplete stops the spinner when
 * notifyChildRefreshComplete is called. The sticky layout, both pagers and the banner turn the
 * swipe gesture on and off through openSwipeRefresh and closeSwipeRefresh. EventBus login,
 * user-info and energy-page events keep the search bar and the selected tab in step, and the
 * registration in onCreate is undone in onDestroy.
 */
package com.ralrarix.motorfans.modules.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenderen.android.framework.BaseFragment;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.event.EnergyMainPageEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.UserInfoRefreshEvent;
import com.ralrarix.motorfans.message.MessageMainActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.recommend.HomeRecommendFragment2;
import com.ralrarix.motorfans.modules.home.top.HomeGridVH;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.modules.home.view.HomeSearchLayout;
import com.ralrarix.motorfans.modules.home.view.HomeStickNavigateImple;
import com.ralrarix.motorfans.modules.home.view.IStickNavigate;
import com.ralrarix.motorfans.modules.home.view.StickyNavLayout;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.main.HomeSearchActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ui.widget.FixedSwipeRefreshLayout;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class HomeFragment extends CommonFragment implements HomeContact.View {
    public static final String TAG = "HomeFragment";
    @BindView(R.id.sticky_layout)
    StickyNavLayout vStickyLayout;
    @BindView(R.id.id_sticky_viewpager)
    ViewPager vViewPager;
    @BindView(R.id.id_sticky_pager_tab)
    MPagerSlidingTabStrip vPagerSlidingTabStrip;
    @BindView(R.id.swiperefreshlayout)
    FixedSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.home_search_layout)
    HomeSearchLayout vHomeSearchLayout;
    @BindView(R.id.home_frame_container)
    FrameLayout vContainerView;

    @BindView(R.id.id_sticky_ratioview)
    Banner vBanner;
    /**
     * Created on the first grid item click and reused for later clicks.
     */
    IStickNavigate stickNavigate;
    boolean hasBanner;

    @BindView(R.id.home_nav_rv)
    RecyclerView vTopRecyclerView;
    /**
     * Backs the shortcut grid: the fixed items from the presenter come first, and
     * showTopDataFromNet appends brand items after them.
     */
    private PandoraRealRvDataSet<HomeTopItem> topDataSet;
    private List<HomeTopItem> topItems;

    private HomeContact.Presenter presenter;
    private HomeTagFragmentAdapter tagAdapter;
    /**
     * Tab categories; page 0 of the ViewPager is the recommend page, so category i sits on page i
     * + 1.
     */
    private List<CategoryEntity> categories = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnergyMainPageEvent(EnergyMainPageEvent event) {
        try {
            // For relative type "type_1", jumps without animation to the first "topic_detail"
            // category; if it is categories[2], page 3 is selected. If no category matches, the
            // page does not change.
            if ("type_1".equals(event.getRelativeType())) {
                for (int i = 0; i < categories.size(); i++) {
                    if ("topic_detail".equals(categories.get(i).type)) {
                        vViewPager.setCurrentItem(i + 1, false);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup is printed and dropped, so the event subscriber never
            // throws.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Switches the search bar between logged-in and logged-out looks, and after a login
        // fetches message status so the news badge fills in.
        if (event != null) {
            displayNavByLoginStatue(event.hasLogin);
            if (event.hasLogin) {
                presenter.getMessageStatusFromNet();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(UserInfoRefreshEvent event) {
        if (event != null) {
            // Reads login state from IUserInfoHolder instead of the event, since this event does
            // not carry it.
            displayNavByLoginStatue(IUserInfoHolder.userInfo.hasLogin());
            if (IUserInfoHolder.userInfo.hasLogin()) {
                presenter.getMessageStatusFromNet();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriber methods receive events from here until unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Shows the spinner and requests the tab list; the spinner stays until
        // endSwipeRefreshComplete runs.
        startSwipeRefresh();
        if (presenter != null) presenter.getHomeLable();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the parent's visibility change on to the page the ViewPager is showing, so nested
        // pages can track when they are really visible; before showCategorys has built tagAdapter,
        // nothing is passed on.
        super.setUserVisibleHint(isVisibleToUser);
        if (null != tagAdapter) {
            if (isVisibleToUser) {
                Fragment fragment = tagAdapter.getFragmentByPosition(vViewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).notifyChildOnFatherUserVisible();
                }
            } else {
                Fragment fragment = tagAdapter.getFragmentByPosition(vViewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).notifyChildOnUserInvisible();
                }
            }
        }
        //更新内存中的ctr
        if (!isVisibleToUser) {
            CtrMemoryCache.getInstance().updateCtr();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the same instance and its state.
        if (presenter == null) presenter = new HomePresenter(this);
    }

    @Override
    protected void initView() {
        initPresenter();

        // The presenter's fixed shortcut entries, rendered before any brand items.
        topItems = presenter.getTopGridData();
        // Five columns; the divider below uses the same column count, so the two must change
        // together.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        vTopRecyclerView.setLayoutManager(manager);

        topDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Maps HomeTopItem to the HomeGridVH holder; a click hands type, name and id to
        // stickNavigate for navigation.
        topDataSet.registerDVRelation(HomeTopItem.class, new HomeGridVH.Creator(new HomeGridVH.ItemInteract() {
            @Override
            public void OnClickItemInteract(String type, String typeName, String id) {
                if (stickNavigate == null) {
                    stickNavigate = new HomeStickNavigateImple(getContext());
                }
                stickNavigate.navigateDetail(type, typeName, id);
            }
        }));
        topDataSet.addAll(topItems);
        RvAdapter2 adapter = new RvAdapter2(topDataSet);
        // Binds the real data set to the adapter, so later add and notifyChanged calls in
        // showTopDataFromNet reach the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(topDataSet.getRealDataSet(), adapter);
        vTopRecyclerView.addItemDecoration(Divider.generalGridSpace(5, 0, Utility.dip2px(16), false));
        vTopRecyclerView.setAdapter(adapter);

        double width = (double) ScreenUtil.getScreenWidth(getContext());
        // Banner height is width / 2.08: on a 1080 px wide screen that is about 519.2, and the int
        // cast below makes it 519 px.
        double height = width / 2.08;
        // The cast holds only while the banner's parent in home_fragment is a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vBanner.getLayoutParams();
        lp.height = (int) height;
        vBanner.setLayoutParams(lp);
        vBanner.setBannerStyle(1);
        vBanner.setIndicatorGravity(7);
        vHomeSearchLayout.setDefaultStyle();

        // The banner stays hidden and the sticky layout keeps its without-banner style until
        // showBanner gets a non-empty list.
        vBanner.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF000000);

        // Sets the search bar from the current login state; later changes arrive through
        // onLoginEvent and onUserInfoRefresh.
        displayNavByLoginStatue(Utility.checkHasLogin());

        vStickyLayout.setStyleWithoutBanner();
    }

    @Override
    protected void initData() {
        // Reads cached top data and banners from the database; their results come back through
        // showTopDataFromDb and showLocalBanner.
        presenter.fetchRecommendTopDataFromDB();
        presenter.getHotSearchKeys();
        presenter.getMessageStatusFromNet();
        presenter.fetchBannerFromDB();
    }

    @Override
    protected void initListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture does not reload this fragment; only the visible tab page
                // refreshes.
                executeChildRefresh();
            }
        });

        // 搜索框
        vHomeSearchLayout.addOnClickListener(new HomeSearchLayout.OnSearchViewClickListener() {
            @Override
            public void onMenueClick() {
                MotorLogManager.track("A_10065000943");
                final FragmentActivity activity = getActivity();
                // The side bar opens only when the host is MTMainActivity and, after that, only
                // once HasLoginCheckJob passes.
                if (null != activity && activity instanceof MTMainActivity) {
                    CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity(), true))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {
                                    ((MTMainActivity) activity).openSideBar();
                                }
                            }).start();

                }
            }

            @Override
            public void onSearchClick() {
                navigate2SearchActivity();
            }

            @Override
            public void onNewsClick() {
                if (null == getActivity()) return;
                // The tracked tag records whether the cached message entity had a nonzero system
                // message count when the click happened.
                MotorLogManager.track("A_10065000944",
                        new Pair<>("tag", HomeMessageManager.getInstance().getMsgEntity().sysMsgCnt > 0 ? "有红点" : "无红点"));
                // Clears the badge before the login check, so it is cleared even if the user does
                // not log in.
                vHomeSearchLayout.bindNewsNum(0);
                CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity(), true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                // Opens the message screen with the entity that showMessage last
                                // stored in HomeMessageManager.
                                MessageMainActivity.actionStart(getContext(),
                                        HomeMessageManager.getInstance().getMsgEntity());
                            }
                        }).start();
            }
        });

        vPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab scrolls the sticky layout to its pinned state and blocks
                // pull-to-refresh until something calls openSwipeRefresh.
                vStickyLayout.scroll2StickyNav();
                closeSwipeRefresh();

                if (position == 0) { // 当前该选择的是"推荐"
                    BuriedPointUtil.upData(109001, "", "");
                    MotorLogManager.track("A_100650378",
                            new Pair<>("tag", "推荐"),
                            new Pair<>("color", DayNightDao.getTagString()));
                    MotorLogManager.track("A_100290440");
                } else { // 分类
                    // Tabs after the recommend page map to categories[position - 1]; position 3
                    // reports categories[2].eventId.
                    BuriedPointUtil.upData(categories.get(position - 1).eventId, "", "");
                    MotorLogManager.track("A_100650378",
                            new Pair<>("tag", categories.get(position - 1).tagname),
                            new Pair<>("color", DayNightDao.getTagString())
                    );
                    MotorLogManager.track(categories.get(position - 1).eventId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vStickyLayout.addStickyNestedListener(new StickyNavLayout.StickyNestedListener() {
            @Override
            public void onSuckedTopListener(boolean isSuckedTop) {
                L.d(TAG, "onSuckedTopListener(): " + isSuckedTop);
                // Pull-to-refresh is allowed only while the sticky layout is scrolled to its top.
                if (isSuckedTop) {
                    // 滑动到顶
                    openSwipeRefresh();
                } else {
                    // 没有滑到顶
                    closeSwipeRefresh();
                }
            }

            @Override
            public void onSuckedTabListener(boolean isSuckedTab) {
                L.d(TAG, "isSuckedTab(): " + isSuckedTab);
            }

            @Override
            public void onScrollRatioListener(float ratio) {
                L.d(TAG, "onScrollRatioListener(): " + ratio);
                if (vHomeSearchLayout != null) {
                    // A positive ratio means the banner is still in view; a ratio of 0 or less
                    // gives the SUCKED_TOP state, the same state showBanner sets.
                    vHomeSearchLayout.notifyChange(ratio > 0 ? HomeSearchLayout.ScrollState.SCROLL_ON_BANNER : HomeSearchLayout.ScrollState.SUCKED_TOP, ratio);
                }

            }
        });

        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A horizontal drag blocks pull-to-refresh so the swipe is not read as a pull;
                // idle and settling both try to reopen it, and openSwipeRefresh does so only at
                // the top.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    closeSwipeRefresh();
                } else {
                    openSwipeRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing the presenter, so no event handler calls the presenter
        // after its onDestroy.
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.home_fragment;
    }

    /**
     * 跳转到搜索页面
     */
    @Override
    public void navigate2SearchActivity() {
        BuriedPointUtil.upData(101001);
        MotorLogManager.getInstance().updateLog("A_100650013");
        Intent intent = new Intent(getContext(), HomeSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCategorys(List<CategoryEntity> categories, boolean fromCache) {
        // Replaces both the category list and the adapter, so later page-to-category lookups use
        // the new list.
        this.categories = categories;
        tagAdapter = new HomeTagFragmentAdapter(getChildFragmentManager(), categories);
        vViewPager.setAdapter(tagAdapter);
        // The offscreen limit equals the page count, so the ViewPager keeps every tab page alive
        // instead of recreating them.
        vViewPager.setOffscreenPageLimit(tagAdapter.getCount());
        vPagerSlidingTabStrip.setViewPager(vViewPager);
        // Only a non-empty list that did not come from the cache is saved, so cached data is never
        // written back.
        if (categories.size() > 0 && !fromCache) {
            presenter.saveCategory(categories);
        }
    }

    @Override
    public void showMessage(MessageEntity entity) {
        // Stored so that onNewsClick can read the same entity later; the badge shows its system
        // message count.
        HomeMessageManager.getInstance().setMessageEntity(entity);
        vHomeSearchLayout.bindNewsNum(entity.sysMsgCnt);
    }

    @Override
    public void showHotSearchKey(String keyword) {
        vHomeSearchLayout.setSearchText(keyword);
    }

    /**
     * 顶部banner
     *
     * @param bannerListEntity 一组banner数据
     */
    @Override
    public void showBanner(BannerListEntity bannerListEntity) {
        // When the banner list is null or empty, the screen goes back to the without-banner
        // layout; otherwise the banner is shown, wired up and started.
        if (Check.isListNullOrEmpty(bannerListEntity.banners)) {
            hasBanner = false;
            vBanner.setVisibility(View.GONE);
            vStickyLayout.setStyleWithoutBanner();
            vHomeSearchLayout.setDefaultStyle();
        } else {
            vBanner.setVisibility(View.VISIBLE);
            vStickyLayout.setStyleWithBanner();
            vHomeSearchLayout.notifyChange(HomeSearchLayout.ScrollState.SUCKED_TOP, 0);

            vBanner.setImages(bannerListEntity.getBanners());
            vBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    loadImage(context, path, (ImageView) imageView);
                }

                public void loadImage(Context context, Object path, ImageView imageView) {
                    // Loads the webp form of the banner URL through Glide, with a day-or-night
                    // placeholder, caching with DiskCacheStrategy.ALL on disk; the fragment's
                    // context is used, not the loader's context argument.
                    GlideApp.with(getContext())
                            .load(GlideUrlFactory.webp(path.toString()))
                            .placeholder(DayNightDao.getPlaceHolderDrawableId())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                }

                @Override
                public ImageView createImageView(Context context) {
                    ImageView view = new ImageView(context);
                    // CENTER_CROP fills the fixed banner height set in initView without distorting
                    // the image.
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return view;
                }
            });
            vBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerEntity bannerEntity = bannerListEntity.getBannerEntity(position);
                    // A position with no banner entity is ignored, so no navigation or log
                    // happens.
                    if (bannerEntity != null) {
                        IntentUtil.toIntent(getContext(), bannerEntity.getLink(), bannerEntity.getType(), bannerEntity.getRelatedType());
                        MotorLogManager.getInstance().updateLog("A_100290437",
                                new String[]{"id", "type"},
                                new String[]{bannerEntity.getLink(), "banner_detail"});
                    }
                }
            });
            vBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    L.d(TAG, "onPageScrollStateChanged state:" + state);
                    // Same rule as the main ViewPager: dragging the banner blocks pull-to-refresh,
                    // and other states try to reopen it.
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        closeSwipeRefresh();
                    } else {
                        openSwipeRefresh();
                    }
                }
            });
            //设置轮播间隔
            vBanner.setDelayTime(8000);
            //自动轮播启动
            vBanner.start();
        }
    }


    @Override
    public void showTopDataFromNet(ArrayList<BrandEntity> data) {
        // Brand items are appended after the existing grid items, each with type "type_car" and
        // the brand id as its string id.
        if (Check.isListNullOrEmpty(data)) {
            return;
        }
        for (BrandEntity entity : data) {
            topDataSet.add(new HomeTopItem(entity.brandName, -1, entity.brandLogo, "type_car", entity.brandId + ""));
        }
        topDataSet.notifyChanged();
    }

    @Override
    public void showTopDataFromDb(ArrayList<BrandEntity> data) {
        // An empty cache asks the presenter for network data with true; a non-empty cache is shown
        // first and then refreshed with false.
        if (Check.isListNullOrEmpty(data)) {
            presenter.fetchRecommendTopDataFromNet(true);
        } else {
            showTopDataFromNet(data);
            presenter.fetchRecommendTopDataFromNet(false);
        }
    }

    @Override
    public void showLocalBanner(List<BannerEntity> data) {
        // An empty cache leaves the banner as it is; the network result can still arrive through
        // showBanner.
        if (!Check.isListNullOrEmpty(data))
            showBanner(new BannerListEntity(data));
    }

    /**
     * 显示空页面
     */
    @Override
    public void showEmptyTabView() {
        // Stops the spinner and blocks pull-to-refresh before showing the error state.
        endSwipeRefreshComplete();
        closeSwipeRefresh();
        if (null != stateView) {
            stateView = StateView.bind(vContainerView);
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Retry requests the tabs, banner, hot search keys, message status and top
                    // data again from the network.
                    if (null != presenter) {
                        presenter.getHomeLable();
                        presenter.httpGetBanner();
                        presenter.getHotSearchKeys();
                        presenter.getMessageStatusFromNet();
                        presenter.fetchRecommendTopDataFromNet(true);
                    }
                }
            });
            stateView.showError();
        }
    }

    public void getMessageStatus() {
        // Message status is fetched only for a user id above zero.
        if (null != presenter && IUserInfoHolder.userInfo.getUid() > 0) {
            presenter.getMessageStatusFromNet();
        }
    }

    @Override
    public void notifyChildRefreshComplete() {
        // Called when the child page's refresh finishes; this also dismisses any state view.
        endSwipeRefreshComplete();
    }

    /**
     * 发送给当前子fragment，让其执行刷新功能
     */
    @Override
    public void executeChildRefresh() {
        // Does nothing before tabs are loaded; only pages that are a HomeBaseFragment can refresh.
        if (null == tagAdapter || null == vViewPager) return;
        Fragment fragment = tagAdapter.getFragmentByPosition(vViewPager.getCurrentItem());
        if (fragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) fragment).executeRefresh();
        }
    }

    /**
     * 执行推荐页面的刷新功能
     */
    @Override
    public void executeRecommendFragmentRefresh() {
        if (null == tagAdapter) return;
        // Acts only on page 0, and only when it is a HomeRecommendFragment2 visible to the user;
        // the spinner starts before the refresh is requested.
        Fragment fragment = tagAdapter.getFragmentByPosition(0);
        if (fragment instanceof HomeRecommendFragment2) {
            if (fragment.getUserVisibleHint()) {
                startSwipeRefresh();
                ((HomeRecommendFragment2) fragment).executeRefresh();
            }
        }
    }

    @Override
    public void displayNavByLoginStatue(boolean hasLogin) {
        if (hasLogin) {
            vHomeSearchLayout.displayAsLogin();
        } else {
            vHomeSearchLayout.displayAsLoginOut();
        }
    }

    public void endSwipeRefreshComplete() {
        // Any state view is dismissed as well, so a finished refresh also clears the error page.
        dismissStateView();
        if (mSwipeRefreshLayout != null) {
            // Posting defers the change to the view's message queue; the field is checked again
            // when the Runnable runs.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        }
    }

    /**
     * 开启SwipeRefresh的刷新效果
     */
    public void startSwipeRefresh() {
        if (null != mSwipeRefreshLayout) {
            // Posted like endSwipeRefreshComplete; setRefreshing(true) only shows the spinner and
            // starts no refresh.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    public boolean isBannerStyle() {
        if (null != vStickyLayout) {
            // Returns false while the sticky layout is not bound.
            return vStickyLayout.isBannerStyle();
        }
        return false;
    }

    public void closeSwipeRefresh() {
        if (null != mSwipeRefreshLayout) {
            // Marks the child as able to scroll up; only openSwipeRefresh clears this flag, and
            // only at the top, so a block from any source lasts until then.
            mSwipeRefreshLayout.setCanChildScrollUp(true);
        }
    }

    public void openSwipeRefresh() {
        // Clears the flag only when the sticky layout is at its top; otherwise the earlier state
        // stays.
        if (null != vStickyLayout && vStickyLayout.isSuckedTop()) {
            mSwipeRefreshLayout.setCanChildScrollUp(false);
        }
    }
}
