/*
 * Shows a drop-down for picking a price filter: nine preset ranges plus one custom range in a
 * four-column grid, with a two-handle seek bar to set the custom bounds. Tapping a preset reports
 * it to OnPriceChangedListener at once. Tapping the custom row instead shows the seek bar area,
 * and that choice is reported only when the confirm button is pressed. While the custom range is
 * being set, refreshCount asks MotorFilterApi for the number of matching models and writes it on
 * that button. selectedItem, pendingItem, minPrice/maxPrice and minIndex/maxIndex are shared by
 * the selection methods and have to stay in step with customCondition and the seek bar.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.DoubleButtonSeekBar;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.pick.BaseConditionApiHelper;
import com.ralrarix.motorfans.modules.carbarn.pick.MotorFilterApi;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class PricePopupWin extends BasePopupWindow {
    /**
     * Base name for every price key; the custom row's key is built from it with both bounds null,
     * and each preset's key with its own bounds.
     */
    private final String DEFAULT_PRICE_KEY = "price";
    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;
    @BindView(R.id.motor_filter_popup_price_seek)
    DoubleButtonSeekBar doubleButtonSeekBar;
    @BindView(R.id.motor_filter_popup_price_btn)
    TextView btnConfirm;
    private GridLayoutManager layoutManager;
    /**
     * Holds the seek bar and confirm button; it is visible only while the custom range is applied.
     */
    @BindView(R.id.motor_filter_popup_price_ll)
    View extArea;
    /**
     * Rows of the grid; the selected flag lives on each RangeCondition, so changes are wrapped in
     * start/endTransaction and followed by notifyChanged.
     */
    private PandoraRealRvDataSet<RangeCondition> dataSet;
    private List<RangeCondition> conditions;
    /**
     * The custom row, kept as the last entry of conditions; its min/max follow the seek bar.
     */
    private RangeCondition customCondition;
    /**
     * 支持解除选中，故，采用null占位一下
     */
    @Nullable
    private PopupFilterRbItemVO selectedItem;
    /**
     * 自定义选中确认后，记录一下此条实例
     */
    @Nullable
    private PopupFilterRbItemVO pendingItem;
    /**
     * Seek bar scale: slots 0 and 41 are null for an open lower or upper end, and slots 1..40 hold
     * i*5000, so slot 4 is 20000 and slot 40 is 200000.
     */
    private Integer[] priceSteps;
    // 自定义的额外的参数
    private Map<String, ApiParam.MultiValue> params = new HashMap<>();

    /**
     * Seek bar handle positions as indexes into priceSteps; 0 and length-1 mean no bound on that
     * side.
     */
    int minIndex, maxIndex;
    /**
     * Last custom bounds; clearRange copies them here before nulling customCondition, so
     * reselecting the custom row lets applyRange restore them.
     */
    Integer minPrice, maxPrice;

    @Nullable
    private OnPriceChangedListener listener;
    /**
     * Pending count request; each refreshCount replaces it, and dismiss disposes it.
     */
    private Disposable disposable;
    /**
     * Sent as the single orderBy value of every count request.
     */
    private String orderBy;

    /**
     * Relies on initData having created customCondition.
     */
    public String getCustomKey() {
        return customCondition.getKey();
    }

    /**
     * Fills the parent's width and wraps its content height; showAsDropDown can replace orderBy
     * later.
     */
    public PricePopupWin(Context context, String orderBy) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.orderBy = orderBy;
    }

    @Override
    public void initView() {
        // 42 slots: 40 fixed prices plus the two open ends.
        priceSteps = new Integer[42];
        priceSteps[0] = null;
        priceSteps[41] = null;
        // 1..40
        int i = 1;
        while (i < 41) {
            priceSteps[i] = i * 5000;
            i++;
        }

        minIndex = 0;    // min
        maxIndex = priceSteps.length - 1;    // 无限,"max"

        // One scale mark per priceSteps slot, so seek indexes map straight into the array.
        doubleButtonSeekBar.setBarScaleCount(priceSteps.length);
        extArea.setVisibility(View.GONE);

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(RangeCondition.class,
                new PopupFilterRbItemVH.Creator(new PopupFilterRbItemVH.ItemInteract() {
                    @Override
                    public void onSelectedChanged(int from, boolean selected, PopupFilterRbItemVO data) {
                        // Taken before selectCondition replaces selectedItem, so the prior choice
                        // can still be reported as the old item.
                        PopupFilterRbItemVO old = selectedItem;
                        if (selected) {
                            selectCondition(data, true);
                            // The custom row is not reported yet: the prior choice is parked in
                            // pendingItem for the confirm button, the last bounds go back onto the
                            // seek bar, and the count is refreshed.
                            if (TextUtils.equals(customCondition.getKey(), data.getKey())) {
                                pendingItem = old;
                                applyRange();
                                refreshCount();
                            } else {
                                if (null != listener)
                                    listener.onSelect(PricePopupWin.this, old, data);
                            }
                        } else {
                            unSelectCondition(data, true);
                            // Deselecting the custom row only hides the range area, because
                            // unSelectCondition has already cleared its bounds; presets report
                            // onCancel instead.
                            if (TextUtils.equals(customCondition.getKey(), data.getKey())) {
                                extArea.setVisibility(View.GONE);
                            } else {
                                if (null != listener)
                                    listener.onCancel(PricePopupWin.this, data);
                            }
                        }
                        dataSet.endTransaction();
                    }
                }));

        RvAdapter2 adapter = new RvAdapter2<>(dataSet);

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        layoutManager = new GridLayoutManager(getContext(), 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the last item (custom range) spans two columns
                if (position + 1 == dataSet.getCount()) {
                    // With 10 rows this gives two full rows of four, then the ninth preset plus
                    // the custom row using 3 of the 4 columns.
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 5 dp gaps between cells plus 5 dp padding around the grid.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(
                DisplayUtils.convertDpToPx(getContext(), 5)));

        recyclerView.setPadding(DisplayUtils.convertDpToPx(getContext(), 5),
                DisplayUtils.convertDpToPx(getContext(), 5),
                DisplayUtils.convertDpToPx(getContext(), 5),
                DisplayUtils.convertDpToPx(getContext(), 5));
    }

    @Override
    public void initListener() {
        doubleButtonSeekBar.setSeekListener(new DoubleButtonSeekBar.SeekListener.SimpleSeekListener() {
            @Override
            public void seekRangeChange(DoubleButtonSeekBar seekBar, int s, int e) {
                // An index outside the array leaves that bound unchanged; slot 0 or 41 gives a
                // null, open bound, so s=2 and e=41 mean 10000 and up.
                if (s >= 0 && s < priceSteps.length) {
                    customCondition.setMin(priceSteps[s]);
                    minPrice = customCondition.getMin();
                    minIndex = s;
                }

                if (e >= 0 && e < priceSteps.length) {
                    customCondition.setMax(priceSteps[e]);
                    maxPrice = customCondition.getMax();
                    maxIndex = e;
                }
                // Only redraws the rows; refreshCount runs from onSelected, not on each range
                // change.
                dataSet.notifyChanged();
            }

            @Override
            public void onPressSeek(DoubleButtonSeekBar buttonSeekBar) {

            }

            @Override
            public void onSelected(DoubleButtonSeekBar seekBar, int s, int e) {
                refreshCount();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports pendingItem, the choice made before the custom row was picked, as the
                // old item and the custom range as the new one.
                if (null != listener) {
                    listener.onSelect(PricePopupWin.this, pendingItem, customCondition);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The custom row starts with no bounds; resetKeyIfNecessary also gives its key to price
        // conditions that match no row.
        customCondition = RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, null, null),
                null, null);
        // Nine presets from 0 up to open-ended above 200000, then the custom row last, which the
        // span lookup depends on.
        conditions = Arrays.asList(
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 0, 10000), 0, 10000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 10000, 30000), 10000, 30000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 30000, 40000), 30000, 40000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 40000, 60000), 40000, 60000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 60000, 80000), 60000, 80000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 80000, 100000), 80000, 100000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 100000, 150000), 100000, 150000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 150000, 200000), 150000, 200000),
                RangeCondition.price(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, 200000, null), 200000, null),
                customCondition);

        // Needs dataSet from initView, so initView must already have run.
        dataSet.addAll(conditions);
    }

    /**
     * 反选某项条件
     *
     * @param item   item
     * @param commit commit
     */
    public void unSelectCondition(@NonNull PopupFilterRbItemVO item, boolean commit) {

        // Clearing first moves the current bounds into minPrice/maxPrice, so a later reselect can
        // restore them.
        if (TextUtils.equals(customCondition.getKey(), item.getKey())) {
            clearRange();
        }

        dataSet.startTransaction();

        if (null != selectedItem) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }

        int groupIndex = item.getGroupIndex();
        String targetKey = item.getKey();

        int count = dataSet.getCount();
        RangeCondition condition;
        // Every row with the same group and key is deselected; other rows keep their state.
        for (int i = 0; i < count; i++) {
            condition = dataSet.getDataByIndex(i);
            if (condition == null) continue;

            if (condition.getGroupIndex() == groupIndex
                    && TextUtils.equals(targetKey, condition.getKey())) {
                condition.setSelected(false);
            }
        }
        // commit chooses endTransaction over endTransactionSilently; notifyChanged runs in both
        // cases.
        if (commit) {
            dataSet.endTransaction();
        } else {
            dataSet.endTransactionSilently();
        }
        dataSet.notifyChanged();
    }

    /**
     * Stores the current custom bounds in minPrice/maxPrice, then empties customCondition and
     * moves the handles back to the full span 0..41.
     */
    private void clearRange() {
        minPrice = customCondition.getMin();
        maxPrice = customCondition.getMax();
        customCondition.setMin(null);
        customCondition.setMax(null);
        minIndex = 0;
        maxIndex = priceSteps.length - 1;
        doubleButtonSeekBar.setSeekIndex(0, priceSteps.length - 1);
        extArea.setVisibility(View.GONE);
    }

    /**
     * Puts minPrice/maxPrice back onto customCondition and the seek bar, after finding each
     * bound's slot in priceSteps.
     */
    private void applyRange() {
        int s = -1;
        int e = -1;
        for (int i = 0; i < priceSteps.length; i++) {
            if (Utility.equals(minPrice, priceSteps[i])) {
                s = i;
            }
            if (Utility.equals(maxPrice, priceSteps[i])) {
                e = i;
            }
        }

        // A bound that isn't in priceSteps, such as 12000, which is not a multiple of 5000, leaves
        // s or e at -1; the custom range is then dropped, along with any reference to the custom
        // row.
        if (s == -1 || e == -1) {
            minIndex = 0;
            maxIndex = priceSteps.length - 1;
            customCondition.setMax(null);
            customCondition.setMin(null);
            customCondition.setSelected(false);
            minPrice = null;
            maxPrice = null;

            if (null != selectedItem && TextUtils.equals(selectedItem.getKey(), customCondition.getKey()))
                selectedItem = null;
            if (null != pendingItem && TextUtils.equals(pendingItem.getKey(), customCondition.getKey()))
                pendingItem = null;
            extArea.setVisibility(View.GONE);
            return;
        }

        // A null bound is forced to its open end whatever index the search found, because null
        // sits in both slot 0 and slot 41.
        if (minPrice == null) {
            minIndex = 0;
        } else {
            minIndex = s;
        }
        if (maxPrice == null) {
            maxIndex = priceSteps.length - 1;
        } else {
            maxIndex = e;
        }

        customCondition.setMin(minPrice);
        customCondition.setMax(maxPrice);
        // Marks the custom row selected and shows the range area with the handles at
        // minIndex..maxIndex.
        customCondition.setSelected(true);
        extArea.setVisibility(View.VISIBLE);
        doubleButtonSeekBar.setSeekIndex(minIndex, maxIndex);
    }

    public void showAsDropDown(View anchor, RangeCondition price,
                               List<BaseCondition> otherParamsSetted, String orderBy) {
        // Shows the popup under anchor, then syncs it to price, the current price filter (null
        // clears everything), and to otherParamsSetted, which feed the count request.
        this.orderBy = orderBy;
        super.showAsDropDown(anchor);

        // 每次发生变更后，获取一下其他的参数
        params.clear();
        // A null list leaves params empty until refreshCount adds the price keys and orderBy.
        if (otherParamsSetted != null) {
            params = BaseConditionApiHelper.helpCreateParams(params, otherParamsSetted);
        }

        // If the custom row stayed selected, its kept bounds go back onto the seek bar.
        if (null != selectedItem && TextUtils.equals(customCondition.getKey(), selectedItem.getKey())) {
            applyRange();
        }

        // 与自定义一样的key
        if (price != null) {
            // Any other key is matched against the rows; if none matches, every row ends up
            // deselected.
            if (!customCondition.getKey().equals(price.getKey())) {
                selectCondition(price, true);
            } else {
                // Same key as the custom row: its bounds are taken from price and applied, and a
                // bound not in priceSteps drops the custom selection inside applyRange.
                customCondition.setSelected(true);
                customCondition.setMin(price.getMin());
                customCondition.setMax(price.getMax());
                minPrice = customCondition.getMin();
                maxPrice = customCondition.getMax();
                applyRange();

                // The label is set and a count requested only while the button still has no text.
                if (TextUtils.isEmpty(btnConfirm.getText())) {
                    btnConfirm.setText("确定");
                    refreshCount();
                }
            }
        } else {
            reset();
        }
    }

    /**
     * 选中条件(在其他条件发生变更后，需要及时刷新可选车型的数量时调用)
     *
     * @param item
     * @param commit          是否立即刷新
     * @param otherSelectedRv
     */
    public void selectCondition2(@NonNull RangeCondition item, boolean commit, List<BaseCondition> otherSelectedRv) {
        // Unlike selectCondition, picking the custom row here copies its bounds, rebuilds params
        // from otherSelectedRv and refreshes the count at once; the matched row is also stored in
        // pendingItem.
        dataSet.startTransaction();

        if (customCondition.getGroupIndex() == item.getGroupIndex() &&
                customCondition.getKey().equals(item.getKey())) {
            customCondition.setMin(item.getMin());
            customCondition.setMax(item.getMax());
            minPrice = customCondition.getMin();
            maxPrice = customCondition.getMax();

            // Finds the handle slots for the bounds; null bounds are reset to the open ends below,
            // and a bound not in priceSteps keeps the previous index.
            for (int i = 0; i < priceSteps.length; i++) {
                if (Utility.equals(minPrice, priceSteps[i])) {
                    minIndex = i;
                }
                if (Utility.equals(maxPrice, priceSteps[i])) {
                    maxIndex = i;
                }
            }

            if (minPrice == null) {
                minIndex = 0;
            }
            if (maxPrice == null) {
                maxIndex = priceSteps.length - 1;
            }

            // 更新其他params参数
            params.clear();
            if (otherSelectedRv != null) {
                params = BaseConditionApiHelper.helpCreateParams(params, otherSelectedRv);
            }

            btnConfirm.setText("确定");
            refreshCount();
        }

        if (null != selectedItem) {
            selectedItem.setSelected(false);
            // The saved custom range is cleared only when switching from the custom row to another
            // key, so reselecting the custom row keeps the bounds just set.
            if (TextUtils.equals(customCondition.getKey(), selectedItem.getKey())
                    && !TextUtils.equals(customCondition.getKey(), item.getKey())) {
                clearRange();
            }
            selectedItem = null;
        }

        int groupIndex = item.getGroupIndex();
        String targetKey = item.getKey();

        int count = dataSet.getCount();
        RangeCondition condition;
        for (int i = 0; i < count; i++) {
            condition = dataSet.getDataByIndex(i);
            if (condition == null) continue;

            // Matching rows become selected and pending and all others are deselected, so
            // selectedItem ends up as the last match.
            if (condition.getGroupIndex() == groupIndex
                    && TextUtils.equals(targetKey, condition.getKey())) {
                selectedItem = condition;
                pendingItem = condition;
                selectedItem.setSelected(true);
            } else {
                condition.setSelected(false);
            }
        }
        if (commit) {
            dataSet.endTransaction();
        } else {
            dataSet.endTransactionSilently();
        }
        dataSet.notifyChanged();
    }

    /**
     * 选中条件
     *
     * @param item
     * @param commit
     */
    public void selectCondition(@NonNull PopupFilterRbItemVO item, boolean commit) {
        dataSet.startTransaction();

        if (null != selectedItem) {
            selectedItem.setSelected(false);
            // A previous custom selection always has its bounds moved into minPrice/maxPrice and
            // cleared, even when the custom row is picked again; callers then restore them with
            // applyRange.
            if (TextUtils.equals(customCondition.getKey(), selectedItem.getKey())) {
                clearRange();
            }
            selectedItem = null;
        }

        int groupIndex = item.getGroupIndex();
        String targetKey = item.getKey();

        int count = dataSet.getCount();
        RangeCondition condition;
        for (int i = 0; i < count; i++) {
            condition = dataSet.getDataByIndex(i);
            if (condition == null) continue;

            // Rows in the same group with the same key are selected and every other row is
            // deselected; if nothing matches, nothing is selected.
            if (condition.getGroupIndex() == groupIndex
                    && TextUtils.equals(targetKey, condition.getKey())) {
                selectedItem = condition;
                selectedItem.setSelected(true);
            } else {
                condition.setSelected(false);
            }
        }
        if (commit) {
            dataSet.endTransaction();
        } else {
            dataSet.endTransactionSilently();
        }
        dataSet.notifyChanged();
    }

    /**
     * 注册监听
     *
     * @param listener 监听器
     */
    public void setOnPriceChangedListener(@Nullable OnPriceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 重置条件
     */
    public void reset() {
        // Clears both selections, the custom bounds and every row's flag in one transaction;
        // clearRange still leaves the old bounds in minPrice/maxPrice.
        dataSet.startTransaction();
        if (null != selectedItem) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }
        clearRange();
        if (null != pendingItem) {
            pendingItem.setSelected(false);
            pendingItem = null;
        }

        int count = dataSet.getCount();
        RangeCondition condition;
        for (int i = 0; i < count; i++) {
            condition = dataSet.getDataByIndex(i);
            if (condition == null) continue;

            condition.setSelected(false);
        }
        dataSet.endTransaction();
        dataSet.notifyChanged();
    }

    /**
     * 重置条件时，需要检查预设的key
     *
     * @param condition 输入
     * @return 校验并正确设置key后的条件体
     */
    @CheckResult
    public BaseCondition resetKeyIfNecessary(@NonNull BaseCondition condition) {
        // Only price conditions are checked; any other group is returned untouched.
        if (condition.getGroupIndex() != BaseCondition.GroupIndex.PRICE) return condition;

        int count = dataSet.getCount();
        RangeCondition c;
        for (int i = 0; i < count; i++) {
            c = dataSet.getDataByIndex(i);
            if (c == null) continue;

            // A key that matches a row, preset or custom, is kept as it is.
            if (TextUtils.equals(c.getKey(), condition.getKey())) {
                return condition;
            }
        }
        // An unmatched price key becomes the custom key, and the same instance is changed and
        // returned: for example, min 0 and max 25000 end up with the custom key, min null and max
        // 25000.
        condition.setKey(RangeCondition.rangeKey(DEFAULT_PRICE_KEY, null, null));

        RangeCondition temp = (RangeCondition) condition;
        try {
            if (temp.getMin() != null &&
                    temp.getMin() == 0) {
                temp.setMin(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return condition;
    }

    private void refreshCount() {
        // Old price bounds are removed before helpCreateParams builds params from customCondition;
        // a null result is replaced by a new map.
        params.remove("goodMaxPrice");
        params.remove("goodMinPrice");
        params = BaseConditionApiHelper.helpCreateParams(params, customCondition);
        if (params != null) {
            // orderBy is always replaced by a single value, the current orderBy.
            params.remove("orderBy");
            ApiParam.MultiValue multiValue = new ApiParam.MultiValue(",");
            multiValue.addValue(orderBy);
            params.put("orderBy", multiValue);
        } else {
            params = new HashMap<>();
            ApiParam.MultiValue multiValue = new ApiParam.MultiValue(",");
            multiValue.addValue(orderBy);
            params.put("orderBy", multiValue);
        }

        // 这里实例化用于请求的参数
        HashMap<String, ApiParam.MultiValue> requestParams = new HashMap<>(params);
        // Runs on the copy, so changes it makes to requestParams stay out of params.
        MotorFilterDto.addZeroMinPriceIfOnlyMax(requestParams);

        // Any earlier request is cancelled, so only the latest count reaches the button.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = MotorFilterApi.Factory.getInstance().countMotorByConditions(requestParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String count) {
                        super.onSuccess(count);
                        showCount(count);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        showCount(null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showCount(null);
                    }

                    private void showCount(String count) {
                        // A null or empty count, and every failure, shows 0.
                        if (TextUtils.isEmpty(count)) count = "0";

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb.append(count);
                        ssb.append("车型符合条件");

                        btnConfirm.setText(ssb);
                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup_price;
    }

    @Override
    public void dismiss() {
        // Cancels a pending count so it can't write to the button after the popup is dismissed.
        super.dismiss();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Callbacks for the price choice: onSelect receives the old item, possibly null, and the new
     * one; onCancel receives the item that was deselected.
     */
    public interface OnPriceChangedListener {
        void onSelect(@NonNull PopupWindow sender,
                      @Nullable PopupFilterRbItemVO oldItem,
                      @NonNull PopupFilterRbItemVO newItem);

        void onCancel(@NonNull PopupWindow sender,
                      @NonNull PopupFilterRbItemVO oldItem);
    }
}
