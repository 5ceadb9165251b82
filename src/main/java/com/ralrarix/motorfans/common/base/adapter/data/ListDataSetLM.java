/*
 * List-backed DataSetLM in which the footer is an extra last row. getCount adds one when the
 * footer should show, and getItem returns the footer for any position past the items, so the
 * adapter draws it as the final row. This class declares its own footerData, hiding the parent's,
 * and overrides shouldDisplayFooter and setFooterData so both use this copy. setData and
 * appendData notify observers; removeAt does not.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;
import com.ralrarix.motorfans.common.utils.Debug;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ListDataSetLM<T extends DataSet.Data> extends DataSetLM<T> {

    /**
     * Null until setData or appendData runs; every method treats null as no items.
     */
    private List<T> data;
    //内部数据：footer数据，具体数据
    protected final FooterData footerData;

    public ListDataSetLM() {
        footerData = new FooterData();
    }

    /**
     * 判断是否需要展示footer
     *
     * @return true if need show footer
     */
    @Override
    public boolean shouldDisplayFooter() {
        return footerData.shouldDisplay();
    }

    public void setData(List<T> d) {
        // Kept by reference, and null is accepted.
        this.data = d;
        notifyChanged();
    }

    public void appendData(List<T> d) {
        if (d != null) {
            if (data == null) data = new ArrayList<>();
            // Errors from addAll, such as a fixed-size list passed to setData, are printed and
            // swallowed, and observers are notified anyway.
            try {
                data.addAll(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyChanged();
    }

    protected void removeAt(int index) {
        // Only the upper bound is checked, and no notification is sent, so a caller has to call
        // notifyChanged itself for adapters to see the removal.
        if (index < dataCountWithoutFooter()) {
            data.remove(index);
        } else {
            Debug.e("index out of boundary when remove at:" + index);
        }
    }

    @Override
    public int getCount() {
        // Example: four items with the footer showing give a count of 5, with the footer at
        // position 4.
        int foot = footerData.shouldDisplay() ? 1 : 0;
        return data == null ? foot : data.size() + foot;
    }

    public int dataCountWithoutFooter() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Data getItem(int position) {
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            // Any position at or past the item count returns the footer, even while it is hidden.
            return footerData;
        }
    }

    @Nullable
    protected T getItem2(int position) {
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void setFooterData(@ILoadMoreAdapter.State int state, String msg) {
        footerData.setState(state);
        footerData.setMessage(msg);
        notifyChanged();
    }


}
