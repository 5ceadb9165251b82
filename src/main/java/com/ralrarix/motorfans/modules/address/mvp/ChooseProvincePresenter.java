/*
 * Backs a province picker screen. It builds a list whose first row is a location row, followed by
 * letter headers and provinces from a network list, grouped by the pinyin initial of each name.
 * Tapping a province opens the city chooser, and the city that comes back is paired with the
 * remembered province and returned to the caller. A successfully located row returns its own
 * province and city directly. Permission and GPS checks move the location row between loading,
 * failed and permission-prompt states. initRecyclerView must run before initData, because
 * setupDataSet creates the dataSet that initData adds to.
 */
package com.ralrarix.motorfans.modules.address.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.address.ChooseCityActivity;
import com.ralrarix.motorfans.modules.address.api.ChooseAddressApiManager;
import com.ralrarix.motorfans.modules.address.vovh.AddressBean;
import com.ralrarix.motorfans.modules.address.vovh.AddressIndexVH2;
import com.ralrarix.motorfans.modules.address.vovh.AddressIndexVO2Impl;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVH2;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.address.vovh.LocationVH2;
import com.ralrarix.motorfans.modules.address.vovh.LocationVO2Impl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.PinYinUtil;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ChooseProvincePresenter extends BasePresenter<ChooseProvinceContract.IView>
        implements ChooseProvinceContract.IPresenter {


    /**
     * Intent extra keys shared by finishWithResult and ResultAnalysis, so a change here must keep
     * the writer and the reader in step.
     */
    private static final String PROVINCE_KEY = "p";
    private static final String CITY_KEY = "c";

    /**
     * Created in setupDataSet. Index 0 holds the location row, which every notifyItemChanged(0)
     * call relies on.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * Created in initData and changed in place by the location and permission callbacks, then
     * redrawn through row 0.
     */
    private LocationVO2Impl locationItem;
    /**
     * Request codes routed in onActivityResult; the three values must stay distinct.
     */
    private final int REQUEST_CHOOSE_CITY = 100;
    private final int REQUEST_PERMISSION_SETTING = 101;
    private final int REQUEST_LOCATION_SETTING = 102;
    private boolean singleSelect;
    /**
     * Remembered on tap so onActivityResult can pair it with the city returned by the city
     * chooser.
     */
    private ChooseAddressVO2Impl selectedProvince;

    public ChooseProvincePresenter(@NonNull ChooseProvinceContract.IView view) {
        super(view);
    }

    /**
     * Registers a view holder creator for each item class, so the dataset picks the holder from
     * each item's type.
     */
    private void setupDataSet() {
        this.dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        this.dataSet.registerDVRelation(AddressIndexVO2Impl.class, new AddressIndexVH2.Creator());

        this.dataSet.registerDVRelation(ChooseAddressVO2Impl.class, new ChooseAddressVH2.Creator(new ChooseAddressVH2.ItemInteract() {
            @Override
            public void onItemClick(ChooseAddressVO2Impl o) {
                // Stored even when no activity is found, in which case the city chooser is simply
                // not launched.
                selectedProvince = o;
                Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
                if (null != activity) {
                    ChooseCityActivity.newInstance(activity, REQUEST_CHOOSE_CITY,
                            selectedProvince.getProvinceCode(), singleSelect);
                }

            }
        }));

        this.dataSet.registerDVRelation(LocationVO2Impl.class, new LocationVH2.Creator(new LocationVH2.ItemInteract() {
            @Override
            public void onPermissionClick() {//请求授权
                // Interactive variant: depending on the outcome it may open location settings or
                // the app's permission settings.
                requestLocationPermissionWithSettings();

            }

            @Override
            public void onPermissionDelete() {//删除授权
                // Only hides the prompt; the row's state is left as it was.
                locationItem.setPermissionShow(false);
                dataSet.notifyItemChanged(0);

            }

            @Override
            public void onLocationClick(LocationVO2Impl item) {
                // 定位结果
                switch (item.getState()) {
                    case LocationVO2Impl.STATE_LOADING: {
                        // 获取定位中

                        break;
                    }
                    // Retries the silent permission check, which on grant with GPS on starts a new
                    // location attempt.
                    case LocationVO2Impl.STATE_FAILED: {
                        // 定位失败中
                        requestLocationPermission();
                        break;
                    }
                    // A located row skips the city chooser and returns its province and city
                    // straight away.
                    case LocationVO2Impl.STATE_SUCCESS: {
                        // 定位成功
                        finishWithResult(item.getProvince(), item.getCity());
                        break;
                    }
                    default:
                        break;

                }

            }
        }));


    }

    /**
     * Retry reloads the whole address list.
     */
    private void showError(String msg) {
        this.view.showErrorView(msg, new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadAddressList();
            }
        });
    }

    /**
     * Groups provinces under an uppercase pinyin initial. For example, a name whose pinyin is
     * "beijing" takes the substring "b" and becomes key "B". Within a group, items keep the order
     * of the input list.
     */
    private void fillIndexedList(List<ChooseAddressVO2Impl> addressList) {

        ArrayMap<String, List<ChooseAddressVO2Impl>> model = new ArrayMap<>();

        for(ChooseAddressVO2Impl chooseAddressVO2Impl: addressList) {
            String name = chooseAddressVO2Impl.getName();
            String key;

            // Names containing this text always go under "C" without a pinyin lookup.
            if (name.contains("重庆")) {
                key = "C";
            } else {
                String pinYin = PinYinUtil.getInstance().getPinYin(name);
                // An empty pinyin puts the item under "#".
                if (TextUtils.isEmpty(pinYin)) {
                    key = "#";
                } else if (pinYin.length() > 1) {
                    // 首字母大写
                    key = pinYin.substring(0, 1).toUpperCase();
                } else {
                    // 首字母大写
                    key = pinYin.toUpperCase();
                }
            }

            List<ChooseAddressVO2Impl> itemList = model.get(key);
            if( null == itemList ){
                itemList = new ArrayList<>();
                model.put(key, itemList);
            }

            itemList.add(chooseAddressVO2Impl);

        }

        // 排序 key
        Set<String> keySet = new TreeSet<>(new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                return compareKeys(o1, o2);
            }

            public int compareKeys( String k1, String k2) {

                return k1.compareTo(k2);
            }

        });

        keySet.addAll(model.keySet());

        // The transaction batches the adds. endTransactionSilently plus notifyChanged then trigger
        // a single refresh. Items are appended, so the location row stays at index 0.
        dataSet.startTransaction();

        for( String key: keySet){
            dataSet.add(new AddressIndexVO2Impl(key));

            // Every key came from model, so the lookup cannot be null; the group is copied before
            // being added.
            ArrayList<ChooseAddressVO2Impl> list = new ArrayList<>(Objects.requireNonNull(model.get(key)));


            dataSet.addAll(list);

        }

        dataSet.endTransactionSilently();

        dataSet.notifyChanged();

        // Dismisses the loading view shown in initData.
        view.dismissStateView();


    }

    private void loadAddressList() {

        // Both query arguments are empty strings. The subscription is registered through
        // addDisposable with the presenter.
        addDisposable(ChooseAddressApiManager.getApi().getAddressList("", "")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAddressBean((AddressBean) o);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        showError(e.msg);
                    }
                    final void handleAddressBean(AddressBean bean) {

                        // A null bean or empty list shows the empty view and adds no headers; the
                        // location row stays in the dataset.
                        if (null == bean || Check.isListNullOrEmpty(bean.getList())) {

                            view.showEmptyView();

                            return;
                        }
                        // 成功,构造索引列表
                        fillIndexedList(bean.getList());

                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int errCode) {
                        // Returns true for every error code.
                        return true;
                    }
                }));
    }

    /**
     * Marks the location row as failed with the permission prompt visible, then redraws row 0.
     */
    private void showPermissionPrompt() {

        this.locationItem.setPermissionShow(true);
        this.locationItem.setState(LocationVO2Impl.STATE_FAILED, view.getAttachedContext());
        this.dataSet.notifyItemChanged(0);

    }

    /**
     * Resets the row to loading with no prompt before a new location attempt.
     */
    private void hidePermissionPrompt() {

        this.locationItem.setPermissionShow(false);
        this.locationItem.setState(LocationVO2Impl.STATE_LOADING, view.getAttachedContext());
        this.dataSet.notifyItemChanged(0);

    }

    /**
     * The grant callbacks return early while this is false; requestLocation sets it back to true.
     */
    private boolean canLocate = true;

    /**
     * One-shot location request; both outcomes update the location row and redraw row 0.
     */
    private void requestLocation() {

        canLocate = true;
        
        hidePermissionPrompt();
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                ChooseAddressVO2Impl.Builder builder = new ChooseAddressVO2Impl.Builder();
                // The builder makes province and city items of the same type as the list rows, so
                // finishWithResult can return either kind.
                locationItem.setCity(builder.createCity(aMapLocation));
                locationItem.setProvince(builder.createProvince(aMapLocation));
                locationItem.setState(LocationVO2Impl.STATE_SUCCESS, view.getAttachedContext());
                dataSet.notifyItemChanged(0);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);

                // A permission error while GPS is off shows the prompt. Any other failure,
                // including a permission error with GPS on, just marks the row failed.
                if( code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION && !PhoneUtil.isGpsOpen(view.getAttachedContext())){
                    showPermissionPrompt();
                }
                else {
                    locationItem.setState(LocationVO2Impl.STATE_FAILED, view.getAttachedContext());
                    dataSet.notifyItemChanged(0);
                }
            }
        });

    }

    /**
     * Silent variant used on start, on retry and after settings screens. A grant with GPS off
     * shows the prompt instead of opening settings, and any denial shows the prompt.
     */
    private void requestLocationPermission() {
        AndPermission.with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onGrantedCheck(permissions);
                    }

                    private void onGrantedCheck(List<String> permissions) {
                        if(!canLocate){
                            return;
                        }

                        if( !PhoneUtil.isGpsOpen(view.getAttachedContext())){
                            showPermissionPrompt();
                        }
                        else {
                            requestLocation();

                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onDeniedCheck(permissions);
                    }

                    private void onDeniedCheck(List<String> permissions) {

                        showPermissionPrompt();
                    }
                })
                .start();
    }

    /**
     * Triggered by tapping the permission prompt. Unlike requestLocationPermission, it can leave
     * the screen for system settings.
     */
    private void requestLocationPermissionWithSettings(){
        AndPermission.with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onGrantedCheck(permissions);
                    }

                    private void onGrantedCheck(List<String> permissions) {
                        if(!canLocate){
                            return;
                        }

                        if( !PhoneUtil.isGpsOpen(view.getAttachedContext())){
                            // Opens the location settings. The return comes back as
                            // REQUEST_LOCATION_SETTING, which re-runs the silent permission check.
                            PhoneUtil.openLocationSettingActivity(view.getAttachedContext(), REQUEST_LOCATION_SETTING);

                        }
                        else {
                            requestLocation();

                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onDeniedCheck(permissions);
                    }

                    private void onDeniedCheck(List<String> permissions) {
                        // Opens the app permission settings only for a permanent denial. Any other
                        // denial leaves the row unchanged here.
                        if (AndPermission.hasAlwaysDeniedPermission(view.getAttachedContext(), permissions)) {

                            AndPermission.with(ApplicationContext.getActivityContext(view.getAttachedContext()))
                                    .runtime()
                                    .setting()
                                    .start(REQUEST_PERMISSION_SETTING);

                        }

                    }
                })
                .start();
    }

    /**
     * 返回选中结果
     *
     * @param province province
     * @param city     city
     */
    private void finishWithResult(ChooseAddressVO2Impl province, ChooseAddressVO2Impl city) {
        // Does nothing when no activity can be resolved from the view's context.
        Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
        if (null != activity) {

            Intent data = new Intent();
            data.putExtra(PROVINCE_KEY, province);
            data.putExtra(CITY_KEY, city);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

    }

    /**
     * result analysis
     */
    public static class ResultAnalysis {

        /**
         * Returns null for a null intent or when either extra is missing, so callers get both
         * values or neither.
         */
        @Nullable
        public static Pair<ChooseAddressVO2Impl, ChooseAddressVO2Impl> analysis(Intent data) {
            if (null == data) {
                return null;
            }

            ChooseAddressVO2Impl province = data.getParcelableExtra(PROVINCE_KEY);
            ChooseAddressVO2Impl city = data.getParcelableExtra(CITY_KEY);

            if (null != province && null != city) {
                return Pair.create(province, city);
            }

            return null;
        }
    }


    /* IPresenter implement*/

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        // Creates dataSet; initData depends on this having run first.
        this.setupDataSet();

        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter = new RvAdapter2<>(dataSet);
        // Binds the dataset to the adapter so changes to the data reach the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(), 1, R.drawable.divider_horizontal_marginleft_16dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {

                // Draws a divider only between two consecutive province rows. For [location,
                // header A, P1, P2, header B, P3], position 2 draws (P1 then P2). Position 3 skips
                // because the next row is a header, and position 5 skips as the last row.
                return position >= (dataSet.getCount() - 1) ||
                        // not ChooseAddressVO2Impl
                        !(dataSet.getDataByIndex(position) instanceof ChooseAddressVO2Impl) ||
                        !(dataSet.getDataByIndex(position+1) instanceof ChooseAddressVO2Impl);

            }
        }));

    }

    @Override
    public void initData(boolean single) {
        // The loading view stays until fillIndexedList, the empty view or the error view replaces
        // it.
        this.view.showLoadingView();
        this.singleSelect = single;
        // 初始化数据
        this.locationItem = new LocationVO2Impl(view.getAttachedContext());
        // Added before anything else, so it sits at index 0.
        this.dataSet.add(locationItem);

        // 请求定位权限，并请求地址列表
        requestLocationPermission();
        loadAddressList();


    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for the three handled codes and false for others, so the caller can handle
        // those.
        switch (requestCode) {
            case REQUEST_CHOOSE_CITY: {
                if (resultCode == Activity.RESULT_OK) {
                    // If either the city or the remembered province is null, nothing is returned
                    // and the screen stays open.
                    ChooseAddressVO2Impl city = ChooseCityPresenter.ResultAnalysis.analysis(data);
                    if (null != city) {

                        ChooseAddressVO2Impl province = selectedProvince;

                        if (null != province) {
                            this.finishWithResult(province, city);
                        }

                    }
                }

                return true;
            }
            // After coming back from either settings screen, the permission is checked again
            // silently.
            case REQUEST_PERMISSION_SETTING:
            case REQUEST_LOCATION_SETTING:{
                requestLocationPermission();
                return true;
            }
            default:
                return false;
        }

    }

}
