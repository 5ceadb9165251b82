/*
 * Builds a fixed set of filter groups and keeps their selected flags in step with conditions that
 * are added or removed. The constructor fills a MoreFilterVo with one list entity per group, plus
 * a height range and a price edit range. It then puts seven of these into dataItems, which
 * getCount and getItem expose as adapter rows; the price list and the price edit range are left
 * out. Rows and filterVo fields are the same objects, so updateConditions, deleteCondition and
 * clearSelectedData change state only by flipping flags or bounds through filterVo. Each then
 * calls notifyChanged so that bound views redraw.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.ConditionVO;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdConditionListEntity;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeConditionListEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MoreFilterDataSet extends DataSet {
    /**
     * 整锅烩
     */
    private List<Data> dataItems;
    /**
     * Holds every group, including the two that are never rows. It is package-private, so code in
     * the same package can read selections from it. Its fields are the very instances added to
     * dataItems, so a flag set here shows in the rows without rebuilding the list.
     */
    MoreFilterVo filterVo;

    /**
     * Every init call must run before populateDataItems, because that method reads filterVo and
     * skips null fields. If populateDataItems ran first, dataItems would stay empty and getCount
     * would return 0 instead of 7.
     */
    public MoreFilterDataSet() {
        dataItems = new LinkedList<>();
        filterVo = new MoreFilterVo();
        initGoodTypeConditionList();
        initProductTypeConditionList();
        initConfigurationConditionList();
        initVolumeConditionList();
        initStatusConditionList();
        initHeightCondition();
        initUsageConditionList();
        initPriceConditionList();
        initPriceEditCondition();
        populateDataItems();
    }

    private void initPriceEditCondition() {
        // Uses key "price" with min 0 and max 0. It is not added to dataItems, and neither
        // clearSelectedData nor either deleteCondition touches it.
        RangeCondition rangeCondition = RangeCondition.price("price", 0, 0);
        filterVo.priceEditCondition = rangeCondition;
    }

    private void initHeightCondition() {
        // Min 0 with a null max is the no-height-filter state. clearSelectedData and the HEIGHT
        // case of deleteCondition restore exactly these two values.
        RangeCondition condition = RangeCondition.height("height", 0, null);
        filterVo.heightCondition = condition;
    }

    private void initPriceConditionList() {
        // Each bucket's key is made by rangeKey from the same bounds it holds, so updateConditions
        // can rebuild a key from an incoming min and max and find the bucket. Neighbouring buckets
        // share a bound, e.g. 10000 is the max of the first and the min of the second, but their
        // keys still differ because both bounds go into rangeKey. The last bucket passes a null
        // max.
        List<RangeCondition> rangeConditionList = Arrays.asList(
                RangeCondition.price(RangeCondition.rangeKey("price", 0, 10000), 0, 10000),
                RangeCondition.price(RangeCondition.rangeKey("price", 10000, 20000), 10000, 20000),
                RangeCondition.price(RangeCondition.rangeKey("price", 20000, 30000), 20000, 30000),
                RangeCondition.price(RangeCondition.rangeKey("price", 30000, 40000), 30000, 40000),
                RangeCondition.price(RangeCondition.rangeKey("price", 40000, 60000), 40000, 60000),
                RangeCondition.price(RangeCondition.rangeKey("price", 60000, 80000), 60000, 80000),
                RangeCondition.price(RangeCondition.rangeKey("price", 80000, 100000), 80000, 100000),
                RangeCondition.price(RangeCondition.rangeKey("price", 100000, 150000), 100000, 150000),
                RangeCondition.price(RangeCondition.rangeKey("price", 150000, 200000), 150000, 200000),
                RangeCondition.price(RangeCondition.rangeKey("price", 200000, null), 200000, null)
        );
        // This entity is stored only in filterVo; populateDataItems never adds it, so price
        // selection is not a row.
        RangeConditionListEntity priceConditionList = new RangeConditionListEntity();
        priceConditionList.setGroupIndex(BaseCondition.GroupIndex.PRICE);
        priceConditionList.setList(rangeConditionList);
        filterVo.priceConditionList = priceConditionList;
    }

    private void initUsageConditionList() {
        List<IdCondition> usageConditionList = Arrays.asList(
                IdCondition.usage(144, "竞速超跑"),
                IdCondition.usage(146, "长途摩旅"),
                IdCondition.usage(145, "上班代步"),
                IdCondition.usage(1706, "适合女性"),
                IdCondition.usage(1707, "适合改装"),
                IdCondition.usage(1708, "拉货外卖"),
                IdCondition.usage(1709, "都市出行"),
                IdCondition.usage(150, "把妹利器")
        );
        IdConditionListEntity useageConditionList = new IdConditionListEntity(BaseCondition.GroupIndex.USAGE, usageConditionList);
        filterVo.useageConditionList = useageConditionList;
    }

    private void initStatusConditionList() {
        List<IdCondition> idConditions = Arrays.asList(
                IdCondition.status(1, "在售"),
                IdCondition.status(0, "停售及历史车款"),
                IdCondition.status(2, "即将上市")
        );
        IdConditionListEntity statusConditionList = new IdConditionListEntity(BaseCondition.GroupIndex.STATUS, idConditions);
        filterVo.statusConditionList = statusConditionList;
    }

    private void initVolumeConditionList() {
        List<RangeCondition> volumeConditionList = Arrays.asList(
                RangeCondition.volume(RangeCondition.rangeKey("volume", 50, 125), 50, 125),
                RangeCondition.volume(RangeCondition.rangeKey("volume", 125, 250), 125, 250),
                RangeCondition.volume(RangeCondition.rangeKey("volume", 250, 400), 250, 400),
                RangeCondition.volume(RangeCondition.rangeKey("volume", 400, 800), 400, 800),
                RangeCondition.volume(RangeCondition.rangeKey("volume", 800, 1000), 800, 1000),
                RangeCondition.volume(RangeCondition.rangeKey("volume", 1000, null), 1000, null)
        );
        RangeConditionListEntity rangeConditionList = new RangeConditionListEntity();
        rangeConditionList.setGroupIndex(BaseCondition.GroupIndex.VOLUME);
        rangeConditionList.setList(volumeConditionList);
        filterVo.volumeConditionList = rangeConditionList;
    }

    private void initConfigurationConditionList() {
        // Four kinds of condition (cylindar, coolDown, abs, env) share one entity filed under
        // CONFIGURATION. Ids repeat across kinds (3 is used by cylindar, coolDown and env), so
        // updateConditions and deleteCondition compare the group index as well as the key when
        // matching here.
        List<IdCondition> idConditionList = Arrays.asList(
                IdCondition.cylindar(2, "双缸"),
                IdCondition.cylindar(3, "多缸"),
                IdCondition.cylindar(1, "单缸"),

                IdCondition.coolDown(3, "水冷"),
                IdCondition.coolDown(2, "风冷"),
                IdCondition.coolDown(1, "油冷"),

                IdCondition.abs(1, "有ABS"),

                IdCondition.env(3, "国III"),
                IdCondition.env(4, "国IV")
        );
        IdConditionListEntity configurationConditionList = new IdConditionListEntity(BaseCondition.GroupIndex.CONFIGURATION, idConditionList);
        filterVo.configurationConditionList = configurationConditionList;
    }

    private void initProductTypeConditionList() {
        String[] productTypes = new String[]{
                "进口",
                "合资",
                "国产"
        };
        List<String> productTypeList = Arrays.asList(productTypes);
        IdConditionListEntity productTypeConditionList = new IdConditionListEntity();
        productTypeConditionList.setGroupIndex(BaseCondition.GroupIndex.PRODUCTTYPE);
        List<IdCondition> list = new ArrayList<>();
        // Ids count down from 3 by position: p = 0 gives 3 for "进口", p = 1 gives 2 for "合资", p = 2
        // gives 1 for "国产". Adding a fourth label would give it id 0.
        for (int p = 0; p < productTypeList.size(); p++) {
            list.add(IdCondition.productType(3 - p, productTypeList.get(p)));
        }
        productTypeConditionList.setList(list);
        filterVo.productTypeConditionList = productTypeConditionList;
    }

    private void initGoodTypeConditionList() {
        List<IdCondition> typeList = Arrays.asList(
                IdCondition.goodType(1, "跨骑"),
                IdCondition.goodType(3, "踏板"),
                IdCondition.goodType(2, "弯梁"),
                IdCondition.goodType(6, "电动"),
                IdCondition.goodType(8, "街车"),
                IdCondition.goodType(9, "跑车"),
                IdCondition.goodType(11, "拉力"),
                IdCondition.goodType(5, "越野"),
                IdCondition.goodType(4, "巡航太子"),
                IdCondition.goodType(13, "复古"),
                IdCondition.goodType(12, "三轮"),
                IdCondition.goodType(10, "旅行"),
                IdCondition.goodType(14, "其他")
        );
        IdConditionListEntity goodTypeConditionList = new IdConditionListEntity();
        goodTypeConditionList.setList(typeList);
        goodTypeConditionList.setGroupIndex(BaseCondition.GroupIndex.GOODTYPE);
        filterVo.goodTypeConditionList = goodTypeConditionList;
    }

    /**
     * Unselects every entry in all seven lists, including the price buckets that are not rows, and
     * puts height back to its initial bounds. priceEditCondition is left as it is. notifyChanged
     * runs once, after all resets.
     */
    public void clearSelectedData() {
        for (IdCondition idCondition : filterVo.goodTypeConditionList.getList()) {
            idCondition.setSelected(false);
        }
        for (IdCondition idCondition : filterVo.productTypeConditionList.getList()) {
            idCondition.setSelected(false);
        }

        for (IdCondition idCondition : filterVo.configurationConditionList.getList()) {
            idCondition.setSelected(false);
        }

        for (RangeCondition rangeCondition : filterVo.volumeConditionList.getList()) {
            rangeCondition.setSelected(false);
        }

        for (IdCondition idCondition : filterVo.statusConditionList.getList()) {
            idCondition.setSelected(false);
        }

        for (IdCondition idCondition : filterVo.useageConditionList.getList()) {
            idCondition.setSelected(false);
        }

        for (RangeCondition rangeCondition : filterVo.priceConditionList.getList()) {
            rangeCondition.setSelected(false);
        }

        // These are the same values initHeightCondition sets, so a cleared height matches a fresh
        // one.
        filterVo.heightCondition.setMin(0);
        filterVo.heightCondition.setMax(null);

        notifyChanged();
    }

    @Override
    public int getCount() {
        return dataItems.size();
    }

    /**
     * Only ever sets flags to true, so earlier selections survive. To replace rather than add,
     * callers need clearSelectedData first. A null or empty list returns before notifyChanged, so
     * no redraw happens. Conditions whose group index has no case fall to default and are ignored.
     */
    public void updateConditions(ArrayList<BaseCondition> conditionArrayList) {
        if (Check.isListNullOrEmpty(conditionArrayList)) {
            return;
        }
        for (BaseCondition baseCondition : conditionArrayList) {
            switch (baseCondition.getGroupIndex()) {
                // GOODTYPE, VOLUME and PRODUCTTYPE match on key alone. The other list cases also
                // require the entry's group index to equal the incoming one.
                case BaseCondition.GroupIndex.GOODTYPE:
                    for (IdCondition idCondition : filterVo.goodTypeConditionList.getList()) {
                        if (baseCondition.getKey().equals(idCondition.getKey())) {
                            idCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.USAGE:
                    for (IdCondition idCondition : filterVo.useageConditionList.getList()) {
                        if (baseCondition.getKey().equals(idCondition.getKey()) &&
                                baseCondition.getGroupIndex() == idCondition.getGroupIndex()) {
                            idCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.PRICE:
                    // Replaces the incoming key with one rebuilt from its min and max so it lines
                    // up with the keys from initPriceConditionList. For example, min 20000 and max
                    // 30000 yield the same key as rangeKey("price", 20000, 30000), which selects
                    // the third bucket. This changes the caller's object. Bounds that match no
                    // bucket select nothing.
                    if (baseCondition instanceof RangeCondition) {
                        RangeCondition condition = (RangeCondition) baseCondition;
                        String key = RangeCondition.rangeKey("price", condition.getMin(), condition.getMax());
                        condition.setKey(key);
                    }
                    for (RangeCondition rangeCondition : filterVo.priceConditionList.getList()) {
                        if (baseCondition.getKey().equals(rangeCondition.getKey()) &&
                                baseCondition.getGroupIndex() == rangeCondition.getGroupIndex()) {
                            rangeCondition.setSelected(true);
                        }
                    }
                    break;

                // All four configuration kinds search the one shared configuration list; the group
                // index comparison keeps, say, cylindar 3 from selecting coolDown 3.
                case BaseCondition.GroupIndex.CYLINDAR:
                case BaseCondition.GroupIndex.COOLDOWN:
                case BaseCondition.GroupIndex.ABS:
                case BaseCondition.GroupIndex.ENV:
                    for (IdCondition idCondition : filterVo.configurationConditionList.getList()) {
                        if (baseCondition.getKey().equals(idCondition.getKey()) &&
                                baseCondition.getGroupIndex() == idCondition.getGroupIndex()) {
                            idCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.VOLUME:
                    for (RangeCondition rangeCondition : filterVo.volumeConditionList.getList()) {
                        if (baseCondition.getKey().equals(rangeCondition.getKey())) {
                            rangeCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.STATUS:
                    for (IdCondition idCondition : filterVo.statusConditionList.getList()) {
                        if (baseCondition.getKey().equals(idCondition.getKey()) &&
                                baseCondition.getGroupIndex() == idCondition.getGroupIndex()) {
                            idCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.PRODUCTTYPE:
                    for (IdCondition idCondition : filterVo.productTypeConditionList.getList()) {
                        if (baseCondition.getKey().equals(idCondition.getKey())) {
                            idCondition.setSelected(true);
                        }
                    }
                    break;

                case BaseCondition.GroupIndex.HEIGHT:
                    // A HEIGHT condition must be a RangeCondition, since the cast is
                    // unconditional. Its bounds are copied into the shared heightCondition rather
                    // than selecting a list entry.
                    RangeCondition rangeCondition = (RangeCondition) baseCondition;
                    filterVo.heightCondition.setMin(rangeCondition.getMin());
                    filterVo.heightCondition.setMax(rangeCondition.getMax());
                    break;

                default:
                    break;
            }
        }
        // A single notification covers the whole batch instead of one per condition.
        notifyChanged();
    }

    /**
     * Unselects the entries in one group whose key matches the given VO and leaves other groups
     * alone. Each handled case notifies on its own. A group index with no case, or with no
     * matching entry, changes nothing; with no case, nothing is notified either.
     */
    public void deleteCondition(@BaseCondition.GroupIndex int groupIndex, ConditionVO conditionVO) {
        switch (groupIndex) {
            case BaseCondition.GroupIndex.GOODTYPE:
                // A null or empty list skips the loop, but notifyChanged still runs after it.
                if (!Check.isListNullOrEmpty(filterVo.goodTypeConditionList.getList())) {
                    for (IdCondition condition : filterVo.goodTypeConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey())) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.PRICE:
                if (!Check.isListNullOrEmpty(filterVo.priceConditionList.getList())) {
                    for (RangeCondition condition : filterVo.priceConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey()) &&
                                conditionVO.getGroupIndex() == condition.getGroupIndex()) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.VOLUME:
                if (!Check.isListNullOrEmpty(filterVo.volumeConditionList.getList())) {
                    for (RangeCondition condition : filterVo.volumeConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey())) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.USAGE:
                if (!Check.isListNullOrEmpty(filterVo.useageConditionList.getList())) {
                    for (IdCondition condition : filterVo.useageConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey()) &&
                                conditionVO.getGroupIndex() == condition.getGroupIndex()) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.CYLINDAR:
            case BaseCondition.GroupIndex.COOLDOWN:
            case BaseCondition.GroupIndex.ABS:
            case BaseCondition.GroupIndex.ENV:
                if (!Check.isListNullOrEmpty(filterVo.configurationConditionList.getList())) {
                    for (IdCondition condition : filterVo.configurationConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey()) &&
                                conditionVO.getGroupIndex() == condition.getGroupIndex()) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            // The VO is not consulted here; height goes straight back to min 0 and a null max.
            case BaseCondition.GroupIndex.HEIGHT:
                filterVo.heightCondition.setMin(0);
                filterVo.heightCondition.setMax(null);
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.STATUS:
                if (!Check.isListNullOrEmpty(filterVo.statusConditionList.getList())) {
                    for (IdCondition condition : filterVo.statusConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey()) &&
                                conditionVO.getGroupIndex() == condition.getGroupIndex()) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;

            case BaseCondition.GroupIndex.PRODUCTTYPE:
                if (!Check.isListNullOrEmpty(filterVo.productTypeConditionList.getList())) {
                    for (IdCondition condition : filterVo.productTypeConditionList.getList()) {
                        if (conditionVO.getKey().equals(condition.getKey())) {
                            condition.setSelected(false);
                        }
                    }
                }
                notifyChanged();
                break;
        }
    }

    /**
     * Only PRICE has a case, and it clears every price bucket whatever its key. notifyChanged runs
     * for any groupIndex, even when nothing changed.
     */
    public void deleteCondition(@BaseCondition.GroupIndex int groupIndex) {
        switch (groupIndex) {
            case BaseCondition.GroupIndex.PRICE:
                for (RangeCondition condition : filterVo.priceConditionList.getList()) {
                    condition.setSelected(false);
                }
                break;
        }
        notifyChanged();
    }

    @Override
    public Data getItem(int index) {
        // index must lie in 0 to getCount() - 1; outside that range LinkedList.get throws
        // IndexOutOfBoundsException.
        return dataItems.get(index);
    }

    /**
     * The order of the adds fixes the row order: good type, product type, configuration, volume,
     * usage, status, then height. The null checks pass for every field added here, because each
     * init assigns a new object.
     */
    private void populateDataItems() {
        if (filterVo.goodTypeConditionList != null) {
            this.dataItems.add(filterVo.goodTypeConditionList);
        }
        if (filterVo.productTypeConditionList != null) {
            this.dataItems.add(filterVo.productTypeConditionList);
        }
        if (filterVo.configurationConditionList != null) {
            this.dataItems.add(filterVo.configurationConditionList);
        }
        if (filterVo.volumeConditionList != null) {
            this.dataItems.add(filterVo.volumeConditionList);
        }
        if (filterVo.useageConditionList != null) {
            this.dataItems.add(filterVo.useageConditionList);
        }
        if (filterVo.statusConditionList != null) {
            this.dataItems.add(filterVo.statusConditionList);
        }
        if (filterVo.heightCondition != null) {
            this.dataItems.add(filterVo.heightCondition);
        }
        // Notifies at the end of construction, so the rows are announced as soon as the set
        // exists.
        notifyChanged();
    }

}
