/*
 * Stand-in for the RecyclerView decoration library (osp.leobert.android.rvdecoration), written
 * for this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

/**
 * Draws a header bar with the group's name above the first item of each group, and keeps the
 * header of the group at the top of the list pinned there until the next group's header pushes it
 * up. Items inside a group are separated by the divider height (drawn in the group background).
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupDataSet groupDataSet;
    private final IgnoreDelegate ignoreDelegate;
    private final int headerHeight;
    private final int dividerHeight;
    private final int textSideMargin;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        this.groupDataSet = builder.groupDataSet;
        this.ignoreDelegate = builder.ignoreDelegate;
        this.headerHeight = builder.groupHeaderViewHeight;
        this.dividerHeight = builder.dividerHeight;
        this.textSideMargin = builder.textSideMargin;
        backgroundPaint.setColor(builder.groupBackground);
        textPaint.setColor(builder.groupTextColor);
        textPaint.setTextSize(builder.groupTextSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isIgnored(position)) {
            outRect.set(0, 0, 0, 0);
        } else if (isFirstInGroup(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        String stickyName = null;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isIgnored(position)) continue;
            String name = groupDataSet.getGroupName(position);

            if (stickyName == null) {
                // the first visible item names the pinned header
                stickyName = name;
                int bottom = Math.max(headerHeight, child.getTop());
                int nextPosition = position + 1;
                if (child.getBottom() < headerHeight && nextPosition < parent.getAdapter().getItemCount()
                        && !isIgnored(nextPosition)
                        && !TextUtils.equals(name, groupDataSet.getGroupName(nextPosition))) {
                    // the next group's header pushes this one up
                    bottom = child.getBottom();
                }
                drawHeader(c, left, right, bottom, name);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, left, right, child.getTop(), name);
            } else if (dividerHeight > 0) {
                c.drawRect(left, child.getTop() - dividerHeight, right, child.getTop(), backgroundPaint);
            }
        }
    }

    private void drawHeader(Canvas c, int left, int right, int bottom, String name) {
        int top = bottom - headerHeight;
        c.drawRect(left, top, right, bottom, backgroundPaint);
        if (!TextUtils.isEmpty(name)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
            c.drawText(name, left + textSideMargin, baseline, textPaint);
        }
    }

    private boolean isIgnored(int position) {
        return ignoreDelegate != null && ignoreDelegate.isIgnore(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) return true;
        if (isIgnored(position - 1)) return true;
        return !TextUtils.equals(groupDataSet.getGroupName(position - 1), groupDataSet.getGroupName(position));
    }

    public static final class Builder {
        private final GroupDataSet groupDataSet;
        private IgnoreDelegate ignoreDelegate;
        private int groupHeaderViewHeight;
        private int groupBackground;
        private int groupTextSize;
        private int groupTextColor;
        private int dividerHeight;
        private int textSideMargin;

        private Builder(GroupDataSet groupDataSet) {
            this.groupDataSet = groupDataSet;
        }

        public static Builder init(GroupDataSet groupDataSet) {
            return new Builder(groupDataSet);
        }

        public Builder setGroupHeaderViewHeight(int height) {
            this.groupHeaderViewHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public Builder setIgnoreDelegate(IgnoreDelegate ignoreDelegate) {
            this.ignoreDelegate = ignoreDelegate;
            return this;
        }

        public Builder setGroupTextSize(int textSizePx) {
            this.groupTextSize = textSizePx;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            this.groupTextColor = color;
            return this;
        }

        public Builder setDividerHeight(int height) {
            this.dividerHeight = height;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            this.textSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
