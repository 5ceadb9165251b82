/*
 * Grid of up to nine images, laid out in place from an adapter's data. refresh makes the number of
 * child ImageViews match the data, capped at MAX_COUNT, and hands each one to the adapter to load.
 * onMeasure works out a square cell size from the width, and onLayout places the children in rows
 * using the columns value that refresh chose. A single image is measured on its own terms: as a
 * 2×2 block of cells, or at its natural size when its layout params use WRAP_CONTENT.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.Utility;

import java.util.List;

/**
 * 九宫格图片：最多 9 张；4 张时排成两行两列，其余每行 3 张，格子为正方形(宽度的三分之一)；
 * 只有一张时按格子自身的布局参数(可为自适应大小)显示
 */
public class NineImageSetView<T> extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int GAP_DP = 4;

    /**
     * Space between cells in pixels, obtained from GAP_DP through Utility.dip2px.
     */
    private final int gap;
    private NineImageSetViewAdapter<T> adapter;
    private OnItemImageClickListener<T> itemImageClickListener;
    /**
     * Set by refresh and read by onLayout. It is 2 only when there are exactly 4 images, and 3
     * otherwise.
     */
    private int columns = 3;
    /**
     * Recomputed on every measure pass and reused by onLayout.
     */
    private int cellSize;

    public NineImageSetView(Context context) {
        this(context, null);
    }

    public NineImageSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = Utility.dip2px(GAP_DP);
    }

    /**
     * Expects a non-null adapter. attach lets the adapter's setDatas call refresh on this view.
     */
    public void setAdapter(NineImageSetViewAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public void setItemImageClickListener(OnItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    void refresh() {
        List<T> datas = adapter == null ? null : adapter.getDatas();
        // Data beyond nine items is not shown. For example, 12 items give 9 cells.
        int count = datas == null ? 0 : Math.min(datas.size(), MAX_COUNT);
        // Children are only removed from the end and appended at the end. This keeps each child's
        // position equal to the index its click listener captured.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            addView(createImageView(getChildCount()), generateDefaultLayoutParams());
        }
        // For 4 images the grid becomes two rows of two, so they form a square. Counts 2, 3 and 5
        // to 9 use three columns.
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (count > 1) {
                // 单张时可能被改成自适应大小，回到九宫格时还原
                imageView.setLayoutParams(generateDefaultLayoutParams());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // datas and adapter are non-null here because count is above 0 only when both exist.
            adapter.onDisplayImage(getContext(), imageView, datas.get(i));
        }
        // With no data, the whole grid is hidden with GONE.
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    private ImageView createImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemImageClickListener != null && adapter != null) {
                    // Passes the adapter's full list, which can be longer than the nine shown.
                    itemImageClickListener.onItemImageClick(getContext(), (ImageView) v, index, adapter.getDatas());
                }
            }
        });
        return imageView;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // Two gaps and three cells fill the content width. For example, width 300 and gap 12 give
        // (300 − 24) / 3 = 92, and negative widths are clamped to 0.
        cellSize = Math.max(0, (width - gap * 2) / 3);
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            // WRAP_CONTENT in either dimension lets the single image size itself. Its width is
            // limited to the content width and its height is unbounded.
            if (lp.width == LayoutParams.WRAP_CONTENT || lp.height == LayoutParams.WRAP_CONTENT) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Otherwise the single image takes two cells plus one gap as a square. With the
                // numbers above, that is 92 × 2 + 12 = 196.
                int size = cellSize * 2 + gap;
                child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            return;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds up to whole rows. For example, 4 images in 2 columns give 2 rows, 5 in 3 give 2,
        // and 7 in 3 give 3.
        int rows = (count + columns - 1) / columns;
        // Height is the rows plus the gaps between them. For example, 2 rows of 92 with a 12 gap
        // give 196 plus padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left;
            int top;
            if (count == 1) {
                left = getPaddingLeft();
                top = getPaddingTop();
            } else {
                // Column is i % columns and row is i / columns. For example, with 3 columns, i = 4
                // sits at column 1, row 1, so left is padding plus 104 when the cell is 92 and the
                // gap 12.
                left = getPaddingLeft() + (i % columns) * (cellSize + gap);
                top = getPaddingTop() + (i / columns) * (cellSize + gap);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
