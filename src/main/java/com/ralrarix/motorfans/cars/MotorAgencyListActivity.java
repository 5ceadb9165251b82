/*
 * Shows a paged list of agencies filtered by city, brand and condition. When a level runs out, it
 * falls back from city results to whole-province results and then to nationwide results. onCreate
 * copies the province, city and location extras into the presenter and requests the city list. The
 * results are handled by the three success and three failure callbacks, which append rows to
 * dataSet and drive the LoadMoreSupport footer. The flags provinceMode, countryMode, noMoreData,
 * firstItemFlagged, allCitySelected and emptyProvinceResult are shared by those callbacks, the
 * load-more listener and onActivityResult, and together decide which level the next page comes
 * from.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.home.BP_MotorAgencyList;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVO2;
import com.ralrarix.motorfans.cars.adapter.MotorStoreVH2;
import com.ralrarix.motorfans.cars.constant.AgencyConditionType;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListContract;
import com.ralrarix.motorfans.cars.mvp.MotorAgencyListPresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.common.ui.popup.select.ItemSelectAdapter;
import com.ralrarix.motorfans.common.ui.popup.select.ItemSelectPopupWindow;
import com.ralrarix.motorfans.common.ui.popup.select.ItemVoImpl;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.MapAgencyActivity;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@BP_MotorAgencyList
@KeepSuperState
public class MotorAgencyListActivity extends CommonActivity implements MotorAgencyListContract.View {
    /**
     * Intent extra keys written by the static starters and read back by onCreate and initView;
     * renaming a key on one side only makes that value arrive as null or as the default.
     */
    private static final String EXTRA_CONDITION_TYPE = "k_c";
    private static final String EXTRA_CAR_DETAIL = "d";
    private static final String EXTRA_PROVINCE = "p";
    private static final String EXTRA_CITY = "c";
    private static final String EXTRA_LAT_LNG = "n";
    /**
     * Request code for ChooseProvinceActivity, matched in onActivityResult to tell a city pick
     * from a brand pick.
     */
    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 192;

    @BindView(R.id.layout_city)
    FrameLayout layoutCity;
    @BindView(R.id.layout_brand)
    FrameLayout layoutBrand;
    @BindView(R.id.recyclerView)
    RecyclerView rvAgency;
    @BindView(R.id.tv_city)
    CheckedTextView tvCity;
    @BindView(R.id.tv_brand)
    CheckedTextView tvBrand;
    @BindView(R.id.tv_condition)
    CheckedTextView vConditionCT;
    @BindView(R.id.layout_condition)
    FrameLayout vConditionFL;

    @BindView(R.id.linkview)
    MotorLinkView vLinkView;                            //改款详情链接
    @BindView(R.id.ll_link)
    LinearLayout vLinkLL;

    @BindView(R.id.fl_statview)
    FrameLayout vStateviewFL;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.view_bg_popup)
    View vBlackView;

    /**
     * Wraps the list adapter and owns the footer state: endLoadMore allows another page, setNoMore
     * stops paging, showError shows an inline retry, and reset clears the footer when a filter
     * changes.
     */
    LoadMoreSupport loadMoreSupport;

    MotorAgencyListPresenter presenter;
    /**
     * Rows shown in the list; each new page is appended with addAll, and the rows are cleared with
     * clearAllData whenever a filter change restarts paging.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;

    /**
     * Current condition filter; it starts from the intent extra, is replaced by popup selections,
     * and is pushed to the presenter each time it changes.
     */
    @AgencyConditionType
    int conditionType;

    /**
     * Created on the first tap of the condition filter and reused afterwards; the checked flags of
     * its three items are computed from conditionType only at that moment.
     */
    ItemSelectPopupWindow conditionPopup;
    //选择了某省的全部城市
    boolean allCitySelected;
    //选择全省全部城市，处理加载更多时的逻辑
    boolean provinceMode;
    //选择全国全部城市，处理加载更多时的逻辑
    boolean countryMode;
    //数据加载完毕
    private boolean noMoreData;
    //是否已标记首条非本地数据
    boolean firstItemFlagged;
    /**
     * Text of the city filter, handed to each row through getCurrentCity and compared with a new
     * pick in onActivityResult to skip reloading the same place; it holds a province name when a
     * whole province is chosen.
     */
    String currentCity;

    /**
     * Set when the first city page is empty, or when a province search ends empty with rows
     * already shown; onGetAgencyInCountrySuccess reads it together with the mode flags to choose
     * between the empty view and just ending paging.
     */
    boolean emptyProvinceResult;

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_agency;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Reads the cached province and city name as a pair; only the deprecated starter uses it, and
     * that starter passes no location.
     */
    private static Pair<String, String> currentLocationPair() {
        LocationCache locationCache = LocationManager.getInstance().getLocationCache();
        return Pair.create(locationCache.getProvince(), locationCache.getCityName());
    }

    /**
     * Starts the list for the cached location by forwarding its province, city and LatLng to the
     * four-argument starter.
     */
    public static void newInstance(Context context) {
        LocationCache locationCache = LocationManager.getInstance().getLocationCache();
        newInstance(context, locationCache.getProvince(), locationCache.getCityName(), locationCache.getLatLng());
    }


    /**
     * Passes the car detail and condition but no LatLng extra, so onCreate reads a null
     * mSelectedLatLng for launches from here.
     */
    @Deprecated
    public static void newInstance(Context context,
                                   @NonNull CarDetailEntity item,
                                   @AgencyConditionType int conditionType) {
        Pair<String, String> locationPair = currentLocationPair();
        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        intent.putExtra(EXTRA_CAR_DETAIL, item);
        intent.putExtra(EXTRA_CONDITION_TYPE, conditionType);
        intent.putExtra(EXTRA_PROVINCE, locationPair.first);
        intent.putExtra(EXTRA_CITY, locationPair.second);
        //确保Activity存在后再启动
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * The caller supplies the location here, so the presenter starts with a LatLng as well as the
     * car's brand and condition.
     */
    public static void newInstanceForMotorDetail(Context context,
                                                 @NonNull CarDetailEntity item,
                                                 @AgencyConditionType int conditionType,
                                                 @NonNull String province,
                                                 @NonNull String city,
                                                 @NonNull LatLng latLng) {

        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        intent.putExtra(EXTRA_CAR_DETAIL, item);
        intent.putExtra(EXTRA_CONDITION_TYPE, conditionType);
        intent.putExtra(EXTRA_PROVINCE, province);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_LAT_LNG, latLng);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sends no car detail or condition, so initView leaves the brand filter selectable and the
     * condition falls back to ALL.
     */
    public static void newInstance(Context context, String province, String city, LatLng latLng) {
        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        intent.putExtra(EXTRA_PROVINCE, province);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_LAT_LNG, latLng);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is dereferenced right after super.onCreate, so it must already exist by then;
        // initView creates it through initPresenter.
        presenter.mProvinceName = getIntent().getStringExtra(EXTRA_PROVINCE);
        presenter.mCityName = getIntent().getStringExtra(EXTRA_CITY);
        presenter.mSelectedLatLng = getIntent().getParcelableExtra(EXTRA_LAT_LNG);

        // Also fills currentCity, which the rows read through getCurrentCity once data arrives.
        refreshCityText();
        showLoadingView();
        // The first load always starts at city level; an empty or short city page moves on to the
        // province inside onGetAgencyListSuccess.
        presenter.getAgencyListByCity();
    }

    @Override
    protected View decorRootView(View sourceView) {
        // The StateView is bound to the fl_statview frame and stored in the inherited stateView
        // field; the root view is returned unchanged.
        StateView stateView = StateView.bind(vStateviewFL);
        this.stateView = stateView;
        return sourceView;
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((CommonToolbar) toolbar).getTextViewRight().setText("地图模式");
        ((CommonToolbar) toolbar).getTextViewRight().setGravity(Gravity.CENTER);
        ((CommonToolbar) toolbar).hideRightImage();
        ((CommonToolbar) toolbar).hideLine();
        ((CommonToolbar) toolbar).setTitle(R.string.hm_title_agency);
        ((CommonToolbar) toolbar).getTextViewRight().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Logs a tracking event, then opens the map screen with the selected LatLng and
                // brand id; if presenter is null it passes the default location from
                // getDefaultShangHai and brand -1 instead.
                MotorLogManager.track("A_300860225");
                MapAgencyActivity.newInstance(
                        MotorAgencyListActivity.this,
                        presenter == null ? LatAndLonEntity.getDefaultShangHai().convertToLatLng() : presenter.mSelectedLatLng,
                        2,
                        presenter == null ? -1 : presenter.brandId);
            }
        });
        ((CommonToolbar) toolbar).setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
            }
        });
    }


    @Override
    public void initPresenter() {
        // Lazy, so repeated calls keep the same presenter and Pagination; page is assigned here
        // because every reload path either calls page.reset() or reads page.page.
        if (presenter == null) {
            presenter = new MotorAgencyListPresenter(this);
            presenter.page = new Pagination<>();
        }
    }

    @Override
    protected void initView() {
        CarDetailEntity item = getIntent().getParcelableExtra(EXTRA_CAR_DETAIL);
        // A missing extra means ALL. Only TRIAL_RUN gets its own label here; DISCOUNT and ALL both
        // show the all-conditions text.
        conditionType = getIntent().getIntExtra(EXTRA_CONDITION_TYPE, AgencyConditionType.ALL);
        if (conditionType == AgencyConditionType.TRIAL_RUN) {
            vConditionCT.setText("可试驾");
        } else {
            vConditionCT.setText("全部条件");
        }
        // Must run before the presenter setters below, which would otherwise hit a null presenter.
        initPresenter();
        presenter.setConditionType(conditionType);

        // Without brand info, the brand filter stays selectable and the link row is hidden. With
        // brand info, the brand is fixed to the car's brand, the goods id is passed on, the link
        // is shown, and the filter is disabled and greyed out.
        if (item == null || item.getBrandInfo() == null) {
            layoutBrand.setEnabled(true);
            vLinkLL.setVisibility(View.GONE);
            tvBrand.setTextColor(getResources().getColor(R.color.colorTextFirst));
        } else {
            presenter.setBrandId(item.getBrandInfo().getBrandId());
            presenter.setGoodsId(item.goodId);
            tvBrand.setText(item.getBrandInfo().getBrandName());
            vLinkLL.setVisibility(View.VISIBLE);
            vLinkView.setLinkData(item.paras2ContentBean());
            layoutBrand.setEnabled(false);
            tvBrand.setTextColor(getResources().getColor(R.color.v172_colorTextHint));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvAgency.setLayoutManager(linearLayoutManager);
        rvAgency.addItemDecoration(Divider.generalRvDividerM14(this, 1));

        // Two row kinds are registered: ad items through MtgAdDvRelationV2 and Agency objects
        // through MotorStoreVH2.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(dataSet);
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(Agency.class,
                new MotorStoreVH2.Creator(new MotorStoreVH2.ItemInteract() {
                    // These callbacks only log tracking events tagged with the shop id; the one
                    // exception is getCurrentCity, which supplies the displayed city to the rows.
                    @Override
                    public String getCurrentCity() {
                        return currentCity;
                    }

                    @Override
                    public void onPhoneClick(MotorAgencyVO2 item) {
                        MotorLogManager.track("A_300860229",
                                Pair.create("id", String.valueOf(item.getShopId())));
                    }

                    @Override
                    public void onItemClick(MotorAgencyVO2 item) {
                        MotorLogManager.track("A_300860228",
                                Pair.create("id", String.valueOf(item.getShopId())));
                    }

                    @Override
                    public void getPrice(MotorAgencyVO2 item) {
                        MotorLogManager.track("A_30086001055",
                                Pair.create("id", String.valueOf(item.getShopId())));
                    }
                }));
        // The real data set is bound to RvAdapter2 so that changes to dataSet refresh the list;
        // the RecyclerView gets the adapter wrapped by LoadMoreSupport rather than RvAdapter2
        // itself.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        loadMoreSupport = LoadMoreSupport.attachedTo(rvAgency).withAdapter(adapter);
        rvAgency.setAdapter(loadMoreSupport.getAdapter());
    }


    @Override
    protected void initListener() {
        if (loadMoreSupport != null) {
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Chooses the level of the next page. Without provinceMode it asks the city
                    // again; with provinceMode but no countryMode it asks the province unless
                    // noMoreData is set; with both flags it asks the country. For example, after a
                    // full 20-row first province page, page has become 2, so the next scroll
                    // requests province page 2.
                    if (!provinceMode) {
                        presenter.getAgencyListByCity();
                    } else if (!countryMode) {
                        //处理省内加载更多逻辑
                        if (!noMoreData)//加载更多
                            presenter.getAgencyListInProvince();
                    } else {
                        presenter.getAgencyListInCountry();
                    }
                }
            });
        }

        // Logs a tracking event and opens the province and city chooser; its result comes back
        // under REQUEST_CODE_CHOOSE_PROVINCE.
        layoutCity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_30086001052", Pair.create("tag", "城市"));
                ChooseProvinceActivity.newInstance(MotorAgencyListActivity.this, REQUEST_CODE_CHOOSE_PROVINCE, true);
            }
        });

        // Opens brand-only selection; the chosen brand comes back under CODE_REQ_CHOOSE_ONLY_BRAND
        // and is parsed in onActivityResult.
        layoutBrand.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_30086001052", Pair.create("tag", "全部品牌"));
                BrandChooseActivity.Starter.start(
                        MotorAgencyListActivity.this,
                        null,
                        0,
                        false,
                        BrandChooseActivity.Starter.CODE_REQ_CHOOSE_ONLY_BRAND,
                        true);
            }
        });
    }

    @OnClick(R.id.layout_condition)
    void onConditionClick() {
        MotorLogManager.track("A_30086001052", Pair.create("tag", "全部条件"));
        // The popup and its three options (all, trial run, discount) are built only once; later
        // taps just show it again.
        if (conditionPopup == null) {
            conditionPopup = new ItemSelectPopupWindow(this);
            // A non-null background lets the PopupWindow dismiss on outside touches on older
            // Android versions.
            conditionPopup.setBackgroundDrawable(new BitmapDrawable());
            List<ItemVoImpl> data = Arrays.asList(
                    new ItemVoImpl("全部条件", String.valueOf(AgencyConditionType.ALL), conditionType == AgencyConditionType.ALL),
                    new ItemVoImpl("可试驾", String.valueOf(AgencyConditionType.TRIAL_RUN), conditionType == AgencyConditionType.TRIAL_RUN),
                    new ItemVoImpl("有优惠", String.valueOf(AgencyConditionType.DISCOUNT), conditionType == AgencyConditionType.DISCOUNT)
            );
            ItemSelectAdapter adapter = new ItemSelectAdapter(data);
            conditionPopup.setItemSelectAdapter(adapter);
            adapter.setOnItemSelectListener(new ItemSelectAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position, String value, String txt) {
                    MotorLogManager.track("A_30086001101", new Pair<String, String>("tag", txt));
                    // The label is updated even when the same option is picked again; only a
                    // different value goes on to reset and reload.
                    vConditionCT.setText(txt);
                    if (conditionType == Integer.valueOf(value)) return;
                    conditionType = Integer.valueOf(value);
                    // Paging, footer and rows are reset before the new request, so the first page
                    // under the new condition replaces the old list instead of being appended to
                    // it.
                    presenter.page.reset();
                    loadMoreSupport.reset();
                    dataSet.clearAllData();
                    showLoadingView();
                    presenter.setConditionType(conditionType);
                    // An empty city name means a whole province is selected, so the reload goes to
                    // province level; otherwise it restarts at city level.
                    if (TextUtils.isEmpty(presenter.mCityName)) {
                        presenter.getAgencyListInProvince();
                    } else {
                        presenter.getAgencyListByCity();
                    }
                }
            });

            // Dismissal undoes what the show step below sets: it unchecks and recolours the label
            // and hides the dimming view.
            conditionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    vConditionCT.setChecked(false);
                    vConditionCT.setTextColor(ContextCompat.getColor(MotorAgencyListActivity.this, R.color.colorTextFirst));
                    vBlackView.setVisibility(View.GONE);
                }
            });
        }

        // Shown below the condition bar, with the dimming view brought in front of the content,
        // and the label checked and highlighted while the popup is open.
        conditionPopup.showAsDropDown(vConditionFL);
        vBlackView.setVisibility(View.VISIBLE);
        vBlackView.bringToFront();
        vConditionCT.setChecked(true);
        vConditionCT.setTextColor(ContextCompat.getColor(this, R.color.ce5332c));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PROVINCE:
                // A cancelled or empty result leaves the current list as it is.
                if (data == null) return;
                if (resultCode != RESULT_OK) {
                    return;
                }
                Pair<ChooseAddressVO2Impl, ChooseAddressVO2Impl> pair =
                        ChooseProvincePresenter.ResultAnalysis.analysis(data);
                if (pair == null) return;
                ChooseAddressVO2Impl provinceInfo = pair.first;
                ChooseAddressVO2Impl cityInfo = pair.second;
                // Choosing a province's all-cities entry stores an empty city name, which later
                // reload paths read as province level; the LatLng falls back to the province's
                // when the city has none.
                presenter.mProvinceName = provinceInfo.getName();
                presenter.mCityName = cityInfo.isAllCity() ? "" : cityInfo.getName();
                presenter.mSelectedLatLng = cityInfo.getLatLng();
                if (presenter.mSelectedLatLng == null) {
                    presenter.mSelectedLatLng = provinceInfo.getLatLng();
                }

                // If currentCity already equals the province name, nothing reloads and the label
                // is not refreshed. Otherwise the province level is entered directly, with
                // firstItemFlagged preset so that province rows get no otherFlag marker, because
                // the province itself was asked for.
                if (cityInfo.isAllCity()) {
                    allCitySelected = true;
                    if (TextUtils.equals(currentCity, presenter.mProvinceName)) {
                        return;
                    }
                    provinceMode = true;
                    noMoreData = false;
                    emptyProvinceResult = false;
                    countryMode = false;
                    firstItemFlagged = true;//默认添加一个mark
                    presenter.page.reset();
                    loadMoreSupport.reset();
                    dataSet.clearAllData();
                    currentCity = presenter.mProvinceName;
                    showLoadingView();
                    presenter.getAgencyListInProvince();//点击城市时需要消息， 清空加载flag
                } else {
                    // An empty city name on a specific-city entry makes no request; currentCity is
                    // set to the default location, but refreshCityText below overwrites it with
                    // the province name whenever that name is non-empty.
                    if (TextUtils.isEmpty(presenter.mCityName)) {//选择了默认地址
                        currentCity = LatAndLonEntity.getDefaultShangHai().location;
                    } else {
                        allCitySelected = false;
                        // Picking the city already shown returns early, without a reload and
                        // without logging.
                        if (TextUtils.equals(currentCity, presenter.mCityName)) {
                            return;
                        }
                        noMoreData = false;
                        firstItemFlagged = false;
                        emptyProvinceResult = false;
                        provinceMode = false;
                        presenter.page.reset();
                        loadMoreSupport.reset();
                        dataSet.clearAllData();
                        currentCity = presenter.mCityName;
                        showLoadingView();
                        presenter.getAgencyListByCity(); //点击城市时需要消息， 清空加载flag
                    }
                }

                // refreshCityText recomputes currentCity from the presenter fields, and the
                // resulting value is what gets logged.
                refreshCityText();
                MotorLogManager.track("A_30086001053",
                        Pair.create("tag", currentCity));
                break;

            case BrandChooseActivity.Starter.CODE_REQ_CHOOSE_ONLY_BRAND:
                if (data == null) return;
                if (resultCode != RESULT_OK) {
                    return;
                }
                CarBrand brand = BrandChooseActivity.Starter.parseRespForBrand(data, BrandChooseActivity.Starter.CODE_REQ_CHOOSE_ONLY_BRAND);
                if (brand == null) return;
                // The old brand id is kept, so choosing the same brand again updates only the
                // label and skips the reload.
                int brandId = presenter.brandId;
                presenter.setBrandId(brand.getBrandId());
                tvBrand.setText(brand.getBrandName());
                if (brandId == presenter.brandId) return;
                // All mode flags are cleared so the new brand restarts the fallback; an empty
                // mCityName restarts at province level, otherwise at city level.
                presenter.page.reset();
                noMoreData = false;
                firstItemFlagged = false;
                emptyProvinceResult = false;
                countryMode = false;
                provinceMode = false;
                loadMoreSupport.reset();
                dataSet.clearAllData();
                showLoadingView();
                if (TextUtils.isEmpty(presenter.mCityName)) {
                    presenter.getAgencyListInProvince();
                } else {
                    presenter.getAgencyListByCity();
                }
                break;
        }
    }

    /**
     * Label priority is city, then province, then the default location; for example, a
     * whole-province pick has an empty mCityName, so the province name is shown. It does nothing
     * if the presenter does not exist yet.
     */
    private void refreshCityText() {
        if (presenter == null) return;
        if (!TextUtils.isEmpty(presenter.mCityName)) {
            currentCity = presenter.mCityName;
        } else if (!TextUtils.isEmpty(presenter.mProvinceName)) {
            currentCity = presenter.mProvinceName;
        } else {
            currentCity = LatAndLonEntity.getDefaultShangHai().location;
        }
        tvCity.setText(currentCity);
    }

    @Override
    public void onGetAgencyListSuccess(List<Agency> agencyList) {
        dismissStateView();
        // An empty city page sets emptyProvinceResult only if it was page 1, then requests the
        // province from page 1 right away, so the user does not have to scroll to move on.
        if (Check.isListNullOrEmpty(agencyList)) {
            //视作无数据，尝试获取全省数据
            if (presenter.page.page == 1) {
                emptyProvinceResult = true;
            }
            provinceMode = true;
            presenter.page.page = 1;
            presenter.getAgencyListInProvince();
            return;
        }
        //视作有数据
        provinceMode = false;
        dataSet.addAll(new ArrayList<>(agencyList));

        // Fewer than 20 rows counts as the city's last page, and the province is requested from
        // page 1 at once; 20 or more lets the footer offer another city page. For example, 20 rows
        // on page 1 moves page to 2, while 7 rows are appended and the province request starts.
        if (agencyList.size() < 20) {
            //视作数据到底，尝试加载本省后续数据
            presenter.page.page = 1;
            emptyProvinceResult = false;
            provinceMode = true;
            presenter.getAgencyListInProvince();
        } else {
            //视作还有更多数据
            provinceMode = false;
            loadMoreSupport.endLoadMore();
            presenter.page.page++;
        }
    }

    @Override
    public void onGetAgencyInProvinceSuccess(List<Agency> agencyList) {
        dismissStateView();
        // page is set to 1 before the checks, so the first branch runs whenever no rows are shown
        // yet: it clears firstItemFlagged so the first country row gets marked, and asks for the
        // country. When rows already exist, the second branch ends paging and sets
        // emptyProvinceResult.
        if (Check.isListNullOrEmpty(agencyList)) {
            //视作无数据，尝试获取全国数据
            countryMode = true;
            presenter.page.page = 1;
            if (dataSet.getCount() == 0 && presenter.page.page == 1) {//第一次省列表搜索无数据
                firstItemFlagged = false;
                countryMode = true;
                provinceMode = true;//在省内
                presenter.getAgencyListInCountry();
            } else if (presenter.page.page == 1) {
                noMoreData = true;
                loadMoreSupport.setNoMore();
                emptyProvinceResult = true; //没数据
            }
            return;
        }
        //视作有数据
        if (!firstItemFlagged && provinceMode) {
            firstItemFlagged = true;
            agencyList.get(0).otherFlag = true;
        }
        dataSet.addAll(new ArrayList<>(agencyList));

        countryMode = false;
        // In provinceMode, a page shorter than 20 rows ends paging; after a whole-province pick it
        // also clears allCitySelected and firstItemFlagged and resets page to 1. A full page
        // raises page for the next scroll. When provinceMode is false, only the footer and page
        // are updated.
        if (provinceMode) {
            //处理省内逻辑
            if (agencyList.size() < 20) {
                //视作数据到底，不再加载更多
                if (!allCitySelected) {
                    noMoreData = true;
                    loadMoreSupport.setNoMore();
                } else {
                    //全省选城需要看的是全省数据
                    allCitySelected = false;
                    firstItemFlagged = false;
                    presenter.page.page = 1;
                    noMoreData = true;
                    loadMoreSupport.setNoMore();
                }
            } else {
                //视作还有更多数据
                noMoreData = false;
                loadMoreSupport.endLoadMore();
                presenter.page.page++;
            }
        } else {
            if (agencyList.size() < 20) {
                //视作数据到底，不再加载更多
                loadMoreSupport.setNoMore();
            } else {
                //视作还有更多数据
                loadMoreSupport.endLoadMore();
                presenter.page.page++;
            }
        }
    }


    @Override
    public void onGetAgencyInCountrySuccess(List<Agency> agencyList) {
        dismissStateView();
        // An empty country page shows the empty view only when some mode flag is set, no rows are
        // on screen and page is 1, meaning the whole fallback found nothing; otherwise paging just
        // ends.
        if (Check.isListNullOrEmpty(agencyList)) {
            //视作无数据，不加载更多
            if ((provinceMode || emptyProvinceResult || countryMode) && dataSet.getCount() == 0 && presenter.page.page == 1) {
                this.showEmptyView();
            } else {
                noMoreData = true;
                loadMoreSupport.setNoMore();
            }
            return;
        }
        //视作有数据
        if (!firstItemFlagged && (countryMode || provinceMode)) {
            firstItemFlagged = true;
            agencyList.get(0).otherFlag = true;
        }
        dataSet.addAll(new ArrayList<>(agencyList));
        // There is no short-page check here: every non-empty country page allows another scroll,
        // and paging stops only when a country page comes back empty.
        loadMoreSupport.endLoadMore();
        presenter.page.page++;
    }

    @Override
    public void onGetAgencyListFailure() {
        // The retry always restarts the city request, whatever page failed.
        OnRetryClickListener retryClickListener = new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (presenter != null)
                    presenter.getAgencyListByCity();
            }

            @Override
            public void setPage(int page) {
            }
        };
        // With rows on screen, the error goes into the footer so those rows stay visible; with no
        // rows, the full error view replaces the list.
        if (dataSet.getCount() > 0) {
            dismissStateView();
            loadMoreSupport.showError(retryClickListener);
        } else {
            showErrorView(retryClickListener);
        }
    }

    @Override
    public void onGetProvinceListFailure() {
        // The retry repeats the province request with the presenter's current page; the error
        // placement follows the same rule as for the city request.
        OnRetryClickListener retryClickListener = new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (presenter != null)
                    presenter.getAgencyListInProvince();

            }

            @Override
            public void setPage(int page) {
            }
        };
        if (dataSet.getCount() > 0) {
            dismissStateView();
            loadMoreSupport.showError(retryClickListener);
        } else {
            showErrorView(retryClickListener);
        }
    }

    @Override
    public void onGetCountryListFailure() {
        // The retry repeats the country request; as with the other failures, the error goes into
        // the footer when rows exist and into the full error view otherwise.
        OnRetryClickListener retryClickListener = new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getAgencyListInCountry();

            }

            @Override
            public void setPage(int page) {

            }
        };
        if (dataSet.getCount() > 0) {
            dismissStateView();
            loadMoreSupport.showError(retryClickListener);
        } else {
            showErrorView(retryClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The footer support and the presenter are released before super.onDestroy, each guarded
        // against null.
        if (loadMoreSupport != null) {
            loadMoreSupport.destroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_apply)
    void onAgencyApplyClick() {
        // Logs a tracking event, then starts the apply-agency web screen through
        // WebActivityStarter.
        MotorLogManager.track("A_300860227");
        WebActivityStarter.startApplyAgency(getContext());
    }

    @Override
    public void onBackPressed() {
        // Logs a tracking event before the normal back handling; the toolbar back button also
        // comes through here.
        MotorLogManager.track("A_300860224");
        super.onBackPressed();
    }
}
