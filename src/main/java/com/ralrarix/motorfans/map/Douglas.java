package com.ralrarix.motorfans.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas–Peucker thinning of a chart line: keeps the points that deviate from the straight line
 * between their neighbours by more than the tolerance (a share of the line's value range). Works
 * on the list it was given.
 */
public class Douglas {

    /**
     * Tolerance as a share of the y range; 1% keeps the chart's shape.
     */
    private static final double TOLERANCE_RATIO = 0.01;

    private final List<CoordinateBean> points;

    public Douglas(List<CoordinateBean> points) {
        this.points = points;
    }

    /**
     * Removes the dropped points from the list. Lists of fewer than 3 points stay as they are.
     */
    public void startCompress() {
        int size = points.size();
        if (size < 3) return;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (CoordinateBean p : points) {
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        double tolerance = (maxY - minY) * TOLERANCE_RATIO;
        boolean[] keep = new boolean[size];
        keep[0] = true;
        keep[size - 1] = true;
        // 非递归：用栈保存待处理的区间
        List<int[]> stack = new ArrayList<>();
        stack.add(new int[]{0, size - 1});
        while (!stack.isEmpty()) {
            int[] range = stack.remove(stack.size() - 1);
            int first = range[0];
            int last = range[1];
            if (last - first < 2) continue;
            double maxDistance = -1;
            int index = -1;
            for (int i = first + 1; i < last; i++) {
                double d = distance(points.get(i), points.get(first), points.get(last));
                if (d > maxDistance) {
                    maxDistance = d;
                    index = i;
                }
            }
            if (maxDistance > tolerance) {
                keep[index] = true;
                stack.add(new int[]{first, index});
                stack.add(new int[]{index, last});
            }
        }
        List<CoordinateBean> kept = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (keep[i]) kept.add(points.get(i));
        }
        points.clear();
        points.addAll(kept);
    }

    /**
     * Vertical distance of p from the line a–b (the charts compare values at the same time).
     */
    private static double distance(CoordinateBean p, CoordinateBean a, CoordinateBean b) {
        if (b.x == a.x) return Math.abs(p.y - a.y);
        double y = a.y + (b.y - a.y) * (p.x - a.x) / (b.x - a.x);
        return Math.abs(p.y - y);
    }
}
