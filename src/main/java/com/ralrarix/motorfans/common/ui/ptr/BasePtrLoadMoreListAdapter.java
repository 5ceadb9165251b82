/*
 * Keeps list rows in mDataList and refreshes the ListView after each change to the data.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合 NewBasePtrLoadMoreListFragment / UpDownPtrLoadMoreListFragment 的列表适配器基类，
 * 数据存放在 mDataList
 */
public abstract class BasePtrLoadMoreListAdapter<T> extends BaseAdapter implements PtrLoadMoreListAdapterAction<T> {

    protected final List<T> mDataList = new ArrayList<>();

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when rows shift.
        return position;
    }

    @Override
    public List<T> getData() {
        // Returns the live list; changes made through it are not shown until notifyDataSetChanged
        // runs.
        return mDataList;
    }

    @Override
    public void appendData(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
        // Notifies even when data is null, so a null page just redraws the current rows.
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
