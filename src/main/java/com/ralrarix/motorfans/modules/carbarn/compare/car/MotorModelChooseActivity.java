/*
 * Lists one brand's motorcycle models page by page and hands a chosen pattern back to its caller.
 * Starter opens the screen for result with the brand as an extra, and getIntentInfo reads it back.
 * initView builds the Pandora data set, the adapter and the load-more wrapper, and initData loads
 * the first page through MotorListInBrandPresenter. Tapping a row opens ChoosePatternActivity for
 * result, and onActivityResult forwards that Intent unchanged before finishing, so the caller
 * decodes it with Starter.parseCarEntityFromIntent. The current page lives in
 * presenter.pagination.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandContract;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandPresenter;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 选择车型：列出一个品牌的车型，点选后进入选择款型{@linkplain ChoosePatternActivity}，
 * 选好的款型作为结果返回给调用方
 */
public class MotorModelChooseActivity extends CommonActivity implements MotorListInBrandContract.View {

    private static final String EXTRA_BRAND = "extra_brand";
    /**
     * Request code for the pattern screen, checked in onActivityResult. It differs from Starter's
     * 10013, so the two results are not confused.
     */
    private static final int CODE_REQ_CHOOSE_PATTERN = 10014;

    @BindView(R.id.motor_model_choose_bar)
    BarStyle4 titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CarBrand brand;
    private MotorListInBrandPresenter presenter;
    private PandoraRealRvDataSet<MotorInfoVoImpl> dataSet;
    private LoadMoreSupport loadMoreSupport;

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_model_choose;
    }

    @Override
    protected View decorRootView(View rootView) {
        // Loading, empty and error states are drawn over recyclerView through the inherited
        // stateView field.
        stateView = StateView.bind(recyclerView);
        return rootView;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Null when the activity was started without the extra. The title then falls back to the
        // default string, and loadMotorList shows the empty view instead of requesting.
        brand = (CarBrand) getIntent().getSerializableExtra(EXTRA_BRAND);
    }

    @Override
    protected void initView() {
        // The presenter must exist before any load. initPresenter creates it only once.
        initPresenter();
        // Reads brand, so this relies on getIntentInfo having run first.
        titleBar.setTitle(brand == null || TextUtils.isEmpty(brand.getBrandName())
                ? getString(R.string.title_choose_motor) : brand.getBrandName());
        titleBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2<PandoraRealRvDataSet<MotorInfoVoImpl>> adapter = new RvAdapter2<>(dataSet);
        // Binds the real data set to the adapter, so addAll on dataSet reaches the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        dataSet.registerDVRelation(MotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo vo) {
                // Passes the brand-and-model name as the next title and the goodId as a string,
                // which is the type that ChoosePatternActivity reads back.
                ChoosePatternActivity.newInstanceForResult(MotorModelChooseActivity.this,
                        CODE_REQ_CHOOSE_PATTERN, vo.getBrandAndMotorName(), String.valueOf(vo.getGoodId()));
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets the wrapper's adapter, not the raw one, so the load-more footer
        // sits around the model rows.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request once LoadMoreSupport reports there is nothing more to load.
                if (!loadMoreSupport.isNoMore2Load()) {
                    loadMotorList();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadMotorList();
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MotorListInBrandPresenter(this);
        }
    }

    private void loadMotorList() {
        if (brand == null) {
            showEmptyView();
            return;
        }
        // Always asks for the page stored in presenter.pagination, so a retry or a repeated
        // load-more requests the same page until a full page advances it.
        presenter.getMotorListByBrandId(null, brand.getBrandId(), presenter.pagination.page);
    }

    @Override
    public void onGetMotorListInBrand(List<MotorInfoVoImpl> list) {
        dismissStateView();
        // Example: 20 models on page 1 appends them and moves to page 2. With 7 models, the page
        // stays 1.
        if (!Check.isListNullOrEmpty(list)) {
            dataSet.addAll(list);
            // A full page of 20 moves on to the next page.
            if (list.size() >= 20) {
                presenter.pagination.page++;
            }
        } else if (presenter.pagination.page == 1) {
            showEmptyView();
        }
        // Every response, including a null or empty list, is reported to LoadMoreSupport together
        // with the current page.
        LoadMoreSupport.loadFinish(loadMoreSupport, list, presenter.pagination.page);
    }

    @Override
    public void onGetListFailure() {
        dismissStateView();
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retries the same page, since a failure leaves pagination unchanged.
                loadMotorList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen pattern is handed on to the caller; a cancel keeps this list open.
        if (requestCode == CODE_REQ_CHOOSE_PATTERN && resultCode == Activity.RESULT_OK && data != null) {
            // Forwards the Intent as is, so the EXTRA_SELECTED key written by
            // ChoosePatternActivity stays readable through parseCarEntityFromIntent.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Lets the presenter release its work before the activity itself is torn down.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public static final class Starter {
        /**
         * Callers compare their onActivityResult request code against this value, through
         * resultFromThis.
         */
        public static final int CODE_REQ_CHOOSE_MOTOR = 10013;

        public static void start(Activity context, CarBrand brand) {
            Intent intent = new Intent(context, MotorModelChooseActivity.class);
            intent.putExtra(EXTRA_BRAND, brand);
            context.startActivityForResult(intent, CODE_REQ_CHOOSE_MOTOR);
        }

        public static boolean resultFromThis(int requestCode) {
            return requestCode == CODE_REQ_CHOOSE_MOTOR;
        }

        /**
         * @return 选中的款型；没有结果时为 null
         */
        @Nullable
        public static MotorStyleModelEntity parseCarEntityFromIntent(@Nullable Intent data) {
            // Delegates to ChoosePatternActivity, because the forwarded Intent is the one that
            // screen built.
            return ChoosePatternActivity.parseSelected(data);
        }
    }
}
