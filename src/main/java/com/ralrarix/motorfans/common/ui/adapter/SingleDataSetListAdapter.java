/*
 * Abstract base for list adapters backed by one list of items. Subclasses supply getView, and the
 * base handles counting, item lookup, and replacing, appending or clearing the data. Each change
 * is followed by notifyDataSetChanged so the list view redraws. The list given to the constructor
 * is used directly and mutated by these methods, so the caller's list changes too.
 */
package com.ralrarix.motorfans.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持单数据集合的简单adapter
 */

public abstract class SingleDataSetListAdapter<T> extends BaseAdapter{

    protected List<T> mData;

    protected Context mContext;

    protected LayoutInflater mInflater;

    public SingleDataSetListAdapter(List<T> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        // Fetched once from the context so subclasses can reuse it in getView.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    /**
     * 更新data，对直接操作mData
     * @param data
     */
    public void updateData(List<T> data) {
        // A null argument leaves the current data untouched. If the adapter was built with a null
        // list, a backing list is created here.
        if(data == null)return;
        if (mData == null) mData = new ArrayList<T>();
        // Clearing and then adding replaces the contents in place. Passing the adapter's own
        // backing list (from getmData) would clear it before the copy and leave it empty.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载更多item
     * @param data
     */
    public void loadData(List<T> data) {
        if(data == null)return;
        if (mData == null) mData = new ArrayList<T>();
        // Appends after the existing items, e.g. 10 items plus a page of 5 gives 15.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * clear data
     */
    public void clearData(){
        if (mData == null)return;
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * getString等，最好通过此context获取
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
