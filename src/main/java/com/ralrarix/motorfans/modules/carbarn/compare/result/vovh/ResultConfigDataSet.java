/*
 * Builds the configuration part of a motor comparison as one combined list. Each attribute group
 * gets a sub-set holding a header and then one row per attribute, and a closing tip comes after
 * all groups. Each row holds one label per compared motor plus a trailing placeholder. Motors are
 * later added, replaced or removed as label columns across all groups, so initData must run first.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class ResultConfigDataSet extends PandoraWrapperRvDataSet<DataSet.Data> {
    /**
     * Group sub-sets in display order. In each one, index 0 is the header and indices 1 to n are
     * item rows, which is why row lookups use j + 1.
     */
    private List<RealDataSet<DataSet.Data>> groupSets;

    public ResultConfigDataSet() {
        super(Pandora.wrapper());
        groupSets = new ArrayList<>();
    }

    /**
     * The list must not be empty. The first entity alone decides which groups and rows exist, and
     * it supplies the first label column.
     */
    public void initData(List<MotorConfigEntity> list) {
        MotorConfigEntity mFirst = list.get(0);
        for (MotorAttrV2 attr : mFirst.attr) {
            RealDataSet<Data> set = Pandora.real();
            ResultGroupVO2 group = new ResultGroupVOImpl(attr);
            set.add(group);
            for (MotorAttrV2.AttrItem item : attr.getList()) {
                ResultItemVOImpl result = new ResultItemVOImpl(item);
                ResultLabelVO2 label = new ResultLabelVOImpl(item.getValue());
                result.addLabel(label);
                ResultLabelVO2 labelPlaceHolder = new ResultLabelVOImpl("");
                result.addLabel(labelPlaceHolder);
                set.add(result);
            }
            groupSets.add(set);
            addSub(set);
        }
        // Every further entity becomes another label column through addMotor, in list order.
        if (list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                MotorConfigEntity entity = list.get(i);
                addMotor(entity);
            }
        }
        // The tip sits in its own sub-set after every group and is not kept in groupSets, so group
        // indexing ignores it.
        RealDataSet<Data> set = Pandora.real();
        ResultEndTipVO item = new ResultEndTipVOImpl();
        set.add(item);
        addSub(set);
    }

    /**
     * Assumes the entity's groups and items line up by index with those of the first entity. A row
     * [a, b, placeholder] gets the new value at index 2, giving [a, b, new, placeholder].
     */
    public void addMotor(MotorConfigEntity entity) {
        for (int i = 0; i < entity.attr.size(); i++) {
            RealDataSet<Data> set = groupSets.get(i);
            MotorAttrV2 attr = entity.attr.get(i);
            List<MotorAttrV2.AttrItem> items = attr.getList();
            for (int j = 0; j < items.size(); j++) {
                ResultItemVOImpl obj = (ResultItemVOImpl) set.getDataByIndex(j + 1);
                ResultLabelVO2 label = new ResultLabelVOImpl(items.get(j).getValue());
                // insert before the trailing placeholder label
                obj.addLabel(obj.getLabelList().size() - 1, label);
            }
        }
    }

    /**
     * Overwrites label column pos in every row with this entity's values, matching rows by the
     * same index alignment as addMotor.
     */
    public void changeMotor(int pos, MotorConfigEntity entity) {
        for (int i = 0; i < entity.attr.size(); i++) {
            RealDataSet<Data> set = groupSets.get(i);
            MotorAttrV2 attr = entity.attr.get(i);
            List<MotorAttrV2.AttrItem> items = attr.getList();
            for (int j = 0; j < items.size(); j++) {
                ResultItemVOImpl obj = (ResultItemVOImpl) set.getDataByIndex(j + 1);
                obj.changeLabel(pos, items.get(j).getValue());
            }
        }
    }

    /**
     * Removes label column pos from every item row, skipping the header at index 0, then refreshes
     * the list once. It does nothing when no groups exist.
     */
    public void deleteConfig(int pos) {
        if (!Check.isListNullOrEmpty(groupSets)) {
            for (RealDataSet<Data> groupSet : groupSets) {
                for (int j = 1; j < groupSet.getDataCount(); j++) {
                    ResultItemVOImpl item = (ResultItemVOImpl) groupSet.getDataByIndex(j);
                    item.removeLabel(pos);
                }
            }
            notifyChanged();
        }
    }

    /**
     * Returns the combined-list position of group pos's header by summing the sizes of the groups
     * before it. With groups of 5 and 3 entries, pos 2 gives 8.
     */
    public int getGroupReallyIndex(int pos) {
        if (pos == 0) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < pos; i++) {
            index += groupSets.get(i).getDataCount();
        }
        return index;
    }
}
