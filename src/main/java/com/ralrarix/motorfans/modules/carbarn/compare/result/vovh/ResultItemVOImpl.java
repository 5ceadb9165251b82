/*
 * Holds one comparison row: an attribute name taken from the bean, plus an ordered list of label
 * items. It also keeps maxString as the longest label name over ten characters. Every add, change
 * or remove goes through updateMaxString, so maxString stays empty until some label exceeds the
 * threshold. Renaming or removing the current longest label clears maxString and rescans the
 * remaining labels.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class ResultItemVOImpl implements ResultItemVO2 {
    private final String itemName;
    private String maxString;
    private final int lengthThreshold = 10;
    private List<ResultLabelVO2> labels = new ArrayList<>();

    public ResultItemVOImpl(MotorAttrV2.AttrItem bean) {
        this.itemName = bean.getName();
        maxString = "";
    }

    /**
     * Only names longer than lengthThreshold count: a 10-character name is ignored, while an
     * 11-character name replaces an empty maxString. A later name of equal length does not replace
     * the earlier one, so ties keep the first name seen.
     */
    private void updateMaxString(final String string) {
        if (!TextUtils.isEmpty(string) && string.length() > lengthThreshold) {
            if (TextUtils.isEmpty(maxString)) {
                maxString = string;
                return;
            }

            if (maxString.length() < string.length()) {
                maxString = string;
            }
        }
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public String getMaxString() {
        return maxString;
    }
    public void setMaxString(String str) {
        this.maxString = str;
    }

    @Override
    public List<ResultLabelVO2> getLabelList() {
        return labels;
    }

    public void addLabel(ResultLabelVO2 label) {
        labels.add(label);
        updateMaxString(label.getName());
    }

    public void addLabel(int index, ResultLabelVO2 label) {
        labels.add(index, label);
        updateMaxString(label.getName());
    }

    /**
     * 修改指定vo
     */
    public void changeLabel(int index, final String newStr) {
        ResultLabelVO2 vo = labels.get(index);
        String oldStr = vo.getName();

        vo.setName(newStr);

        // Clearing first lets the rescan settle on a shorter name when the renamed label was the
        // longest; otherwise the rescan can only raise maxString.
        if (TextUtils.equals(maxString, oldStr)) {
            maxString = "";
            //重新计算
        }

        for (ResultLabelVO2 labelVO2 : labels) {
            updateMaxString(labelVO2.getName());
        }
    }

    public void removeLabel(int pos) {
        if (Check.isListNullOrEmpty(labels)) return;
        // Out-of-range positions are ignored rather than throwing.
        if (pos < 0 || pos > labels.size() - 1) return;

        String removed = labels.remove(pos).getName();
        if (TextUtils.equals(maxString, removed)) {
            maxString = "";
            for (ResultLabelVO2 label : labels) {
                updateMaxString(label.getName());
            }
        }
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
