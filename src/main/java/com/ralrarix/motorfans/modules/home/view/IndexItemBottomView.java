/*
 * Draws the bottom strip of a home feed item, inflating its own layout and exposing setData to
 * toggle a sticky badge and an original badge, set a count text, and optionally show the first
 * label as a clickable tag. Every constructor goes through initView, so the child views are looked
 * up once, before any setData call can use them.
 */
package com.ralrarix.motorfans.modules.home.view;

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

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.KiddingLabelActivity;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class IndexItemBottomView extends FrameLayout {
    private TextView stickView;
    private TextView countView;
    private TextView originalView;
    private TextView tagView;

    public IndexItemBottomView(@NonNull Context context) {
        super(context);
        this.initView(context);
    }

    public IndexItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public IndexItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndexItemBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    private void initView(Context context){
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.app_index_feed_bottom,this);

        this.stickView=findViewById(R.id.home_feed_bottom_stick);
        this.countView=findViewById(R.id.home_feed_bottom_count);
        this.originalView=findViewById(R.id.home_feed_bottom_original);
        this.tagView=findViewById(R.id.tv_tag);
    }

    /**
     * Leaves the tag view untouched, so whatever visibility, text and listener an earlier call of
     * the four-argument overload set on it stay as they were.
     */
    public void setData(boolean showSticky,boolean showOriginal,CharSequence count){
        this.stickView.setVisibility(showSticky?VISIBLE:GONE);
        this.countView.setText(count);
        this.originalView.setVisibility(showOriginal?VISIBLE:GONE);
    }

    public void setData(boolean showSticky, boolean showOriginal, CharSequence count, final List<LabelOrCircleEntity> labels){
        this.stickView.setVisibility(showSticky?VISIBLE:GONE);
        this.countView.setText(count);
        this.originalView.setVisibility(showOriginal?VISIBLE:GONE);
        // A null or empty label list hides the tag and blanks its text; otherwise only the first
        // label's name is shown, e.g. labels [A, B] shows A.
        this.tagView.setVisibility(Check.isListNullOrEmpty(labels)?GONE:VISIBLE);
        this.tagView.setText(Check.isListNullOrEmpty(labels)?"":labels.get(0).getName());
        // The listener is attached whatever the list holds, but it reads labels.get(0) only on
        // click, and a GONE view gets no clicks, so the tap can only come when the list has at
        // least one entry.
        this.tagView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Opens the label page with the first label's id and its type converted by
                // CommonUtil.toInt.
                KiddingLabelActivity.newInstance(getContext(),labels.get(0).getId(), CommonUtil.toInt(labels.get(0).getType()));
            }
        });
    }


}
