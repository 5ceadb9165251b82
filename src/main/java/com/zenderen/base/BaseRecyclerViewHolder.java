/*
 * A ViewHolder that inflates its item layout through createViewHolder and hands out child views by
 * id. Each lookup is remembered in a SparseArray, so findViewById runs once per id per holder.
 */
package com.zenderen.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder，缓存 findViewById 的结果
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseRecyclerViewHolder createViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // With parent given and attachToRoot false, the parent's layout params are applied to the
        // root without adding it, because RecyclerView adds item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // An id that is not in the layout is stored as null, and because null fails this check it
        // is searched for again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    public TextView getTextView(@IdRes int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(@IdRes int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return itemView;
    }
}
