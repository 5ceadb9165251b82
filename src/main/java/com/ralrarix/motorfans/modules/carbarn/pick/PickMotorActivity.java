/*
 * Runs the condition-based motor picker screen: one MotorFilterDto holds the active conditions,
 * the order rule and the page number, a horizontal list shows those conditions as deletable chips,
 * and a vertical paged list shows the motors the presenter fetches. Conditions come from the
 * launching intent, from the order, price, usage and brand popups, and from the more-filter
 * screen's result. Each change edits filterDto and the chip list together, usually sets the page
 * back to 1, and calls reloadMotorList. The presenter answers through displayMotors, showCount and
 * onLoadMoreError, and displayMotors moves the page forward so the next load-more call fetches the
 * following page. initData and initListener rely on the popups, data sets, load-more support and
 * presenter that initView creates.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ScreenUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_PickMotorPage;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.brand.popup.OrderPopupWindow;
import com.ralrarix.motorfans.modules.carbarn.filter.CarMoreFilterActivity;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.ConditionVH;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.ConditionVO;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.BrandPopupWin;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.BrandVO;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PricePopupWin;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.UsageFilterPopupWin;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Description: 条件选车页面
 */
@KeepSuperState
@BP_PickMotorPage
@PageName("车库-条件选车")
public class PickMotorActivity extends CommonActivity implements Contract.View {
    /**
     * The view fields below are filled by PickMotorActivity_ViewBinding using these resource ids,
     * and each lookup there is required.
     */
    @BindView(R.id.pick_motor_title_bar)
    BarStyle4 toolBar;
    @BindView(R.id.pick_motor_function_view)
    MotorFilterFunctionView2 filterFunctionView;
    @BindView(R.id.pick_motor_rv_conditions)
    RecyclerView rvConditions;
    @BindView(R.id.pick_motor_rv_result)
    RecyclerView rvResult;
    /**
     * Made visible and brought to the front whenever a popup opens, and hidden again by the
     * dismiss listener that all popups share.
     */
    @BindView(R.id.pick_motor_rv_mask)
    View viewMask;
    /**
     * Shown only while at least one condition chip exists; updateDividerVisibility switches it.
     */
    @BindView(R.id.pick_motor_rv_result_divider)
    View rvResultHeaderDivider;

    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> resultAdapter;
    /**
     * Holds MotorCandidateVOImpl rows: a page-1 response replaces its contents and any later page
     * is appended.
     */
    private PandoraRealRvDataSet<DataSet.Data> resultDataSet;
    private Contract.Presenter presenter;
    /**
     * Wraps resultAdapter in a HeaderFooterAdapter to drive the load-more footer; it is reset
     * before every fresh query.
     */
    private LoadMoreSupport loadMoreSupport;

    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> conditionAdapter;
    /**
     * The chips in rvConditions; every add or remove path also changes filterDto, so the two stay
     * in step.
     */
    private PandoraRealRvDataSet<DataSet.Data> conditionDataSet;

    private OrderPopupWindow orderPopup;
    private PricePopupWin pricePopup;
    private UsageFilterPopupWin usagePopup;
    private BrandPopupWin brandPopup;

    /**
     * The price range currently applied, or null when there is none; it lets a new price choice
     * remove the old chip and preselects the price popup when it opens.
     */
    @Nullable
    private RangeCondition rangeCondition;

    /**
     * The single holder of the query state; it is never reassigned, and reset and resetConditions
     * change it in place.
     */
    private final MotorFilterDto filterDto = new MotorFilterDto();

    /**
     * Passes the starting conditions as a parcelable list under extraConditionsKey; initData reads
     * them back and treats a missing list as empty.
     */
    public static void startActivity(Context context, ArrayList<BaseCondition> conditions) {
        Intent intent = new Intent(context, PickMotorActivity.class);
        intent.putParcelableArrayListExtra(extraConditionsKey, conditions);
        context.startActivity(intent);
    }


    /**
     * The extra key shared by startActivity and initData.
     */
    private static final String extraConditionsKey = "extra_parlist_conditions";

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_pick_motor;
    }

    /**
     * Binds the superclass's stateView field to the stub frame inside the decorated root and sets
     * the text it shows when there are no results.
     */
    @Override
    protected View decorRootView(View rootView) {
        View returnView = super.decorRootView(rootView);

        stateView = StateView.bind(((FrameLayout) returnView.findViewById(R.id.pick_motor_stateview_stub)));
        stateView.setEmptyViewText("没有搜索到内容，换个词试试");
        return returnView;
    }

    /**
     * presenter is used right after super.onCreate, so it must already exist by then; initView
     * creates it at its end. The more button is handed over as the anchor for the guide.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotorLogManager.track("P_40074");
        presenter.showMoreGuide(filterFunctionView.getMoreForGuide());
    }

    @Override
    protected void initView() {
        toolBar.setTitle("条件选车");
        toolBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_400740158");
                finish();
            }
        });
        toolBar.getRightTextView().setTextColor(getResources().getColor(R.color.colorTextFirst));
        // Reset clears filterDto, the chips, the stored price range and the order, price and usage
        // popups, puts back the default title and reloads the list.
        toolBar.displayRight("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDto != null && presenter != null) {
                    filterDto.reset();

                    conditionDataSet.clearAllData();
                    rangeCondition = null;

                    orderPopup.reset();
                    pricePopup.reset();
                    usagePopup.reset();
                    toolBar.setTitle("条件选车");
                    reloadMotorList();
                }
            }
        });
        // Reset starts hidden; reloadMotorList shows it only while filterDto holds conditions.
        toolBar.hideRight();
        initPopups();

        resultDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        resultAdapter = new RvAdapter2<>(resultDataSet);
        // Links the underlying data set to resultAdapter; the condition list is wired the same way
        // further down.
        Pandora.bind2RecyclerViewAdapter(resultDataSet.getRealDataSet(), resultAdapter);
        // Each motor row opens the detail screen with the motor's name, its id as a string and its
        // picture.
        resultDataSet.registerDVRelation(MotorCandidateVOImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo vo) {
                MotorLogManager.track("A_400740165", Pair.create("id", String.valueOf(vo.getGoodId())), Pair.create("type", "car_detail"));
                MotorDetailActivity2.Starter.start(getContext(), vo.getGoodName(), "" + vo.getGoodId(), vo.getGoodPic());
            }
        }));

        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setItemAnimator(null);
        // The load-more wrapper's adapter, not resultAdapter, has to be the one set on rvResult so
        // the footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(rvResult)
                .withAdapter(new HeaderFooterAdapter(resultAdapter));
        rvResult.setAdapter(loadMoreSupport.getAdapter());
        rvResult.addItemDecoration(Divider.generateGridDivider(1
                , getResources().getColor(R.color.colorDividerLine)));

        conditionDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        conditionAdapter = new RvAdapter2<>(conditionDataSet);
        Pandora.bind2RecyclerViewAdapter(conditionDataSet.getRealDataSet(), conditionAdapter);

        // Deleting an id chip removes it from the list, unchecks it in the usage popup when it
        // belongs to the usage group, drops it from filterDto, goes back to page 1 and reloads. A
        // negative position is ignored. If any step throws, the steps after it are skipped and the
        // exception is only printed.
        conditionDataSet.registerDVRelation(IdCondition.class, new ConditionVH.Creator(new ConditionVH.ItemInteract() {
            @Override
            public void deleteCondition(int pos, ConditionVO wrappedVO) {
                if (pos < 0) {
                    return;
                }
                try {
                    conditionDataSet.removeAtPos(pos);

                    if (BaseCondition.GroupIndex.GOODTYPE == wrappedVO.getGroupIndex()) {
                        usagePopup.unSelectCondition((IdCondition) wrappedVO, true);
                    }
                    filterDto.removeCondition(wrappedVO.getGroupIndex(), wrappedVO.getKey());

                    filterDto.setPage(1);

                    reloadMotorList();

                    updateDividerVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Works like the id-chip handler, except that deleting a price chip also clears
        // rangeCondition and unchecks the range in the price popup.
        conditionDataSet.registerDVRelation(RangeCondition.class, new ConditionVH.Creator(new ConditionVH.ItemInteract() {
            @Override
            public void deleteCondition(int pos, ConditionVO wrappedVO) {
                if (pos < 0) {
                    return;
                }
                try {
                    conditionDataSet.removeAtPos(pos);

                    if (BaseCondition.GroupIndex.PRICE == wrappedVO.getGroupIndex()) {
                        rangeCondition = null;
                        pricePopup.unSelectCondition((RangeCondition) wrappedVO, true);
                    }
                    filterDto.removeCondition(wrappedVO.getGroupIndex(), wrappedVO.getKey());

                    filterDto.setPage(1);

                    reloadMotorList();

                    updateDividerVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The chips scroll horizontally in a single row.
        rvConditions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvConditions.setAdapter(conditionAdapter);

        // Creates the presenter last, after the data sets and popups it may call back into already
        // exist.
        initPresenter();
    }

    private void initPopups() {
        orderPopup = new OrderPopupWindow(this);
        // All four popups share this listener: closing any of them hides the mask and calls
        // filterFunctionView.reset.
        PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewMask.setVisibility(View.GONE);
                filterFunctionView.reset();
            }
        };
        orderPopup.setOnDismissListener(onDismissListener);
        // A new order rule keeps the current conditions, applies the rule from page 1 and reloads.
        orderPopup.setOnOrderSelectedListener(new OrderPopupWindow.OnOrderSelectedListener() {
            @Override
            public void onOrderSelected(PopupWindow popupWindow, @MotorsQueryDTO.OrderRule String orderBy, String orderDesc) {
                MotorLogManager.track("A_400740160"
                        , Pair.create("tag", orderDesc));

                popupWindow.dismiss();

                filterDto.setOrderBy(orderBy);
                filterDto.setPage(1);
                reloadMotorList();
                updateDividerVisibility();
            }
        });

        // The price popup takes the current order rule; if reading it throws, it falls back to
        // "1". onPriceClicked uses the same fallback.
        String initOrderRule;
        try {
            initOrderRule = filterDto.getOrderBy();
        } catch (Exception e) {
            e.printStackTrace();
            initOrderRule = "1";
        }
        pricePopup = new PricePopupWin(this, initOrderRule);
        pricePopup.setOnDismissListener(onDismissListener);
        pricePopup.setOnPriceChangedListener(new PricePopupWin.OnPriceChangedListener() {
            @Override
            public void onCancel(@NonNull PopupWindow popupWindow
                    , @NonNull PopupFilterRbItemVO prevChecked) {
                popupWindow.dismiss();

                loadMoreSupport.reset();

                removeFilterCondition(prevChecked);
                if (rangeCondition != null) {
                    removeFilterCondition(rangeCondition);
                }
                rangeCondition = null;

                filterDto.setPage(1);

                reloadMotorList();
            }

            @Override
            public void onSelect(@NonNull PopupWindow popupWindow
                    , @Nullable PopupFilterRbItemVO prevChecked
                    , @NonNull PopupFilterRbItemVO checked) {
                // The logged tag depends on whether the chosen item is the popup's custom-range
                // entry, which is found by comparing its key with getCustomKey.
                String tag = TextUtils.equals(checked.getKey(), pricePopup.getCustomKey()) ? ";确定;" : ";选项;";
                MotorLogManager.track("A_400740161"
                        , Pair.create("tag", checked.getDisplayText() + tag));
                popupWindow.dismiss();

                loadMoreSupport.reset();

                if (null != prevChecked) {
                    removeFilterCondition(prevChecked);
                }
                if (rangeCondition != null) {
                    removeFilterCondition(rangeCondition);
                }
                // The chosen item must be a RangeCondition or this cast throws. A new price
                // condition is built from its key, min and max, and that new object, not the popup
                // item, goes into the chips and filterDto.
                rangeCondition = (RangeCondition) checked;
                RangeCondition condition = RangeCondition.price(rangeCondition.getKey()
                        , rangeCondition.getMin()
                        , rangeCondition.getMax());

                conditionDataSet.add(condition);

                filterDto.addCondition(condition);

                filterDto.setPage(1);
                reloadMotorList();
                updateDividerVisibility();
            }
        });

        usagePopup = new UsageFilterPopupWin(this);
        usagePopup.setOnDismissListener(onDismissListener);
        // Usage cancel removes only prevChecked. Usage select adds the checked item as both a chip
        // and a condition and does not remove prevChecked.
        usagePopup.setOnUsageChangedListener(new UsageFilterPopupWin.OnUsageChangedListener() {
            @Override
            public void onCancel(@NonNull PopupWindow popupWindow
                    , @NonNull PopupFilterRbItemVO prevChecked) {
                popupWindow.dismiss();
                loadMoreSupport.reset();

                removeFilterCondition(prevChecked);
                filterDto.setPage(1);

                reloadMotorList();
            }

            @Override
            public void onSelect(@NonNull PopupWindow popupWindow
                    , @Nullable PopupFilterRbItemVO prevChecked
                    , @NonNull PopupFilterRbItemVO checked) {
                MotorLogManager.track("A_40074001149"
                        , Pair.create("tag", checked.getDisplayText()));
                popupWindow.dismiss();
                loadMoreSupport.reset();

                conditionDataSet.add(checked);
                filterDto.addCondition((BaseCondition)checked);
                filterDto.setPage(1);
                reloadMotorList();
                updateDividerVisibility();
            }
        });

        // The brand popup's height is four fifths of the screen height minus 100. For example, a
        // 2000 px screen gives 1600 - 100 = 1500.
        int screenHeight = ScreenUtil.getScreenHeight(this);
        brandPopup = new BrandPopupWin(this
                , -1
                , screenHeight * 4 / 5 - 100);
        brandPopup.setOnDismissListener(onDismissListener);
        brandPopup.setOnBrandSelectedListener(new BrandPopupWin.OnBrandSelectedListener() {
            @Override
            public void onSelectBrand(@NonNull PopupWindow popupWindow
                    , @Nullable BrandVO prevChecked
                    , @NonNull BrandVO checked) {

                MotorLogManager.track("A_400740167"
                        , Pair.create("tag", checked.getBrandName()));
                popupWindow.dismiss();
                loadMoreSupport.reset();

                // The previous brand's condition is rebuilt from its id and name, so
                // removeFilterCondition can match it by group and key.
                if (null != prevChecked) {
                    removeFilterCondition(IdCondition.brand(prevChecked.getBrandId(), prevChecked.getBrandName()));
                }

                IdCondition condition = IdCondition.brand(checked.getBrandId(), checked.getBrandName());
                conditionDataSet.add(condition);
                filterDto.addCondition(condition);
                filterDto.setPage(1);
                reloadMotorList();
                updateDividerVisibility();
            }
        });
    }

    /**
     * Each incoming condition goes through pricePopup.resetKeyIfNecessary before it is added, so
     * price keys match the popup's items. restoreConditions then rebuilds the chips and the popup
     * selections from filterDto.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ArrayList<BaseCondition> extra = getIntent().getParcelableArrayListExtra(extraConditionsKey);
        if (null == extra) {
            extra = new ArrayList<>();
        }
        for (BaseCondition conditionItem : extra) {
            BaseCondition condition = pricePopup.resetKeyIfNecessary(conditionItem);
            filterDto.addCondition(condition);
        }

        restoreConditions();
    }

    /**
     * Rebuilds the chips from getConditions in one transaction. It then re-derives the popup state
     * from getConditions2: each price-group condition becomes rangeCondition, so the last one
     * wins, and every condition of any group is passed to usagePopup.selectCondition.
     */
    private void restoreConditions() {
        conditionDataSet.startTransaction();
        conditionDataSet.clearAllData();
        conditionDataSet.addAll(filterDto.getConditions());
        conditionDataSet.endTransaction();

        rangeCondition = null;
        usagePopup.reset();
        List<BaseCondition> allConditions = filterDto.getConditions2();
        BaseCondition reset;
        for (BaseCondition condition : allConditions) {
            reset = pricePopup.resetKeyIfNecessary(condition);
            if (reset.getGroupIndex() == BaseCondition.GroupIndex.PRICE) {
                rangeCondition = (RangeCondition) reset;
                pricePopup.selectCondition2(rangeCondition, true, allConditions);
            }
            usagePopup.selectCondition(reset, true);
        }
    }

    /**
     * Each filter tab shows the mask and drops its popup below the function view. More opens the
     * more-filter screen for a result, which onActivityResult handles. The first load is started
     * at the end.
     */
    @Override
    protected void initListener() {
        filterFunctionView.setOnItemClickListener(new MotorFilterFunctionView2.OnItemClickListener() {
            @Override
            public void onTypeClicked() {
                MotorLogManager.track("A_400740159",Pair.create("tag","排序"));
                viewMask.setVisibility(View.VISIBLE);
                viewMask.bringToFront();
                orderPopup.showAsDropDown(filterFunctionView);
            }

            @Override
            public void onPriceClicked() {
                MotorLogManager.track("A_400740159",Pair.create("tag","价格"));
                viewMask.setVisibility(View.VISIBLE);
                viewMask.bringToFront();

                String initOrderRule;
                try {
                    initOrderRule = filterDto.getOrderBy();
                } catch (Exception e) {
                    e.printStackTrace();
                    initOrderRule = "1";
                }
                // Each time the price popup opens it gets the current range, all conditions and
                // the order rule, so it can preselect them.
                pricePopup.showAsDropDown(filterFunctionView, rangeCondition, filterDto.getConditions2(), initOrderRule);
            }

            @Override
            public void onUsageClicked() {
                MotorLogManager.track("A_400740159",Pair.create("tag","用途"));
                viewMask.setVisibility(View.VISIBLE);
                viewMask.bringToFront();
                usagePopup.showAsDropDown(filterFunctionView);
            }

            @Override
            public void onBrandClicked() {
                MotorLogManager.track("A_400740159",Pair.create("tag","品牌"));
                viewMask.setVisibility(View.VISIBLE);
                viewMask.bringToFront();
                brandPopup.showAsDropDown(filterFunctionView);
            }

            @Override
            public void onMoreClicked() {
                MotorLogManager.track("A_40074000687");
                CarMoreFilterActivity.startActivityForResult(getContext(), filterDto.getConditions2(), filterDto.getOrderBy());
            }
        });

        // Load-more uses filterDto's current page, which displayMotors has already moved forward.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.fetchMotorList(filterDto, retryListener);
            }
        });

        reloadMotorList();
    }


    /**
     * The presenter receives this listener with each fetch. setPage lets it set the page before a
     * retry, and onRetryClick fetches again with filterDto as it stands.
     */
    private OnRetryClickListener retryListener = new OnRetryClickListener() {

        @Override
        public void setPage(int pageIndex) {
            filterDto.setPage(pageIndex);
        }

        @Override
        public void onRetryClick() {
            if (null != presenter) {
                presenter.fetchMotorList(filterDto, this);
            }
        }
    };

    /**
     * Resets the load-more state, shows Reset only when conditions exist, and starts a fetch. It
     * does not change the page; the filter listeners set page 1 before calling it.
     */
    private void reloadMotorList() {
        loadMoreSupport.reset();
        if (filterDto.getConditions2().size() > 0) {
            toolBar.showRight();
        } else {
            toolBar.hideRight();
        }
        presenter.fetchMotorList(filterDto, retryListener);
    }

    /**
     * Removes every chip whose group and key match, decreasing i after each removal so the item
     * that moves into slot i is checked too. For example, with [A, B, B, C] and B: the removal at
     * i=1 leaves [A, B, C], i stays at 1 and removes the second B, and then C at i=1 is kept. It
     * then drops the condition from filterDto and updates the divider.
     */
    private void removeFilterCondition(@NonNull PopupFilterRbItemVO prevChecked) {
        int groupIndex = prevChecked.getGroupIndex();
        String key = prevChecked.getKey();

        conditionDataSet.startTransaction();
        DataSet.Data data;
        for (int i = 0; i < conditionDataSet.getCount(); i++) {
            data = conditionDataSet.getDataByIndex(i);
            if (data instanceof BaseCondition) {
                BaseCondition condition = (BaseCondition) data;
                if (condition.getGroupIndex() == groupIndex
                        && TextUtils.equals(condition.getKey(), key)) {
                    conditionDataSet.startTransaction();
                    conditionDataSet.removeAtPos(i);
                    conditionDataSet.endTransactionSilently();

                    i--;
                }
            }
        }
        conditionDataSet.endTransaction();

        filterDto.removeCondition(prevChecked.getGroupIndex(), prevChecked.getKey());
        updateDividerVisibility();
    }

    private void updateDividerVisibility() {
        // INVISIBLE keeps the divider's space in the layout, so the results list does not shift
        // when the last chip goes.
        int visibility = conditionDataSet.getCount() > 0 ? View.VISIBLE : View.INVISIBLE;
        if (rvResultHeaderDivider != null) {
            rvResultHeaderDivider.setVisibility(visibility);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new PickMotorPresenter(this);
    }

    /**
     * A page-1 response replaces the results and any other page is appended. The page then becomes
     * page + 1, so after page 3 the next load-more asks for page 4.
     */
    @Override
    public void displayMotors(int page, List<MotorCandidateVOImpl> motorVOs) {

        List<DataSet.Data> data = new ArrayList<>();
        data.addAll(motorVOs);
        if (page == 1) {
            resultDataSet.setData(data);
        } else {
            resultDataSet.addAll(data);
        }
        filterDto.setPage(page + 1);

        LoadMoreSupport.loadFinish(loadMoreSupport, motorVOs, 20);
    }

    @Override
    public void onLoadMoreError(LoadMoreLayout.OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }

    /**
     * A null or empty count puts back the default title. Otherwise the title is the count followed
     * by a fixed tail, both coloured colorTextFirst and set at 17 dip. For example, count "25"
     * gives a colour span over 0–2, one over 2–8 and the size span over 0–8.
     */
    @Override
    public void showCount(String count) {
        if (TextUtils.isEmpty(count)) {
            toolBar.setTitle("条件选车");
        } else {
            String tail = "车型符合条件";
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int len = 0;
            builder.append(count);
            len = count.length();
            builder.append(tail);
            int tailLen = tail.length();

            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextFirst)),
                    0, len,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextFirst)),
                    len, len + tailLen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(17, true), 0, (len + tailLen), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toolBar.setTitle(builder);
        }
    }

    /**
     * Runs only for RESULT_OK. A null parsed result becomes an empty list, which replaces every
     * condition, and then the chips, the popup selections and the list are rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<BaseCondition> result = CarMoreFilterActivity.parseResult(requestCode, resultCode, data);

            if (result == null) {
                result = new ArrayList<>();
            }
            filterDto.resetConditions(result);

            restoreConditions();
            reloadMotorList();
            updateDividerVisibility();
        }
    }

    /**
     * Lets the presenter release its resources when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
