/*
 * Shows one tab's paged list of collected items as a RecyclerView with timeline date labels and a
 * sticky year header. The collection type arrives in the fragment arguments, is read in
 * getIntentInfo and is handed to the presenter created in initView; the first fetch is made when
 * the fragment is first shown to the user. Results come back through the Contract.View methods,
 * which fill or extend dataSet. The shared page field tracks the next page to ask for, and dataSet
 * feeds the adapter, the divider, the sticky decoration and the date labels. Item cards send open
 * and delete requests back through the presenter.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_MineCollectPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionImageCardVH2;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionTextCardVH2;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionVideoCardVH2;
import com.ralrarix.motorfans.modules.mine.collect.vh.YearSectionCardVH2;
import com.ralrarix.motorfans.modules.mine.collect.vo.YearSectionVOImpl;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Locale;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

@BP_MineCollectPage
public class CollectionsListFragment extends CommonFragment implements Contract.View {

    /**
     * Argument key under which newInstance stores the collection type and from which getIntentInfo
     * reads it back.
     */
    public static final String EXTRA_KEY_COLLECTIONS_TYPE = "extra_key_collections_type";
    Contract.Presenter presenter;
    /**
     * Built in initView and passed with every fetch as the retry delegate.
     */
    OnRetryClickListener retryListener;
    CollectionDataSet dataSet;
    LoadMoreSupport loadMoreSupport;
    String collectionsType;
    TimeLineDecor timeLineDecor;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.motor_config_sticky_header_container)
    FakeStickyHeaderContainer headerContainer;

    /**
     * One reused section object for the sticky header: onDataChange copies each year's dateline
     * into it instead of binding the list's own item.
     */
    YearSectionVOImpl stickyYearSection = new YearSectionVOImpl(0L);
    YearSectionCardVH2 yearSectionCard;
    StickyDecorationV2 stickyDecoration;
    /**
     * Next page to request. It is reset to 1 before the first fetch and raised by one in
     * displayRecords after each page, so load-more asks for page 2, then 3, and so on.
     */
    int page = 1;

    /**
     * 页面参数通常习惯用一个 bundle 裹入。
     * 比如当前，用了 extra 来传递 页面类型。
     */
    public static CollectionsListFragment newInstance(String type) {
        CollectionsListFragment fragment = new CollectionsListFragment();
        Bundle bundle = new Bundle();
        // Stored under EXTRA_KEY_COLLECTIONS_TYPE, which getIntentInfo reads back.
        bundle.putString(EXTRA_KEY_COLLECTIONS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Fetching starts here, because initData is empty. page is reset to 1 so that
        // displayRecords replaces the list rather than appending to it.
        showLoadingView();
        if (null != presenter) {
            page = 1;
            presenter.fetchCollections(page, collectionsType, retryListener);
        }
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key leaves collectionsType null, and Helper.name then reports it as 文章 in
            // tracking events.
            collectionsType = bundle.getString(EXTRA_KEY_COLLECTIONS_TYPE);
        } else {
            L.d("none type");
        }
    }

    @Override
    protected void initView() {
        // Runs first here and reads collectionsType, so the type must already be set for the
        // presenter to receive it. An existing presenter is kept.
        initPresenter();
        // Keeps its own page, separate from the fragment's page field: setPage stores it, and
        // onRetryClick refetches exactly that page, passing itself as the delegate again.
        retryListener = new OnRetryClickListener() {
            int page;

            @Override
            public void setPage(int page) {
                this.page = page;
            }

            @Override
            public void onRetryClick() {
                presenter.fetchCollections(page, collectionsType, this);
            }
        };
        // Fills the date labels of each card: month 3 and day 5, for example, become "/3月" and
        // "05". Where dataSet says no time is shown, both labels get empty text, which also clears
        // text left over from a recycled holder.
        timeLineDecor = new TimeLineDecor() {
            @Override
            public void onDecor(RecyclerView.ViewHolder holder,
                                int position,
                                TextView vYear, TextView vDay, List<Object> payload) {
                if (dataSet.shouldDisplayTime(position)) {
                    YMD ymd = dataSet.getItemYearMonthDay(position);
                    vYear.setText(String.format(Locale.CHINESE, "/%d月", ymd.getMonth()));
                    vDay.setText(String.format(Locale.CHINESE, "%02d", ymd.getDay()));
                } else {
                    vYear.setText("");
                    vDay.setText("");
                }

            }
        };

        // sticky year header
        View yearHeader = headerContainer.findViewById(R.id.motor_config_sticky_header);
        // Wraps the header container's child view in a year card so that onDataChange can rebind
        // it. The container is hidden at the start.
        yearSectionCard = new YearSectionCardVH2(yearHeader, new YearSectionCardVH2.ItemInteract() {
        });
        headerContainer.setVisibility(View.GONE);

        dataSet = new CollectionDataSet();
        // Maps every CollectionDto to one of three card types through the token returned by
        // classifyDto.
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @Override
            public String subTypeToken(@NonNull Object rawData) {
                return classifyDto((CollectionDto) rawData);
            }

            @Override
            public Class<CollectionDto> getDataClz() {
                return CollectionDto.class;
            }

            /*文章的样式目前有三类：
            * 1，图文类。
            * 2，纯文本类。
            * 3，视频类。
            * */
            public String classifyDto(@NonNull CollectionDto obj) {
                // An item for which Check.isListNullOrEmpty(img) holds is a text card whatever its
                // videoFlag is. With images present, videoFlag 1 gives a video card and any other
                // value gives an image card.
                if (Check.isListNullOrEmpty(obj.img)) {
                    return "text";
                } else {
                    if (1 == obj.videoFlag) {
                        return "video";
                    } else {
                        return "image";
                    }
                }
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String type) {
                // Any token other than text or video falls through to the image card creator. All
                // three creators share timeLineDecor and the same tracking, navigation and delete
                // logic.
                if ("text".equals(type)) {
                    //文本
                    return new CollectionTextCardVH2.Creator(new CollectionTextCardVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(String detailId, String type) {
                            // The tag sent with the event is the tab's display name from
                            // Helper.name, for example 提问 for topic_detail.
                            MotorLogManager.track("A_50120000783", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            IntentUtil.toIntent(getContext(), detailId, type);
                        }

                        @Override
                        public void actionDelete(String detailId, String type) {
                            // A loading dialog is shown before the request, and the list entry is
                            // removed later in onNotifyDeleteResult, not here. followType narrows
                            // the item type to topic_detail or essay_detail, so moment_detail, for
                            // example, is sent as essay_detail.
                            showLoadingDialog();
                            MotorLogManager.track("A_50120001092", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            presenter.actionDelete(detailId, Contract.CollectionsType.Helper.followType(type));
                        }
                    }, timeLineDecor);
                } else if ("video".equals(type)) {
                    //视频
                    return new CollectionVideoCardVH2.Creator(new CollectionVideoCardVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(String detailId, String type) {
                            MotorLogManager.track("A_50120000783", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            IntentUtil.toIntent(getContext(), detailId, type);
                        }

                        @Override
                        public void actionDelete(String detailId, String type) {
                            showLoadingDialog();
                            MotorLogManager.track("A_50120001092", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            presenter.actionDelete(detailId, Contract.CollectionsType.Helper.followType(type));
                        }
                    }, timeLineDecor);
                } else {
                    //图文
                    return new CollectionImageCardVH2.Creator(new CollectionImageCardVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(String detailId, String type) {
                            MotorLogManager.track("A_50120000783", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            IntentUtil.toIntent(getContext(), detailId, type);
                        }

                        @Override
                        public void actionDelete(String detailId, String type) {
                            showLoadingDialog();
                            MotorLogManager.track("A_50120001092", Pair.create("id", detailId), Pair.create("type", type), Pair.create("tag", Contract.CollectionsType.Helper.name(collectionsType)));
                            presenter.actionDelete(detailId, Contract.CollectionsType.Helper.followType(type));
                        }
                    }, timeLineDecor);
                }
            }

            @Override
            public int one2N() {
                // Matches the three tokens classifyDto can return: text, video and image.
                return 3;
            }
        });

        // Year sections get their own card type. The same type check drives the sticky decoration
        // and onDataChange.
        dataSet.registerDVRelation(YearSectionVOImpl.class,
                new YearSectionCardVH2.Creator(new YearSectionCardVH2.ItemInteract() {
                }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        // The divider is skipped at positions whose item is null or whose needDivider returns
        // false.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1,
                R.drawable.divider_list_v150, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        return dataSet.getItem(position) == null
                                || !dataSet.getItem(position).needDivider();
                    }
                }));


        RvAdapter2 rvAdapter = new RvAdapter2<>(dataSet);

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), rvAdapter);

        // The RecyclerView gets the load-more adapter, which wraps rvAdapter in a header/footer
        // adapter, rather than rvAdapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(rvAdapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        // Only year section items are treated as sticky headers.
        stickyDecoration = new StickyDecorationV2(headerContainer) {
            @Override
            protected boolean needStickyForPosition(int position) {
                return dataSet.getItem(position) instanceof YearSectionVOImpl;
            }
        };
        vRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vRecyclerView.addItemDecoration(stickyDecoration);
    }

    @Override
    protected void initListener() {
        // Requests the page held in page, which displayRecords has already moved past the last
        // page shown. Failures are printed and reported to Bugly instead of crashing.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    presenter.fetchCollections(page, collectionsType, retryListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });

        headerContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int firstVisiblePosition) {
                // Only a year section at the first visible position updates the header; for any
                // other item nothing is rebound here. Exceptions are printed and dropped.
                try {
                    CollectionDto yearSection = dataSet.getItem(firstVisiblePosition);
                    if (yearSection instanceof YearSectionVOImpl) {
                        stickyYearSection.setDateLine(((YearSectionVOImpl) yearSection).getDateline());
                        yearSectionCard.setData(stickyYearSection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered as dataSet's OnDatasDeleteEmptyListener, whose callback swaps in the empty
        // view.
        dataSet.addOnDatasDeleteEmptyListener(new CollectionDataSet.OnDatasDeleteEmptyListener() {
            @Override
            public void onDatasEmpty() {
                showEmptyView();
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_collection;
    }

    /**
     * 显示数据
     *
     * @param page 数据页码。
     * @param data 当前页的记录。
     */
    @Override
    public void displayRecords(int page, List<CollectionDto> data) {
        // Page 1 replaces the whole list and any other page is appended. The fragment's page field
        // then moves on by one whatever page was passed, so after page 1 it is 2.
        if (page == 1) {
            dataSet.setData(data);
        } else {
            dataSet.appendData(data);
        }
        this.page++;
        // Passes this page's records and the page size of 20 to the load-more helper to end the
        // loading state.
        LoadMoreSupport.loadFinish(loadMoreSupport, data, Contract.Presenter.DEFAULT_PAGE_SIZE);

    }

    @Override
    public void onLoadMoreError(LoadMoreLayout.OnRetryClickListener retryClickListener) {
        // Shows the retry state in the load-more footer, using the given listener.
        loadMoreSupport.showError(retryClickListener);
    }

    @Override
    public void onNotifyDeleteResult(String detailId, String type) {
        // Removes the entry with this id and type from dataSet.
        dataSet.actionDelete(detailId, type);
    }

    @Override
    public void onTokenError() {
        getActivity().finish();
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            // Created only while presenter is null, with the collection type read from the
            // arguments.
            presenter = CollectionPresenter.create(collectionsType, this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

}
