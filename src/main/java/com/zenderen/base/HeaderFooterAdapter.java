/*
 * Wraps an inner adapter and lays out positions as headers, then inner items, then footers. With h
 * headers and n inner items, positions below h are headers, position p from h to h+n-1 is inner
 * item p-h, and the rest are footers. View types, holder creation, binding, ids and span sizes all
 * use this split. A data observer registered in the constructor shifts the inner adapter's change
 * notices by the header count before passing them on. Header and footer views get view types of
 * their own, are wrapped in a FrameLayout and are held by FixedViewHolder, so the calls meant for
 * the inner adapter never see them.
 */
package com.zenderen.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个 Adapter，在它的前后加上头部和尾部 View；被包装 Adapter 的数据变化按偏移转发
 */
public class HeaderFooterAdapter<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count up from Integer.MIN_VALUE and footer types from MIN_VALUE / 2, about
     * a billion apart. The inner adapter's view types must stay outside the ranges used by the
     * current headers and footers, or onCreateViewHolder treats them as a header or footer.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final A innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderFooterAdapter(A adapter) {
        this.innerAdapter = adapter;
        // Because of this observer, every change in the inner list reaches the RecyclerView with
        // the header offset added. Example: with 2 headers, an insert at inner position 0 is
        // announced at position 2.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not forwarded item by item; the whole list is refreshed instead.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        // Headers sit at the front, so the new header's position equals its index, and the inner
        // items and footers after it shift down by one.
        notifyItemInserted(headerViews.size() - 1);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        if (view == null || footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        // This runs after the add, so getItemCount already includes the new footer, and the last
        // position is the new footer's own.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        // indexOf compares with equals; a view that is not a footer is ignored.
        int index = footerViews.indexOf(view);
        if (index < 0) {
            return;
        }
        footerViews.remove(index);
        // The position is where the footer was before removal: the headers, plus the inner items,
        // plus its index among footers. Example: with 2 headers and 5 items, removing the second
        // footer announces position 8.
        notifyItemRemoved(getHeaderViewsCount() + innerAdapter.getItemCount() + index);
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public List<View> getFooterViews() {
        return footerViews;
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewsCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderViewsCount() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + innerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer: positions 0 and 1 get MIN_VALUE and
        // MIN_VALUE + 1, positions 2 to 6 take the inner types of items 0 to 4, and position 7
        // gets MIN_VALUE / 2.
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_BASE + position - getHeaderViewsCount() - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Headers and footers have no stable id; inner ids pass through using the shifted
            // position.
            return RecyclerView.NO_ID;
        }
        return innerAdapter.getItemId(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type carries the header or footer index, so subtracting the base picks the view
        // to wrap.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new FixedViewHolder(wrap(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new FixedViewHolder(wrap(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * 头部、尾部 View 放进一个 FrameLayout 中，同一个 View 不会同时有两个父容器
     */
    private static View wrap(View view) {
        // A View can have only one parent, and addView throws if it already has one. The view is
        // therefore first taken out of any earlier container, such as the one of a previous
        // holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout container = new FrameLayout(view.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The container fills the row width and wraps its content. The wrapped view keeps its own
        // height, but its width is always made to match the parent.
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return container;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            bindFooter(holder, position);
            return;
        }
        // Header content is fixed when the holder is created, so binding leaves it alone.
        if (isHeader(position)) {
            return;
        }
        // The inner adapter gets its own holder with the position shifted back into its own range.
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isFooter(position)) {
            bindFooter(holder, position);
            return;
        }
        if (isHeader(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
    }

    /**
     * 确保尾部 ViewHolder 的容器中放的是当前位置对应的尾部 View
     */
    private void bindFooter(RecyclerView.ViewHolder holder, int position) {
        // Removing a footer moves the later ones to lower indexes and view types. A holder created
        // for one footer can therefore be bound at a position that now belongs to another footer,
        // so the container's child is swapped when it differs.
        View view = footerViews.get(position - getHeaderViewsCount() - innerAdapter.getItemCount());
        ViewGroup container = (ViewGroup) holder.itemView;
        // Returning early when the right view is already in place avoids detaching and re-adding
        // it on every bind.
        if (container.getChildCount() > 0 && container.getChildAt(0) == view) {
            return;
        }
        container.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets this lookup.
        // Headers and footers take the full row. Other positions are shifted by the header count
        // before the previous lookup is asked, so the inner span sizes keep referring to inner
        // positions.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup origin = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Example: with 3 spans and 2 headers, positions 0 and 1 each span 3, and
                    // position 2 asks the old lookup about inner item 0.
                    return origin == null ? 1 : origin.getSpanSize(position - getHeaderViewsCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // StaggeredGridLayoutManager has no span lookup, so full span is set on a header's or
            // footer's layout params each time it attaches.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        // Holders the inner adapter created are passed to it; FixedViewHolder ones never are, here
        // or in the detach and recycle callbacks below.
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        innerAdapter.onViewDetachedFromWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        innerAdapter.onViewRecycled(holder);
    }

    /**
     * Marks header and footer holders so the window and recycle callbacks can tell them apart from
     * the inner adapter's holders.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
