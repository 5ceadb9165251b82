/*
 * Shows a filterable list of service outlets, driven by an AgencyListPresenter that loads the data
 * and fills the RecyclerView. Callers start it through newInstance, which packs the type,
 * province, city and location into the intent. initPresenter later reads the province, city and
 * location back into the presenter. Changing the type filter goes through a popup to
 * presenter.resetServiceType. Changing the city goes through ChooseProvinceActivity and
 * onActivityResult to presenter.resetLocation. The presenter reports a location back through
 * displayLocation, which updates the city label and asks the presenter for the list again.
 * initView creates both the presenter and the popup, so it must run before initListener and before
 * any click or lifecycle call that uses them.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.dialog.ServiceTypePopupWindow;
import com.ralrarix.motorfans.map.mvp.AgencyListContract;
import com.ralrarix.motorfans.map.mvp.AgencyListPresenter;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.home.near.NearLocationPO;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class MotorServiceListActivity extends CommonActivity implements AgencyListContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView; // 列表

    @BindView(R.id.tv_type)
    CheckedTextView vTypeCheckedTV; // 服务类型
    @BindView(R.id.tv_city)
    CheckedTextView vCityCheckedTV; // 城市

    @BindView(R.id.layout_filter)
    View vFilterView;
    @BindView(R.id.motor_filter_rv_mask)
    View vFilterBackground;
    @BindView(R.id.fl_recyclerview)
    FrameLayout vRecyclerViewFL;

    /**
     * Request code for the city chooser. onActivityResult ignores any result that arrives with a
     * different code.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 1008;

    /**
     * Created once in initPresenter and null before that. onDestroy, onActivityResult and
     * displayLocation check it for null. onFirstVisible, onBackPressed and the click handlers do
     * not check it, so they assume initView has already run.
     */
    private AgencyListPresenter presenter;

    /**
     * Intent extra keys. newInstance writes them, and getIntentInfo and initPresenter read them
     * back, so a key must stay the same on both sides.
     */
    private static final String EXTRA_TYPE = "t", EXTRA_PROVINCE = "l", EXTRA_CITY = "c", EXTRA_LOCATION = "o";

    /**
     * 定位类型
     */
    @MapConst.LocusType
    private int locusType;
    /**
     * Created in initView. initListener and onTypeClick dereference it without a null check.
     */
    ServiceTypePopupWindow typePopupWindow;

    /**
     * Unpacks a NearLocationPO into the full overload. po must not be null, and its latitude and
     * longitude become the LatLng extra.
     */
    public static void newInstance(@NonNull Context context, @MapConst.LocusType int type, NearLocationPO po) {
        newInstance(context, type, po.getProvinceName(), po.getCityName(), new LatLng(po.getLatitude(), po.getLongitude()));
    }

    /**
     * The LatLng is stored as a Parcelable extra and read back with getParcelableExtra in
     * initPresenter.
     */
    public static void newInstance(@NonNull Context context, @MapConst.LocusType int type, String province, String city, LatLng location) {
        Intent starter = new Intent(context, MotorServiceListActivity.class);
        starter.putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_PROVINCE, province)
                .putExtra(EXTRA_CITY, city)
                .putExtra(EXTRA_LOCATION, location);
        context.startActivity(starter);
    }

    @Override
    protected View decorRootView(View contentView) {
        // Binds the state view over the list's FrameLayout, so loading and empty states cover only
        // the list area and not the toolbar or filters. The content view is returned unchanged.
        stateView = StateView.bind(vRecyclerViewFL);
        return contentView;
    }

    @Override
    protected void onFirstVisible() {
        presenter.firstVisible();
    }

    @Override
    protected void getIntentInfo() {
        // Falls back to TYPE_JXS when the extra is absent.
        locusType = getIntent().getIntExtra(EXTRA_TYPE, MapConst.TYPE_JXS);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The cast assumes the base class created a CommonToolbar. Any other toolbar type throws a
        // ClassCastException here.
        CommonToolbar toolbar = (CommonToolbar) this.toolbar;

        toolbar.getTextViewRight().setText(R.string.hm_enter_map);
        toolbar.getTextViewRight().setGravity(Gravity.CENTER);
        toolbar.hideRightImage();
        toolbar.setTitle(R.string.hm_title_service_net);
        // The right-hand text acts as the enter-map button. Its clicks go only to the presenter,
        // and OnSingleClickListener guards it against repeated taps.
        toolbar.getTextViewRight().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                presenter.onMapImageClick();
            }
        });

        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                // Routes the toolbar back button through this class's onBackPressed, so the
                // presenter is told about it just as it is for the hardware back key.
                MotorServiceListActivity.this.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
            }


        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The presenter must exist before it can set up the RecyclerView. initPresenter does
        // nothing if the presenter already exists, so calling it again is harmless.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
        typePopupWindow = new ServiceTypePopupWindow(this);
    }

    /**
     * 申请入驻入口
     */
    @OnClick(R.id.iv_agency_apply)
    public void onClickAgencyApply() {
        // Records an analytics event before opening the agency application page.
        MotorLogManager.track("A_30210001051");
        WebActivityStarter.startApplyAgency(getContext());
    }

    @Override
    protected void initListener() {
        // Undoes what onTypeClick set: the normal text color, the unchecked state and the hidden
        // mask. This keeps the filter header consistent however the popup is closed.
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vTypeCheckedTV.setTextColor(getResources().getColor(R.color.colorTextFirst));
                vTypeCheckedTV.setChecked(false);
                vFilterBackground.setVisibility(View.GONE);
            }
        });
        typePopupWindow.addOnItemSelectedListener(new ServiceTypePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String name) {
                vTypeCheckedTV.setText(name);
                presenter.resetServiceType(index);
            }
        });
    }

    @Override
    public void initPresenter() {
        // The guard keeps a second call from replacing the presenter and losing its state.
        if (presenter == null) {
            presenter = new AgencyListPresenter(this,
                    getIntent().getStringExtra(EXTRA_PROVINCE),
                    getIntent().getStringExtra(EXTRA_CITY),
                    getIntent().getParcelableExtra(EXTRA_LOCATION)
            );
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter may still be null if the activity is destroyed before initView ran.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter is notified before the default handling, which finishes the activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    /**
     * 选择-地点
     */
    @OnClick(R.id.layout_city)
    void onCityClick() {
        MotorLogManager.track("A_30210001048", new Pair<String, String>("tag", "城市"));
        // Opens the province and city chooser for a result. The answer comes back through
        // onActivityResult with REQUEST_CODE_CHOOSE_CITY.
        ChooseProvinceActivity.newInstance(this, REQUEST_CODE_CHOOSE_CITY, true);
    }

    /**
     * 选择-服务类型
     */
    @OnClick(R.id.layout_type)
    void onTypeClick() {
        MotorLogManager.track("A_30210001048", new Pair<String, String>("tag", "服务类型"));
        // Marks the type filter as open with the checked state and a highlight color. The dismiss
        // listener set in initListener reverts both.
        vTypeCheckedTV.setChecked(true);
        vTypeCheckedTV.setTextColor(getResources().getColor(R.color.ce5332c));
        // A non-null background together with focusable lets PopupWindow close on an outside touch
        // or a back press. That close fires the dismiss listener, which resets the header.
        typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        typePopupWindow.setFocusable(true);
        // Anchors the popup below the filter bar and shows the mask over the list while the popup
        // is open.
        typePopupWindow.showAsDropDown(vFilterView);
        vFilterBackground.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results for other request codes are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_CHOOSE_CITY) return;
        // The parsed pair can be null, and then nothing changes. Otherwise its first and second
        // entries go to resetLocation in that order.
        Pair<ChooseAddressVO2Impl, ChooseAddressVO2Impl> cachePair = ChooseProvincePresenter.ResultAnalysis.analysis(data);

        if (cachePair != null && presenter != null) {
            presenter.resetLocation(cachePair.first, cachePair.second);
        }

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_list_agency;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    public void displayLocation(String name) {
        // Updates the city label and then reloads the list. Each location the presenter reports
        // here therefore triggers a new request.
        vCityCheckedTV.setText(name);

        if (presenter != null) {
            presenter.requestList();
        }
    }

    @Override
    public void notifyRecyclerScroll2Top() {
        // Jumps to the first item without a smooth scroll.
        mRecyclerView.scrollToPosition(0);
    }
}
