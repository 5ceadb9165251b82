/*
 * Keeps items in a list and turns RecyclerView callbacks into calls on the subclass.
 * onBindViewHolder looks up the item, installs the optional click listener and then calls onBind
 * with the position and the item. In single-layout mode every holder is inflated from layoutResId
 * and every view type is 0; in multi-type mode getItemViewType asks getItemViewMultiType. addAll,
 * replaceAll and clearAll change the list and send the matching change notice.
 */
package com.zenderen.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表 Adapter：单一布局时传入 layoutResId；多种布局时用 {@link #BaseRecyclerViewAdapter(boolean)}
 * 并覆盖 onCreateViewHolder 与 getItemViewType（或 getItemViewMultiType）
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected final List<T> data = new ArrayList<>();
    @LayoutRes
    protected int layoutResId;
    protected boolean multiType;
    /**
     * 预设的条目 View：子类的 onCreateViewHolder 在它不为空时用它代替 layoutResId
     */
    protected View itemView;
    /**
     * Taken from the RecyclerView on attach, or otherwise from the first bound item view; it is
     * null before either happens.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public BaseRecyclerViewAdapter(boolean multiType) {
        this.multiType = multiType;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The boolean constructor leaves layoutResId at 0, so multi-type subclasses replace this
        // method.
        return BaseRecyclerViewHolder.createViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        if (context == null) {
            context = holder.itemView.getContext();
        }
        final T item = getItem(position);
        if (onItemClickListener != null) {
            // A wrapping adapter (HeaderFooterAdapter) counts its headers in the holder's adapter
            // position; the shift seen at bind time turns it back into a position in data.
            final int wrapperShift = holder.getAdapterPosition() - position;
            // The listener is set again on every bind, replacing the one left from the holder's
            // previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so items inserted or
                    // removed after binding still map to the right entry. NO_POSITION, for a
                    // holder being removed or waiting for layout, drops the click. Example: with
                    // two headers, an item bound at position 3 has adapter position 5 and a shift
                    // of 2; if it later sits at adapter position 6, the click reports data index
                    // 4.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapterPosition -= wrapperShift;
                        onItemClickListener.onItemClick(v, getItem(adapterPosition), adapterPosition);
                    }
                }
            });
        }
        onBind(holder, position, item);
    }

    public abstract void onBind(BaseRecyclerViewHolder holder, int position, T item);

    @Override
    public int getItemViewType(int position) {
        if (multiType) {
            return getItemViewMultiType(position, getItem(position));
        }
        // The base implementation returns 0 for every position.
        return super.getItemViewType(position);
    }

    /**
     * 多种布局时按数据返回布局类型
     */
    public int getItemViewMultiType(int position, T data) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        // Returns the live list. Changes made through it send no notification, so the caller must
        // notify the adapter.
        return data;
    }

    public void addAll(Collection<? extends T> items) {
        // A null collection adds nothing and sends no notice.
        if (items == null) {
            return;
        }
        // Example: with 3 items, adding 2 announces an insertion of 2 items at position 3, so the
        // existing rows stay where they are.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void replaceAll(Collection<? extends T> items) {
        data.clear();
        // A null collection leaves the list empty. The whole list is redrawn because old and new
        // items are not compared.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
