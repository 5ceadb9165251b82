/*
 * Shows one store's details: its name, distance, type tags, up to three cover photos, address with
 * a fixed map, a discount line and a tabbed brand pager. Callers start it through newInstance,
 * which puts the store id and a pair of coordinates into the intent, and getIntentInfo reads them
 * back into fields. initData asks the presenter for the detail; the contract callback
 * onGetDetailInfo stores the Agency and runs initView, which fills every view and wires the click
 * handlers. The contact and ask-price actions run CheckableJobs checks before acting. The MapView
 * is forwarded the activity lifecycle calls, and the nested scroll view's outer scrolling is
 * switched by where the tab strip sits on screen.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_StoreDetail;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.cars.RadiusBackgroundSpan;
import com.ralrarix.motorfans.cars.adapter.AgencyBrandPagerAdapter;
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.map.mvp.StoreDetailContract;
import com.ralrarix.motorfans.map.mvp.StoreDetailPresenter;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_StoreDetail
public class StoreDetailActivity extends CommonActivity implements StoreDetailContract.View {
    /**
     * Intent extra keys written by newInstance and read back in getIntentInfo; both coordinates
     * travel as strings, not doubles.
     */
    private static final String ARG_ITEM_ID = "args_item_id";
    private static final String ARG_ITEM_LAT = "args_item_lat";
    private static final String ARG_ITEM_LON = "args_item_lon";

    /**
     * Created in initViewPager once the detail has arrived; the page-change listener reads it for
     * page titles.
     */
    AgencyBrandPagerAdapter pagerAdapter;

    @BindView(R.id.layout_nested_scroll)
    CompareSelectNestedView mNestedView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.view_tag)
    FlexboxLayout flowLayout;
    @BindView(R.id.iv_cover_2)
    ImageView ivCover2;
    @BindView(R.id.iv_cover_3)
    ImageView ivCover3;
    @BindView(R.id.iv_cover_1)
    ImageView ivCover1;
    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.view_photo)
    RelativeLayout viewPhoto;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_go)
    TextView mTextGo;
    @BindView(R.id.layout_contact)
    FrameLayout layoutContact;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tabLayout)
    MyPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.layout_tab)
    FrameLayout layoutTab;

    @BindView(R.id.layout_discount)
    View mLayoutDiscount;
    @BindView(R.id.tv_discount)
    TextView mTextDiscount;

    /**
     * Values from the launching intent; they may be null if an extra is absent, and all three are
     * passed unchanged to the presenter's detail request.
     */
    String itemId;
    String itemLat;
    String itemLon;

    /**
     * Null until onGetDetailInfo receives a non-null result; initView, the map click, sharing and
     * the gallery return early while it is null.
     */
    Agency agency;
    StoreDetailPresenter presenter;

    /**
     * Kept only so onDestroy can dismiss a tel dialog that is still open.
     */
    ShowDialog telDialog;

    /**
     * Uses the last cached location, or the default Shanghai point when there is none, as the
     * coordinates. Longitude comes before latitude in the call, matching the parameter order of
     * the four-argument overload.
     */
    public static void newInstance(Context context, @NonNull String itemId) {

        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        if (latLng == null) {
            latLng = LatAndLonEntity.getDefaultShangHai().convertToLatLng();
        }

        newInstance(
                context,
                itemId,
                String.valueOf(latLng.longitude),
                String.valueOf(latLng.latitude)
        );
    }

    /**
     * Does nothing, with no error, if no activity resolves the intent.
     */
    public static void newInstance(Context context, @NonNull String itemId, @NonNull String itemLon, @NonNull String itemLat) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(ARG_ITEM_ID, itemId);
        intent.putExtra(ARG_ITEM_LAT, itemLat);
        intent.putExtra(ARG_ITEM_LON, itemLon);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so the heights are read after layout has measured the views; the null checks
        // cover views cleared by unbind before the runnable runs. Example: a scroll view 1800px
        // tall and a tab strip 120px tall give the pager 1800 - 120 + 1 = 1681px.
        mNestedView.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager == null || mNestedView == null || tabLayout == null) {
                    return;
                }
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                params.height = mNestedView.getHeight() - tabLayout.getHeight() + 1;
                L.d("test", "mViewPager height" + params.height);
                viewPager.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        CommonToolbar tool = (CommonToolbar) toolbar;
        tool.showRightImage(R.drawable.nav_more, -1);
        // The back view goes through onBackPressed so the back tracking event is sent; the right
        // image opens the share dialog.
        tool.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
                showShareDialog();
            }
        });
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            itemId = getIntent().getStringExtra(ARG_ITEM_ID);
            itemLat = getIntent().getStringExtra(ARG_ITEM_LAT);
            itemLon = getIntent().getStringExtra(ARG_ITEM_LON);
        }

    }


    /**
     * Creates the presenter only once, so a repeated call from initView keeps the existing
     * instance.
     */
    @Override
    public void initPresenter() {
        if (presenter == null)
            presenter = new StoreDetailPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_store_detail;
    }

    /**
     * Runs every time it is called; while agency is still null it only makes sure the presenter
     * exists and returns. Once onGetDetailInfo has stored a non-null agency it fills the views, so
     * it needs the detail before any of the views below are touched.
     */
    @Override
    protected void initView() {
        initPresenter();
        if (this.agency == null) {
            return;
        }

        // The type value is one of two fixed labels, chosen by whether trialRunList is null or
        // empty.
        MotorLogManager.track("P_40071", Pair.create("id", itemId),
                Pair.create("type", Check.isListNullOrEmpty(agency.trialRunList) ? "不可试驾" : "可试驾"));

        tvName.setMaxLines(2);
        tvName.setText(agency.shopName);
        // agency.distance goes into the fixed text through %s as it stands, so a value of 3.2
        // appears as 3.2 with no rounding.
        tvDistance.setText(String.format("距您直线距离%skm", agency.distance));

        if (Check.isListNullOrEmpty(agency.types)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            // With SHOW_DIVIDER_MIDDLE the divider drawable is placed only between labels, so
            // there is none before the first label or after the last.
            flowLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_item_agency));
            flowLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
            flowLayout.setVisibility(View.VISIBLE);
            // Inflates one label per store type; attachToRoot is false, so the explicit addView is
            // what adds each label to the row.
            for (StoreType storeType : agency.types) {
                TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_agency_label, flowLayout, false);
                button.setText(storeType.typeName);
                flowLayout.addView(button);
            }
        }

        // Picks one of three photo layouts. With a count of zero or less, or no URLs, the block is
        // hidden. With one or two URLs only the first cover shows. With three or more, the first
        // three URLs fill the three covers. The number shown is imgNums and not the URL count:
        // imgNums 5 with two URLs shows 5 and one cover.
        if (agency.imgNums <= 0 || Check.isListNullOrEmpty(agency.imgUrls)) {
            viewPhoto.setVisibility(View.GONE);
        } else if (!Check.isListNullOrEmpty(agency.imgUrls) && agency.imgUrls.size() < 3) {
            tvPhotoNum.setText(String.valueOf(agency.imgNums));
            DisplayUtils.setVisibility(View.GONE, ivCover2, ivCover3);
            DisplayUtils.setVisibility(View.VISIBLE, viewPhoto, ivCover1);
            ImageLoader.Factory.with(context).lazy(ivCover1, agency.imgUrls.get(0));
            viewPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoGallery();
                }
            });
        } else {
            tvPhotoNum.setText(String.valueOf(agency.imgNums));
            viewPhoto.setVisibility(View.VISIBLE);
            DisplayUtils.setVisibility(View.VISIBLE, viewPhoto, ivCover1, ivCover2, ivCover3);
            ImageLoader.Factory.with(context).lazy(ivCover1, agency.imgUrls.get(0));
            ImageLoader.Factory.with(context).lazy(ivCover2, agency.imgUrls.get(1));
            ImageLoader.Factory.with(context).lazy(ivCover3, agency.imgUrls.get(2));
            viewPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoGallery();
                }
            });
        }

        tvLocation.setText(agency.getCompleteAddress());

        mTextGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_400710120", Pair.create("id", itemId));
                // Passes the store's own coordinates, not the user's, to the map-choice dialog;
                // the SimpleItemClickImpl carries the tracking code and id used when an item is
                // picked.
                new MapSelectDialog(StoreDetailActivity.this,
                        agency.shopName,
                        new LatLng(agency.latitude, agency.longitude),
                        new MapSelectDialog.SimpleItemClickImpl(
                                "A_400710122",Pair.create("id", itemId)
                        )).show();
            }
        });

        // The ask-price entry shows only for agency-type stores.
        if (agency.hasAgencyType()) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MotorLogManager.track("A_40071001059",Pair.create("id",itemId));

                    // The ask-price screen opens only after the login check passes, and it
                    // receives the current agency object.
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(getContext(), true))
                            .onAllCheckLegal(
                                    new CheckableJobs.OnAllCheckLegalListener() {
                                        @Override
                                        public void onAllCheckLegal() {
                                            MotorAskPriceActivity.actionStart(
                                                    StoreDetailActivity.this,
                                                    StoreDetailActivity.this.agency);
                                        }
                                    }
                            ).start();
                }
            });
        } else {
            tvDetail.setVisibility(View.GONE);
        }

        initViewPager();
        initMap();
        // Only the prefix label gets the rounded background. length is taken before the space is
        // appended, so the span covers [0, length); a two-character prefix gives the span [0, 2)
        // and the space stays uncoloured. When no offer text exists a fixed fallback sentence is
        // shown, so the discount row is always visible.
        SpannableStringBuilder spanstr = new SpannableStringBuilder();
        spanstr.append("优惠");
        int length = spanstr.length();
        spanstr.append(" ");
        spanstr.append(TextUtils.isEmpty(agency.getSpecialOffers()) ? "最近暂时没有优惠信息" : agency.getSpecialOffers());
        spanstr.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(context, R.color.ce5332c)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLayoutDiscount.setVisibility(View.VISIBLE);
        mTextDiscount.setText(spanstr);

    }

    /**
     * Builds a non-interactive map centred on the store at zoom level 10. All gestures are
     * switched off, so the only interaction is the tap, which opens MapLocationActivity. The
     * marker anchor (0.5, 0.5) centres the icon on the point, and the icon depends on whether the
     * store is an agency.
     */
    private void initMap() {
        mapView.setVisibility(View.VISIBLE);

        LatLng latLng = new LatLng(agency.getLatitude(), agency.getLongitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng)
                .anchor(0.5F, 0.5F);

        if (agency.hasAgencyType()) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.jingxiaoshang_dot));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.fuwudian));
        }

        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, 10
        ));
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (agency == null)
                    return;

                MotorLogManager.track("A_40071001058", Pair.create("id", String.valueOf(agency.shopId)));

                MapLocationActivity.newInstance(
                        context,
                        agency.shopId,
                        agency.shopName,
                        agency.getCompleteAddress(),
                        agency.latitude,
                        agency.longitude,
                        agency.hasAgencyType()
                );
            }
        });
    }

    /**
     * Builds one page per entry in the brand info list, binds the tab strip to the pager after the
     * adapter is set, and selects page 0 without animation.
     */
    private void initViewPager() {
        pagerAdapter = new AgencyBrandPagerAdapter(itemId, getSupportFragmentManager(), agency.getBrandInfoList());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setScrollOffset(1);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * The loading view stays up until onGetDetailInfo either dismisses it or replaces it with the
     * empty view. The MapView gets onCreate with the saved state here, ahead of the resume, pause,
     * save and destroy calls forwarded further down. The uid is turned into a string by
     * concatenating it with an empty string.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.getStoreDetailInfo(itemId, IUserInfoHolder.userInfo.getUid() + "", itemLon, itemLat);
        }
    }

    @Override
    protected void initListener() {
        layoutContact.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_400710121", Pair.create("id", itemId));
                // A missing or empty phone number only shows a toast. Otherwise both the login and
                // the mobile-number checks must pass before the dialog is shown and kept in
                // telDialog.
                if (TextUtils.isEmpty(agency.tel)) {
                    CenterToast.showToast("商家未提供联系方式！");
                } else {
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(getActivity(), true))
                            .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_CALL, getActivity()))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {
                                    telDialog = DialogUtils.showTelDialog(context, agency.tel);
                                }
                            }).start();
                }
            }
        });

        mNestedView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                int[] position = new int[2];
                tabLayout.getLocationOnScreen(position);

                // stop the outer scrolling once the tab strip comes within 88dp of the screen top
                int top = Utility.dip2px(88F);
                // The check runs on every scroll event, so it turns on and off as the strip moves.
                // At a density of 3.0 the threshold is 264px: a strip at y=250 stops the outer
                // scrolling, and one at y=300 lets it scroll again.
                if (position[1] < top) {
                    mNestedView.setNeedScroll(false);
                } else {
                    mNestedView.setNeedScroll(true);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the title of the newly selected page, taken from the adapter that
                // initViewPager set.
                MotorLogManager.track("A_40071001102", Pair.create("tag", String.valueOf(pagerAdapter.getPageTitle(position))));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null result leaves the empty view up and agency unset. A non-null result clears the state
     * view, stores the agency and fills the screen through initView.
     */
    @Override
    public void onGetDetailInfo(Agency agency) {

        if (agency == null) {
            showEmptyView();
            return;
        } else {
            dismissStateView();
        }

        this.agency = agency;
        initView();
    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the MapView, which relies on these calls; the null checks
        // cover the field being cleared by unbind.
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
        // Lets the presenter release its own resources when the activity is destroyed.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The dialog is dismissed and the reference dropped.
        if (telDialog != null) {
            if (telDialog.isShowing()) {
                telDialog.dismiss();
            }
            telDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing until the detail has loaded. The share link is built by joining a fixed base, a
     * path segment, the shop id and a query string, and it is passed to More together with the
     * shop's name, address and logo.
     */
    private void showShareDialog() {
        if (agency != null) {
            String url = TextUtils.concat(
                    "https://wap.shop-share.example",
                    "/dealer/",
                    "" + agency.shopId,
                    "?type=shopDetail&share=true"
            ).toString();
            More.of(
                    new More.ShareConfig(
                            agency.shopName,
                            agency.getAddress(),
                            agency.logo,
                            url,
                            "shop_detail",
                            agency.shopId
                    ),
                    new MoreEvent(
                            "A_400710124",
                            "A_400710125",
                            Pair.create("id", String.valueOf(agency.shopId))
                    )
            ).show(this);
        }
    }

    /**
     * Flips the local favorite flag on each success, so the flag follows the server only if each
     * success matches exactly one toggle; the toast text follows the new value.
     */
    @Override
    public void onFavoriteSuccess() {
        agency.isFavorite = !agency.isFavorite;
        OrangeToast.showToast(agency.isFavorite ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void onBackPressed() {
        MotorLogManager.track("A_400710126");
        super.onBackPressed();
    }

    /**
     * Opens the shop's photo gallery, keyed by shopId, and does nothing until the detail has
     * loaded.
     */
    private void openPhotoGallery() {
        if (agency != null) {
            MotorLogManager.track("A_40071001057", Pair.create("id", String.valueOf(agency.shopId)));
            MotorPhotosActivity.newInstanceForAgency(this, agency.shopId, agency.shopName);
        }
    }
}
