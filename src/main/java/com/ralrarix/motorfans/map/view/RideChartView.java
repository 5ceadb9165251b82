/*
 * Draws a grey baseline and a polyline through CoordinateBean points. The x axis is scaled to the
 * full width, and the y axis from zero (or the lowest value, if negative) up to the highest value,
 * inside the padding. setData copies the points and redraws.
 */
package com.ralrarix.motorfans.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarix.motorfans.map.CoordinateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one ride value over time (speed or height), scaled to fill the view.
 */
public class RideChartView extends View {

    /**
     * A copy of the last data, so later changes to the caller's list do not show.
     */
    private final List<CoordinateBean> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RideChartView(Context context) {
        this(context, null);
    }

    public RideChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp: 2 dp for the line and 1 dp for the axis.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#2679DF"));
        axisPaint.setStrokeWidth(density);
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setData(List<CoordinateBean> data) {
        points.clear();
        if (data != null) {
            points.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + h;
        // The baseline is drawn even when there is no data.
        canvas.drawLine(left, bottom, left + w, bottom, axisPaint);
        // Fewer than two points, or no room inside the padding, leaves only the baseline.
        if (points.size() < 2 || w <= 0 || h <= 0) return;

        double minX = points.get(0).x, maxX = points.get(0).x;
        // minY starts at 0, so the y range always includes zero. Example: heights from 20 to 80
        // give a span of 80, so 80 sits at the top and 20 a quarter of the way up.
        double minY = 0, maxY = points.get(0).y;
        for (CoordinateBean p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        // A zero span becomes 1 to avoid dividing by zero. All points then sit at the left edge,
        // or all on the baseline.
        double spanX = maxX - minX == 0 ? 1 : maxX - minX;
        double spanY = maxY - minY == 0 ? 1 : maxY - minY;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            CoordinateBean p = points.get(i);
            float x = (float) (left + (p.x - minX) / spanX * w);
            // Screen y grows downward, so values are measured up from the bottom edge.
            float y = (float) (bottom - (p.y - minY) / spanY * h);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
