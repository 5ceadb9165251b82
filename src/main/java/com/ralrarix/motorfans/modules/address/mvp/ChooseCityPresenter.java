/*
 * Builds and fills the city list for ChooseCityActivity and turns a tapped row into the activity's
 * result. initRecyclerView creates the data set and attaches it with two dividers. initData then
 * stores the flag and parent code, may insert an all-city row, shows loading and starts the
 * request. A successful request appends rows; a failed one offers a retry. A valid tapped row goes
 * into the result intent under a private key, which ResultAnalysis reads back for the caller.
 */
package com.ralrarix.motorfans.modules.address.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.address.api.ChooseAddressApiManager;
import com.ralrarix.motorfans.modules.address.vovh.AddressBean;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVH2;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ChooseCityPresenter extends BasePresenter<ICommonView> {

    /**
     * Created in setupDataSet, so initRecyclerView must run before initData adds to it.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private static final String EXTRA_SELECTED_ADDRESS="d";
    private String parentCode;
    /**
     * Set in initData, after the dividers exist. The dividers read this field when they draw, so
     * they use the value set in initData.
     */
    private boolean showAllCity;
    public ChooseCityPresenter(@NonNull ICommonView iCommonView) {
        super(iCommonView);
    }



    private void setupDataSet(){
        dataSet=new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(ChooseAddressVO2Impl.class, new ChooseAddressVH2.Creator(new ChooseAddressVH2.ItemInteract() {
            @Override
            public void onItemClick(ChooseAddressVO2Impl o) {
                Activity activity=ApplicationContext.getActivityContext(view.getAttachedContext());
                if(activity!=null){
                    //data valid check
                    if(o.isBadData()){
                        OrangeToast.showToast("服务器返回错误数据！");
                    }else {
                        Intent intent=new Intent();

                        intent.putExtra(EXTRA_SELECTED_ADDRESS,o);
                        activity.setResult(Activity.RESULT_OK,intent);
                    }

                    // The activity finishes in both cases. For bad data no result is set, so the
                    // caller gets the default cancelled result with no data.
                    activity.finish();
                }
            }
        }));
    }

    private void loadAddressList(){
        // Each call, including a retry from the error view, starts a new request registered
        // through addDisposable. A retry only follows a failure, so it does not add rows twice.
        addDisposable(ChooseAddressApiManager.getApi().getAddressList("",parentCode)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){
                    @Override
                    public void onSuccess(Object data) {
                        showAddressList((AddressBean)data);
                    }

                    @Override
                    public void onFailure(RetrofitException exception) {
                        view.showErrorView(exception.msg, new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                loadAddressList();
                            }
                        });
                    }

                    void showAddressList(AddressBean bean){
                        // A null response or an empty list shows the empty view and leaves the
                        // data set unchanged.
                        if(bean==null||Check.isListNullOrEmpty(bean.getList())){
                            view.showEmptyView();
                            return;
                        }

                        view.dismissStateView();

                        // Appends after the optional all-city row, which stays first. The copy
                        // types the list as DataSet.Data so that addAll accepts it.
                        dataSet.addAll(new ArrayList<DataSet.Data>(bean.getList()));
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));
    }

    public void initRecyclerView(RecyclerView recyclerView){
        setupDataSet();

        RvAdapter2 adapter=new RvAdapter2(dataSet);
        // Links the adapter to the underlying data set so that later add and addAll calls reach
        // the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // This divider is drawn only under row 0, and only when showAllCity is true. With the flag
        // set, row 0 gives !true||false = false, so it is drawn; row 2 gives true, so it is
        // skipped.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(), LinearLayoutManager.VERTICAL, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int index) {
                return !showAllCity||index!=0;
            }
        }));

        // The other divider covers every remaining row. With showAllCity false, it is drawn for
        // all rows, row 0 included.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_horizontal_marginleft_16dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int index) {
                return showAllCity&&index==0;
            }
        }));
    }

    public void initData(boolean showAllCity, String parentCode){
        this.showAllCity=showAllCity;
        this.parentCode=parentCode;
        if(this.showAllCity){
            // Added before the request, so it becomes row 0, the row the divider rules treat
            // apart.
            dataSet.add(new ChooseAddressVO2Impl.Builder().createAllCity());
        }
        view.showLoadingView();
        loadAddressList();
    }


    public static class ResultAnalysis{

        @Nullable
        public static ChooseAddressVO2Impl analysis(Intent intent){
            if(intent==null) return null;
            return  intent.getParcelableExtra(EXTRA_SELECTED_ADDRESS);
        }
    }

}
