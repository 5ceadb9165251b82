/*
 * Plain FrameLayout version of the same externally driven height control: each updateHeight call
 * is logged, heights under the collapse threshold are dropped, and accepted ones are written into
 * the existing layout params. asNormal and asCollapsed set the collapsed flag before resizing, so
 * the listener's onHeightChanged already sees the new isCollapsed value, and onStateChanged fires
 * afterwards even when the height was dropped.
 */
package com.ralrarix.motorfans.view.sticky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StickyTopLayout2 extends FrameLayout implements HeightControl{
    private int collapseThreshold=0;
    private boolean collapsed=false;
    private OnStateChangedListener stateListener;

    public StickyTopLayout2(@NonNull Context context) {
        super(context);
    }

    public StickyTopLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyTopLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        Log.d("tmsg", "updateH:" + height);
        if(height<collapseThreshold){
            return;
        }
        // Requires the view to already hold layout params, as it does once added to a parent.
        ViewGroup.LayoutParams lp=getLayoutParams();
        lp.height=height;
        setLayoutParams(lp);
        if(stateListener!=null){
            stateListener.onHeightChanged(height);
        }
    }

    @Override
    public void asNormal(int targetHeight) {
        // Set before updateHeight, so the flag changes even if the target height is under the
        // threshold and nothing is resized.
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

    /**
     * Receives the collapsed flag after each asNormal or asCollapsed call and the height after
     * each accepted resize.
     */
    public interface OnStateChangedListener{
        void onStateChanged(boolean collapsed);

        void onHeightChanged(int height);
    }
}
