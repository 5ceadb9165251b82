/*
 * Shows a popup window with a four-column grid of good-type conditions that the user can toggle.
 * initView builds a Pandora data set, ties IdConditionWrapper items to MoreTypeItemVH2 rows and
 * links the set to the RecyclerView adapter; initData then fills it with a fixed list. A tap in a
 * row calls back into selectCondition or unSelectCondition, which flip the selected flag on the
 * matching bean inside a data set transaction, and then the optional OnUsageChangedListener is
 * told. reset clears every item. The data set is created in initView, so every other method that
 * touches it needs that call to have happened first.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreTypeItemVH2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionWrapper;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class UsageFilterPopupWin extends BasePopupWindow {

    private LinearLayoutManager layoutManager;
    private static final boolean DEBUG = false;

    /**
     * Set by selectCondition to the bean it matched; the selection flags themselves live on the
     * beans held in dataSet.
     */
    @Nullable
    private PopupFilterRbItemVO selectedCondition;
    /**
     * Optional; when it is null, selection changes still update the grid but nobody outside is
     * told.
     */
    @Nullable
    private OnUsageChangedListener listener;
    /**
     * Holds the wrappers shown in the grid; each wrapper points at its own IdCondition bean, whose
     * selected flag is what the methods below change.
     */
    private PandoraRealRvDataSet<IdConditionWrapper> dataSet;

    private List<IdConditionWrapper> conditions;

    /**
     * Filled by ButterKnife from the popup layout through UsageFilterPopupWin_ViewBinding, which
     * assigns it directly, so it is null until that binding has run.
     */
    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;

    public UsageFilterPopupWin(Context context) {
        // The popup spans the parent's full width and takes only the height its grid needs.
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Every IdConditionWrapper added to dataSet is drawn with a MoreTypeItemVH2, and the
        // callback below is how a tap in a row reaches this popup.
        dataSet.registerDVRelation(
                IdConditionWrapper.class,
                new MoreTypeItemVH2.Creator(new MoreTypeItemVH2.ItemInteract() {
                    @Override
                    public void onSelectedChanged(int groupIndex, boolean selected, PopupFilterRbItemVO conditionVO) {
                        // Local state is updated first, with exposed set to true, so the grid
                        // already shows the change by the time the listener runs.
                        if (selected) {
                            selectCondition(conditionVO, true);
                            if (null != listener) {
                                listener.onSelect(UsageFilterPopupWin.this, getSelectedItem(), conditionVO);
                            }
                        } else {
                            unSelectCondition(conditionVO, true);
                            if (null != listener) {
                                listener.onCancel(UsageFilterPopupWin.this, conditionVO);
                            }
                        }
                    }
                })
        );

        RvAdapter2 adapter = new RvAdapter2<>(dataSet);

        // Connects the data set's change notices to the adapter, so the transactions and
        // notifyChanged calls made later in this class reach the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // Four columns: the thirteen conditions from initData lay out as rows of 4, 4, 4 and 1.
        layoutManager = new GridLayoutManager(getContext(), 4);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The 5 dp spacing between items plus the 5 dp side padding below keep the outer columns
        // off the window edges.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.convertDpToPx(getContext(), 5.0F)));
        recyclerView.setPadding(DisplayUtils.convertDpToPx(getContext(), 5.0F), 0, DisplayUtils.convertDpToPx(getContext(), 5.0F), 0);

    }

    @Override
    public void initData() {
        // Fixed list in display order, not id order: id 3 comes second and id 2 third, and the
        // blank lines group the entries in fours to match the grid columns. Arrays.asList gives a
        // fixed-size list, so conditions cannot grow or shrink later.
        conditions = Arrays.asList(
                IdConditionWrapper.goodType(1, "跨骑"),
                IdConditionWrapper.goodType(3, "踏板"),
                IdConditionWrapper.goodType(2, "弯梁"),
                IdConditionWrapper.goodType(6, "电动"),

                IdConditionWrapper.goodType(8, "街车"),
                IdConditionWrapper.goodType(9, "跑车"),
                IdConditionWrapper.goodType(11, "拉力"),
                IdConditionWrapper.goodType(5, "越野"),

                IdConditionWrapper.goodType(4, "巡航太子"),
                IdConditionWrapper.goodType(13, "复古"),
                IdConditionWrapper.goodType(12, "三轮"),
                IdConditionWrapper.goodType(10, "旅行"),

                IdConditionWrapper.goodType(14, "其他")
        );

        dataSet.addAll(conditions);
    }

    /**
     * Clears the selected flag on each item whose group index and key both match item, for any
     * group. exposed chooses whether the batch is closed with endTransaction or
     * endTransactionSilently, and notifyChanged runs afterwards in both cases.
     */
    public void unSelectCondition(@NonNull PopupFilterRbItemVO item, boolean exposed) {
        // All flag changes happen between startTransaction and an end call, so the data set sees
        // them as one batch.
        dataSet.startTransaction();

        final int groupIndex = item.getGroupIndex();
        String key = item.getKey();

        int count = dataSet.getCount();
        // The loop does not stop at the first match, so duplicate keys in the same group are all
        // cleared.
        for (int i = 0; i < count; i++) {
            IdConditionWrapper conditionVo = dataSet.getDataByIndex(i);
            IdCondition condition = conditionVo.getWrap();
            if (null != condition && condition.getGroupIndex() == groupIndex) {
                // TextUtils.equals treats two null keys as equal, so a null key matches items
                // whose key is also null.
                if (TextUtils.equals(key, condition.getKey())) {
                    // unSelected
                    condition.setSelected(false);
                }
            }
        }
        if (exposed) {
            dataSet.endTransaction();
        } else {
            dataSet.endTransactionSilently();
        }

        dataSet.notifyChanged();
    }

    /**
     * Marks the matching item as selected, but only for the good-type group; any other group index
     * returns before a transaction is opened, so nothing changes and nothing is notified. Other
     * items keep their flags, so several can be selected at once until unSelectCondition or reset
     * clears them.
     */
    public void selectCondition(@NonNull PopupFilterRbItemVO item, boolean exposed) {

        final int groupIndex = item.getGroupIndex();
        if (groupIndex != BaseCondition.GroupIndex.GOODTYPE) {
            return;
        }

        dataSet.startTransaction();

        String key = item.getKey();

        int count = dataSet.getCount();
        for (int i = 0; i < count; i++) {
            IdConditionWrapper conditionVo = dataSet.getDataByIndex(i);
            IdCondition condition = conditionVo.getWrap();
            if (null != condition && condition.getGroupIndex() == groupIndex) {
                // With duplicate keys every match is flagged, and selectedCondition ends up
                // holding the last one in grid order.
                if (TextUtils.equals(key, condition.getKey())) {
                    // selected
                    selectedCondition = condition;
                    condition.setSelected(true);
                }
            }
        }

        // Example: a tap calls this with exposed true, so the end of the transaction is published;
        // passing false closes it silently, yet notifyChanged below still runs.
        if (exposed) {
            dataSet.endTransaction();
        } else {
            dataSet.endTransactionSilently();
        }

        dataSet.notifyChanged();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup;
    }

    @Override
    public void initListener() {

    }

    public void setOnUsageChangedListener(@Nullable OnUsageChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Told after the popup's own state has changed: onSelect when a tap turns an item on, onCancel
     * when a tap turns it off.
     */
    public interface OnUsageChangedListener {

        //第一个参数为popup，第二个为取消掉的上一次选择的item，可为null，第三个为此次选择的item
        void onSelect(@NonNull PopupWindow popupWindow, @Nullable PopupFilterRbItemVO cancelled, @NonNull PopupFilterRbItemVO current);

        void onCancel(@NonNull PopupWindow popupWindow, @NonNull PopupFilterRbItemVO item);
    }

    /**
     * Clears the selected flag on every item in the grid, skipping null entries, and always closes
     * with the published endTransaction before notifyChanged.
     */
    public void reset() {

        dataSet.startTransaction();

        int count = dataSet.getCount();
        IdConditionWrapper conditionVO;
        for (int i = 0; i < count; i++) {
            conditionVO = dataSet.getDataByIndex(i);
            if (null != conditionVO) {
                 conditionVO.setSelected(false);
            }
        }

        dataSet.endTransaction();
        dataSet.notifyChanged();
    }

    @Nullable
    private PopupFilterRbItemVO getSelectedItem() {

        return null;
    }
}
