/*
 * Keeps the ordered list of chosen filter conditions together with the request parameter map built
 * from them, and serves the list to a RecyclerView adapter. Each mutator updates the list and the
 * map through BaseConditionApiHelper. All mutators except addConditions then refresh the adapter
 * and tell the single listener either that the list became empty or that it changed. addConditions
 * notifies no one, for bulk loading.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.ApiParam;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.carbarn.pick.BaseConditionApiHelper;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Des:条件列表
 */
public class ConditionDataSet extends DataSet {
    /**
     * Null until addOnConditionChangedListener is called; while null, only the adapter is
     * notified.
     */
    OnConditionChangedListener onConditionChangedListener;

    ArrayList<BaseCondition> conditions = new ArrayList<>();
    /**
     * Kept in step with conditions: each addition merges into this map and each removal strips the
     * removed condition's entries.
     */
    private Map<String, ApiParam.MultiValue> params = new HashMap<>();

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Data getItem(int position) {
        return conditions.get(position);
    }

    /**
     * Appends without checking the group, so one group can end up with several conditions.
     */
    public void addCondition(BaseCondition condition) {
        conditions.add(condition);
        params = BaseConditionApiHelper.helpCreateParams(params, condition);
        notifyConditionsChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up here.
     */
    public ArrayList<BaseCondition> getConditions() {
        return null == conditions ? new ArrayList<BaseCondition>() : conditions;
    }

    /**
     * Bulk load for the starting state; it neither refreshes the adapter nor calls the listener.
     */
    public void addConditions(@NonNull Collection<BaseCondition> conditions) {
        this.conditions.addAll(conditions);
        params = BaseConditionApiHelper.helpCreateParams(params, conditions);
    }

    /**
     * Keeps at most one condition per group. Every entry with the same group index is removed
     * together with its params, and then the new one is appended at the end. For example, [A(group
     * 1), B(group 3)] updated with C(group 1) becomes [B, C].
     */
    public void updateCondition(BaseCondition condition) {

        Iterator<BaseCondition> iterator = conditions.iterator();
        while (iterator.hasNext()) {
            BaseCondition existCondition = iterator.next();
            if (existCondition.getGroupIndex() == condition.getGroupIndex()) {
                iterator.remove();

                //移除参数
                params = BaseConditionApiHelper.helpRemoveParams(params, existCondition);
            }
        }
        conditions.add(condition);
        params = BaseConditionApiHelper.helpCreateParams(params, condition);

        notifyConditionsChanged();
    }

    /**
     * 移除条件
     */
    public void removeCondition(BaseCondition condition) {

        // An entry must match both key and group index. Every match is removed, and listeners are
        // notified even when nothing matched.
        Iterator<BaseCondition> iterator = conditions.iterator();
        while (iterator.hasNext()) {
            BaseCondition existCondition = iterator.next();
            if (TextUtils.equals(existCondition.getKey(), condition.getKey()) &&
                    existCondition.getGroupIndex() == condition.getGroupIndex()) {
                iterator.remove();

                //移除参数
                params = BaseConditionApiHelper.helpRemoveParams(params, existCondition);
            }
        }

        notifyConditionsChanged();
    }

    //通过groupIndex 移除
    public void removeConditionByGroupIndex(@BaseCondition.GroupIndex int groupIndex) {
        // Removes every condition in the group regardless of key.
        Iterator<BaseCondition> iterator = conditions.iterator();
        while (iterator.hasNext()) {
            BaseCondition existCondition = iterator.next();
            if (existCondition.getGroupIndex() == groupIndex) {
                iterator.remove();

                //移除参数
                params = BaseConditionApiHelper.helpRemoveParams(params, existCondition);
            }
        }

        notifyConditionsChanged();

    }


    //通过positon移除
    public void removeCondition(int position) {
        // Params are removed while the entry is still in the list; an out-of-range position throws
        // from get before anything changes.
        params = BaseConditionApiHelper.helpRemoveParams(params, conditions.get(position));
        conditions.remove(position);
        notifyConditionsChanged();
    }

    private void notifyConditionsChanged() {
        // The adapter is refreshed first; the listener then hears onConditionClear if the list is
        // empty and onConditionChanged otherwise.
        notifyChanged();
        if (null != onConditionChangedListener) {
            if (conditions.isEmpty()) {
                onConditionChangedListener.onConditionClear();
            } else {
                onConditionChangedListener.onConditionChanged();
            }
        }
    }

    public void clearData() {
        // Params are removed one condition at a time before the list is emptied, and a single
        // notification follows, which with a listener set is onConditionClear.
        for (BaseCondition condition : conditions) {
            params = BaseConditionApiHelper.helpRemoveParams(params, condition);
        }
        conditions.clear();

        notifyConditionsChanged();
    }

    /**
     * Returns the live map, which later changes to this set also alter.
     */
    public Map<String, ApiParam.MultiValue> getParams() {
        return params;
    }

    public void addOnConditionChangedListener(OnConditionChangedListener listener) {
        this.onConditionChangedListener = listener;
    }

    public interface OnConditionChangedListener {
        void onConditionChanged();

        void onConditionClear();
    }
}
