/*
 * Shows one brand's page: a collapsible header with the brand description, a follow button and a
 * horizontal row of recommended models, above a paged list of the brand's models that can be
 * narrowed by series, price and displacement. The activity is the view side of a presenter pair.
 * It sends requests to BrandPresenter and gets results back through the Contract.View callbacks
 * such as displayBrandInfo, displayMotors and syncFollowView. Every list query goes through one
 * shared MotorsQueryDTO and one RxJava Observable that keeps its emitter when subscribed. Filter
 * popups, removable filter tags and load-more all change the DTO and hand it to that emitter,
 * which calls fetchMotorList2. initData must create the Observable before initListener subscribes
 * to it and pushes the first query.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_MotorFilterByBrandPage;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.SimpleObserver;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.ui.FolderTextView;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.widget.CarTypeWithCloseView;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.BrandInfo;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RecommendMotorVOImpl;
import com.ralrarix.motorfans.modules.carbarn.brand.popup.DisplacementFilterPopupWindow;
import com.ralrarix.motorfans.modules.carbarn.brand.popup.MotorModelFilterPopupWindow;
import com.ralrarix.motorfans.modules.carbarn.brand.popup.PriceFilterPopupWindow;
import com.ralrarix.motorfans.modules.carbarn.brand.vh2.RecommendMotorVH2;
import com.ralrarix.motorfans.modules.carbarn.brand.vh2.RecommendMotorVO2;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ui.widget.StickyNestedScrollingView;
import com.ralrarix.motorfans.util.PageName;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;

/**
 * Presenter results come back through the Contract.View methods below, and tag removal, paging and
 * retries all work on the single queryDTO.
 */
@PageName("车库-品牌详情")
@BP_MotorFilterByBrandPage
@KeepSuperState
public class MotorFilterByBrandActivity extends CommonActivity implements Contract.View {

    /**
     * Container that decorRootView binds the StateView to; initListener keeps its height equal to
     * the list's height.
     */
    @BindView(R.id.motor_filter_stateview_stub)
    RelativeLayout motorFilterStateviewStub;

    /**
     * Intent extra keys, written by startActivity and read back in getIntentInfo.
     */
    private static final String EXTRA_BRAND_NAME = "bundle_str_brand_name";
    private static final String EXTRA_BRAND_ID = "bundle_int_brand_id";

    /**
     * Puts the brand id and name into the two extras that getIntentInfo reads.
     */
    public static void startActivity(Context context, int brandId, String brandName) {
        Intent intent = new Intent(context, MotorFilterByBrandActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_BRAND_NAME, brandName);
        context.startActivity(intent);
    }

    @BindView(R.id.brand_tool_bar)
    BrandToolBar brandToolBar;
    @BindView(R.id.motor_filter_bar_info)
    FolderTextView tvBrandInfo;
    @BindView(R.id.motor_filter_bar_rv_recommend)
    RecyclerView rvRecommendMotors;
    @BindView(R.id.motor_filter_rv)
    RecyclerView rvMotorList;
    @BindView(R.id.motor_filter_function)
    MotorFilterFunctionView filterFunctionView;
    @BindView(R.id.motor_filter_ll_tags)
    LinearLayout llTags;
    @BindView(R.id.nsp_child)
    ViewGroup nspChild;
    @BindView(R.id.motor_filter_tag_hsv)
    ViewGroup vgTagArea;
    @BindView(R.id.bio_sticky_nested_scrolling_view)
    StickyNestedScrollingView stickyNestedScrollingView;

    @BindView(R.id.ll_recommend)
    ViewGroup llRecommend;

    @BindView(R.id.ll_functions)
    RelativeLayout llFunctions;

    /**
     * Overlay shown while a filter popup is open and hidden again by the shared dismiss listener.
     */
    @BindView(R.id.motor_filter_rv_mask)
    View viewMask;

    @BindView(R.id.motor_filter_top)
    View topView;

    /**
     * Group-header decoration for the motor list. It is removed on every first page and added back
     * there only when that page's first item has a series name.
     */
    private StickyDecoration stickyDecoration;

    /*品牌id*/
    private int brandId;
    /*品牌名称*/
    private String brandName;
    /*关注状态*/
    private int followStatus = 2;

    /**
     * The three popups are created in initView and wired in initListener, so initListener depends
     * on initView having run first.
     */
    private MotorModelFilterPopupWindow modelFilterPopup;
    private PriceFilterPopupWindow priceFilterPopup;
    private DisplacementFilterPopupWindow displacementFilterPopup;

    /**
     * One query object shared by the filter, load-more and retry paths; each of them changes it in
     * place, and the same instance is emitted again.
     */
    private final MotorsQueryDTO queryDTO = new MotorsQueryDTO();

    /**
     * Created in initListener; onLoginEvent checks for null because an event can arrive before
     * then.
     */
    private Contract.Presenter presenter;

    /**
     * Holds the paged motor list and is the group source for the sticky decoration; its count also
     * marks where non-data rows begin for both decorations.
     */
    private SeriesGroupDataSet motorInfoDataSet;
    private PandoraRealRvDataSet<DataSet.Data> recommendDataSet;

    private OnRetryClickListener retryListener;

    /**
     * Set when queryObservable is subscribed and null before that; with no scheduler involved,
     * each onNext on it runs dispatchQuery at once on the calling thread.
     */
    ObservableEmitter<MotorsQueryDTO> queryEmitter;

    Observable<MotorsQueryDTO> queryObservable;

    private SimpleObserver<MotorsQueryDTO> queryObserver;

    /**
     * Styles the follow button for the current status, both in initView and in syncFollowView.
     */
    private FollowViewDecor followViewDecor = UN_STICKY_FOLLOW_DECOR;

    /**
     * Holds at most one removal closure per filter type, keyed by the TYPE_ constants;
     * addFilterTag replaces the entry, and a closure removes its own entry when it runs.
     */
    private final Map<String, Closure> pendingClosures = new HashMap<>();

    /**
     * Keys into pendingClosures, one for each filter popup.
     */
    public static final String TYPE_SERIES = "type_series",
            TYPE_PRICE = "type_price",
            TYPE_DISPLACEMENT = "type_displacement";

    /**
     * Reset whenever a filter or tag changes so paging starts over; displayMotors decides after
     * each page whether more can load.
     */
    private LoadMoreSupport loadMoreSupport;

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_filter_by_brand;
    }

    @Override
    protected void getIntentInfo() {
        Intent intent = getIntent();
        brandName = intent.getStringExtra(EXTRA_BRAND_NAME);
        // A missing id falls back to 0, and that value is then used in every presenter request.
        brandId = intent.getIntExtra(EXTRA_BRAND_ID, 0);
        MotorLogManager.track("P_40076",
                Pair.create("tag", brandName),// 品牌名称
                Pair.create("type", "brand_detail")
        );
    }

    @Override
    protected View decorRootView(View container) {
        View root = super.decorRootView(container);
        // The inherited stateView is bound to the stub inside the content, not to the whole root,
        // so it takes the area whose height initListener keeps in step with the list.
        this.stateView = StateView.bind(root.findViewById(R.id.motor_filter_stateview_stub));
        return root;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onLoginEvent receives login changes on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a login with a positive uid triggers a follow-status resync.
        if (event.hasLogin&& IUserInfoHolder.userInfo.getUid()>0) {
            if(presenter!=null)presenter.syncBrandFollowStatus(brandId, IUserInfoHolder.userInfo.getUid());
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // An empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        topView.setOnClickListener(v->{});

        // The back icon follows the day/night setting.
        int drawableResId = DayNightDao.isNight() ? R.drawable.ic_back : R.drawable.ic_back_white;
        brandToolBar.displayBack(drawableResId, v -> finish());

        // Draws the initial status of 2 until the presenter reports the real status.
        followViewDecor.decor(brandToolBar.getFollowStatusView(), followStatus);

        setupRecyclerViews();

        this.modelFilterPopup = new MotorModelFilterPopupWindow(this);
        this.priceFilterPopup = new PriceFilterPopupWindow(this);
        this.displacementFilterPopup = new DisplacementFilterPopupWindow(this);
    }

    private void setupRecyclerViews() {
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        this.recommendDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Recommended models scroll horizontally in a single row.
        rvRecommendMotors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        recommendDataSet.registerDVRelation(
                RecommendMotorVOImpl.class,
                new RecommendMotorVH2.Creator(new RecommendMotorVH2.ItemInteract() {
                    @Override
                    public void navigate2MotorDetail(int position, RecommendMotorVO2 entity) {
                        // Logs the tap with the car id and brand name, then opens the detail page
                        // for that car id.
                        MotorLogManager.track("A_40076000844",
                                Pair.create("tag", entity.getCarId()+";"+entity.getBrandName()));
                        MotorDetailActivity2.Starter.start(getContext(), entity.getCarId());
                    }
                })
        );
        rvRecommendMotors.setAdapter(new RvAdapter2(recommendDataSet));
        Pandora.bind2RecyclerViewAdapter(recommendDataSet.getRealDataSet(), rvRecommendMotors.getAdapter());

        rvMotorList.setLayoutManager(new LinearLayoutManager(this));
        this.motorInfoDataSet = new SeriesGroupDataSet();

        motorInfoDataSet.registerDVRelation(
                MotorInfoVoImpl.class,
                new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(MotorInfoVo v) {

                        MotorLogManager.track("A_400760172",
                                Pair.create("tag",v.getGoodId()+";"+v.getBrandName()));

                        // The detail starter takes the id as a string, so the numeric good id is
                        // converted.
                        MotorDetailActivity2.Starter.start(getContext(), String.valueOf(v.getGoodId()));
                    }
                })
        );

        RvAdapter2 adapter2 = new RvAdapter2<>(motorInfoDataSet);
        // The data adapter is wrapped in a HeaderFooterAdapter and handed to LoadMoreSupport; the
        // outer adapter is the one the list shows.
        loadMoreSupport = LoadMoreSupport.attachedTo(rvMotorList)
                .withAdapter(new HeaderFooterAdapter(adapter2));

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks the DTO for the next page through the shared emitter, which routes it to
                // fetchMotorList2 like any other query.
                queryDTO.nextPage(queryEmitter);
            }
        });

        // Binds the motor data to the outer adapter the list actually uses, not to adapter2.
        Pandora.bind2RecyclerViewAdapter(motorInfoDataSet.getRealDataSet(), loadMoreSupport.getAdapter());
        rvMotorList.setAdapter(loadMoreSupport.getAdapter());

        {
            // Built here but added to the list only in displayMotors.
            stickyDecoration = createStickyDecoration();
            RecyclerView.ItemDecoration itemDecoration = Divider.generalRvDividerM14(getContext(),1, new Divider.IgnoreDelegate() {
                @Override
                public boolean isIgnore(int position) {
                    // Positions at or past the data count are rows beyond the data and get no
                    // divider; with 20 motors, position 20 and later are skipped.
                    return position >= motorInfoDataSet.getCount();
                }
            });

            rvMotorList.addItemDecoration(itemDecoration);
        }
    }

    private StickyDecoration createStickyDecoration() {
        // Sets the field as well as returning it. Headers are 30dp tall, with 15sp text, a 14dp
        // side margin and no divider, and positions past the data count get no header.
        this.stickyDecoration = StickyDecoration.Builder
                .init(motorInfoDataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this, 30))
                .setGroupBackground(ContextCompat.getColor(this, R.color.bh1))
                .setIgnoreDelegate(new IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        return position >= motorInfoDataSet.getCount();
                    }
                })
                .setGroupTextSize(DisplayUtils.sp2px(this, 15))
                .setGroupTextColor(ContextCompat.getColor(this, R.color.th1))
                .setDividerHeight(0)
                .setTextSideMargin(DisplayUtils.convertDpToPx(this, 14))
                .build();

        return stickyDecoration;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The Observable only stores its emitter on subscription; nothing is emitted until
        // initListener subscribes and calls onNext, so this must run before initListener.
        queryObservable = Observable.create(new ObservableOnSubscribe<MotorsQueryDTO>() {
            @Override
            public void subscribe(ObservableEmitter<MotorsQueryDTO> emitter) throws Exception {
                queryEmitter = emitter;
            }
        });
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // The presenter must exist before the listeners below and the first query use it.
        initPresenter();

        this.stickyNestedScrollingView.setOnHeaderHeightChangedListener(new StickyNestedScrollingView.onHeaderHeightChangedListener() {
            @Override
            public void onHeaderHeightChanged(int stickyNestedScrollingViewHeight, int dy, View headerView, StickyNestedScrollingView nestedScrollingParent) {
                // Any header height change resets the scrolling parent's header state.
                nestedScrollingParent.reset();
            }
        });
        // 设置子view 边边roll类
        this.stickyNestedScrollingView.setChildViewHelper(new StickyNestedScrollingView.ChildViewHelper() {
            @Override
            public boolean canScrollBeUp() {
                // Reports whether the list can still scroll toward its top (direction -1).
                return rvMotorList.canScrollVertically(-1);
            }

            @Override
            public void helpTargetFling(int velocityY) {
                // Passes the parent's fling velocity on to the list; an exception from fling is
                // printed and ignored.
                try {
                    MotorFilterByBrandActivity.this.rvMotorList.fling(0, velocityY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.llFunctions.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // subH is nspChild's height minus the function bar's new height; for example 1800
                // - (120 - 0) = 1680 px. The state view and the list are resized only when this
                // differs from the value computed from the old bounds.
                int nspChildHeight = nspChild.getHeight();
                int subH = nspChildHeight - bottom + top;
                int oldSubH = nspChildHeight - oldBottom + oldTop;

                if(subH!=oldSubH){
                    // let the state view and the list fill the remaining space
                    setViewHeight(motorFilterStateviewStub,subH);
                    setViewHeight(rvMotorList,subH);
                }

            }
        });

        this.stickyNestedScrollingView.setOnHeaderScrollChangedListener(new StickyNestedScrollingView.onHeaderScrollChangedListener() {
            @Override
            public void onHeaderScrolled(float currentScroll, StickyNestedScrollingView headerView) {

                // Any non-zero header scroll shows the collapsed toolbar fully opaque; back at 0
                // it returns to normal and transparent.
                if (currentScroll != 0) {
                    brandToolBar.asCollapsed();
                    DisplayUtils.setAlphaAndColor(brandToolBar,R.color.c26262a,1f);
                } else {
                    brandToolBar.asNormal();
                    DisplayUtils.setAlphaAndColor(brandToolBar,R.color.c26262a,0f);
                }
            }
        });

        this.brandToolBar.getFollowStatusView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // status 0: already followed, ask before unfollowing
                if (followStatus == 0) {
                    // Both branches pass a login check first, and the follow or unfollow action
                    // runs only in onAllCheckLegal.
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(getContext(), true))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {

                                    new CommonDialog(getContext(),
                                            "",
                                            "确定要取消关注吗？",
                                            "放弃",
                                            "确定",
                                            v -> { },
                                            v -> {
                                                // The button stays unclickable until syncFollowView
                                                // re-enables it, which blocks further taps while the
                                                // request is pending.
                                                brandToolBar.getFollowStatusView().setClickable(false);
                                                presenter.unFollowBrand(brandId, IUserInfoHolder.userInfo.getUid());
                                            }
                                    ).showDialog();

                                }
                            }).start();
                } else {
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(getContext(), true))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {
                                    // Any status other than 0 takes the follow path.
                                    brandToolBar.getFollowStatusView().setClickable(false);
                                    presenter.followBrand(brandId,IUserInfoHolder.userInfo.getUid());
                                }
                            }).start();
                }

            }
        });

        this.tvBrandInfo.setOnTailClickedListener(new FolderTextView.OnTailClickedListener() {
            @Override
            public void onTailClicked(@NonNull FolderTextView tv, boolean isFolded) {

                // Tapping the folded text's tail logs the event and opens the brand story web page
                // for brandId.
                MotorLogManager.track("A_400760169", Pair.create("tag", brandName + ""),// 品牌名称
                        Pair.create("type", "brand_detail")
                );

                MotorLogManager.getInstance().updateLog("P_40077", Pair.create("tag", brandName + ""));// 品牌名称

                WebActivityStarter.startBrandStory(getContext(), brandId);
            }
        });

        // Shared by all three popups, so the mask is hidden and the function bar reset however a
        // popup closes.
        PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewMask.setVisibility(View.GONE);
                filterFunctionView.reset();
            }
        };

        this.modelFilterPopup.setOnDismissListener(dismissListener);
        this.priceFilterPopup.setOnDismissListener(dismissListener);
        this.displacementFilterPopup.setOnDismissListener(dismissListener);

        this.retryListener = new OnRetryClickListener() {
            @Override
            public void setPage(int page) {
                // Lets the presenter write a page number into the shared DTO.
                queryDTO.setPage(page);
            }

            @Override
            public void onRetryClick() {
                // A failed first page goes back through the presenter's retryIfNecessary; a later
                // page is fetched again directly with the same DTO.
                if (queryDTO.getPage() == 1) {
                    presenter.retryIfNecessary(brandId, queryDTO, this);
                } else {
                    fetchMotorList2(brandId, queryDTO, this);
                }
            }
        };

        // Subscribing here runs the create callback above, which stores queryEmitter; each emitted
        // DTO reaches fetchMotorList2 with retryListener.
        queryObserver = (SimpleObserver<MotorsQueryDTO>) queryObservable.subscribeWith(
                new SimpleObserver<MotorsQueryDTO>() {
                    @Override
                    public void onNext(MotorsQueryDTO queryDTO) {
                        dispatchQuery(queryDTO);
                    }

                    void dispatchQuery(MotorsQueryDTO queryDTO) {
                        fetchMotorList2(brandId, queryDTO, retryListener);
                    }
                }
        );

        this.modelFilterPopup.addOnSeriesChangedListener(new MotorModelFilterPopupWindow.OnSeriesChangedListener() {
            @Override
            public void onItemSelectedChangedListener(PopupWindow window, final Integer seriesId, final String seriesName, boolean isSelected) {
                // All three popup callbacks follow one order: dismiss, reset paging, prepare the
                // DTO, update its fields and tag, then checkChange hands the DTO to the emitter.
                window.dismiss();
                loadMoreSupport.reset();
                queryDTO.prepare();

                if (isSelected) {
                    MotorLogManager.track("A_40076001150",
                            Pair.create("tag", seriesName )
                    );
                    queryDTO.setSeriesId(seriesId);
                    // Replaces any earlier series tag; deleting this tag clears the popup
                    // selection and the series id and queries again.
                    addFilterTag(TYPE_SERIES, seriesName, new Closure() {
                        @Override
                        public void invoke(Object[] args) {
                            try {
                                // args[0] is true only when the tag's delete button triggered the
                                // removal; removal caused by a new selection or a deselection
                                // passes false and leaves the popup and the DTO to the caller.
                                if (null != args && args.length > 0 && (boolean) args[0]) {
                                    modelFilterPopup.unSelectAll();
                                    queryDTO.setSeriesId(null);
                                    queryDTO.checkChange(queryEmitter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Deselecting removes the tag without running the branch that clears the
                    // popup.
                    invokeTagClosure(TYPE_SERIES, false);
                    queryDTO.setSeriesId(null);
                }

                queryDTO.checkChange(queryEmitter);
            }
        });

        this.priceFilterPopup.setOnPriceFilterSelectedListener(new PriceFilterPopupWindow.OnPriceFilterSelectedChangedListener() {
            @Override
            public void onPriceFilterSelectedChanged(PopupWindow window, String minPrice, String maxPrice, boolean isSelected, final int priceEntryIndex, CharSequence priceRange) {
                window.dismiss();
                loadMoreSupport.reset();
                queryDTO.prepare();

                if (isSelected) {
                    queryDTO.setGoodMinPrice(minPrice);
                    queryDTO.setGoodMaxPrice(maxPrice);
                    // priceEntryIndex is captured so the delete path gives the same index back to
                    // the popup's data set.
                    addFilterTag(TYPE_PRICE, priceRange.toString(), new Closure() {
                        @Override
                        public void invoke(Object[] args) {
                            try {
                                if (null != args && args.length > 0 && (boolean) args[0]) {
                                    priceFilterPopup.getDataSet().unSelectAll(priceEntryIndex);
                                    queryDTO.setGoodMinPrice(null);
                                    queryDTO.setGoodMaxPrice(null);
                                    queryDTO.checkChange(queryEmitter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    invokeTagClosure(TYPE_PRICE, false);
                    queryDTO.setGoodMinPrice(null);
                    queryDTO.setGoodMaxPrice(null);
                }

                queryDTO.checkChange(queryEmitter);
            }
        });


        this.displacementFilterPopup.setOnDisplacementFilterSelectedListener(new DisplacementFilterPopupWindow.OnDisplacementFilterSelectedListener() {
            @Override
            public void onDisplacementFilterSelected(PopupWindow window, String minDisplacement, String maxDisplacement, boolean isSelected, CharSequence displacementRange) {
                window.dismiss();
                loadMoreSupport.reset();
                queryDTO.prepare();

                if (isSelected) {
                    queryDTO.setGoodMinVolume(minDisplacement);
                    queryDTO.setGoodMaxVolume(maxDisplacement);
                    addFilterTag(TYPE_DISPLACEMENT, displacementRange.toString(), new Closure() {
                        @Override
                        public void invoke(Object[] args) {
                            try {
                                if (null != args && args.length > 0 && (boolean) args[0]) {
                                    displacementFilterPopup.getDataSet().unSelectAll();
                                    queryDTO.setGoodMinVolume(null);
                                    queryDTO.setGoodMaxVolume(null);
                                    queryDTO.checkChange(queryEmitter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // The fields are cleared before the tag is removed here, but the removal path
                    // with false does not touch the DTO, so the order has no effect.
                    queryDTO.setGoodMinVolume(null);
                    queryDTO.setGoodMaxVolume(null);
                    invokeTagClosure(TYPE_DISPLACEMENT, false);
                }

                queryDTO.checkChange(queryEmitter);
            }
        });

        this.filterFunctionView.setOnItemClickListener(new MotorFilterFunctionView.OnItemClickListener() {
            // Shows the mask on top, then drops the popup below the function bar.
            void showPopupWindow(PopupWindow window) {
                viewMask.setVisibility(View.VISIBLE);
                viewMask.bringToFront();
                window.showAsDropDown(filterFunctionView);
            }

            @Override
            public void onTypeClicked() {
                // An expanded header is collapsed before any popup opens.
                if (stickyNestedScrollingView.isHeaderActive()) {
                    stickyNestedScrollingView.asCollapsed();
                }
                // The series popup opens only after displayBrandInfo has given it data; otherwise
                // the bar's selection is reset at once.
                if (modelFilterPopup.hasData()) {
                    showPopupWindow(modelFilterPopup);
                } else {
                    filterFunctionView.reset();
                }
                MotorLogManager.track("A_400760171",
                        Pair.create("tag", "全部车系" )
                );
            }

            @Override
            public void onPriceClicked() {
                if (stickyNestedScrollingView.isHeaderActive()) {
                    stickyNestedScrollingView.asCollapsed();
                }
                showPopupWindow(priceFilterPopup);
                MotorLogManager.track("A_400760171",
                        Pair.create("tag", "价格")
                );
            }

            @Override
            public void onDisplacementClicked() {
                if (stickyNestedScrollingView.isHeaderActive()) {
                    stickyNestedScrollingView.asCollapsed();
                }
                showPopupWindow(displacementFilterPopup);
                MotorLogManager.track("A_400760171",
                        Pair.create("tag", "排量")
                );
            }
        });


        // Pushes the first query; this relies on the subscription above having set queryEmitter.
        queryEmitter.onNext(queryDTO);
        // Follow status is fetched only for a logged-in user (uid > 0); otherwise the initial
        // status stays.
        if(IUserInfoHolder.userInfo.getUid()>0) {
            presenter.syncBrandFollowStatus(brandId, IUserInfoHolder.userInfo.getUid());
        }

        fetchBrandData();
    }

    /**
     * Brand info and recommendations are requested separately, and each answers through its own
     * display callback.
     */
    private void fetchBrandData() {
        presenter.fetchBrandInfo(brandId);
        presenter.fetchRecommendMotors(brandId);
    }

    /**
     * Single path for list requests, used by both the emitter's observer and the retry listener.
     */
    private void fetchMotorList2(int brandId, @NonNull MotorsQueryDTO queryDTO, OnRetryClickListener retryListener) {
        presenter.fetchMotorList(brandId, queryDTO, retryListener);
    }

    @Override
    public void initPresenter() {
        this.presenter = new BrandPresenter(this);
    }

    @Override
    public void syncFollowView(int followStatus, boolean isFollow) {
        this.followStatus = followStatus;
        brandToolBar.getFollowStatusView().setClickable(true);
        followViewDecor.decor(brandToolBar.getFollowStatusView(),followStatus);

        if (isFollow) {
            MotorLogManager.track(followStatus == 2 ? "S_00000000000063" : "S_00000000000062",
                    Pair.create("tag", brandName + "")// 品牌名称
            );
        }
    }


    @Override
    public void displayBrandInfo(@Nullable BrandInfo info) {
        // The toolbar is refreshed even for null info; only after that does a null return, leaving
        // the description and the series popup unchanged.
        this.brandToolBar.refreshData(info);

        if (null == info) return;

        this.tvBrandInfo.setText(info.getBrandDesc());
        this.modelFilterPopup.setData(info.getSeriesList());
    }

    private boolean groupHeaderShown;
    @Override
    public void displayMotors(int page, List<MotorInfoVoImpl> payload) {


        // A full page of at least getRows items keeps load-more open. With 20 rows, 20 items allow
        // another page, while 7 items or a null payload mark the end.
        if (payload != null && payload.size() >= this.queryDTO.getRows()) {
            loadMoreSupport.endLoadMore();
        } else {
            loadMoreSupport.setNoMore();
        }

        // A first page rebuilds the sticky decoration. The old one is removed, and a new one is
        // added only if the first motor has a series name. For an empty or null first page, get(0)
        // throws inside the try, so the decoration stays removed.
        if (page == 1) {
            try {
                this.groupHeaderShown = false;
                this.rvMotorList.removeItemDecoration(this.stickyDecoration);
                if (!TextUtils.isEmpty(payload.get(0).getSeriesName())&&!this.groupHeaderShown) {
                    this.groupHeaderShown = true;
                    StickyDecoration decoration = createStickyDecoration();
                    this.stickyDecoration = decoration;
                    this.rvMotorList.addItemDecoration(decoration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setData replaces the list, and the decorations are then invalidated so headers and
            // dividers are recomputed for the new rows; later pages are appended instead.
            this.motorInfoDataSet.setData(payload);
            try {
                this.rvMotorList.invalidateItemDecorations();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.motorInfoDataSet.addAll(payload);
        }

        // Hides the state view once any page arrives.
        dismissStateView();
    }

    /**
     * Removes and runs the closure for a type with {null, flag}; the null first element makes the
     * closure remove its own tag view. The map entry is removed before the call, so a second call
     * for the same type does nothing.
     */
    private void invokeTagClosure(String type, boolean isFromNetWork) {
        try {
            Closure closeTypeClosure = pendingClosures.remove(type);
            if (null != closeTypeClosure) {
                closeTypeClosure.invoke(new Object[]{null, isFromNetWork});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFilterTag(final String type, String subName, Closure customClosure) {
        // Keeps at most one tag per filter type: an existing tag of this type is removed first
        // with the flag false, so its custom closure does not clear the popup.
        invokeTagClosure(type, false);

        final CarTypeWithCloseView tagView = new CarTypeWithCloseView(this, subName);
        Closure clickClosure = new Closure() {
            @Override
            public void invoke(Object[] args) {
                try {
                    loadMoreSupport.reset();
                    // The delete listener passes the tapped view; the replace path passes null and
                    // falls back to this tag's own view.
                    View preDeleteView = null;
                    if (null != args && args.length > 0) {
                        preDeleteView = (View) args[0];
                    }

                    if (null == preDeleteView) {
                        preDeleteView = tagView;
                    }

                    llTags.removeView(preDeleteView);
                    // The tag area is hidden once its last tag is gone.
                    vgTagArea.setVisibility(llTags.getChildCount() > 0 ? View.VISIBLE : View.GONE);

                    if (null != customClosure) {
                        // The second argument becomes the custom closure's first, so only the
                        // delete-button path, which passes true, clears the filter and queries
                        // again.
                        boolean isFromNetWork = null != args && args.length > 1 && (boolean) args[1];
                        customClosure.invoke(new Object[]{isFromNetWork});
                    }

                    // The entry may already be gone when invokeTagClosure removed it, and removing
                    // it again has no effect.
                    pendingClosures.remove(type);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The listener is built with clickClosure; delete casts the closure it receives and calls
        // it with the tapped view and true.
        tagView.setOnDeleteListener(new CarTypeWithCloseView.OnDeleteListenerImpl1(clickClosure) {
            @Override
            protected void delete(View deleteView, Object closure) {

                invokeDeleteClosure(deleteView, (Closure) closure);
            }

            protected void invokeDeleteClosure(View deleteView, @NonNull Closure closeTypeClosure) {
                try {
                    closeTypeClosure.invoke(new Object[]{deleteView, true});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.llTags.addView(tagView);
        this.vgTagArea.setVisibility(View.VISIBLE);
        // Stored so a later selection or deselection of the same type can remove this tag.
        pendingClosures.put(type, clickClosure);
    }

    @Override
    public boolean hasData() {
        // Counts only data rows, not rows that the wrapping adapter adds.
        return this.motorInfoDataSet.getCount() > 0;
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        // Shows the error in the load-more area, with the listener that retries that page.
        this.loadMoreSupport.showError(listener);

    }

    @Override
    public void displayRecommendMotors(List<RecommendMotorVOImpl> payload) {
        // The transaction brackets the update. A null or empty payload only hides the recommend
        // row and leaves the earlier items in the data set.
        recommendDataSet.startTransaction();
        if (!Utility.isEmpty(payload)) {
            // The typed list is copied into a list of the base Data type for Pandora.setData.
            List<DataSet.Data> vos = new ArrayList<>();
            vos.addAll(payload);
            Pandora.setData(recommendDataSet.getRealDataSet(), vos);
            this.llRecommend.setVisibility(View.VISIBLE);
        } else {
            this.llRecommend.setVisibility(View.GONE);
        }
        recommendDataSet.endTransaction();
    }

    @Override
    protected void onDestroy() {
        // Tear-down undoes the setup: the event bus, the query subscription, then the presenter.
        EventBus.getDefault().unregister(this);
        if (null != this.queryObserver && !this.queryObserver.isDisposed()) {
            this.queryObserver.dispose();
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Logged on every finish, including the toolbar back button.
        MotorLogManager.track("A_400760170");
        super.finish();
    }

    /**
     * 设置View高度
     */
    private void setViewHeight(View currentView, int currentViewHeight) {
        // Skips the update when the measured height already matches, so repeated layout changes
        // don't request layout again.
        if (currentView.getMeasuredHeight() == currentViewHeight)    return;
        ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
        layoutParams.height = currentViewHeight;
        currentView.setLayoutParams(layoutParams);
    }
}
