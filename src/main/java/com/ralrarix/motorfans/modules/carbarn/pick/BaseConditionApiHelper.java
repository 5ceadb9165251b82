/*
 * Turns filter conditions into query parameters by adding a condition's value to, or removing it
 * from, a map of parameter name to MultiValue. A static SparseArray keyed by the condition's group
 * index holds one helper per group. initHelpers fills it lazily the first time either synchronized
 * static entry point is called. IdHelper collects all ids of a group into one parameter, while
 * RangeHelper writes separate min and max parameters that overwrite any earlier values. Every
 * method changes and returns the map it was given, and callers should use the returned map.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;

import java.util.Collection;
import java.util.Map;

public abstract class BaseConditionApiHelper<T extends BaseCondition> {
    /**
     * Shared registry of helpers. It is written only in initHelpers and read only by the
     * synchronized static entry points, which hold the class lock.
     */
    private static final SparseArray<BaseConditionApiHelper> helpers = new SparseArray<>();
    private static       boolean                             initialized;

    @SuppressWarnings("rawtypes")
    private synchronized static void initHelpers() {
        if (initialized) return;
        // The flag is set before the registry is filled, so the registration block runs only once.
        initialized = true;

        // Each group's helper fixes the parameter names used for that group. A group index not
        // registered here makes both entry points throw IllegalStateException.
        helpers.append(BaseCondition.GroupIndex.GOODTYPE, new IdHelper("goodType"));
        helpers.append(BaseCondition.GroupIndex.USAGE, new IdHelper("labelId"));
        helpers.append(BaseCondition.GroupIndex.PRICE, new RangeHelper("goodMinPrice", "goodMaxPrice"));
        helpers.append(BaseCondition.GroupIndex.VOLUME, new RangeHelper("goodMinVolume", "goodMaxVolume"));
        helpers.append(BaseCondition.GroupIndex.CYLINDAR, new IdHelper("goodCylinder"));
        helpers.append(BaseCondition.GroupIndex.COOLDOWN, new IdHelper("goodCoolDown"));
        helpers.append(BaseCondition.GroupIndex.HEIGHT, new RangeHelper("goodMinHigh", "goodMaxHigh"));
        helpers.append(BaseCondition.GroupIndex.STATUS, new IdHelper("isOnSale"));
        helpers.append(BaseCondition.GroupIndex.PRODUCTTYPE, new IdHelper("productType"));
        helpers.append(BaseCondition.GroupIndex.ABS, new IdHelper("abs"));
        helpers.append(BaseCondition.GroupIndex.BRAND, new IdHelper("brandId"));
        helpers.append(BaseCondition.GroupIndex.ENV, new IdHelper("env"));
    }

    /**
     * Given to every MultiValue created here as its separator, so that several ids of one group
     * share a single parameter.
     */
    protected static final String separator = ",";

    private static final class IdHelper extends BaseConditionApiHelper {
        private final String paramName;

        IdHelper(String paramName) {
            this.paramName = paramName;
        }

        @Override public Map appendParams(@NonNull Map params, BaseCondition condition) {
            return addId(params, (IdCondition)condition);
        }

        @Override @CheckResult public Map removeParams(@NonNull Map params, @NonNull BaseCondition condition) {
            return removeId(params, (IdCondition) condition);
        }

        public Map<String, ApiParam.MultiValue> addId(@NonNull Map<String, ApiParam.MultiValue> map, IdCondition condition) {
            // A null condition leaves the map unchanged.
            if (null == condition) return map;

            // Reuses an existing MultiValue so that ids of the same group add up. For example,
            // adding brand 3 and then brand 7 gives one brandId entry holding both. If the key
            // maps to null, a new value is created and stored under it instead.
            if (map.containsKey(paramName)) {
                ApiParam.MultiValue multiValue = map.get(paramName);
                if (null != multiValue) {
                    multiValue.addValue(String.valueOf(condition.getId()));
                    return map;
                }
            }

            ApiParam.MultiValue multiValue = new ApiParam.MultiValue(separator);
            multiValue.addValue(String.valueOf(condition.getId()));
            map.put(paramName, multiValue);

            return map;
        }

        @CheckResult
        public Map<String, ApiParam.MultiValue> removeId(@NonNull Map<String, ApiParam.MultiValue> map, @NonNull IdCondition condition) {
            if (map.containsKey(paramName)) {
                ApiParam.MultiValue multiValue = map.get(paramName);
                if (null != multiValue) {
                    multiValue.removeValue(String.valueOf(condition.getId()));
                    // Removes the key once its last id is gone, so the parameter is left out of
                    // the map rather than kept empty.
                    if (multiValue.size() <= 0) {
                        map.remove(paramName);
                    }
                }
            }
            return map;
        }

    }

    private static final class RangeHelper extends BaseConditionApiHelper {
        private final String minParam;
        private final String maxParam;

        @Override
        @CheckResult
        public Map appendParams(@NonNull Map params, BaseCondition condition) {
            return addRange(params, (RangeCondition)condition);
        }

        @Override
        @CheckResult
        public Map removeParams(@NonNull Map params, @NonNull BaseCondition condition) {
            return removeRange(params, (RangeCondition) condition);
        }

        RangeHelper(String min, String max) {
            this.minParam = min;
            this.maxParam = max;
        }

        @CheckResult
        public Map<String, ApiParam.MultiValue> addRange(@NonNull Map<String, ApiParam.MultiValue> map, RangeCondition condition) {
            if (null == condition) return map;

            // Each bound is optional: a null min or max leaves its parameter untouched. A bound
            // that is present replaces the stored value, so only the latest range of a group is
            // kept.
            if (null != condition.getMin()) {
                ApiParam.MultiValue multiValue = new ApiParam.MultiValue(separator);
                multiValue.addValue(String.valueOf(condition.getMin()));
                map.put(minParam, multiValue);
            }
            if (null != condition.getMax()) {
                ApiParam.MultiValue multiValue = new ApiParam.MultiValue(separator);
                multiValue.addValue(String.valueOf(condition.getMax()));
                map.put(maxParam, multiValue);
            }
            return map;
        }

        @CheckResult
        public Map<String, ApiParam.MultiValue> removeRange(@NonNull Map<String, ApiParam.MultiValue> map, @NonNull RangeCondition condition) {
            // A key that maps to null is removed outright. Otherwise the value matching this
            // condition's bound is removed. If values are still left after that, the method logs
            // an error and keeps the key rather than failing.
            if (map.containsKey(minParam)) {
                ApiParam.MultiValue multiValue = map.get(minParam);
                if (null == multiValue) {
                    map.remove(minParam);
                } else {
                    multiValue.removeValue(String.valueOf(condition.getMin()));
                    if (multiValue.size() <= 0) {
                        map.remove(minParam);
                    } else {
                        L.e("lmsg", "check params!");
                    }
                }
            }

            if (map.containsKey(maxParam)) {
                ApiParam.MultiValue multiValue = map.get(maxParam);
                if (null == multiValue) {
                    map.remove(maxParam);
                } else {
                    multiValue.removeValue(String.valueOf(condition.getMax()));
                    if (multiValue.size() <= 0) {
                        map.remove(maxParam);
                    } else {
                        L.e("lmsg", "check params!");
                    }
                }

            }

            return map;
        }
    }

    @CheckResult
    public synchronized static Map<String, ApiParam.MultiValue> helpCreateParams(@NonNull Map<String, ApiParam.MultiValue> map, BaseCondition condition) {
        initHelpers();
        // A null condition returns the map unchanged.
        if (null == condition) {
            return map;
        }
        // Dispatches by group index. For example, a PRICE condition goes to the RangeHelper that
        // writes goodMinPrice and goodMaxPrice.
        final BaseConditionApiHelper apiHelper = helpers.get(condition.getGroupIndex());
        if (null == apiHelper) throw new IllegalStateException("缺少初始化类型");
        return apiHelper.appendParams(map, condition);
    }

    @CheckResult
    public synchronized static Map<String, ApiParam.MultiValue> helpRemoveParams(@NonNull Map<String, ApiParam.MultiValue> map, @NonNull BaseCondition condition) {
        initHelpers();
        final BaseConditionApiHelper apiHelper = helpers.get(condition.getGroupIndex());
        if (null == apiHelper) throw new IllegalStateException("缺少初始化类型");
        return apiHelper.removeParams(map, condition);
    }

    /**
     * 将条件添加到ApiParam中
     * @param params 原对象结果集
     * @param conditions 源数据
     * @return 返回值=原数据
     */
    @CheckResult public static Map<String, ApiParam.MultiValue> helpCreateParams(@NonNull Map<String, ApiParam.MultiValue> params, Collection<BaseCondition> conditions) {
        // A null collection returns params unchanged. Otherwise each condition is applied in
        // iteration order, passing the returned map on to the next call. Null elements are skipped
        // by the single-condition overload.
        if (null == conditions) return params;

        for (BaseCondition condition : conditions) {
            params = helpCreateParams(params, condition);
        }
        return params;
    }

    /**
     * The helpers use raw types and cast the condition to IdCondition or RangeCondition. A
     * condition whose class does not match the helper registered for its group therefore fails
     * with ClassCastException.
     */
    @CheckResult public abstract Map<String, ApiParam.MultiValue> appendParams(@NonNull Map<String, ApiParam.MultiValue> map, T condition);

    @CheckResult public abstract Map<String, ApiParam.MultiValue> removeParams(@NonNull Map<String, ApiParam.MultiValue> map, @NonNull T condition);
}
