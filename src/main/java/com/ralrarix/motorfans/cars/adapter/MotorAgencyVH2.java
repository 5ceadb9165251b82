/*
 * View holder that shows one dealer or store entry (MotorAgencyVO2): its logo, name, address,
 * distance and a wrapping row of labels. setData stores the entry in the field item. The click
 * listeners are registered once in the constructor and read that field at click time, so they
 * always act on the entry bound most recently. Tapping the row opens the store detail screen.
 * Tapping the phone goes through a login check and a mobile-number check before a call dialog
 * appears. The optional ItemInteract is told about each step and supplies the current city name.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MotorAgencyVH2 extends AbsViewHolder2<MotorAgencyVO2> {
    /**
     * Fixed for the life of the holder; setData compares it with MapConst.TYPE_SERVICE to decide
     * whether the labels come from store types or from brands.
     */
    @MapConst.LocusType
    private int locusType;
    @BindView(R.id.iv_logo)
    ImageView     mImageLogo;
    @BindView(R.id.tv_recommend_other)
    TextView      tvRecommendOther;
    @BindView(R.id.tv_agency_name)
    TextView      tvAgencyName;
    @BindView(R.id.tv_4s)
    TextView      tv4s;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_location)
    TextView      tvLocation;
    @BindView(R.id.tv_distance)
    TextView      tvDistance;
    @BindView(R.id.tv_phone)
    TextView      layoutPhone;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    /**
     * May be null; every callback is guarded, so a null interact just skips the notices, and
     * getCurrentCity is replaced by an empty string.
     */
    private final ItemInteract interact;

    /**
     * Set when the call dialog is built and cleared again once the call button has been pressed.
     */
    private ShowDialog      callDialog;
    /**
     * Entry from the most recent setData; it is null until the first bind.
     */
    private MotorAgencyVO2 item;

    /**
     * Listeners are attached here, once per holder rather than on every bind, because a recycled
     * holder is rebound to other entries through the item field.
     */
    private MotorAgencyVH2(View view, ItemInteract interact, @MapConst.LocusType int locusType) {
        super(view);

        this.interact=interact;
        this.locusType=locusType;

        // A row tap first notifies onItemClick and then opens StoreDetailActivity with the shop id
        // turned into a string.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item!=null&&MotorAgencyVH2.this.interact!=null){
                    MotorAgencyVH2.this.interact.onItemClick(item);
                }
                StoreDetailActivity.newInstance(getContext(),String.valueOf(item.getShopId()));
            }
        });

        // The phone flow runs in order: onPhoneClick, the empty-number check, the Activity lookup,
        // and then the check chain.
        layoutPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (item!=null&&MotorAgencyVH2.this.interact!=null){
                    MotorAgencyVH2.this.interact.onPhoneClick(item);
                }

                // A null or empty number shows a toast and stops, so the login and mobile checks
                // never run.
                if (TextUtils.isEmpty(item.getTel())) {
                    OrangeToast.showToast("商家未提供联系方式！");
                    return;
                }

                // The check jobs need an Activity; if none is found for the view, the tap does
                // nothing more.
                Activity activityContext = ApplicationContext.getActivityContext(v);
                if (activityContext == null) {
                    return;
                }

                // Jobs run in the order they are added: login first, then the mobile-number check
                // with FORBID_CALL. The listener runs only when every job passes, and nothing runs
                // until start() is called.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(activityContext, true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_CALL, activityContext))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                     @Override
                     public void onAllCheckLegal() {
                         if (item!=null&&MotorAgencyVH2.this.interact!=null){
                             MotorAgencyVH2.this.interact.onAllCheckLegal(item);
                         }
                         // The dialog shows asAgency().tel with two button labels; only the call
                         // button gets a listener, which notifies onCallClick and then dials.
                         callDialog = new ShowDialog(getContext(), item.asAgency().tel, "取消", "呼叫", new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 if (item!=null&&MotorAgencyVH2.this.interact!=null){
                                     MotorAgencyVH2.this.interact.onCallClick(item);
                                 }
                                 Utility.makePhoneCall(getContext(), item.asAgency().tel);
                                 callDialog = null;
                             }
                         });
                         callDialog.showDialog();
                     }
                 }).start();
            }
        });

        // Set once here rather than in setData; SHOW_DIVIDER_MIDDLE draws the divider only between
        // labels, not before the first one or after the last.
        flexboxLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_item_agency));
        flexboxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Binds a new entry and resets every view, because a recycled holder still shows the previous
     * entry's state.
     */
    @Override
    public void setData(MotorAgencyVO2 two) {
        this.item=two;

        // Crops to fill the view, then rounds the corners with radius 6; the same default drawable
        // is used as placeholder and as error image.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCorners(6)));
        ImageLoader.Factory.with(mImageLogo)
                .custom(mImageLogo, requestOptions)
                .loadImg(mImageLogo, item.getLogo(),
                        R.drawable.agency_moren,
                        R.drawable.agency_moren);

        // The city name fills the recommend-other line, which is shown only when the entry's
        // isOtherFlag is true.
        String location=interact!=null?interact.getCurrentCity():"";
        tvRecommendOther.setText(getContext().getString(R.string.car_agency_recommend_other, location));
        tvRecommendOther.setVisibility(two.isOtherFlag() ? View.VISIBLE : View.GONE);

        tvAgencyName.setText(CommonUtil.isNull(two.getShopName()));
        // Entries that are checked get the app brand colour for their name; all others get the
        // first text colour.
        tvAgencyName.setTextColor(two.isCheck() ? ContextCompat.getColor(getContext(), R.color.colorAppBrand) : ContextCompat.getColor(getContext(), R.color.colorTextFirst));

        // The 4S badge shows only when getIs4s is exactly "1"; TextUtils.equals returns false for
        // null, so the badge is hidden.
        tv4s.setVisibility(TextUtils.equals("1", item.getIs4s()) ? View.VISIBLE : View.GONE);
        // Province, city, district and street are joined with no separators.
        String address = TextUtils.concat(CommonUtil.isNull(two.getProvince()), CommonUtil.isNull(two.getCity()),
                CommonUtil.isNull(two.getDistrict()), CommonUtil.isNull(two.getAddress())).toString();
        tvLocation.setText(CommonUtil.isNull(address));
        tvDistance.setText(getContext().getString(R.string.car_agency_distance_km, CommonUtil.isNull(two.getDistance())));

        // Without this, labels from an earlier entry would stay and the new labels would be added
        // after them.
        flexboxLayout.removeAllViews();

        // locus type 7 shows store type labels instead of brand labels
        if (locusType != MapConst.TYPE_SERVICE) {
            bindBrandLabels();
        } else {
            tvLabel.setVisibility(View.GONE);
            bindTypeLabels();
        }
    }

    /**
     * Adds one inflated label per StoreType whose name is not empty. A null item or an empty type
     * list adds nothing; the caller has already hidden tvLabel.
     */
    private void bindTypeLabels() {
        if (item != null && !Check.isListNullOrEmpty(item.getTypes())) {
            for (int i = 0; i < item.getTypes().size(); i++) {
                StoreType bean = item.getTypes().get(i);
                if (!TextUtils.isEmpty(CommonUtil.isNull(bean.typeName))) {
                    TextView layout = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_agency_label, flexboxLayout, false);
                    layout.setText(CommonUtil.isNull(bean.typeName));
                    flexboxLayout.addView(layout);
                }
            }
        }
    }

    /**
     * Shows tvLabel only when the brand list has entries, then adds one label per brand whose name
     * is not empty. For example, three brands with one blank name give a visible header and two
     * labels.
     */
    private void bindBrandLabels() {
        if (item.getBrandInfoList() == null || Check.isListNullOrEmpty(item.getBrandInfoList())) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getBrandInfoList().size(); i++) {
                BrandInfo bean = item.getBrandInfoList().get(i);
                if (!TextUtils.isEmpty(CommonUtil.isNull(bean.brandName))) {
                    TextView labelLayout = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_agency_label, flexboxLayout, false);
                    labelLayout.setText(CommonUtil.isNull(bean.brandName));
                    flexboxLayout.addView(labelLayout);
                }
            }
        }
    }

    /**
     * Optional callbacks from the holder; each one receives the bound entry, except
     * getCurrentCity.
     */
    public interface ItemInteract {

        String getCurrentCity();

        /**
         * Called after the user presses the call button in the dialog, just before the number is
         * dialed.
         */
        void onCallClick(MotorAgencyVO2 item);

        void onItemClick(MotorAgencyVO2 item);

        void onPhoneClick(MotorAgencyVO2 item);

        /**
         * Called after both check jobs pass, before the call dialog is built.
         */
        void onAllCheckLegal(MotorAgencyVO2 item);

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        @MapConst.LocusType
        private final int locusType;

        /**
         * Uses MapConst.TYPE_JXS as the default locus type, so holders made this way show brand
         * labels.
         */
        public Creator(ItemInteract interact) {
            this(interact, MapConst.TYPE_JXS);
        }

        public Creator(ItemInteract interact, @MapConst.LocusType int locusType) {
            this.interact = interact;
            this.locusType = locusType;
        }

        /**
         * Each new holder shares this creator's interact and locusType.
         */
        @Override
        public AbsViewHolder2<MotorAgencyVO2> createViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_agency_motor, parent, false);

            return new MotorAgencyVH2(inflate, interact, locusType);
        }
    }

}
