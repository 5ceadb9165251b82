/*
 * Shows the carport home list and fills it from presenter callbacks, the browsing-history cache
 * and login events. Each callback edits the shared homeVo and calls dataSet.setData, which
 * rebuilds all rows, so homeVo holds the current state and the data set mirrors it. initPresenter
 * must run before the first setData because it creates homeVo. The side bar maps a touched letter
 * through dataSet.alphaSectionMap to a row, and scrollToSection aligns that row to the top, using
 * PendingScrollListener when the row is not yet laid out. EventBus and cache registrations made
 * during setup are undone in onDestroy.
 */
package com.ralrarix.motorfans.modules.carbarn.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.carbarn.home.mvp.CarportHomeContract;
import com.ralrarix.motorfans.modules.carbarn.home.mvp.CarportHomePresenter;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrandCardVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrandListVo;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrowsingHistoryVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrowsingHistoryVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.CollectedMotorSectionVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.FavMotorCardSectionVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.FooterVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.FooterVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.HomeHeadGridVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.HomeHeadGridVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.HotBrandGridVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardListVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardListVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.PickConditionVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.PickConditionVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.SubSectionVH;
import com.ralrarix.motorfans.modules.carbarn.home.vh.SubSectionVO;
import com.ralrarix.motorfans.modules.carbarn.home.vo.CarportHomeVo;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.banner.BannerVH;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.main.HomeSearchActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;

public class CarportHomeFragment extends CommonFragment implements CarportHomeContract.View {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.sidebar) SideBar sideBar;
    @BindView(R.id.tv_letter) TextView tvLetter; // 快速索引滚动提示
    @BindView(R.id.appbarlayout) AppBarLayout vAppBarLayout;
    @BindView(R.id.carport_ll_search) LinearLayout vSearchLL;
    @BindView(R.id.id_et_search) TextView vSearchTV;

    RvAdapter2<CarportHomeDataSet> adapter;
    CarportHomeDataSet dataSet;
    CarportHomePresenter presenter;
    CarportHomeVo homeVo;
    LinearSmoothScroller smoothScroller;
    LinearLayoutManager layoutManager;
    boolean moreGuideShown;
    /**
     * Both callbacks replace the history VO with a fresh one and rebuild the rows. An empty list
     * leaves any earlier history row in place. The listener is attached in initListener.
     */
    CarViewHistoryCache.OnCacheChangedListener cacheListener = new CarViewHistoryCache.OnCacheChangedListener() {
        @Override
        public void onMounted(List<MotorHistoryPO> list) {
            if (!Check.isListNullOrEmpty(list)) {
                homeVo.browsingHistoryVo = new BrowsingHistoryVO();
                homeVo.browsingHistoryVo.historyList = list;
                dataSet.setData(homeVo);
            }
        }

        @Override
        public void onMounting() {
        }

        @Override
        public void onChanged(List<MotorHistoryPO> list) {
            if (!Check.isListNullOrEmpty(list)) {
                homeVo.browsingHistoryVo = new BrowsingHistoryVO();
                homeVo.browsingHistoryVo.historyList = list;
                dataSet.setData(homeVo);
            }
        }
    };

    /**
     * The arguments bundle is empty; nothing shown here reads it.
     */
    public static CarportHomeFragment newInstance() {

        Bundle args = new Bundle();

        CarportHomeFragment fragment = new CarportHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.carport_ll_search)
    public void click2Search() {
        HomeSearchActivity.actionStart(getContext(), 1);
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_carport_home;
    }

    @Override
    protected void initView() {
        // This call must come first because it creates homeVo, which the setData call below
        // dereferences.
        initPresenter();
        recyclerView.setNestedScrollingEnabled(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        dataSet = new CarportHomeDataSet();
        // The first rebuild runs with a fresh homeVo, so only its default rows appear until
        // callbacks fill in data.
        dataSet.setData(homeVo);

        adapter = new RvAdapter2<>(dataSet);
        recyclerView.setAdapter(adapter);

        // Ties the data set's change notifications to the adapter, so each setData rebuild reaches
        // the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        //头部快捷入口
        dataSet.registerDVRelation(HomeHeadGridVO.class, new HomeHeadGridVH.Creator(null));
        //顶部热门品牌
        dataSet.registerDVRelation(BrandListVo.class, new HotBrandGridVH.Creator(null));
        //筛选
        dataSet.registerDVRelation(PickConditionVO.class,
                new PickConditionVH.Creator(new PickConditionVH.ItemInteract() {
                    @Override
                    public void showMoreGuide(View view) {
                        // Forwards only after the presenter has called showMoreGuide on this view.
                        if (moreGuideShown) {
                            presenter.moreGuideShow(view);
                        }
                    }
                }));
        //车辆浏览历史
        dataSet.registerDVRelation(BrowsingHistoryVO.class, new BrowsingHistoryVH.Creator(null));

        // section,e.g. 推荐
        dataSet.registerDVRelation(SectionVO.class, new SectionVH.Creator(false, new SectionVH.ItemInteract() {
                    @Override
                    public void setSectionTextSize(TextView textView) {
                        // setTextSize(float) uses sp, so section titles such as the recommendation
                        // title render at 15 sp.
                        textView.setTextSize(15);
                    }
                })
        );

        // 字母表section
        dataSet.registerDVRelation(SubSectionVO.class, new SubSectionVH.Creator(null));

        // 车型列表
        dataSet.registerDVRelation(MotorCardListVO.class, new MotorCardListVH.Creator(null));

        // 车型收藏
        dataSet.registerDVRelation(CollectedMotorSectionVO.class, new FavMotorCardSectionVH.Creator(null));

        // 所有品牌
        dataSet.registerDVRelation(BrandEntity.class, new BrandCardVH.Creator(null));

        // banner
        dataSet.registerDVRelation(BannerListEntity.class, new BannerVH.Creator(new BannerVH.ItemInteractDecor() {
            @Override
            public void interactItem(BannerEntity banner) {
                // Navigates by link, type and related type, then logs the click with the banner id
                // and type.
                IntentUtil.toIntent(getContext(), banner.getLink() + "", banner.getType(), banner.getRelatedType());
                MotorLogManager.track("A_400690105", Pair.create("id", String.valueOf(banner.getId())),
                        Pair.create("type", banner.getType()));
            }
        }));

        // footer
        dataSet.registerDVRelation(FooterVO.class, new FooterVH.Creator(null));


        // Scroller that aligns its target with the list's top edge.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };


        // isIgnore returns true everywhere except the firstBigIndex row, so this divider is drawn
        // only there.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_black_8dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return !dataSet.showFirstBigDivider(position);
            }
        }));

        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_black_8dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // The second divider is drawn only at the banner row or at the last
                // recommendation/collection row recorded by setData.
                return !dataSet.showSecondBigDivider(position) && !dataSet.showRecommendDivider(position);
            }
        }));
    }

    @Override
    protected void initData() {
        // initData runs again from onUserVisible, so every query repeats each time the fragment
        // becomes visible. Collections are queried only for a uid above 0.
        if (null != presenter) {
            presenter.queryCount();
            presenter.queryAllBrandsFromLocal();
            presenter.queryHotBrand();
            if(IUserInfoHolder.userInfo.getUid()>0){
                presenter.queryMyCollections(IUserInfoHolder.userInfo.getUid());
            }
            presenter.queryBanner();
            presenter.queryRecommendation();
        }
    }

    @Override
    protected void initListener() {

        CarViewHistoryCache.getInstance().addOnCacheChangedListener(cacheListener);

        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The 选 entry is revealed once the first visible row is past index 2, for example
                // at row 3, and hidden again near the top.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 2) {
                    showFirstLetter();
                } else {
                    hideFirstLetter();
                }
            }
        });

        sideBar.setDisplayWidget(new SideBar.DisplayWidget() {
            @Override
            public void show(int position, CharSequence letter) {
                // Logs use of the index and shows the touched letter in the hint view until hide
                // is called.
                MotorLogManager.getInstance().updateLog("A_400690109");
                tvLetter.setText(letter);
                tvLetter.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                tvLetter.setVisibility(View.GONE);
            }
        });

        sideBar.setItemLookup(new SideBar.ItemLookup() {

            int colorWhite = getResources().getColor(R.color.cffffff);
            int colorText = getResources().getColor(R.color.c333333);
            int colorAccent = getResources().getColor(R.color.ce5332c);
            int colorAccentBg = getResources().getColor(R.color.ce5332c);
            int colorTransparent = getResources().getColor(R.color.transparent);

            @Override
            public void decor(int position, CharSequence letter, boolean isSelected, SideBar.LookupDecorDelegate delegate) {
                // Entry 0 (选) always gets accent text on a transparent background. Other entries
                // get white text on the accent color when selected and dark text otherwise.
                if (position == 0) {
                    delegate.setTextColor(colorAccent);
                    delegate.setBackgroundColor(colorTransparent);
                } else {

                    if (isSelected) {
                        delegate.setTextColor(colorWhite);
                        delegate.setBackgroundColor(colorAccentBg);
                    } else {
                        delegate.setTextColor(colorText);
                    }
                }
                delegate.setBgAntiAlias(true);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (null != dataSet.alphaSectionMap && !dataSet.alphaSectionMap.isEmpty()) {
                    // Letters without a section row return null, and then nothing scrolls.
                    Integer position = dataSet.alphaSectionMap.get(s);
                    if (null != position) {
                        scrollToSection(position);
                    }
                }
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        initData();
    }

    @Override
    public void initPresenter() {
        // presenter and homeVo are created together only once. Later calls keep the existing
        // homeVo but fetch hot search keys again.
        if (null == presenter) {
            presenter = new CarportHomePresenter(this);
            homeVo = new CarportHomeVo();
        }
        presenter.fetchHotSearchKeys();
    }

    @Override
    public void onGetHotBrandList(List<BrandEntity> list) {
        // A null list keeps the previous brands. An empty list is stored, and setData then drops
        // the hot-brand row.
        if (null != list) {
            homeVo.hotBrandListVo.brandList = list;
            dataSet.setData(homeVo);
        }
    }

    @Override
    public void onGetMyCollectionsList(List<CollectedMotorBean> list) {

        // A null or empty list removes the collections row. Otherwise the existing VO is reused
        // with the new list.
        if (null == list || list.isEmpty()) {
            homeVo.collectionListVo = null;
            dataSet.setData(homeVo);
            return;
        }
        if(homeVo.collectionListVo==null){
            homeVo.collectionListVo = new CollectedMotorSectionVO();
        }
        homeVo.collectionListVo.list = list;
        dataSet.setData(homeVo);
    }

    @Override
    public void onGetRecommendationList(List<MotorCardVO> list) {
        // Empty results keep the previous recommendations. The title and list VOs are created once
        // and reused, so each rebuild places the same objects.
        if (null == list || list.isEmpty()) {
            return;
        }
        if(homeVo.guessSection==null){
            homeVo.guessSection = new SectionVO("推荐车型");
        }
        if(homeVo.recommendListVo==null){
            homeVo.recommendListVo = new MotorCardListVO();
            homeVo.recommendListVo.type= 131;
        }
        homeVo.recommendListVo.list = list;
        dataSet.setData(homeVo);
    }

    @Override
    public void showBanner(BannerListEntity bannerListEntity) {
        // Missing or empty banners leave the last banners shown.
        if (null == bannerListEntity || null == bannerListEntity.banners
                || bannerListEntity.banners.isEmpty())
            return;
        homeVo.bannerVo.banners = bannerListEntity.banners;
        dataSet.setData(homeVo);

    }


    private PendingScrollListener scrollListener = new PendingScrollListener();

    /**
     * Finishes scrollToSection for a target below the visible range. scrollToPosition only brings
     * that row into view; the next onScrolled then scrolls by the row's top offset to align it
     * with the top.
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener {
        private int targetPosition;
        private boolean pendingScroll;

        public void setTargetPosition(int position) {
            this.targetPosition = position;
        }

        public void setPendingScroll(boolean pendingScroll) {
            this.pendingScroll = pendingScroll;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                // The flag is cleared before scrollBy so the onScrolled call that scrollBy itself
                // triggers does not align again.
                pendingScroll = false;
                // 获取目标位置的视图
                int firstItem = CarportHomeFragment.this.layoutManager.findFirstVisibleItemPosition();
                // Children are indexed from the first visible row; for example, target 40 with
                // first visible row 35 is child 5. An index out of range means the row is not laid
                // out yet, and the alignment is skipped.
                int targetViewPosition = targetPosition - firstItem;
                // 滚动到目标位置的视图
                if (targetViewPosition >= 0 && targetViewPosition < recyclerView.getChildCount()) {
                    View targetView = recyclerView.getChildAt(targetViewPosition);
                    int top = targetView.getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }

    /**
     * The target position comes from alphaSectionMap and is handled in three cases. At or above
     * the first visible row, scrollToPosition is used directly. Inside the visible range,
     * scrolling by the child's top offset moves it to the top; for example, first 10 and target 13
     * use child 3. Below the last visible row, it is scrolled into view and PendingScrollListener
     * completes the alignment.
     */
    private void scrollToSection(int position) {
        // 获取第一个和最后一个可见的位置
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // 目标在第一个可见位置之前，直接滚动到该位置
        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // 目标在可见范围内，使用scrollBy
            View targetView = recyclerView.getChildAt(position - firstVisibleItem);
            int top = targetView.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 否则首先滚动到使目标进入可视区域
            scrollListener.setTargetPosition(position);
            scrollListener.setPendingScroll(true);
            recyclerView.scrollToPosition(position);
        }
    }


    @Override
    public void onGetAllBrandsFromLocal(List<BrandEntity> list) {
        if (!Check.isListNullOrEmpty(list)) {
            // The alphabet is rebuilt before setData so calculateSectionPosition maps the new
            // letters. The side bar then receives the same array.
            homeVo.allBrandsListVo = BrandEntity.generateAllBrandVo(list);

            dataSet.alphabet = dataSet.generateAlphaBets(list);
            dataSet.setData(homeVo);
            if (null != sideBar && null != dataSet.alphabet) {
                sideBar.setAz(dataSet.alphabet);
            }
        }
    }

    @Override
    public void onGetCount(String count) {
        // Returns early if called before the view and data are set up. Only the row at
        // firstBigIndex is refreshed, without rebuilding the list.
        if (homeVo == null || homeVo.conditionVO == null || adapter == null || dataSet == null) return;
        homeVo.conditionVO.count = count;
        adapter.notifyItemChanged(dataSet.firstBigIndex);
    }


    @Override
    public void onGetAllBrandsFromNet(List<BrandEntity> list) {
        if (!Check.isListNullOrEmpty(list)) {
            // Same flow as the local brand result: rebuild the alphabet, rebuild the rows, then
            // update the side bar.
            homeVo.allBrandsListVo = BrandEntity.generateAllBrandVo(list);
            dataSet.alphabet = dataSet.generateAlphaBets(list);
            dataSet.setData(homeVo);
            if (null != sideBar && null != dataSet.alphabet) {
                sideBar.setAz(dataSet.alphabet);
            }
        }
    }


    private void hideFirstLetter() {
        // The 选 entry is toggled only when its state actually changes, and the side bar is redrawn
        // to reflect it.
        if (null == dataSet.alphabet) return;
        if (dataSet.alphabet.length > 0 && dataSet.alphabet[0].isShow()) {
            dataSet.alphabet[0].setShow(false);
            sideBar.invalidate();
        }
    }

    private void showFirstLetter() {
        if (null == dataSet.alphabet) return;
        if (dataSet.alphabet.length > 0 && !dataSet.alphabet[0].isShow()) {
            dataSet.alphabet[0].setShow(true);
            sideBar.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus and cache registrations so neither calls back into this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);

        CarViewHistoryCache.getInstance().removeOnCacheChangedListener(cacheListener);
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginEvent event) {
        if (null == event) return;
        if (!event.hasLogin && null != homeVo) {
            homeVo.collectionListVo = null;
            dataSet.setData(homeVo);
        }
    }

    @Override
    public void showMoreGuide() {
        // Enables the condition row's guide callback set up in initView.
        moreGuideShown = true;
    }

    @Override
    public void displayHotSearchKey(String key) {
        // An empty key keeps the current search hint.
        if(!TextUtils.isEmpty(key)){
            vSearchTV.setText(key);
        }
    }
}
