/*
 * Draws a page indicator under a horizontally scrolling RecyclerView: one short line per item,
 * centered, with the current page in the activated colour. getItemOffsets reserves a bottom band
 * under every item for it. onDrawOver draws all segments in the inactive colour first. It then
 * takes the first visible item as the active page and derives swipe progress from that item's left
 * edge. The highlight is split between the current and next segment in proportion to that
 * progress.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once from system resources at class load, so all sizes are fixed pixels; for example,
     * 16dp becomes 48px at density 3.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Colour resource ids, resolved to colours through the application context on every draw.
     */
    private int activatedColor = R.color.colorLinkSetIndicator_activated;

    private int inactivatedColor = R.color.colorLinkSetIndicator_inactivated;

    private final int bottomOffset;
    private final float strokeWidth;
    private final float dotSize;
    private final float dotSpacing;

    private final Interpolator interpolator;
    private final Paint paint;

    public LinePagerIndicatorDecoration() {
        // Height of the bottom band reserved under items; for example, 32px at density 2.
        bottomOffset = (int) (16 * density);
        strokeWidth = 2 * density;
        dotSize = 8 * density;
        dotSpacing = 4 * density;

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = parent.getAdapter().getItemCount();

        // At density 2, 3 items give segments of 16px and gaps of 8px: 3*16+2*8 = 64px total, so a
        // 1080px-wide list starts at 508. With 0 items, max keeps the gap total at 0.
        float dotSpace = dotSpacing * Math.max(0, itemCount - 1);
        // center dots
        float totalLength = dotSize * itemCount + dotSpace;
        float startX = (parent.getWidth() - totalLength) / 2f;
        // Centers the line vertically in the reserved band; for example, 32px/2 puts it 16px above
        // the bottom.
        float startY = parent.getHeight() - bottomOffset / 2f;

        drawInactiveDots(c, startX, startY, itemCount);

        // The cast requires the list to use a LinearLayoutManager or a subclass.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());

        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active position
        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = interpolator.getInterpolation((left * -1) / (float) width);

        drawActiveDot(c, startX, startY, activePosition, progress, itemCount);
    }

    private void drawInactiveDots(Canvas c, float startX, float startY, int itemCount) {

        paint.setColor(ContextCompat.getColor(ApplicationContext.getApplicationContext(), inactivatedColor));

        float itemWidth = dotSize + dotSpacing;
        float currentX = startX;

        for (int i = 0; i < itemCount; i++) {
            // Each segment spans dotSize; the round cap extends each end by half the stroke width.
            c.drawLine(currentX, startY, currentX + dotSize, startY, paint);
            currentX += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float startX, float startY, int activePosition, float progress, int itemCount) {

        paint.setColor(ContextCompat.getColor(ApplicationContext.getApplicationContext(), activatedColor));

        // width of item indicator including padding
        final float itemWidth = dotSize + dotSpacing;

        // Exactly zero means the page is at rest, so the whole active segment is lit.
        if (progress == 0f) {
            // no swipe, draw a normal indicator
            float x = startX + (itemWidth * activePosition);
            c.drawLine(x, startY, x + dotSize, startY, paint);
        } else {
            // Lit length moves from the current segment to the next. For example, with dotSize 16
            // and progress 0.25, the current segment is lit from +4 to +16 and the next from 0 to
            // +4, 16px in total.
            float highlightStart = startX + (itemWidth * activePosition);

            // calculate partial highlight
            float partialLength = dotSize * progress;
            // draw the cut off highlight
            c.drawLine(highlightStart + partialLength, startY, highlightStart + dotSize, startY, paint);

            // draw the highlight overlapping to the next item as well
            if (activePosition < itemCount - 1) {
                highlightStart += itemWidth;
                c.drawLine(highlightStart, startY, highlightStart + partialLength, startY, paint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the same bottom offset so the indicator draws in empty space instead of
        // over item content.
        outRect.bottom = bottomOffset;
    }
}
