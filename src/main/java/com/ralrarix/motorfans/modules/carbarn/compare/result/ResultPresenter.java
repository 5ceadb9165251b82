/*
 * Drives a motorcycle comparison screen: a head list of compared models (with an add slot) and a
 * config list whose rows each hold a horizontal list kept in step with the head list. Model ids go
 * out to the configs API; success fills or updates the head data set and config data set at the
 * same column position, and failure shows a retry view that repeats the same request. All
 * horizontal lists share one scroll listener, so whichever list the user drags moves the rest.
 * setTrackType must run before compareMotors, sharing or any head callback, since those read the
 * tracking codes it sets.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.burylog.carbarn.BP_MotorConfigPage;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultAddVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultAddVOImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultConfigDataSet;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultEndTipVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultEndTipVOImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultGroupVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultGroupVOImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultHeadDataSet;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultHeadVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultHeadVO2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultHeadVOImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultItemVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultItemVOImpl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.share.ShareEntityFactory;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.rv.DataSet;

/**
 * Presenter for the compare view; it holds the adapters and data sets and syncs horizontal
 * scrolling across every registered list.
 */
@BP_MotorConfigPage
class ResultPresenter extends BasePresenter<MotorsCompareContract.View> {
    /*页面相关参数*/
    private static final String ACTION_ADD = "action.add";
    private static final String ACTION_REPLACE = "action.replace";
    /*head*/
    private RvAdapter2 headAdapter;
    private ResultHeadDataSet headDataSet;
    /*config*/
    private ResultConfigDataSet configDataSet;
    /**
     * Created anew by initConfigData on each full load, so it stays null until the first
     * LoadMotorsSubscriber success.
     */
    private RvAdapter2 configAdapter;
    private TrackConfig trackConfig;
    /**
     * The list that started the current drag, or null once scrolling goes idle; stopScrolling uses
     * it to halt a fling.
     */
    private RecyclerView scrollingRecyclerView;
    /**
     * Every horizontal list registered through registerRecyclerView, including the head list and
     * each config row's list.
     */
    private List<RecyclerView> linkedRecyclerViews;

    /**
     * One listener shared by all linked lists; only the list being dragged keeps it during a
     * scroll, so the others never echo movement back.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // True from the first non-idle state of a drag until the next idle state, so the detach
        // step runs once per gesture.
        boolean scrolling;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            L.d("test", "dx = " + dx + " /dy= " + dy);
            // Only the driving list still has this listener, so scrollBy on the others does not
            // call back here and cause a loop.
            for (RecyclerView rv : linkedRecyclerViews) {
                if (rv != recyclerView) {
                    rv.scrollBy(dx, dy);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Scrolling has ended: the other lists get the listener back and accept touches again,
            // and the resting position is saved.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                for (RecyclerView rv : linkedRecyclerViews) {
                    if (rv != recyclerView) {
                        attachScrollListener(rv);
                        rv.removeOnItemTouchListener(touchInterceptor);
                    }
                }
                LinearLayoutManager rvLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A fully visible item is preferred; if none fits on screen, the first partly
                // visible one is used and its left edge may be negative.
                int position = rvLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) {
                    position = rvLayoutManager.findFirstVisibleItemPosition();
                }
                View firstView = rvLayoutManager.findViewByPosition(position);
                if (firstView != null) {
                    // Kept for restoreScrollPosition, so lists bound or re-laid out later line up
                    // with the rest.
                    firstVisiblePosition = position;
                    firstVisibleOffset = firstView.getLeft();
                }
                this.scrolling = false;
                scrollingRecyclerView = null;
            } else if (!scrolling) {
                scrollingRecyclerView = recyclerView;
                for (RecyclerView rv : linkedRecyclerViews) {
                    if (rv != recyclerView) {
                        rv.removeOnScrollListener(scrollListener);
                        rv.addOnItemTouchListener(touchInterceptor);
                    }
                }
                this.scrolling = true;
            }
        }
    };

    /**
     * Returns true for every event, so a list carrying it eats all touches and can't start a
     * second scroll while another list drives.
     */
    private RecyclerView.SimpleOnItemTouchListener touchInterceptor = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }
    };
    private int firstVisiblePosition;
    private int firstVisibleOffset;

    /**
     * Removing first means the listener is never on one list twice, which would run each scrollBy
     * twice per scroll.
     */
    private void attachScrollListener(RecyclerView rv) {
        rv.removeOnScrollListener(scrollListener);
        rv.addOnScrollListener(scrollListener);
    }

    ResultPresenter(MotorsCompareContract.View view) {
        super(view);

        // Filled later by registerRecyclerView as config rows bind their lists.
        linkedRecyclerViews = new ArrayList<>();

        initAdapters();
    }

    /**
     * Only the head side is built here; the config side waits for data in initConfigData.
     */
    private void initAdapters() {
        headDataSet = new ResultHeadDataSet();

        //head adapter binder
        headDataSet.registerDVRelation(ResultHeadVOImpl.class, new ResultHeadVH2.Creator(new ResultHeadVH2.ItemInteract() {
            @Override
            public void onItemChange(int position, ResultHeadVO2 item) {
                if (item != null) {
                    MotorLogManager.track(trackConfig.replaceTrackCode, Pair.create("id", String.valueOf(item.getMotorId())));
                }
                // The picker returns through onActivityResult with the replace action; the
                // position lets the reply know which column to swap.
                BrandChooseActivity.Starter.start(view.getAttachedActivity(), ACTION_REPLACE, position, false);
            }

            @Override
            public void onItemDelete(int position, ResultHeadVO2 item) {
                if (item != null) {
                    MotorLogManager.track(trackConfig.removeTrackCode, Pair.create("id", String.valueOf(item.getMotorId())));
                }
                // Removal is allowed only above two models, so at least two stay; head and config
                // are cut at the same index to keep columns aligned.
                if (headDataSet.getMotorCount() > 2) {
                    headDataSet.deleteMotor(position);
                    configDataSet.deleteConfig(position);
                } else {
                    OrangeToast.showToast("至少对比2款车型哦！");
                }
            }

            @Override
            public void onPictureClick(ResultHeadVO2 item) {
                if (item != null && view != null) {
                    MotorLogManager.track(TrackConfig.TRACK_ID_IMAGE, Pair.create("id", String.valueOf(item.getMotorId())));
                }
            }

            @Override
            public void onItemClick(ResultHeadVO2 item) {
                if (item != null && view != null) {
                    MotorLogManager.track(TrackConfig.TRACK_ID_JUMP, Pair.create("id", String.valueOf(item.getMotorId())));
                }
            }
        }));

        //add adapter binder
        headDataSet.registerDVRelation(ResultAddVOImpl.class, new ResultAddVH2.Creator(new ResultAddVH2.ItemInteract() {

            @Override
            public void onAddClick() {
                MotorLogManager.track(trackConfig.addTrackCode);
                // Adding is refused at nine or more models, so the compare caps at nine columns.
                if (headDataSet.getMotorCount() >= 9) {
                    OrangeToast.showToast("最多支持9辆车型同时对比");
                } else {
                    // Position -1 is passed because adding appends and needs no column index.
                    BrandChooseActivity.Starter.start(view.getAttachedActivity(), ACTION_ADD, -1, false);
                }
            }
        }));

        headAdapter = new RvAdapter2(headDataSet);
        Pandora.bind2RecyclerViewAdapter(headDataSet.getDataSet(), headAdapter);
    }

    /**
     * 请求车型配置数据
     *
     * @param motorIds
     */
    private void subscribeMotorConfigs(String motorIds, CommonRetrofitSubscriber<List<MotorConfigEntity>> subscriber) {
        Disposable disposable = CarportApiManager.getApi().getMotorConfigs(motorIds)
                .compose(RxSchedulers.<List<MotorConfigEntity>>applyFlowableIo())
                .subscribeWith(subscriber);
        addDisposable(disposable);
    }

    /**
     * Sends a compare report to the server only when the tracking type is the index page; for any
     * other type, or before setTrackType, nothing is sent.
     */
    private void trackMotorCompare2(String motorIds) {
        if (trackConfig != null && trackConfig.pageType == TrackConfig.TYPE_INDEX_PAGE) {
            Disposable disposable = CarportApiManager.getApi().trackMotorCompare(motorIds)
                    .compose(RxSchedulers.<Void>applyFlowableIo())
                    .subscribeWith(
                            new CommonRetrofitSubscriber<Void>() {
                                @Override
                                protected boolean needInterceptFailureMsg(int errCode) {
                                    // Returns true for every error code, so a failed report goes
                                    // through the base subscriber's interception path instead of
                                    // the error view.
                                    return true;
                                }
                            }
                    );
            addDisposable(disposable);
        }
    }


    void setTrackType(byte type) {
        trackConfig = new TrackConfig(type);
    }

    /**
     * Entry point for the first load: shows loading, builds the id string, logs the page event,
     * reports the compare and loads the configs.
     */
    void compareMotors(@NonNull ArrayList<Integer> motorIds) {
        view.showLoadingView();

        ApiParam.MultiValue multiValue = new ApiParam.MultiValue(",");

        for (int j = 0; j < motorIds.size(); j++) {
            Integer id = motorIds.get(j);
            // Null ids are skipped, so a list of 12, null and 35 only adds 12 and 35.
            if (id != null) {
                multiValue.addValue(id);
            }
        }

        // Reads trackConfig without a null check, so setTrackType must be called first.
        MotorLogManager.track(trackConfig.pageCode, Pair.create("id", multiValue.toString()));
        trackMotorCompare2(multiValue.toString());
        loadMotorConfigs(multiValue.toString());
    }

    /**
     * Also the retry target of LoadMotorsSubscriber; it does nothing once the view is gone.
     */
    private void loadMotorConfigs(String motorIds) {
        if (null == view) return;
        view.showLoadingView();
        subscribeMotorConfigs(motorIds, new LoadMotorsSubscriber(motorIds));
    }

    private void loadAddedMotor(String motorId) {
        if (null == view) return;
        view.showLoadingView();
        subscribeMotorConfigs(motorId, new AddMotorSubscriber(motorId));
    }

    private void replaceMotor(int position, String motorId) {
        if (null == view) return;
        view.showLoadingView();
        subscribeMotorConfigs(motorId, new ReplaceMotorSubscriber(position, motorId));
    }

    /**
     * Handles a full load: fills the float button from the first entity, the head from all
     * entities, and builds a new config adapter.
     */
    class LoadMotorsSubscriber extends CommonRetrofitSubscriber<List<MotorConfigEntity>> {
        String motorIds;

        LoadMotorsSubscriber(String motorIds) {
            this.motorIds = motorIds;
        }

        @Override
        public void onSuccess(List<MotorConfigEntity> data) {
            super.onSuccess(data);
            if (Check.isListNullOrEmpty(data)) {
                // An empty or null list shows the same retry view as a network failure.
                showError("获取不到数据！");
            } else {
                //设置悬浮按钮信息
                updateFloatButton(data.get(0));
                //头部填充
                headDataSet.initData(data);

                //配置页面填充
                initConfigData(data);
                view.dismissStateView();
            }
        }


        void showError(String msg) {
            if (view != null) {
                view.showErrorView(msg, new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadMotorConfigs(motorIds);
                    }
                });
            }
        }

        @Override
        public void onFailure(RetrofitException ex) {
            super.onFailure(ex);
            showError(ex.msg);
        }
    }

    /**
     * Handles one added model; only the first returned entity is used, since the request carries a
     * single id.
     */
    class AddMotorSubscriber extends CommonRetrofitSubscriber<List<MotorConfigEntity>> {
        private String motorIds;

        AddMotorSubscriber(String motorIds) {
            this.motorIds = motorIds;
        }

        @Override
        public void onSuccess(List<MotorConfigEntity> data) {
            super.onSuccess(data);
            if (Check.isListNullOrEmpty(data)) {
                showError("获取不到数据！");
            } else {
                headDataSet.addMotor(data.get(0));
                configDataSet.addMotor(data.get(0));

                configDataSet.notifyChanged();
                // After the head list changes, it is put back to the saved scroll position so it
                // lines up with the config rows.
                restoreScrollPosition(view.getHeadRecyclerView());
                view.dismissStateView();

            }
        }

        void showError(String msg) {
            if (view != null) {
                view.showErrorView(msg, new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadAddedMotor(motorIds);
                    }
                });
            }
        }

        @Override
        public void onFailure(RetrofitException ex) {
            super.onFailure(ex);
            showError(ex.msg);
        }
    }


    /**
     * Handles a replaced model; the same position is applied to head and config so the column is
     * swapped in place.
     */
    class ReplaceMotorSubscriber extends CommonRetrofitSubscriber<List<MotorConfigEntity>> {
        private String motorIds;
        private int position;

        ReplaceMotorSubscriber(int position, String motorIds) {
            this.position = position;
            this.motorIds = motorIds;
        }

        @Override
        public void onSuccess(List<MotorConfigEntity> data) {
            super.onSuccess(data);
            if (Check.isListNullOrEmpty(data)) {
                showError("获取不到数据！");
            } else {
                headDataSet.changedMotor(position, data.get(0));
                configDataSet.changeMotor(position, data.get(0));
                configDataSet.notifyChanged();
                view.dismissStateView();
            }
        }


        void showError(String msg) {
            if (view != null) {
                view.showErrorView(msg, new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        // Retry keeps the original column position, so the replacement still lands
                        // in the chosen slot.
                        replaceMotor(position, motorIds);
                    }
                });
            }
        }

        @Override
        public void onFailure(RetrofitException ex) {
            super.onFailure(ex);
            showError(ex.msg);
        }

    }

    /**
     * The listener is taken off while jumping, so the jump does not move the other lists, then
     * attached again. With a saved position of 2 and offset of -40, item 2 is placed 40 pixels
     * left of the list's start edge.
     */
    private void restoreScrollPosition(RecyclerView rv) {
        rv.removeOnScrollListener(scrollListener);
        LinearLayoutManager rvLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        rvLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);
        attachScrollListener(rv);
    }

    /**
     * 配置页初始化
     */
    private void initConfigData(List<MotorConfigEntity> data) {
        configDataSet = new ResultConfigDataSet();
        configDataSet.initData(data);
        configDataSet.retrieveAdapterByDataIndex2(1);

        configDataSet.registerDVRelation(ResultItemVOImpl.class, new ResultItemVH2.Creator(new ResultItemVH2.ItemInteract() {
            // Each config row's horizontal list joins the scroll group when bound.
            @Override
            public void bindRecyclerView(RecyclerView recyclerView) {
                registerRecyclerView(recyclerView);
            }

            // Newly bound rows jump to the saved position so they match lists that have already
            // been scrolled.
            @Override
            public void setRecyclerViewScroll(RecyclerView recyclerView) {
                restoreScrollPosition(recyclerView);
            }
        }));
        // Group headers and the end tip need no callbacks, so their creators get null.
        configDataSet.registerDVRelation(ResultGroupVOImpl.class, new ResultGroupVH2.Creator(null));

        configDataSet.registerDVRelation(ResultEndTipVOImpl.class, new ResultEndTipVH2.Creator(null));

        configAdapter = new RvAdapter2(configDataSet);
        Pandora.bind2RecyclerViewAdapter(configDataSet.getDataSet(), configAdapter);
        if (null != view) {
            view.initConfigAdapter(configAdapter);
        }
    }


    /**
     * Maps a section index to its real position in the config list and asks the view to scroll the
     * outer list there; negative indexes are ignored.
     */
    void scrollToGroup(int sectionIndex) {
        if (sectionIndex < 0) {
            return;
        }
        if (null != view) {
            view.outerRecyclerViewScroll(configDataSet.getGroupReallyIndex(sectionIndex));
        }
    }

    /**
     * Halts the list currently driving the sync, if any; the others follow because they only move
     * through its scroll callbacks.
     */
    void stopScrolling() {
        if (scrollingRecyclerView != null) {
            scrollingRecyclerView.stopScroll();
        }
    }

    RvAdapter2 getHeadAdapter() {
        return headAdapter;
    }

    /**
     * Attaching before adding keeps a list that was registered twice from getting two listeners,
     * though it is listed twice.
     */
    void registerRecyclerView(RecyclerView rv) {
        attachScrollListener(rv);
        linkedRecyclerViews.add(rv);
    }

    /**
     * Takes the first item of the adapter at the given data index as the group header for the
     * sticky view.
     */
    void refreshStickyView(int adapterIndex) {
        PandoraBoxAdapter<DataSet.Data> adapter = configDataSet.retrieveAdapterByDataIndex(adapterIndex);
        if (null != adapter) {
            try {
                ResultGroupVOImpl vo = (ResultGroupVOImpl) adapter.getDataByIndex(0);
                if (view != null) {
                    view.refreshStickyView(vo);
                }
            } catch (Exception e) {
                // If that item is not a group VO, the cast failure is sent to the crash reporter
                // instead of crashing the screen.
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Builds a share entity from the current head ids and share picture, with the page type's
     * share codes for tracking.
     */
    void shareCompare() {
        More.of(
                ShareEntityFactory.newMotorCompareShareEntity(
                        headDataSet.getIdList(),
                        headDataSet.getSharePic()
                ),//data
                new MoreEvent(                              //track
                        trackConfig.shareTrackCode,
                        trackConfig.shareSubTrackCode
                )
        ).show(view.getAttachedActivity());
    }

    /**
     * Handles the picker result: returns true when a model selection was parsed, even if it was a
     * duplicate or had no usable action, and false otherwise.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String action = data.getAction();
                MotorStyleModelEntity motorStyle = ChoosePatternActivity.parseSelected(data);

                if (motorStyle != null) {
                    //新车型id
                    int newId = motorStyle.carId;
                    //老Id集合（防止重复添加）
                    List<Integer> oldIds = headDataSet.getIdList();

                    //新ID集合（用于上报对比）
                    ApiParam.MultiValue multiValue = new ApiParam.MultiValue(",");
                    // The new id goes first so the report lists it ahead of the existing ones.
                    multiValue.addValue(newId);

                    boolean exist = false;

                    //判定重复
                    for (Integer oldId : oldIds) {
                        multiValue.addValue(oldId);
                        if (newId == oldId) {
                            exist = true;
                            break;
                        }
                    }

                    // A duplicate is refused with a toast and no request, but still reported as
                    // handled.
                    if (exist) {
                        OrangeToast.showToast("该车型已添加");
                        return true;
                    }

                    trackMotorCompare2(multiValue.toString());
                    if (ACTION_REPLACE.equals(action)) {

                        int position = data.getIntExtra("extra_foo", -1);
                        // A missing position extra gives -1, so nothing is replaced.
                        if (position > -1) {
                            replaceMotor(position, String.valueOf(motorStyle.carId));

                        }
                    } else if (ACTION_ADD.equals(action)) {
                        loadAddedMotor(String.valueOf(motorStyle.carId));

                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The float button takes its data from the first model's attr field.
     */
    private void updateFloatButton(MotorConfigEntity configEntity) {
        if (view != null) {
            view.setFloatButtonData(configEntity.attr);
        }
    }

    /**
     * Holds the event codes for each page type; a type matching neither case leaves every code
     * null.
     */
    private class TrackConfig {

        private static final String TRACK_ID_IMAGE = "A_40082000604";

        private static final String TRACK_ID_JUMP = "A_400820565";

        private static final byte TYPE_INDEX_PAGE = 0;

        private static final byte TYPE_CONCERN_PAGE = 1;

        /**
         * Read by trackMotorCompare2 to send the server compare report only for the index page
         * type.
         */
        private final byte pageType;

        private String pageCode;
        /**
         * 删除车型
         */
        private String removeTrackCode;
        /**
         * 更换车型
         */
        private String replaceTrackCode;
        /**
         * 添加车型
         */
        private String addTrackCode;
        /**
         * 立即对比
         */
        private String compareTrackCode;
        /**
         * 分享
         */
        private String shareTrackCode;
        /**
         * 分享（次级）
         */
        private String shareSubTrackCode;

        private TrackConfig(byte type) {
            pageType = type;
            switch (type) {
                case TYPE_INDEX_PAGE:
                    pageCode = "P_40082";
                    removeTrackCode = "A_400820185";
                    replaceTrackCode = "A_400820189";
                    addTrackCode = "A_400820186";
                    compareTrackCode = "A_40082000889";
                    shareTrackCode = "A_400820187";
                    shareSubTrackCode = "A_4008201874";
                    break;
                case TYPE_CONCERN_PAGE:
                    pageCode = "P_40073";
                    removeTrackCode = "A_40073001159";
                    replaceTrackCode = "A_40073001162";
                    addTrackCode = "A_40073001163";
                    compareTrackCode = "A_40073001164";
                    shareTrackCode = "A_400730155";
                    // The concern page has no secondary share code, so an empty string is passed
                    // to MoreEvent.
                    shareSubTrackCode = "";
                    break;
            }

        }

    }

    /**
     * Also requires setTrackType to have run, as trackConfig is read without a check.
     */
    String getCompareTrackCode() {
        return trackConfig.compareTrackCode;
    }

}
