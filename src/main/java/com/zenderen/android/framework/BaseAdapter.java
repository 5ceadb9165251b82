/*
 * List adapter for a single layout over a list of items. getView reuses or inflates a row and
 * passes it to the subclass bindView. Child views are looked up through a SparseArray cache stored
 * in each row's tag, and one lookup variant also sets the child's size on first access.
 */
package com.zenderen.android.framework;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base View Holder to eliminate 'findViewById' & 'ButterKnife .bind' in layout.
 *
 */

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private List<T> mData;
    @LayoutRes
    private int mLayoutRes;

    public BaseAdapter(@LayoutRes int res) {
        this(null, res);
    }

    public BaseAdapter(List<T> data, @LayoutRes int res) {
        // A null list becomes an empty list, so getCount and getItem work from the start.
        mData = data == null ? new ArrayList<>() : data;
        mLayoutRes = res;

    }

    /**
     * Keeps the given list itself and refreshes the view; later changes to that list show only
     * after another notify.
     */
    public void setData(@NonNull List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // position must be below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused. New rows are inflated without a parent, so the layout's
            // root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, null);
        }
        bindView(position, convertView, getItem(position));
        return convertView;
    }

    protected abstract void bindView(int position, View completedView, T data);

    public <K extends View> K getViewFromHolder(View v, int id) {
        return getView(v, id);
    }

    /**
     * Finds a child view, caching it in a SparseArray stored as the item view's tag.
     *
     * @param completedView The item view containing the child
     * @param viewId        The id of the child view
     * @return The child view, or null if not found.
     */

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(View completedView, int viewId) {
        // The row's tag must hold only this cache; any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) completedView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            completedView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = completedView.findViewById(viewId);
            // A missing id is cached as null, so the same lookup runs findViewById again each
            // time.
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

    public <K extends View> K getViewFromHolder(View v, int id, int width, int height) {
        return getView(v, id, width, height);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T getView(View completedView, int viewId, int w, int h) {
        SparseArray<View> viewHolder = (SparseArray<View>) completedView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            completedView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // Size is applied only the first time the child is found, not on later cached hits. Width
        // is always set; a height of 0 keeps the current height, so w=300, h=0 changes only the
        // width.
        if (childView == null) {
            childView = completedView.findViewById(viewId);
            //设置宽高
            if (childView != null) {
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                if (params != null) {
                    params.width = w;
                    if (h != 0)
                        params.height = h;
                }
            }
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
