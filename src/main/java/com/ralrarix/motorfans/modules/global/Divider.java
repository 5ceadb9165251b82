/*
 * Builds RecyclerView item decorations: linear divider lines that can skip chosen adapter
 * positions, the same lines inset 14dp at both ends, a colored grid line, and even grid spacing.
 * The M14 overloads pass 0 for the default line drawable and null for no skipping, and end in
 * IgnorableDivider like generalRvDividerPlus. IgnorableDivider uses one ignored() test in both
 * getItemOffsets and onDraw, so a skipped row gets neither space nor a line.
 */
package com.ralrarix.motorfans.modules.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;

/**
 * 列表分割线与网格间距的工厂
 */
public final class Divider {

    private Divider() {
    }

    /**
     * 返回 true 的位置不画分割线
     */
    public interface IgnoreDelegate {
        /**
         * Only asked for real adapter positions, because ignored() treats NO_POSITION as skipped
         * before calling it.
         */
        boolean isIgnore(int position);
    }

    /**
     * 默认分割线
     */
    public static DividerItemDecoration generalRvDivider(Context context, int orientation) {
        return generalRvDividerPlus(context, orientation, R.drawable.listview_divider, null);
    }

    /**
     * 左右各缩进 14dp 的分割线
     */
    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation) {
        return generalRvDividerM14(context, orientation, 0, null);
    }

    /**
     * 左右各缩进 14dp、以 drawableRes 为线的分割线；0 为默认的线
     */
    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation, @DrawableRes int drawableRes) {
        return generalRvDividerM14(context, orientation, drawableRes, null);
    }

    /**
     * 左右各缩进 14dp 的分割线
     */
    public static DividerItemDecoration generalRvDividerM14(Context context, int orientation, IgnoreDelegate ignoreDelegate) {
        return generalRvDividerM14(context, orientation, 0, ignoreDelegate);
    }

    private static DividerItemDecoration generalRvDividerM14(Context context, int orientation, @DrawableRes int drawableRes,
                                                             IgnoreDelegate ignoreDelegate) {
        // The 14dp inset is converted to pixels for the current screen density.
        int inset = DisplayUtils.convertDpToPx(context, 14);
        // A drawableRes of 0 picks the default list divider drawable.
        Drawable base = context.getResources().getDrawable(drawableRes == 0 ? R.drawable.listview_divider : drawableRes);
        // In a vertical list the line runs across the row, so its left and right ends are
        // shortened; in a horizontal list its top and bottom ends are.
        Drawable drawable = orientation == DividerItemDecoration.VERTICAL
                ? new InsetDrawable(base, inset, 0, inset, 0)
                : new InsetDrawable(base, 0, inset, 0, inset);
        return new IgnorableDivider(context, orientation, drawable, ignoreDelegate);
    }

    /**
     * 以 drawableRes 为分割线
     */
    public static DividerItemDecoration generalRvDividerPlus(Context context, int orientation, @DrawableRes int drawableRes,
                                                             IgnoreDelegate ignoreDelegate) {
        // Here drawableRes is used as given, with no fallback for 0.
        return new IgnorableDivider(context, orientation, context.getResources().getDrawable(drawableRes), ignoreDelegate);
    }

    /**
     * 网格的分割线：格子之间 width 像素的 color 线
     */
    public static RecyclerView.ItemDecoration generateGridDivider(final int width, final int color) {
        return new RecyclerView.ItemDecoration() {
            private final ColorDrawable drawable = new ColorDrawable(color);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets width pixels of room on its right and below it, including the
                // last column and the last row.
                outRect.set(0, 0, width, width);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // The strip under the child runs width pixels past its right edge to fill the
                    // corner. For example, a child spanning x 0..100 with bottom 200 and width 2
                    // gives the rectangle (0, 200, 102, 202).
                    drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + width);
                    drawable.draw(c);
                    drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
                    drawable.draw(c);
                }
            }
        };
    }

    public static RecyclerView.ItemDecoration generalGridSpace(int spanCount, int horizontalSpacing, int verticalSpacing,
                                                               boolean includeEdge) {
        return new GridSpacingItemDecoration(spanCount, horizontalSpacing, verticalSpacing, includeEdge);
    }

    /**
     * 能跳过某些位置的线性分割线
     */
    private static final class IgnorableDivider extends DividerItemDecoration {
        private final int orientation;
        private final Drawable drawable;
        private final IgnoreDelegate ignoreDelegate;
        private final Rect bounds = new Rect();

        IgnorableDivider(Context context, int orientation, Drawable drawable, IgnoreDelegate ignoreDelegate) {
            super(context, orientation);
            this.orientation = orientation;
            this.drawable = drawable;
            this.ignoreDelegate = ignoreDelegate;
            setDrawable(drawable);
        }

        /**
         * A view with no adapter position counts as skipped, so it gets no offset and no line.
         */
        private boolean ignored(RecyclerView parent, View child) {
            int position = parent.getChildAdapterPosition(child);
            return position == RecyclerView.NO_POSITION
                    || (ignoreDelegate != null && ignoreDelegate.isIgnore(position));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Zero offsets match onDraw, which draws nothing for this view.
            if (ignored(parent, view)) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            if (orientation == VERTICAL) {
                outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Without a layout manager, no decorated bounds can be measured, so nothing is drawn.
            if (parent.getLayoutManager() == null) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (ignored(parent, child)) {
                    continue;
                }
                // The bounds include the decoration offsets and margins, so bounds.bottom is the
                // bottom of the space reserved in getItemOffsets.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                if (orientation == VERTICAL) {
                    // Adding translationY keeps the line on a row that is moving. For example,
                    // bounds.bottom 300 and translationY 10.4 give a bottom of 310; a 1px drawable
                    // then spans 309..310 across the list's width inside its padding.
                    int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    drawable.setBounds(parent.getPaddingLeft(), bottom - drawable.getIntrinsicHeight(),
                            parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    // This is the same as the vertical case, turned sideways: the line ends at the
                    // right edge plus translationX and spans the height inside the padding.
                    int right = bounds.right + Math.round(child.getTranslationX());
                    drawable.setBounds(right - drawable.getIntrinsicWidth(), parent.getPaddingTop(),
                            right, parent.getHeight() - parent.getPaddingBottom());
                }
                drawable.draw(c);
            }
        }
    }

    /**
     * 网格等间距：列间 horizontalSpacing，行间 verticalSpacing；includeEdge 时四周也留间距
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int horizontalSpacing;
        private final int verticalSpacing;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no adapter position gets no offsets from this method.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int span = spanCount;
            // A GridLayoutManager's own span count replaces the value given to the constructor.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }
            // The column comes from the position modulo span, with each item counted as one span.
            int column = position % span;
            if (includeEdge) {
                // Example with span 3 and spacing 30: left is 30, 20, 10 and right is 10, 20, 30
                // for columns 0 to 2. Each inner gap sums to 30, and both outer edges get 30.
                outRect.left = horizontalSpacing - column * horizontalSpacing / span;
                outRect.right = (column + 1) * horizontalSpacing / span;
                // Only the first row gets top spacing, and every row gets bottom spacing, so rows
                // are separated by verticalSpacing once.
                if (position < span) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // Example with span 3 and spacing 30: left is 0, 10, 20 and right is 20, 10, 0.
                // Each inner gap sums to 30, and the outer edges get nothing.
                outRect.left = column * horizontalSpacing / span;
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / span;
                // Rows after the first get top spacing, so there is none above the first row or
                // below the last.
                if (position >= span) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }
}
