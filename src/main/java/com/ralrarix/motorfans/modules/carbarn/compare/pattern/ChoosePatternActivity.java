/*
 * Shows one model's patterns grouped into horizontal tabs and returns the tapped pattern to the
 * caller as a Serializable extra. There are two starters: newInstanceForResult for plain choosing,
 * and newInstanceForMotorPic, which adds a colour filter, a preselected car id and a leading
 * "全部款型" row. loadPatterns fetches the groups, showPatterns builds the tabs and opens the one
 * holding the selected pattern, and selectTab rebuilds the pattern list for one tab. tabs and the
 * two data sets are the shared state, and disposable lets onDestroy cancel a request still in
 * flight.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern;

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
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.bean.SimpleMotorStyleModelListEntity;
import com.ralrarix.motorfans.cars.vovh.CarModelTabVH2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh.CarModelTabVO2Impl;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh.MotorPatternVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh.MotorPatternVO2;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh.MotorPatternVO2Impl;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 选择款型：一款车(goodId)的款型按组(页签)列出，点选一个款型后把它作为结果返回。
 * 看图模式下首行为 "全部款型"(carId 为 0)。
 */
public class ChoosePatternActivity extends CommonActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_GOOD_ID = "extra_good_id";
    private static final String EXTRA_COLOR_ID = "extra_color_id";
    private static final String EXTRA_SELECTED_CAR_ID = "extra_selected_car_id";
    private static final String EXTRA_WITH_ALL = "extra_with_all";
    /**
     * One key shared by respond, which writes the result, and parseSelected, which reads it.
     */
    private static final String EXTRA_SELECTED = "extra_selected_pattern";

    private static final String ALL_PATTERNS_LABEL = "全部款型";

    @BindView(R.id.choose_pattern_bar)
    BarStyle4 titleBar;
    @BindView(R.id.choose_pattern_rv_tabs)
    RecyclerView rvTabs;
    @BindView(R.id.choose_pattern_rv_patterns)
    RecyclerView rvPatterns;

    private String title;
    private String goodId;
    private String colorId;
    private int selectedCarId;
    private boolean withAll;

    private PandoraRealRvDataSet<DataSet.Data> tabDataSet;
    private PandoraRealRvDataSet<DataSet.Data> patternDataSet;
    private List<CarModelTabVO2Impl> tabs;
    private Disposable disposable;

    /**
     * 选车对比：选一个款型
     *
     * @param title   车型名称
     * @param goodId  车型id
     */
    public static void newInstanceForResult(Activity activity, int requestCode, String title, String goodId) {
        // Sets no colour, selected id or withAll extras, so getIntentInfo falls back to null, -1
        // and false.
        Intent intent = new Intent(activity, ChoosePatternActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GOOD_ID, goodId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 车型图片：按款型筛选，首行为 "全部款型"
     *
     * @param colorId       当前筛选的颜色，"" 为全部颜色
     * @param selectedCarId 当前浏览的款型，0 为全部款型
     */
    public static void newInstanceForMotorPic(Activity activity, int requestCode, String title, int goodId,
                                              String colorId, int selectedCarId) {
        Intent intent = new Intent(activity, ChoosePatternActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // Stored as a string, the same type newInstanceForResult uses, so getIntentInfo reads one
        // type in both modes.
        intent.putExtra(EXTRA_GOOD_ID, String.valueOf(goodId));
        intent.putExtra(EXTRA_COLOR_ID, colorId);
        intent.putExtra(EXTRA_SELECTED_CAR_ID, selectedCarId);
        // This starter is the only one that sets withAll, which adds the all-patterns row.
        intent.putExtra(EXTRA_WITH_ALL, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @return 选中的款型；没有结果时为 null
     */
    @Nullable
    public static MotorStyleModelEntity parseSelected(@Nullable Intent data) {
        if (data == null) return null;
        try {
            // A cast or read failure is caught and reported as null, the same as having no result.
            return (MotorStyleModelEntity) data.getSerializableExtra(EXTRA_SELECTED);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_choose_pattern;
    }

    @Override
    protected View decorRootView(View rootView) {
        stateView = StateView.bind(rvPatterns);
        return rootView;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        title = getIntent().getStringExtra(EXTRA_TITLE);
        goodId = getIntent().getStringExtra(EXTRA_GOOD_ID);
        // Null when not given. loadPatterns treats null and "" alike, as no colour filter.
        colorId = getIntent().getStringExtra(EXTRA_COLOR_ID);
        // -1 selects nothing; in the picture mode 0 selects all patterns.
        selectedCarId = getIntent().getIntExtra(EXTRA_SELECTED_CAR_ID, -1);
        withAll = getIntent().getBooleanExtra(EXTRA_WITH_ALL, false);
    }

    @Override
    protected void initView() {
        titleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.title_choose_pattern) : title);
        titleBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        tabDataSet.registerDVRelation(CarModelTabVO2Impl.class, new CarModelTabVH2.Creator(new CarModelTabVH2.ItemInteract() {
            @Override
            public void onClickTab(int position) {
                // Tab taps rebuild the pattern list for the tapped position.
                selectTab(position);
            }
        }));
        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> tabAdapter = new RvAdapter2<>(tabDataSet);
        Pandora.bind2RecyclerViewAdapter(tabDataSet.getRealDataSet(), tabAdapter);
        rvTabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvTabs.setAdapter(tabAdapter);

        patternDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        patternDataSet.registerDVRelation(MotorPatternVO2Impl.class, new MotorPatternVH2.Creator(new MotorPatternVH2.ItemInteract() {
            @Override
            public void onItemClick(MotorPatternVO2 data) {
                // The visitor pulls the entity out of the view object, and respond returns it as
                // the result.
                data.visit(new MotorPatternVO2Impl.FieldVisitor() {
                    @Override
                    protected void acceptMotorStyleModelEntity(MotorStyleModelEntity entity) {
                        respond(entity);
                    }
                });
            }
        }));
        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> patternAdapter = new RvAdapter2<>(patternDataSet);
        Pandora.bind2RecyclerViewAdapter(patternDataSet.getRealDataSet(), patternAdapter);
        rvPatterns.setLayoutManager(new LinearLayoutManager(this));
        rvPatterns.setAdapter(patternAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPatterns();
    }

    @Override
    public void initPresenter() {
    }

    private void loadPatterns() {
        // Keeps the loading view over rvPatterns until the request succeeds or fails.
        showLoadingView();
        disposable = CarportApiManager.getApi()
                .fetchCarModelListSimple(goodId, TextUtils.isEmpty(colorId) ? null : colorId)
                .compose(RxSchedulers.<List<SimpleMotorStyleModelListEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<SimpleMotorStyleModelListEntity>>() {
                    @Override
                    public void onSuccess(List<SimpleMotorStyleModelListEntity> result) {
                        showPatterns(result);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Lets the base subscriber handle the failure before the retry view is
                        // shown.
                        super.onFailure(e);
                        showErrorView(new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                // Issues a fresh request, which replaces disposable.
                                loadPatterns();
                            }
                        });
                    }
                });
    }

    private void showPatterns(List<SimpleMotorStyleModelListEntity> groups) {
        dismissStateView();
        // createList may give null or an empty list for missing or empty groups.
        tabs = CarModelTabVO2Impl.createList(groups);
        if (Check.isListNullOrEmpty(tabs)) {
            tabs = new ArrayList<>();
            // In picture mode an empty tab list still shows the all-patterns row, so the flow goes
            // on with an empty list instead of null. The plain mode shows the empty view.
            if (!withAll) {
                showEmptyView();
                return;
            }
        }
        // The first tab holding the selected pattern is opened, else the first tab.
        int tabIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            List<MotorStyleModelEntity> models = tabs.get(i).getCarInfoList();
            if (models == null) continue;
            boolean found = false;
            for (MotorStyleModelEntity model : models) {
                // Example: with selectedCarId -1, nothing matches and tab 0 opens. A car id found
                // in the third tab opens tab 2.
                if (model != null && model.carId == selectedCarId) {
                    found = true;
                    break;
                }
            }
            if (found) {
                tabIndex = i;
                break;
            }
        }
        // Tabs are given to their data set before selectTab marks one checked and refreshes it.
        tabDataSet.setData(Utility.<DataSet.Data>transform(tabs));
        selectTab(tabIndex);
    }

    /**
     * Checks only the tab at position and shows its patterns.
     */
    private void selectTab(int position) {
        List<MotorPatternVO2Impl> patterns = new ArrayList<>();
        // Rebuilt on every tab switch. Its carId of 0 is what the caller receives when the user
        // picks all patterns, and it is shown selected when selectedCarId is 0.
        if (withAll) {
            MotorStyleModelEntity all = new MotorStyleModelEntity();
            all.setCarId(0);
            all.setGoodsCarName(ALL_PATTERNS_LABEL);
            all.setSaleStatus(MotorSaleStatus.ON_SALING);
            MotorPatternVO2Impl allVo = MotorPatternVO2Impl.create(all);
            allVo.setSelected(selectedCarId == 0);
            patterns.add(allVo);
        }
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                // Exactly one tab ends up checked, and every other tab is cleared.
                tabs.get(i).setChecked(i == position);
            }
            // Guards the index, for example 0 when tabs is empty, in which case only the all row,
            // if any, is shown.
            if (position >= 0 && position < tabs.size()) {
                List<MotorPatternVO2Impl> list = MotorPatternVO2Impl.createList(
                        nonNull(tabs.get(position).getCarInfoList()), selectedCarId);
                if (list != null) patterns.addAll(list);
            }
        }
        // Checks were changed in place on the tab objects, so the tab list is refreshed
        // explicitly.
        tabDataSet.notifyChanged();
        patternDataSet.setData(Utility.<DataSet.Data>transform(patterns));
        patternDataSet.notifyChanged();
    }

    /**
     * Always returns a new list without nulls. A null input gives an empty list.
     */
    private static List<MotorStyleModelEntity> nonNull(List<MotorStyleModelEntity> models) {
        List<MotorStyleModelEntity> result = new ArrayList<>();
        if (models == null) return result;
        for (MotorStyleModelEntity model : models) {
            if (model != null) result.add(model);
        }
        return result;
    }

    private void respond(MotorStyleModelEntity entity) {
        // MotorModelChooseActivity forwards this Intent unchanged to its own caller.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, entity));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch, so its callbacks do not touch views after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
