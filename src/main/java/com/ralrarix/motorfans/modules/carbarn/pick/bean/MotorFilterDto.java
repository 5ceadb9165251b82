/*
 * Holds the state of a motor search filter: the chosen conditions, page number, page size and sort
 * order. A request parameter map is kept in step with the conditions through
 * BaseConditionApiHelper, and the map that helper returns replaces the field. Only getParams
 * writes the page entry into the map. Changing the sort order or replacing all conditions restarts
 * at page 1.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.ApiParam;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.pick.BaseConditionApiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 用于加工选择车型接口参数
 */
public class MotorFilterDto {
    @IntRange(from = 1)
    private int page = 1;

    @NonNull
    private final ArrayList<BaseCondition> conditions = new ArrayList<>();

    /**
     * The limit and orderBy entries point at the reused holders below, so changing those holders
     * changes the map.
     */
    private Map<String, ApiParam.MultiValue> params = new HashMap<>();

    /**
     * These holders are created once and only ever cleared and refilled, so map entries that point
     * at them stay current.
     */
    private final ApiParam.MultiValue limitValue = new ApiParam.MultiValue(",");
    private final ApiParam.MultiValue pageValue = new ApiParam.MultiValue(",");
    private final ApiParam.MultiValue orderByValue = new ApiParam.MultiValue(",");
    public static final String KEY_ORDER_BY = "orderBy";

    public MotorFilterDto() {
        // Field initializers have already created the holders, so reset can fill them: page 1,
        // limit 20, orderBy 1.
        reset();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void addCondition(@NonNull BaseCondition condition) {
        conditions.add(condition);
        params = BaseConditionApiHelper.helpCreateParams(params, condition);
    }

    private void addConditions(@NonNull Collection<BaseCondition> whats) {
        conditions.addAll(whats);
        params = BaseConditionApiHelper.helpCreateParams(params, whats);
    }

    public void resetConditions(@NonNull Collection<BaseCondition> whats) {
        params.clear();
        conditions.clear();
        setPage(1);
        addConditions(whats);
        // Unlike reset, this keeps the current contents of the limit and order holders and only
        // puts their map entries back after the clear.
        params.put("limit", limitValue);
        params.put("orderBy", orderByValue);
    }

    /**
     * 先尝试找到相同的条件删除。
     * 不能只直接remove此对象，否则自定义的对象不能找到。
     * 也不能只通过key比较，否则one与many执行时会有问题
     * <p>
     * 增加了先根据groupIndex判断一下，再比较key,尽量不操作对象比较
     */
    public void removeCondition(@NonNull BaseCondition what) {
        // ArrayList.remove uses equals and removes only the first equal entry. The group-and-key
        // scan below runs only when nothing equal was found, and it then removes every match.
        if (!conditions.remove(what)) {
            /**
             * 去掉与参数的group和key都相同的条件
             */
            int groupIndex = what.getGroupIndex();
            String key = what.getKey();
            for (int i = 0; i < conditions.size(); i++) {
                BaseCondition temp = conditions.get(i);
                if (temp == null) continue;
                if (groupIndex == temp.getGroupIndex() && TextUtils.equals(key, temp.getKey())) {
                    conditions.remove(i);
                    // Step back so the element that shifted into slot i is checked too.
                    i--;
                }
            }
        }
        // Parameters are removed for the passed condition whether or not a list entry matched.
        params = BaseConditionApiHelper.helpRemoveParams(params, what);
    }

    /**
     * 于removeCondition(@NonNull BaseCondition what)一致的算法。
     * 为了不在业务中创建新的对象
     */
    public void removeCondition(int groupIndex, String key) {
        for (int i = 0; i < conditions.size(); i++) {
            BaseCondition condition = conditions.get(i);
            if (condition == null) continue;

            if (groupIndex == condition.getGroupIndex() && TextUtils.equals(key, condition.getKey())) {
                params = BaseConditionApiHelper.helpRemoveParams(params, condition);
                conditions.remove(i);
                i--;
            }
        }
    }

    /**
     * 参数
     */
    public Map<String, ApiParam.MultiValue> getParams() {
        // The page value is rebuilt on every call, so after setPage(3) the map holds page=3. The
        // map returned is the live one, not a copy.
        pageValue.clear();
        pageValue.addValue(String.valueOf(page));
        params.put("page", pageValue);

        return params;
    }

    public void setOrderBy(@MotorsQueryDTO.OrderRule String orderRule) {
        orderByValue.clear();
        orderByValue.addValue(orderRule);
        params.put("orderBy", orderByValue);

        // A new sort order changes the result list, so paging restarts at page 1.
        setPage(1);
    }

    public String getOrderBy() {
        return orderByValue.toString();
    }

    /**
     * 列表层级选择的条件
     */
    public Collection<DataSet.Data> getConditions() {
        // This is a new list, so changing it does not touch the stored conditions; getConditions2
        // returns the stored list itself.
        List<DataSet.Data> result = new ArrayList<>();
        result.addAll(conditions);
        return result;
    }

    public ArrayList<BaseCondition> getConditions2() {
        return conditions;
    }

    public void reset() {
        params.clear();
        conditions.clear();
        setPage(1);
        limitValue.clear();
        limitValue.addValue(String.valueOf(20));
        params.put("limit", limitValue);

        orderByValue.clear();
        orderByValue.addValue("1");
        params.put("orderBy", orderByValue);
    }

    /**
     * 只有最高价而没有最低价时，补上最低价0
     */
    public static void addZeroMinPriceIfOnlyMax(Map<String, ApiParam.MultiValue> params) {
        if (params == null) return;

        // Example: goodMaxPrice=50000 with a missing or empty goodMinPrice adds goodMinPrice=0. If
        // both prices or neither are set, the map is left unchanged.
        if (hasGoodMaxPrice(params) && !hasGoodMinPrice(params)) {
            ApiParam.MultiValue minPriceValue = new ApiParam.MultiValue(",");
            minPriceValue.addValue(0);
            params.put("goodMinPrice", minPriceValue);
        }
    }

    private static boolean isOrderByRule3(Map<String, ApiParam.MultiValue> params) {
        if (params == null) return false;

        if (!params.containsKey("orderBy")) return false;

        ApiParam.MultiValue value = params.get("orderBy");

        return value != null && value.contains("3");
    }

    private static boolean hasGoodMaxPrice(Map<String, ApiParam.MultiValue> params) {
        if (params == null) return false;

        if (params.containsKey("goodMaxPrice")) {
            ApiParam.MultiValue value = params.get("goodMaxPrice");
            // A key that is present but has a null or empty value counts as absent.
            return value != null && value.size() > 0;
        }
        return false;
    }

    private static boolean hasGoodMinPrice(Map<String, ApiParam.MultiValue> params) {
        if (params == null) return false;

        if (params.containsKey("goodMinPrice")) {
            ApiParam.MultiValue value = params.get("goodMinPrice");
            return value != null && value.size() > 0;
        }
        return false;
    }
}
