/*
 * Compound view for the bottom row of a home feed item. Each constructor inflates
 * item_home_feed_bottom into this FrameLayout and keeps its stick label and count text. setData
 * then shows or hides the stick label and sets the count; it relies on initView having run, which
 * every constructor does.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class HomeFeedItemBottomView extends FrameLayout {

    private TextView stickView;
    private TextView countView;

    public HomeFeedItemBottomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeFeedItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFeedItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeFeedItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_home_feed_bottom,this);
        stickView = findViewById(R.id.home_feed_bottom_stick);
        countView = findViewById(R.id.home_feed_bottom_count);
    }

    public void setData(boolean stinkStick,CharSequence count){
        // GONE rather than INVISIBLE, so a hidden stick label takes no space in the row. The count
        // is passed to setText as a CharSequence, so styled text keeps its spans.
        stickView.setVisibility(stinkStick ? View.VISIBLE : View.GONE);
        countView.setText(count);
    }
}
