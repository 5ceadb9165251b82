/*
 * Draws a large rank number at the right end of each RecyclerView row that carries a
 * R.id.hot_motor_view tag and that Interact does not skip. Interact maps the adapter position to a
 * rank, the number shown is rank + 1, and ranks 0 to 2 get their own colours while later ranks
 * share a resource colour. getItemOffsets reserves no extra space and onDraw runs before the rows
 * are drawn, so the numbers sit behind the row content.
 */
package com.ralrarix.motorfans.cars.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class HotIndexDecoration extends RecyclerView.ItemDecoration {

    private Interact interact;
    private Paint paint;

    public HotIndexDecoration(Typeface typeface, @NonNull Interact interact) {
        this.interact = interact;

        paint = new Paint();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // Initial size only; onDraw sets the size again for each row it draws.
        paint.setTextSize(Utility.dip2px(45));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView ItemView
     * @param parent  recyclerView
     * @param state   recycler 内部数据管理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (view.getTag(R.id.hot_motor_view) == null) {
            return;
        }
        if (interact.ignore(pos)) {
            return;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);

            // A child being removed can report RecyclerView.NO_POSITION, which is passed to
            // Interact unchanged.
            int pos = parent.getChildAdapterPosition(child);

            if (child.getTag(R.id.hot_motor_view) == null) {
                continue;
            }
            if (interact.ignore(pos)) {
                continue;
            }
            // The colour choice below uses realPos, so ignored rows placed first do not shift the
            // highlight colours.
            int realPos = interact.realPos(pos);

            int textSize;
            // Every case sets 45 dp, so only the colour depends on the rank.
            switch (realPos) {
                case 0:
                    paint.setColor(Color.parseColor("#ff6a29"));
                    textSize = Utility.dip2px(45);
                    break;
                case 1:
                    paint.setColor(Color.parseColor("#ffac29"));
                    textSize = Utility.dip2px(45);
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#ffd43d"));
                    textSize = Utility.dip2px(45);
                    break;
                default:
                    paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.ceaeaea));
                    textSize = Utility.dip2px(45);
                    break;
            }

            paint.setTextSize(textSize);
            // Right alignment ends the number 10 dp from the list's right edge; the baseline is
            // the row's middle plus half the text size, so a row at top 200, 100 px high, with 120
            // px text gets baseline 310.
            c.drawText(String.valueOf(realPos + 1), parent.getWidth() - Utility.dip2px(10)
                    , child.getTop() + child.getHeight() / 2 + textSize / 2, paint);
        }
    }

    /**
     * ignore returns true for rows to skip; realPos gives the zero-based rank for an adapter
     * position.
     */
    public interface Interact {
        boolean ignore(int pos);

        int realPos(int pos);
    }
}
