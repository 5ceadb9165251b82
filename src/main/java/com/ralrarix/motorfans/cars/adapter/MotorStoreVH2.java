/*
 * Shows one motorcycle dealer in a RecyclerView row and turns taps on it into actions. Creator
 * inflates the row layout and builds the holder around an ItemInteract callback. The constructor
 * attaches every click listener once. setData then stores the current MotorAgencyVO2 in the agency
 * field and fills the views, so the same listeners serve each item later bound to a recycled
 * holder. Calling the dealer and asking for a price both pass through CheckableJobs checks before
 * anything happens.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Row holder for a MotorAgencyVO2. The host is told about taps through ItemInteract, and the
 * holder then performs the navigation or phone call itself.
 */
public class MotorStoreVH2 extends AbsViewHolder2<MotorAgencyVO2> {

    /**
     * Factory that the list framework calls to create holders; it passes the same ItemInteract to
     * every holder it builds.
     */
    public static final class Creator extends ViewHolderCreator<MotorAgencyVO2> {


        /**
         * May be null; each use in the holder checks for null before calling it.
         */
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<MotorAgencyVO2> createViewHolder(ViewGroup parent) {
            // The last argument, false, inflates against parent for layout params without
            // attaching, since the RecyclerView attaches the row itself.
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_store_motor, parent, false);
            return new MotorStoreVH2(rootView, itemInteract);
        }
    }

    /**
     * Callbacks to the host: the city name for the recommendation text, plus notices of item,
     * phone and ask-price taps.
     */
    public interface ItemInteract{
        String getCurrentCity();

        void onItemClick(MotorAgencyVO2 agency);

        void onPhoneClick(MotorAgencyVO2 agency);

        void getPrice(MotorAgencyVO2 agency);
    }

    /**
     * Listeners here read the agency field when the click happens, not when they are created, so
     * they reflect whatever setData bound last.
     */
    private MotorStoreVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // Row tap: the host is notified first, then the store detail screen opens with the shop id
        // converted to a String.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agency && null != itemInteract){
                    itemInteract.onItemClick(agency);
                }
                StoreDetailActivity.newInstance(getContext(),String.valueOf(agency.getShopId()));
            }
        });

        layoutPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null != agency && null != itemInteract){
                    itemInteract.onPhoneClick(agency);
                }
                // With no phone number, a toast is shown and the method returns before the login
                // checks or the dialog.
                if (TextUtils.isEmpty(agency.getTel())) {
                    OrangeToast.showToast("商家未提供联系方式！");
                    return;
                }
                // The check jobs need an Activity; if the view's context does not resolve to one,
                // the tap is ignored.
                Activity activity = ApplicationContext.getActivityContext(v);
                if (null == activity) return;
                // Runs the login check, then the missing-mobile check with the FORBID_CALL mode;
                // onAllCheckLegal runs only after both pass, and start() begins the chain.
                CheckableJobs.getInstance().next(new HasLoginCheckJob(activity, true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_CALL, activity))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                // A new confirm dialog is built on each successful check, showing
                                // the number with cancel and call buttons; only the call button
                                // dials and then clears callDialog.
                                callDialog = new ShowDialog(getContext(),
                                        agency.asAgency().tel,
                                        "取消","呼叫",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utility.makePhoneCall(getContext(),agency.asAgency().tel);
                                        callDialog = null;
                                    }});
                                callDialog.showDialog();
                            }
                        }).start();
            }
        });

        mTextAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for a price needs only the login check, with no mobile check; after it
                // passes the host is notified and the ask-price screen opens with
                // agency.asAgency().
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getContext(), true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                if (null != agency && null != itemInteract){
                                    itemInteract.getPrice(agency);
                                }
                                MotorAskPriceActivity.actionStart(getContext(), agency.asAgency());
                            }
                        })
                        .start();
            }
        });
        // SHOW_DIVIDER_MIDDLE draws this drawable only between brand label chips, not before the
        // first or after the last.
        flexboxLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_item_agency));
        flexboxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
    }

    @BindView(R.id.iv_logo) ImageView mImageLogo;
    @BindView(R.id.tv_recommend_other) TextView tvRecommendOther;
    @BindView(R.id.tv_agency_name) TextView tvAgencyName;
    @BindView(R.id.tv_4s) TextView tv4s;
    @BindView(R.id.flexboxLayout) FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.tv_distance) TextView tvDistance;
    @BindView(R.id.view_phone) FrameLayout layoutPhone;
    @BindView(R.id.tv_label) TextView tvLabel;
    @BindView(R.id.tv_ask_price) TextView mTextAskPrice;
    @BindView(R.id.tv_trail) TextView vTrailTV;
    @BindView(R.id.ll_special) LinearLayout vSpecialLL;
    @BindView(R.id.tv_special) TextView vSpecialTV;

    /**
     * Current item; set by setData and read by the click listeners.
     */
    private MotorAgencyVO2 agency;
    private final ItemInteract itemInteract;
    /**
     * Holds the open call dialog until its call button is pressed.
     */
    private ShowDialog callDialog;

    /**
     * Fills every view from obj on each bind. Each view is set explicitly, to VISIBLE or GONE or
     * new text, so nothing from an earlier item stays visible when the holder is recycled.
     */
    @Override
    public void setData(MotorAgencyVO2 obj) {
        this.agency = obj;
        ImageLoader.Factory.with(mImageLogo)
                .custom(mImageLogo, new RequestOptions()
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(6))))
                .loadImg(mImageLogo,agency.getLogo(),R.drawable.agency_moren,R.drawable.agency_moren);

        // Without an ItemInteract the city is the empty string, and it is still formatted into the
        // recommendation text; that text is shown only when isOtherFlag is true.
        String city = null != itemInteract ? itemInteract.getCurrentCity() : "";
        tvRecommendOther.setText(getContext().getString(R.string.car_agency_recommend_other, city));
        tvRecommendOther.setVisibility(obj.isOtherFlag() ? View.VISIBLE:View.GONE);
        tvAgencyName.setText(CommonUtil.isNull(agency.getShopName()));
        // Checked dealers get the brand colour for their name; all others get the primary text
        // colour.
        tvAgencyName.setTextColor(obj.isCheck() ?
                ContextCompat.getColor(getContext(), R.color.colorAppBrand)
                : ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        // The 4S tag appears only when getIs4s equals "1" exactly; null or any other value hides
        // it.
        tv4s.setVisibility(TextUtils.equals("1", agency.getIs4s()) ? View.VISIBLE : View.GONE);
        // TextUtils.concat adds no separator, so province "A", city "B", district "C" and address
        // "D" become "ABCD".
        String address = TextUtils.concat(
                CommonUtil.isNull(obj.getProvince()),
                CommonUtil.isNull(obj.getCity()),
                CommonUtil.isNull(obj.getDistrict()),
                CommonUtil.isNull(obj.getAddress())).toString();
        tvLocation.setText(CommonUtil.isNull(address));
        tvDistance.setText(getContext().getString(R.string.car_agency_distance_km,
                CommonUtil.isNull(obj.getDistance())));

        // Chips added for the previous item are removed first; without this step, a recycled
        // holder would pile up brand chips from every item it has shown.
        flexboxLayout.removeAllViews();

        vTrailTV.setVisibility(obj.isTrialRun() ? View.VISIBLE : View.GONE);


        // The special-offer row is hidden when the text is null or empty.
        if(TextUtils.isEmpty(obj.getSpecialOffers())){
            vSpecialLL.setVisibility(View.GONE);
        } else {
            vSpecialLL.setVisibility(View.VISIBLE);
            vSpecialTV.setText(obj.getSpecialOffers());
        }
        bindBrandLabels();
    }

    /**
     * Adds one chip to flexboxLayout for each brand with a non-empty name, keeping list order.
     * tvLabel is shown whenever the list is non-empty, even if every entry is skipped.
     */
    private void bindBrandLabels() {
        if (null != agency.getBrandInfoList() && !Check.isListNullOrEmpty(agency.getBrandInfoList())) {
            tvLabel.setVisibility(View.VISIBLE);
            for (int j = 0; j < agency.getBrandInfoList().size(); j++) {
                BrandInfo brandInfo = agency.getBrandInfoList().get(j);
                // A brand with an empty name gets no chip, but the loop continues with the next
                // brand.
                if (TextUtils.isEmpty(CommonUtil.isNull(brandInfo.brandName))) {
                    continue;
                }
                // The chip is inflated with flexboxLayout for layout params but not attached, then
                // added explicitly on the next lines.
                TextView textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_agency_label, flexboxLayout, false);
                textView.setText(CommonUtil.isNull(brandInfo.brandName));
                flexboxLayout.addView(textView);
            }
        } else {
            tvLabel.setVisibility(View.GONE);
        }
    }

}
