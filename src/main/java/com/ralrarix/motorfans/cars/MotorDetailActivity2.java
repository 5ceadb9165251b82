/*
 * Shows the detail screen for one vehicle model and routes the user from it to photos, dealers,
 * comparison, publishing and price enquiry. initView sets up the views, creates the presenter and
 * reads the model id and picture extras. initData then asks MotorDetailPresenter2 for base info,
 * special offers, favourite state, hot topics and score labels. The presenter answers through the
 * View2 callbacks, which fill the views and cache carDetail and motorScore; most click handlers
 * read those cached values and return early while carDetail is still null. A scroll listener fades
 * the toolbar in and out, a compare-store listener keeps the badge current, and finish/onDestroy
 * detach both listeners and save the viewing history.
 */
package com.ralrarix.motorfans.cars;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorDetailPagerAdapter;
import com.ralrarix.motorfans.cars.fragment.MotorIndexFragment;
import com.ralrarix.motorfans.cars.mvp.MotorDetailContract;
import com.ralrarix.motorfans.cars.mvp.MotorDetailPresenter2;
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.cars.view.LoopSwitchView;
import com.ralrarix.motorfans.cars.vo.MotorDetailHotTopic;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotorAskPublishData;
import com.ralrarix.motorfans.edit.po.MotorMomentPublishData;
import com.ralrarix.motorfans.entity.car.CarModelInfoEntity;
import com.ralrarix.motorfans.entity.car.CarModelListEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.event.MotorFollowChangedEvent;
import com.ralrarix.motorfans.modules.carbarn.compare.result.MotorsCompareV2Activity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.detail.bean.MotorSpecialOfferBean;
import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.label.MotorLabelListFragment;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ui.widget.marquee.MarqueeFactory;
import com.ralrarix.motorfans.ui.widget.marquee.OnItemClickListener;
import com.ralrarix.motorfans.ui.widget.marquee.SimpleMarqueeView;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.FollowView;
import com.ralrarix.motorfans.view.NumBadge;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class MotorDetailActivity2 extends CommonActivity implements CarEvent, MotorDetailContract.View2{
    private static final String TAG = "MotorDetailActivity2";
    /**
     * Extra keys written by Starter.start and read back in initView; both sides must use the same
     * constants or motorId and picUrl arrive null.
     */
    private static final String ARG_ID_KEY = "args_id";
    private final static String ARG_PIC_KEY = "args_pic";

    /**
     * Request codes matched in onActivityResult: the score code comes back from
     * MotorPraiseActivity and the city code from ChooseProvinceActivity.
     */
    private final int requestCodeScore = 501;
    private final int requestCodeCity = 502;

    /**
     * Model id taken from the launching intent; it is passed as a string to presenter calls and
     * parsed with Integer.valueOf before opening the photo screens.
     */
    String motorId;
    String picUrl;
    /**
     * Set only in showMotorBaseInfo from the presenter's result; stays null until the first
     * successful load, which is why many handlers below check it before acting.
     */
    CarDetailEntity carDetail;
    MotorDetailPagerAdapter pagerAdapter;
    MotorDetailPresenter2 presenter;
    @BindView(R.id.img_share)   ImageView imgShare;
    @BindView(R.id.scrollView)
    CompareSelectNestedView scrollView;

    @BindView(R.id.layout_toolbar_transparent)  RelativeLayout layoutToolbarTransparent;

    @BindView(R.id.text_title)                  TextView textTitle;     //型号名
    @BindView(R.id.id_title)                    TextView idTitle;       //标题中的导航
    @BindView(R.id.tv_score)                    CondensedTextView tvScore;//幸福指数
    @BindView(R.id.text_follow)                 FollowView textFollow;

    @BindView(R.id.text_price)                  TextView textPrice; //价格范围
    @BindView(com.ralrarix.wanmt.R.id.id_back)       ImageView imgBack;      //返回
    @BindView(R.id.tab_layout)                  MPagerSlidingTabStrip tabLayout;//头部视图Tab
    @BindView(R.id.view_pager)                  ViewPager viewPager;    //内容

    @BindView(R.id.img_motor)                   ImageView imgMotor;     //车辆封面

    @BindView(R.id.text_pic_num)                TextView textPicNum;    //图片数目
    @BindView(R.id.text_video_num)              TextView textVideoNum;  //视频数目
    @BindView(R.id.text_price_desc)             TextView textPriceDesc; //说明【厂商指导价】

    /*车型参数规格信息*/
    @BindView(R.id.tv_config_desc)              TextView tvConfigDesc;

    /*代理信息*/
    @BindView(R.id.autoTextView)                LoopSwitchView autoTextView;
    @BindView(R.id.tv_agency_desc)              TextView tvAgencyDesc;
    @BindView(R.id.tv_discuss)                  TextView tvDiscuss;

    @BindView(R.id.img_pk_bottom)               TextView imgPkBottom;
    @BindView(R.id.img_brand_bottom)            TextView tvBrandBottom;
    @BindView(R.id.pk_num_bottom)               NumBadge pkNumBottom;
    @BindView(R.id.tv_addr)                     TextView vAddrTV;
    @BindView(R.id.layout_discuss)              LinearLayout layoutDiscuss;//推荐话题
    @BindView(R.id.tv_comment)                  TextView tv_comment;

    @BindView(R.id.motor_info_rl_trail)         RelativeLayout motorInfoRlTrail;//详情试驾
    @BindView(R.id.motor_info_tv_trail)         TextView motorInfoTvTrail;//详情试驾
    @BindView(R.id.motor_info_fl_bargain)       RelativeLayout motorInfoFlBargain;//详情优惠
    @BindView(R.id.motor_info_marquee_bargain)  SimpleMarqueeView<MotorSpecialOfferBean.SpecialOffersShop> motorInfoMarqueeBargain;//详情优惠

    @BindView(R.id.tv_agency_trail)             TextView vAgencyTrailTV;//看车商试驾
    @BindView(R.id.tv_outside)                  TextView vOutSideTV;//外观
    @BindView(R.id.layout_special_offer)        ViewGroup layout_special_offer;

    @BindView(R.id.layout_ask)                  FrameLayout layoutAsk;
    @BindView(R.id.tv_ask_price)                TextView vAskPriceTV;

    /**
     * Builds one TextView per offer shop for the bargain marquee; displaySpecialOffer gives it
     * data and the marquee's item click opens that shop's store page.
     */
    private MarqueeFactory<TextView, MotorSpecialOfferBean.SpecialOffersShop> marqueeFactory;


    /**
     * Runs when the shared compare-candidate store changes. It tells the first pager page to
     * refresh its compare state when that page is a MotorIndexFragment, then recounts the bottom
     * badge.
     */
    private CarCompareCandidatesDao.StateChangedListener stateListener = new CarCompareCandidatesDao.StateChangedListener() {
        @Override
        public void onStateChanged(CarCompareCandidatesDao dao) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof MotorIndexFragment) {
                ((MotorIndexFragment) fragment).notifyCompareStatue();
            }
            updatePkNumBadge();
        }
    };

    /**
     * The store is given this wrapper, not stateListener itself, and this same instance has to be
     * passed to removeStateChangedListener in finish and onDestroy; it is set to null after the
     * first removal so the second path skips it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    CarCompareCandidatesDao.WeakStateChangedListener weakStateListener = new CarCompareCandidatesDao.WeakStateChangedListener(stateListener);

    /**
     * Filled by onGetMotorScoreLabels. Its totalScore is copied into carDetail.score before the
     * dealer screens open, and the whole object goes to MotorPraiseActivity from the score tap.
     */
    private MotorScore motorScore;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_motor_detail2;
    }

    @Override
    protected void initView() {
        motorInfoFlBargain.setVisibility(View.GONE);
        motorInfoRlTrail.setVisibility(View.GONE);
        vAgencyTrailTV.setVisibility(View.GONE);
        textFollow.setStatusUnFollowInMotorDetail();
        // Posted so the heights are read after layout; before the first layout pass they would
        // still be zero.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null && scrollView != null && tabLayout!=null) {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    // Sizes the pager to fill the scroll view minus the tab strip and a 44dp bar,
                    // plus one pixel. For example, with a 2000px scroll view, a 132px tab strip
                    // and 44dp at density 3 (132px), the height becomes 2000 - 132 - 132 + 1 =
                    // 1737.
                    layoutParams.height = scrollView.getHeight() - tabLayout.getHeight() - Utility.dip2px(44) + 1;

                    L.d("test","mViewPager height"+layoutParams.height);
                    viewPager.setLayoutParams(layoutParams);
                }
            }
        });
        // Raw-typed anonymous subclass; generateMarqueeItemView casts each item back to
        // SpecialOffersShop, so the data given to this factory must be a list of shops.
        marqueeFactory = new MarqueeFactory(this) {

            @Override
            protected View generateMarqueeItemView(Object data) {
                return createShopView((MotorSpecialOfferBean.SpecialOffersShop) data);
            }

            protected TextView createShopView(MotorSpecialOfferBean.SpecialOffersShop shop) {
                TextView rootView = new TextView(context);
                // Each marquee row is a fixed 25dp tall and shows the shop name on one line, cut
                // at the end with an ellipsis when it is too long.
                rootView.setHeight(DisplayUtils.convertDpToPx(getContext(), 25));
                rootView.setGravity(Gravity.CENTER_VERTICAL);
                rootView.setText(shop.getShopName());
                rootView.setSingleLine(true);
                rootView.setEllipsize(TextUtils.TruncateAt.END);
                rootView.setTextColor(rootView.getResources().getColor(R.color.th1));
                return rootView;
            }
        };
        motorInfoMarqueeBargain.setMarqueeFactory(marqueeFactory);

        // The presenter is created before the extras are read; initData then checks it for null
        // and uses motorId, so both must be ready before initData runs.
        initPresenter();

        // motorId and picUrl stay null when there is no intent, and the presenter requests in
        // initData are then made with a null id.
        if(getIntent()!=null) {
            motorId = getIntent().getStringExtra(ARG_ID_KEY);
            picUrl = getIntent().getStringExtra(ARG_PIC_KEY);
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows the loading state first; the presenter's success or failure callbacks replace it,
        // and the retry in showMotorBaseInfoFailed comes back through here.
        showLoadingView();
        if (null != presenter) {
            presenter.updateEvent("P_40072", motorId);
            // initCityInfo runs before presenter.cityName is read on the next line, so any city it
            // sets is used for the base-info request.
            presenter.initCityInfo();

            presenter.getMotorBaseInfo(motorId, presenter.cityName);
            presenter.getMotorSpecialOffer(motorId);

            // Favourite state, hot topics and score labels are separate requests whose answers
            // arrive through isMyFavorite, showHotTopicList and onGetMotorScoreLabels in whatever
            // order the presenter delivers them.
            presenter.isFavorite(motorId);
            presenter.queryHotTopicList(CommonUtil.toLong(motorId));

            presenter.getMotorScoreLabels(motorId);
        }
    }

    @Override
    public void initToolbar() {
        tv_comment.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);

        // Draws the badge from the store's current count before the listener is registered, so a
        // value that exists already shows without waiting for a change event.
        updatePkNumBadge();

        // Registration happens here, while the matching removal is done in finish and onDestroy;
        // the null check there keeps the removal from running twice.
        CarCompareCandidatesDaoImpl.getInstance().addStateChangedListener(weakStateListener);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updateEvent("A_400720128", motorId);
                finish();
            }
        });

        idTitle.setSelected(true);
        idTitle.setVisibility(View.VISIBLE);

        // The single-click listener type is used on the share, brand, compare and picture-count
        // taps, while plain OnClickListener is used on several others such as back, follow and
        // test drive.
        imgShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                showShareDialog(true);
            }
        });

        tvBrandBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The brand shortcut needs both the loaded detail and its brand info; without
                // either the tap is ignored and nothing is logged.
                if (null == carDetail || null == carDetail.getBrandInfo()){
                    return;
                }

                MotorLogManager.track("A_40072000876", new Pair<String, String>("id", String.valueOf(carDetail.getGoodId())), new Pair<String, String>("tag", carDetail.getBrandInfo().getBrandName()));

                MotorFilterByBrandActivity.startActivity(context, carDetail.getBrandInfo().getBrandId(), carDetail.getBrandInfo().getBrandName());
            }
        });
    }

    /**
     * Shows the compare badge only when there is at least one candidate and caps the shown number
     * at 99. For example, 0 candidates hides the badge, 5 shows 5 and 150 shows 99.
     */
    private void updatePkNumBadge() {
        if (pkNumBottom != null) {
            int num = CarCompareCandidatesDaoImpl.getInstance().countAllCandidates();
            pkNumBottom.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            pkNumBottom.updateWithActualMode(Math.min(num, 99));
        }
    }

    /**
     * Does nothing until carDetail is loaded. The title and text are built from the brand name,
     * the model name and the price, and the optional extra action opens the brand's model list.
     */
    private void showShareDialog(boolean showBrandAction) {
        if (null != carDetail){
            // When brand info is present the brand name gets a trailing space so it reads as a
            // prefix; when it is absent an empty string is used and the model name starts the
            // text.
            String brandName = carDetail.getBrandInfo() == null ? "" : carDetail.getBrandInfo().getBrandName() + " ";
            String mTitle = TextUtils.concat(brandName, carDetail.getGoodName(), "看上去还不错哦！——示例应用").toString();
            // A price below 1 counts as having no quote and uses the no-quote wording; any other
            // price is written as the number followed by the currency text.
            String price = carDetail.getGoodPrice() < 1 ? "暂无报价" : (carDetail.getGoodPrice() + "元！");
            String mContent = TextUtils.concat(brandName,carDetail.getGoodName()," 详情介绍！售价",price).toString();
            More more = More.of(
                    new More.ShareConfig(
                            mTitle,
                            mContent,
                            carDetail.getGoodPic(),
                            "https://wap.app.example/vehicle-details/"+motorId+"?share=true",
                            "car_detail",
                            CommonUtil.toInt(motorId)),
                    new MoreEvent("A_400720145", "", Pair.create("id", motorId)));

            // The toolbar share button passes true, so the sheet opened from there always includes
            // the view-brand action.
            if (showBrandAction){
                more.addAction(new More.ActionConfig(R.drawable.icon_brand, "查看品牌", new More.ActionClickListener() {
                    @Override
                    public void onClick() {
                        if(presenter!=null){
                            presenter.updateEvent("A_400720146", motorId);
                        }
                        if (null != carDetail && null != carDetail.getBrandInfo()){
                            MotorFilterByBrandActivity.startActivity(context, carDetail.getBrandInfo().getBrandId(), carDetail.getBrandInfo().getBrandName());
                        }
                    }
                }));
            }

            more.show(this);
        }
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new MotorDetailPresenter2(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Logs the selected tab's name and shows the ask-question button only on the last page.
        // With 5 pages, positions 0 to 3 hide it and position 4 shows it. The update is skipped
        // while carDetail is null.
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (null != pagerAdapter) {
                    Pair pair = pagerAdapter.fragmentList.get(position);
                    if (null == pair || null == carDetail) {
                        return;
                    }

                    MotorLogManager.track("A_40072000864", Pair.create("tag", String.valueOf(pair.first)));

                    layoutAsk.setVisibility(position< pagerAdapter.getCount()-1? View.GONE:View.VISIBLE);
                }
            }
        });

        findViewById(R.id.layout_config).setOnClickListener(new com.zenderen.android.util.OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null == carDetail) {
                    return;
                }

                MotorLogManager.track("A_400720134", Pair.create("id", String.valueOf(carDetail.getGoodId())), Pair.create("type", "car_detail"));
                MotorsCompareV2Activity.newInstanceByIdsForConfig(getContext(), carDetail.listCarListIds());
            }
        });

        findViewById(R.id.layout_agency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carDetail) {
                    return;
                }

                MotorLogManager.getInstance().updateLog("A_400720136", new String[]{"id", "type"}, new String[]{String.valueOf(carDetail.getGoodId()), "car_detail"});

                // Copies the latest total score into the cached detail so the dealer list receives
                // it together with the model data; the province, city and coordinates come from
                // the presenter's fields.
                if (null != motorScore) {
                    carDetail.score = motorScore.totalScore;
                }
                MotorAgencyListActivity.newInstanceForMotorDetail(getContext(), carDetail, 0, presenter.intentProvinceName, presenter.intentCityName, presenter.intentLatLng);
            }
        });

        // Fades the toolbar background with scroll distance and swaps icons between the light set
        // and the dark back/share set, then updates the floating title and the nested-scroll lock.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            final int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
            final int toolbarHeight = DisplayUtils.convertDpToPx(context, 44);
            // The fade finishes over the status bar plus two toolbar heights. At density 3 with a
            // 72px status bar and 44dp = 132px, maxDistance is 72 + 264 = 336px.
            final int maxDistance = statusBarHeight + toolbarHeight * 2;
            int totalScrollY;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // totalScrollY adds up the deltas since the listener was attached, starting from
                // zero, so it tracks the scroll position without reading scrollY directly.
                int distance = scrollY - oldScrollY;
                totalScrollY += distance;
                L.d(TAG, "onScrollChange --- distanceY=" + distance + "  totalY =" + totalScrollY+" scrollY -->" +scrollY);

                //向上滚动
                if (distance > 0) {

                    if(totalScrollY <= maxDistance){
                        // Maps the distance onto an alpha from 0 to 255 through a float division.
                        // With maxDistance 336, totalScrollY 84 gives 63 and 168 gives 127.
                        int progress = (int) ((Float.valueOf(totalScrollY + "") / Float.valueOf(maxDistance + "")) * 255);
                        if (progress==0){return;}
                        L.d(TAG, "向上滑 progress->" +progress);

                        layoutToolbarTransparent.setBackgroundResource(R.color.colorPrimary);

                        // Below half the background alpha follows progress while the icons stay
                        // unchanged; from 127 up the bar becomes fully opaque and switches to the
                        // dark icons and plain address text.
                        if(progress<127){
                            L.d(TAG, "向上滑 offset->" +(255-(progress*2))+" 圆圈alpha递---");
                            layoutToolbarTransparent.getBackground().mutate().setAlpha(progress);
                        }else {
                            L.d(TAG, "向上滑 progress 大于一半 ->" +progress);

                            layoutToolbarTransparent.getBackground().mutate().setAlpha(255);
                            imgBack.setImageResource(R.drawable.ic_back);
                            imgShare.setImageResource(R.drawable.bar_share);
                            vAddrTV.setTextColor(getResources().getColor(R.color.colorTextFirst));
                            vAddrTV.setBackgroundResource(R.color.transparent);
                        }
                    } else {
                        L.d(TAG, "向上滑 progress 大于可滑动控件 ->");
                        layoutToolbarTransparent.setBackgroundResource(R.color.colorPrimary);
                        layoutToolbarTransparent.getBackground().mutate().setAlpha(255);
                        imgBack.setImageResource(R.drawable.ic_back);
                        imgShare.setImageResource(R.drawable.bar_share);
                        vAddrTV.setTextColor(getResources().getColor(R.color.colorTextFirst));
                        vAddrTV.setBackgroundResource(R.color.transparent);
                    }
                } else {//向下滚动
                    // Scrolling down only reacts inside the fade range; beyond maxDistance the
                    // toolbar stays as it was last set.
                    if (totalScrollY < maxDistance) {
                        int progress = (int) ((Float.valueOf(totalScrollY + "") / Float.valueOf(maxDistance + "")) * 255);
                        progress = Math.abs(progress);
                        L.d(TAG, "向下滑 progress->" +progress);
                        // Back at the top the background becomes transparent and the method
                        // returns before updateTitleVisibility, so the floating title is not
                        // re-evaluated on that event.
                        if (progress == 0) {
                            layoutToolbarTransparent.setBackgroundResource(R.color.transparent);
                            return;
                        }

                        L.d(TAG, "向下滑 progress->" +progress);

                        // Below half while scrolling down, the light back and share icons and the
                        // rounded address background come back; on the way up they are only
                        // replaced once progress reaches 127.
                        if (progress < 127) {
                            L.d("向下滑 offset->"+ (255-(progress*2)) +" 圆圈alpha递 +++");
                            layoutToolbarTransparent.getBackground().mutate().setAlpha(progress);
                            imgBack.setImageResource(R.drawable.nav_y_back);
                            imgShare.setImageResource(R.drawable.nav_y_share);
                            vAddrTV.setTextColor(getResources().getColor(R.color.c333333));
                            vAddrTV.setBackgroundResource(R.drawable.bg_66fff_radius_45);
                        } else {
                            layoutToolbarTransparent.getBackground().mutate().setAlpha(255);
                        }
                    }
                }

               // Runs after each scroll event that did not return early, and keeps the title and
               // the nested-scroll lock in line with the new positions.
               updateTitleVisibility(statusBarHeight, toolbarHeight);
            }
        });

        // Toggles the favourite according to the view's current status. Both directions require a
        // login and open the login screen otherwise; the view changes state only when the
        // presenter reports success.
        textFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textFollow.getStatus()==FollowView.FOLLOWED){
                    if(Utility.checkHasLogin()){
                        if(null!=presenter){
                            presenter.updateEvent("A_400720133", motorId);
                            presenter.removeMyFavorite(motorId);
                        }
                    }else {
                        Utility.startLogin(context);
                    }
                }else if (textFollow.getStatus() == FollowView.UN_FOLLOW){
                    if(Utility.checkHasLogin()){
                        if(null!=presenter){
                            presenter.updateEvent("A_400720132", motorId);
                            presenter.addMyFavorite(motorId);
                        }
                    }else {
                        Utility.startLogin(context);
                    }

                }
            }
        });

        // The tap is logged even when the detail has not loaded yet, but it only opens the compare
        // page once carDetail exists.
        imgPkBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(null!=presenter){
                    presenter.updateEvent("A_40072000867", motorId);
                }

                if (null == carDetail) {
                    return;
                }

                navigate2ComparePage();
            }
        });

        motorInfoMarqueeBargain.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                onShopClicked(mView, (MotorSpecialOfferBean.SpecialOffersShop) mData, mPosition);
            }

            /*to shop detail */
            void onShopClicked(View target, MotorSpecialOfferBean.SpecialOffersShop mData, int mPosition) {
                MotorLogManager.track("A_40072001099", Pair.create("id", motorId));
                StoreDetailActivity.newInstance(getContext(), String.valueOf(mData.getShopId()));
            }
        });

        // Tapping anywhere on the bargain row acts like tapping the marquee's current item, which
        // opens that shop.
        motorInfoFlBargain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motorInfoMarqueeBargain.performItemClick();
            }
        });

        // Opens the dealer list with mode 1, while the agency row uses newInstanceForMotorDetail
        // with mode 0 and the presenter's location values.
        motorInfoRlTrail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_40072001100", Pair.create("id", motorId));

                if (null != motorScore) {
                    carDetail.score = motorScore.totalScore;
                }

                MotorAgencyListActivity.newInstance(getContext(), carDetail, 1);
            }
        });

        vAskPriceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_40072001069", new Pair<String, String>("id", String.valueOf(carDetail.getGoodId())));

                // The login check runs first and the listener is called only when every queued
                // check passes; the listener then looks up the first usable model for the enquiry.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(context, true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                CarModelInfoEntity cmInfo = null;

                                // Walks the model groups in order and keeps the first non-null
                                // model; the inner break ends the group and the outer check stops
                                // the walk. If none is found, null is passed as the model content.
                                if(!Check.isListNullOrEmpty(carDetail.carList)) {
                                    for (CarModelListEntity item : carDetail.carList) {
                                        for (CarModelInfoEntity model : item.getCarInfoList()) {
                                            if (null != model) {
                                                cmInfo = model;
                                                break;
                                            }
                                        }
                                        if (null != cmInfo) {
                                            break;
                                        }
                                    }
                                }

                                // The ask-price page needs the brand, so without it the tap does
                                // nothing.
                                if (null == carDetail.brandInfo) {
                                    return;
                                }
                                MotorAskPriceActivity.actionStart(context, null != cmInfo? cmInfo.paras2ContentBean():null, carDetail.brandInfo.paras2CarBrand());
                            }
                        })
                        .start();
            }
        });

        textVideoNum.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Logs whether the video label is enabled, then opens MotorLabelListFragment in an
                // overlay container with the model name as the title, a toolbar flag and a label
                // request built for this model's id.
                String judge = textVideoNum.isEnabled()?"有":"无";

                MotorLogManager.getInstance().updateLog("A_400720562", new String[]{"id", "status"}, new String[]{motorId, judge});

                Bundle bundle = new Bundle();
                bundle.putString("intent_title", carDetail.getMotorName());

                List<LabelRequestEntity.Type> list = new ArrayList<>();
                list.add(new LabelRequestEntity.Type("115", 20));
                LabelRequestEntity carLabelRequestEntity = new LabelRequestEntity(list, "car_detail", String.valueOf(carDetail.getGoodId()));
                bundle.putBoolean("intent_is_toolbar", true);
                bundle.putSerializable("intent_request_entity", carLabelRequestEntity);
                FragmentContainerActivity.startFragmentOverlay(getContext(), MotorLabelListFragment.class, bundle);
            }
        });

        imgMotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=presenter){
                    presenter.updateEvent("A_400720131", motorId);
                }
                if (null == carDetail) {
                    return;
                }

                String goodName = getMotorName();
                MotorPhotosActivity.newInstanceForMotor(context, Integer.valueOf(motorId), goodName, "");
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=presenter){
                    presenter.updateEvent("A_400720143", motorId);
                }

                if (null == carDetail) {
                    return;
                }

                // Publishing a moment needs a login and then a bound mobile number; the publish
                // screen opens only after both checks pass, with the model name, id and cover
                // picture.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getActivity(), true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT,getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                String goodName = getMotorName();
                                MotorMomentPublishData publishData = new MotorMomentPublishData(goodName, motorId, carDetail.goodPic);
                                QuickPublishActivity.newMotorPublish(context, publishData);
                            }
                        })
                        .start();
            }
        });

        layoutAsk.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null == getActivity()) {
                    return;
                }

                // Uses the same two checks, but with the question-publishing mobile rule; the
                // question screen opens only when carDetail has loaded.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getActivity(), true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_QUESTION,getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                MotorLogManager.getInstance().updateLog("A_40158000681", Pair.create("id", motorId));

                                if (null != carDetail) {
                                    MotorAskPublishData motorData = new MotorAskPublishData(carDetail.getMotorName(), String.valueOf(carDetail.getGoodId()), carDetail.getGoodPic());
                                    QuickPublishActivity.newMotorAskPublish(getActivity(), "", motorData);
                                }
                            }
                        })
                        .start();
            }
        });

        vOutSideTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carDetail) {
                    return;
                }

                MotorLogManager.track("A_40072000825", Pair.create("id", motorId));

                String goodName = getMotorName();
                MotorPhotosActivity.newInstanceForMotor(context, Integer.valueOf(motorId), goodName, "外观");
            }
        });

        vAddrTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_40072001151", Pair.create("id", motorId));

                // Started for a result so that onActivityResult receives the chosen province and
                // city under requestCodeCity.
                ChooseProvinceActivity.newInstance(MotorDetailActivity2.this, requestCodeCity, true);
            }
        });
    }

    /**
     * Returns carDetail's name with no null check on carDetail, so callers check carDetail first,
     * as the handlers above do.
     */
    @NonNull
    private String getMotorName() {
        return carDetail.getMotorName();
    }

    /**
     * Compares on-screen positions against the toolbar bottom to decide whether the toolbar title
     * shows the model name, and against 88dp to lock or free the nested scrolling.
     */
    private void updateTitleVisibility(int statusBarHeight, int toolbarHeight) {
        int[] pos0 = new int[2];
        if (null != textTitle) {
            textTitle.getLocationInWindow(pos0);
            int titleY = pos0[1];

            int titleBarY = statusBarHeight + toolbarHeight;
            // Once the large title has moved up under the toolbar (status bar plus 44dp), the
            // toolbar title is shown and filled with the model name; below that line it is hidden
            // and cleared. The isShown checks keep it from being set again on every scroll event.
            if (titleY <= titleBarY) {
                if (!idTitle.isShown()) {
                    idTitle.setVisibility(View.VISIBLE);
                    if (null != carDetail) {
                        idTitle.setText(carDetail.getMotorName());
                    }
                }

            } else if (pos0[1] > titleBarY) {
                if (idTitle.isShown()) {
                    idTitle.setVisibility(View.GONE);
                    idTitle.setText(null);
                }
            }
        }

        int[] pos1 = new int[2];
        tabLayout.getLocationInWindow(pos1);
        int tabY = pos1[1];
        L.d("tabY --" + tabY);
        // When the tab strip's top reaches 88dp from the window top (264px at density 3), nested
        // scrolling stops and is turned off, so the pager content takes over scrolling; below that
        // it is turned back on.
        if (tabY <= Utility.dip2px(88)) {
            scrollView.stopNestedScroll();//停止滑动
            scrollView.setNeedScroll(false);
        } else {
            scrollView.setNeedScroll(true);
        }
    }

    /**
     * Any result other than RESULT_OK is ignored for both request codes, so a cancelled score or
     * city screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case requestCodeScore:
                if (null != presenter) {
                    presenter.getMotorScoreLabels(motorId);
                }
                break;
            case requestCodeCity:
                Pair pair = ChooseProvincePresenter.ResultAnalysis.analysis(data);
                if (null == pair) {
                    return;
                }

                // The analysed result is a pair; when its second item reports isAllCity the first
                // item is used instead, and the chosen item's name becomes the city.
                ChooseAddressVO2Impl cityVO = (ChooseAddressVO2Impl) (((ChooseAddressVO2Impl) pair.second).isAllCity() ? pair.first : pair.second);
                String selectCityName = cityVO.getName();

                // Reloads only when the name differs from the current one. priceText is cleared
                // before the new base-info request so showMotorBaseInfo rebuilds the price span;
                // special offers are requested again too.
                if (!TextUtils.equals(presenter.cityName, selectCityName)) {
                    presenter.setSelectCityInfo(pair);
                    presenter.cityName = selectCityName;
                    showCityAddress(presenter.cityName); //change ui
                    priceText = null;
                    presenter.getMotorBaseInfo(motorId, presenter.cityName);
                    presenter.getMotorSpecialOffer(motorId);
                }
                break;
        }
    }

    /**
     * Empty or null names clear the label. Otherwise every 市 character is removed, and a name
     * longer than 6 characters shows its first 4 plus "..."; a name of exactly 6 is shown whole.
     */
    private void showCityAddress(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            vAddrTV.setText("");
            return;
        }
        cityName = cityName.replace("市", "");
        vAddrTV.setText(cityName.length() > 6 ? (cityName.substring(0, 4) + "...") : cityName);
    }

    /**
     * Static entry point that packs the model id and picture URL into the extras read by initView.
     */
    public static class Starter {
        public static void start(Context context, String from, String modelId, String picUrl) {
            Intent intent = new Intent(context, MotorDetailActivity2.class);
            intent.putExtra(ARG_ID_KEY, modelId);
            intent.putExtra(ARG_PIC_KEY, picUrl);
            // When no activity on the device resolves the intent, the call returns without
            // starting anything and without an error.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
            context.startActivity(intent);

        }

        public static void start(Context context, String modelId) {
            start(context, null, modelId, null);
        }
    }

    /**
     * Detaches the compare listener as soon as the screen finishes, not only in onDestroy, so
     * store changes stop reaching this screen from then on.
     */
    @Override
    public void finish() {
        if(null!=weakStateListener) {
            weakStateListener.clear();
            CarCompareCandidatesDaoImpl.getInstance().removeStateChangedListener(weakStateListener);
            weakStateListener = null;
        }

        // If the main activity is not among the collected activities, it is started before
        // finishing so that leaving this screen does not close the app.
        if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
            super.finish();
        } else {
            startActivity(new Intent(this, MTMainActivity.class));
            super.finish();
        }
    }

    /**
     * The history is saved only when base info loaded at least once; the record is built from the
     * last carDetail.
     */
    @Override
    protected void onDestroy() {
        if (null != carDetail) {
            MotorHistoryPO po = new MotorHistoryPO(carDetail);
            CarViewHistoryCache.getInstance().saveOrUpdate(po);
        }

        if(null!=weakStateListener) {
            weakStateListener.clear();
            CarCompareCandidatesDaoImpl.getInstance().removeStateChangedListener(weakStateListener);
            weakStateListener = null;
        }

        // Pairs with the registration in onStart, so the login event handler stays active until
        // the screen is destroyed, not just while it is visible.
        EventBus.getDefault().unregister(this);

        if (null != presenter) {
            presenter.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Cached price span, built in showMotorBaseInfo only when both prices are non-zero and reused
     * on later loads until onActivityResult clears it.
     */
    private CharSequence priceText;

    /**
     * Builds the model name and, for any sale status other than on sale, appends a space and the
     * status text with a rounded background. For a 5-character name and a 3-character status the
     * spans cover 0 to 5 and 6 to 9.
     */
    public Spannable getNameWithFlag(Context context, CarDetailEntity carInfo) {
        String nameOrigin = carInfo.getMotorName();

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int length = nameOrigin.length();
        ssb.append(CommonUtil.isNull(nameOrigin));

        if (carInfo.saleStatus != MotorSaleStatus.ON_SALING) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextFirst)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                ssb.append(" ");
                ssb.append(carInfo.getSaleStatus());
                // Span and append errors are caught and printed, and the name built so far is
                // still returned.
                ssb.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(context, R.color.colorTextHint)), length + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ssb;
    }

    /**
     * Caches the entity, then fills the cover, title, price, picture and video counts, the config
     * text and the dealer summary, and creates the pager only once.
     */
    @Override
    public void showMotorBaseInfo(final CarDetailEntity entity) {
        if (null == entity) {
            return;
        }

        this.carDetail = entity;

        if (null != imgMotor) {
            ImageLoader.Factory.with(this).loadImg(imgMotor, entity.getGoodPic(), R.drawable.bg_motor_cover);
        }

        if (null != textTitle) {
            textTitle.setText(entity.getMotorName());
        }

        textPriceDesc.setVisibility(View.VISIBLE);
        // A zero minimum or maximum price counts as no quote and shows the no-price string; both
        // must be non-zero for the price span to be used.
        if (entity.intMaxPrice() == 0 || entity.intMinPrice() == 0) {
            textPrice.setText(getString(R.string.motor_base_info_no_price));
        } else {
            // The price span is built once and reused; a city change clears it so the next
            // base-info load builds it from the new min/max/discount.
            if (null == priceText) {
                priceText = MotorPriceRangeSpan.newBuilder()
                        .minPrice(entity.intMinPrice())
                        .maxPrice(entity.intMaxPrice())
                        .discount(entity.intDiscount())
                        .build().createCharSequence();
            }
            textPrice.setText(priceText);
        }

        if (null != textPicNum) {
            // Clamps the picture count to 0 to 999 before formatting. For example, -3 shows 0, 250
            // shows 250 and 1200 shows 999.
            String pics =
                    entity.getTotalImgs() <= 0     ? getString(R.string.motor_base_info_total_pics, 0) :
                    (entity.getTotalImgs() > 999   ? getString(R.string.motor_base_info_total_pics, 999): getString(R.string.motor_base_info_total_pics, entity.getTotalImgs()));
            textPicNum.setText(pics + "张");
            textPicNum.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (null == carDetail) {
                        return;
                    }

                    MotorLogManager.track("A_40072001152", Pair.create("id", motorId));

                    String goodName = getMotorName();
                    MotorPhotosActivity.newInstanceForMotor(context, Integer.valueOf(motorId), goodName, "");
                }
            });
        }

        if (null != textVideoNum) {
            // The video entry is shown only for a positive count, so zero or a negative count
            // hides it.
            if(entity.videoNum > 0){
                textVideoNum.setVisibility(View.VISIBLE);
            }else {
                textVideoNum.setVisibility(View.GONE);
            }
        }

        if (null != tvConfigDesc) {
            tvConfigDesc.setText(carDetail.strAttrInfo());
        }

        // Shortens the city to two characters plus "*" when longer. For example, a four-character
        // city becomes its first two characters with "*", followed by the local shop count and the
        // nationwide count capped at 999.
        if (null != tvAgencyDesc && !TextUtils.isEmpty(carDetail.cityName)) {
            String cityShort = carDetail.cityName.replace("市", "");
            if (cityShort.length() > 2) {
                cityShort = cityShort.substring(0, 2) + "*";
            }
            String info = TextUtils.concat(cityShort, String.valueOf(carDetail.cityShopsNum), "家", "  全国", String.valueOf(Math.min(999, carDetail.shopsNum)), "家").toString();

            tvAgencyDesc.setText(info);
        }

        // Built only on the first load, so later reloads after a city change keep the fragments
        // made from the first carDetail.
        if(pagerAdapter ==null){
            pagerAdapter = new MotorDetailPagerAdapter(getSupportFragmentManager(), carDetail);
            viewPager.setAdapter(pagerAdapter);
            // Up to four pages on each side of the current one are kept in memory, so switching
            // tabs does not recreate them.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Sets the follow view from the presenter's favourite check, which initData and a login event
     * both request.
     */
    @Override
    public void isMyFavorite(boolean isMyFavorite) {
        if(null==textFollow){
            return;
        }
        if(isMyFavorite){
            textFollow.setStatusFollowInMotorDetail();
        }else {
            textFollow.setStatusUnFollowInMotorDetail();
        }
    }

    /**
     * Posts the change for other screens before updating this one, and records a refresh flag in
     * shared preferences; the view update and the flag are skipped when textFollow is null.
     */
    @Override
    public void addMyFavoriteSuccess() {
        EventBus.getDefault().post(new MotorFollowChangedEvent(carDetail,true));
        if(null!=textFollow){
            textFollow.setStatusFollowInMotorDetail();
            OrangeToast.showToast("关注成功");
            SharePrefrenceUtil.getInstance().keep("refresh",true);
        }
    }

    @Override
    public void removeMyFavoriteSuccess() {
        EventBus.getDefault().post(new MotorFollowChangedEvent(carDetail,false));
        if(null!=textFollow){
            textFollow.setStatusUnFollowInMotorDetail();
            OrangeToast.showToast("已取消关注");
            SharePrefrenceUtil.getInstance().keep("refresh", true);
        }
    }

    /**
     * Starts the hot-chat flipper together with the presenter's resume, and onPause stops both, so
     * the loop runs only while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(autoTextView!=null)
            autoTextView.startFlipping();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
        if(autoTextView!=null)
            autoTextView.stopFlipping();
    }

    /**
     * Scoring needs the loaded detail and a login; the praise screen returns under
     * requestCodeScore, and a RESULT_OK result reloads the score labels.
     */
    @OnClick(R.id.tv_score)
    void onScoreClick() {
        if (null == carDetail) {
            return;
        }

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        MotorLogManager.getInstance().updateLog("A_400720138", new String[]{"id", "type"}, new String[]{String.valueOf(carDetail.getGoodId()), "car_detail"});
        MotorPraiseActivity.newInstanceForResult(this, requestCodeScore, String.valueOf(carDetail.getGoodId()), motorScore);
    }

    /**
     * Keeps the score for the dealer screens and the praise screen, and shows its total in the
     * score label.
     */
    @Override
    public void onGetMotorScoreLabels(MotorScore entity) {
        motorScore = entity;
        tvScore.setText(motorScore.totalScore);
    }

    @Override
    public void navigate2ComparePage() {
        CompareSelectActivity.newInstance(this);
    }

    /**
     * Replaces the loading view with an error state whose retry runs initData again, which repeats
     * every initial request.
     */
    @Override
    public void showMotorBaseInfoFailed() {

        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                MotorDetailActivity2.this.initData(null);
            }
        });
    }

    /**
     * The discussion block appears only when there is text or a hot-chat list and the chat count
     * is above zero; in every other case, including a null topic, it is hidden.
     */
    @Override
    public void showHotTopicList(final MotorDetailHotTopic hotTopic) {
        if (null != hotTopic) {
            if ((!TextUtils.isEmpty(hotTopic.content) || !Check.isListNullOrEmpty(hotTopic.hotChatList)) && hotTopic.chatCount > 0) {
                if(null!=tvDiscuss) {
                    tvDiscuss.setText(CommonUtil.isNull(hotTopic.content));
                }
                layoutDiscuss.setVisibility(View.VISIBLE);

                layoutDiscuss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == carDetail || null == carDetail.getBrandInfo()) {
                            return;
                        }

                        MotorLogManager.track("A_40072000875", new Pair<String, String>("id", String.valueOf(carDetail.getGoodId())), new Pair<String, String>("tag", CommonUtil.isNull(carDetail.getBrandInfo().getBrandName())));

                        ShortTopicDetailActivity2.startActivity(context,hotTopic.id,hotTopic.shortType);
                    }
                });

                if (!Check.isListNullOrEmpty(hotTopic.hotChatList)) {
                    if(null==autoTextView) return;
                    if(null!=autoTextView){
                        autoTextView.setVisibility(View.VISIBLE);
                        autoTextView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    // The flipper is stopped before new data is set and started again after, so a
                    // reload replaces a running loop instead of adding to it.
                    autoTextView.stopFlipping();
                    autoTextView.setAutoStart(true);
                    autoTextView.setData(hotTopic.hotChatList);
                    autoTextView.setInterval(2);
                    autoTextView.startFlipping();
                } else {
                    if(null!=autoTextView) {
                        autoTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                if(null!=layoutDiscuss) {
                    layoutDiscuss.setVisibility(View.GONE);
                }
            }
        } else {
            if(null!=layoutDiscuss) {
                layoutDiscuss.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers before super.onStart, and only when not already registered, so returning from
     * another screen does not register twice.
     */
    @Override
    protected void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * After a login, the favourite state is fetched again, since the follow view was drawn before
     * the user was known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (null == event) {
            return;
        }

        if (event.hasLogin && null != presenter) {
            presenter.isFavorite(motorId);
        }
    }

    /*商家为车商特惠*/
    @Override
    public void displaySpecialOffer(MotorSpecialOfferBean specialOfferBean) {
        // A null or useless bean hides the whole offer area through hideSpecialOffer; otherwise
        // the shop marquee and the test-drive row are each shown or hidden by their own data.
        if (null == specialOfferBean || specialOfferBean.useless()) {
            hideSpecialOffer();
        } else {
            layout_special_offer.setVisibility(View.VISIBLE);
            List<MotorSpecialOfferBean.SpecialOffersShop> shopList = specialOfferBean.getSpecialOffersShops();
            if (null == shopList || shopList.isEmpty()) {
                motorInfoFlBargain.setVisibility(View.GONE);
            } else {
                motorInfoFlBargain.setVisibility(View.VISIBLE);
                marqueeFactory.setData(shopList);
                // With one shop the marquee stops flipping and shows that single item; two or more
                // keep it cycling.
                if (shopList.size() == 1) {
                    motorInfoMarqueeBargain.stopFlipping();
                } else {
                    motorInfoMarqueeBargain.startFlipping();
                }
            }

            MotorSpecialOfferBean.TrialRunInfos trialRunInfos = specialOfferBean.getTrialRunInfos();
            // A nationwide count of zero hides both test-drive entries; any other count shows them
            // and builds the text from the area name.
            int totalNum = trialRunInfos.getCountryNum();
            if (totalNum == 0) {
                motorInfoRlTrail.setVisibility(View.GONE);
                vAgencyTrailTV.setVisibility(View.GONE);
            } else {
                motorInfoRlTrail.setVisibility(View.VISIBLE);
                vAgencyTrailTV.setVisibility(View.VISIBLE);
                int localShopsNum = trialRunInfos.getCityNum();
                // With no local shops only the nationwide number is filled into the format;
                // otherwise the local count comes first. Both use the Chinese locale and cap the
                // nationwide number at 999.
                if (localShopsNum == 0) {
                    String trialsText = trialRunInfos.getAreaName() + "暂无试驾商家 全国%d家可试驾";
                    motorInfoTvTrail.setText(String.format(Locale.CHINA, trialsText, Math.min(999, trialRunInfos.getCountryNum())));
                } else {
                    String trialsText = trialRunInfos.getAreaName() + "%d家 全国%d家可试驾";
                    motorInfoTvTrail.setText(String.format(Locale.CHINA, trialsText, trialRunInfos.getCityNum(), Math.min(999, trialRunInfos.getCountryNum())));
                }
            }
        }
    }

    /**
     * Gives callers the cached detail, which is null until the first successful base-info load.
     */
    public CarDetailEntity getBaseInfo(){
        return carDetail;
    }

    /**
     * Hides the offer section together with the bargain row and both test-drive entries, the same
     * set displaySpecialOffer shows.
     */
    @Override
    public void hideSpecialOffer() {
        layout_special_offer.setVisibility(View.GONE);
        motorInfoFlBargain.setVisibility(View.GONE);
        motorInfoRlTrail.setVisibility(View.GONE);
        vAgencyTrailTV.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter push a city name through the same shortening rules used after a city
     * change.
     */
    @Override
    public void showCityInfo(String cityName) {
        showCityAddress(cityName);
    }

    /**
     * Hands out the presenter itself, which must therefore also implement
     * MotorDetailModAdInterface.
     */
    public MotorDetailModAdInterface getModAdInterface() {
        return presenter;
    }

    /**
     * Lets the presenter reach the hosting activity for navigation and context.
     */
    @Override
    public Activity getAttachedActivity() {
        return this;
    }
}
