/*
 * Shows the confirmation page after an inquiry: it reads the AskResultEntity that actionStart put
 * in the Intent, shows its subject, requests that single module's content and lists the returned
 * cars in a horizontal row. loadModules writes into the dataSet built in initView, so initView
 * must already have run when the request succeeds. Tapping a car logs an event and opens its
 * detail page, and both back controls log an event and finish. The pending request is disposed in
 * onDestroy.
 */
package com.ralrarix.motorfans.cars.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.IndexApi;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.index.motor.IndexMotorSubVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class AskPriceSuccessActivity extends CommonActivity {

    /**
     * Extra key shared by actionStart, which writes it, and initData, which reads it.
     */
    public static final String INTENT_REQUEST_BEAN = "intent_request_bean";

    /**
     * askResult travels as a Parcelable extra; without it initData loads nothing.
     */
    public static void actionStart(Context context, AskResultEntity askResult) {
        Intent intent = new Intent(context, AskPriceSuccessActivity.class);
        intent.putExtra(INTENT_REQUEST_BEAN, askResult);
        context.startActivity(intent);
    }

    @BindView(R.id.title_bar) BarStyle4 vTitleBar;
    @BindView(R.id.tv_back) TextView vBackTV;

    @BindView(R.id.recyclerview) RecyclerView vRecyclerView;
    @BindView(R.id.tv_collection_name) TextView vCollectionName;

    private RvAdapter2<PandoraRealRvDataSet<ModuleEntity>> adapter;
    private PandoraRealRvDataSet<ModuleEntity> dataSet;
    AskResultEntity askResult;

    Disposable subscription;

    @Override
    protected void initView() {
        // Pandora.bind2RecyclerViewAdapter links this data set to the adapter, so loadModules only
        // needs to call dataSet.setData.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(ModuleEntity.class, new IndexMotorSubVH2.Creator(new IndexMotorSubVH2.ItemInteract() {
            @Override
            public void navigate2Detail(String carId) {
                MotorLogManager.track("A_40222001080", new Pair<String, String>("carid", carId));
                IntentUtil.toIntent(getContext(), carId, "car_detail");
            }
        }));
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // Freezing the layout and turning off nested scrolling stop the user from scrolling this
        // row.
        vRecyclerView.setLayoutFrozen(true);
        vRecyclerView.setNestedScrollingEnabled(false);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        vRecyclerView.setAdapter(adapter);

        vTitleBar.setTitle("询底价");
        vTitleBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_40222001079");
                finish();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing intent or extra skips the request and leaves the list empty, but the page-view
        // event is tracked either way.
        if (null != intent) {
            askResult = intent.getParcelableExtra(INTENT_REQUEST_BEAN);
            if (null != askResult) {
                vCollectionName.setText(askResult.subject);
                loadModules();
            }
        }
        MotorLogManager.track("P_40222");
    }

    @Override
    protected void initListener() {
        vBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_40222001079");
                finish();
            }
        });
    }

    private void loadModules() {
        HashMap<String, String> params = new HashMap<>();
        List<ModuleRequestEntity> requestData = new ArrayList<>();
        // Fields are read directly rather than through the null-safe getters, so null values go
        // into the request as null. The last two arguments are fixed as an empty string and 0.
        final ModuleRequestEntity request = new ModuleRequestEntity(askResult.id, askResult.imageCount, askResult.type, "", 0);
        requestData.add(request);
        // The request list is turned into a one-element JSON array and then URL-encoded with the
        // platform default charset.
        params.put("module", URLEncoder.encode(GsonUtil.toJson(requestData)));
        params.put("page", String.valueOf(1));

        // Kept so onDestroy can dispose of the request.
        subscription = IndexApi.Factory.getInstance().fetchAction20042(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        // The body arrives untyped, so it is turned back into JSON, and the array
                        // stored under the request's module id is parsed into ModuleEntity items.
                        // The cast requires the body to be a JSON object.
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        JsonObject dataJson = (JsonObject) new JsonParser().parse(json);
                        List<ModuleEntity> moduleListData = gson.fromJson(dataJson.getAsJsonArray(request.getModuleId()), new TypeToken<List<ModuleEntity>>() {
                        }.getType());

                        dataSet.setData(moduleListData);
                    }
                });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ask_price_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps the success callback from filling the list after the activity is
        // destroyed.
        if (null != subscription) subscription.dispose();
    }
}
