/*
 * Card-styled container whose height is set from outside through HeightControl. updateHeight
 * writes a requested height into the current layout params unless it is below the collapse
 * threshold, while asNormal and asCollapsed first record the collapsed flag, then resize, then
 * report the flag. One optional listener hears each applied height and each state switch.
 */
package com.ralrarix.motorfans.view.sticky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StickyTopLayout extends CardView implements HeightControl{
    /**
     * Lowest height updateHeight accepts; at the default 0, negative values such as the
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants are rejected as well.
     */
    private int collapseThreshold=0;
    private boolean collapsed=false;
    private OnStateChangedListener stateListener;

    public StickyTopLayout(@NonNull Context context) {
        super(context);
    }

    public StickyTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init(){

    }

    public int getCollapseThreshold() {
        return collapseThreshold;
    }

    public void setCollapseThreshold(int collapseThreshold) {
        this.collapseThreshold = collapseThreshold;

    }

    @Override
    public void updateHeight(int height){
        // With a threshold of 120, updateHeight(100) returns with no layout change and no
        // onHeightChanged, while updateHeight(120) is applied.
        if(height<collapseThreshold){
            return;
        }
        ViewGroup.LayoutParams lp=getLayoutParams();
        lp.height=height;
        // Re-setting the params is what requests a new layout; changing lp.height alone would not.
        setLayoutParams(lp);
        if(stateListener!=null){
            stateListener.onHeightChanged(height);
        }
    }

    @Override
    public void asNormal(int targetHeight) {
        collapsed=false;
        updateHeight(targetHeight);
        if(stateListener!=null){
            stateListener.onStateChanged(collapsed);
        }
    }

    @Override
    public void asCollapsed(int targetHeight) {
        collapsed=true;
        updateHeight(targetHeight);
        if(stateListener!=null){
            stateListener.onStateChanged(collapsed);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setOnStateChangedListener(OnStateChangedListener stateChangedListener){
        this.stateListener=stateChangedListener;
    }

    public interface OnStateChangedListener{
        void onStateChanged(boolean collapsed);

        void onHeightChanged(int height);
    }
}
