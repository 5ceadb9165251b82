/*
 * Gives each RecyclerView one item-click dispatcher, so adapters need no click code. addTo finds
 * or creates the support for a view in a static weak map, and the constructor registers a
 * child-attach listener. setOnItemClickListener stores the callback and sets the shared click
 * handler on the children already shown, while the attach listener covers children laid out later.
 * A click finds the tapped child's ViewHolder and adapter position and passes both to the
 * callback.
 */
package com.zenderen.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 给 RecyclerView 的每一项加点击回调，无需在 Adapter 中设置监听
 */
public class RecyclerViewItemClickSupport {
    /**
     * Keys and values are both weak, so the map keeps neither the view nor its support alive; the
     * support stays reachable through the attach listener the view holds.
     */
    private static final Map<RecyclerView, WeakReference<RecyclerViewItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder's adapter position is unknown, such as during a
                // pending adapter update or after removal; such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Children attached while no listener is set get no handler;
                    // setOnItemClickListener later covers the ones then on screen.
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * @return recyclerView 已有的 support，没有时新建一个
     */
    public static RecyclerViewItemClickSupport addTo(RecyclerView recyclerView) {
        // WeakHashMap is not thread-safe, hence the lock; a reference whose support was cleared
        // counts as absent and is replaced.
        synchronized (SUPPORTS) {
            WeakReference<RecyclerViewItemClickSupport> ref = SUPPORTS.get(recyclerView);
            RecyclerViewItemClickSupport support = ref != null ? ref.get() : null;
            if (support == null) {
                support = new RecyclerViewItemClickSupport(recyclerView);
                SUPPORTS.put(recyclerView, new WeakReference<>(support));
            }
            return support;
        }
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // This also runs for a null listener; the children then keep a handler that does nothing,
        // because onClick checks the field.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(onClickListener);
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
