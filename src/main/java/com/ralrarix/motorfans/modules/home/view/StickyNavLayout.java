/*
 * Lets a header scroll away above a tab strip and a ViewPager, working with nested scrolling
 * children. Child views are found by id after inflation, onMeasure sizes the pager to fill the
 * space below the tab, and onSizeChanged records the header height. Nested pre-scroll and fling
 * events move this layout's own scroll offset. The overridden scrollTo clamps that offset, updates
 * the suckedTop and suckedTab flags and reports them, along with a header collapse ratio, to one
 * optional listener. The banner style decides both the pager height and the offset at which the
 * tab sticks.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private static final String TAG = "StickyNavLayout";

    private View        topView;
    private View        pagerTab;
    private View        ratioView;
    private ViewPager   viewPager;
    private int         topViewHeight;
    private int         ratioViewHeight;
    /**
     * When true, the tab sticks topMarginHeight earlier and the pager is that much shorter.
     */
    boolean             bannerStyle = true;
    /**
     * Set by scrollTo once the offset reaches the sticking limit.
     */
    boolean             suckedTab;
    /**
     * Set by scrollTo when the clamped offset is 0, meaning the header is fully shown.
     */
    boolean             suckedTop = true;
    private OverScroller scroller;
    /**
     * Starts as Utility.dip2px(48) and can be changed with setmTopMarginHeight.
     */
    int                 topMarginHeight;
    /**
     * Only one listener is held; addStickyNestedListener replaces any earlier one.
     */
    StickyNestedListener listener;

    public interface StickyNestedListener{
        void onSuckedTabListener(boolean sucked);//吸住Tab标签栏
        void onSuckedTopListener(boolean sucked);//完全展示
        void onScrollRatioListener(float ratio);//比例

    }

    public void setmTopMarginHeight(int mTopMarginHeight) {
        this.topMarginHeight = mTopMarginHeight;
    }

    public void setRatioViewHeight(int ratioViewHeight) {
        // onSizeChanged overwrites this whenever a ratio view exists, so a value set here lasts
        // only without one or until the next size change.
        this.ratioViewHeight = ratioViewHeight;
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        topMarginHeight = Utility.dip2px(48);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView =  findViewById(R.id.id_sticky_topview);
        pagerTab =  findViewById(R.id.id_sticky_pager_tab);

        ratioView = findViewById(R.id.id_sticky_ratioview);

        View vp =  findViewById(R.id.id_sticky_viewpager);
        // Fails at inflation if the view with the pager id is missing or is not a ViewPager, since
        // instanceof is false for null too.
        if (!(vp instanceof ViewPager)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) vp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        // Measures the first child with unbounded height so it gets its full natural height rather
        // than one limited by this layout.
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 重新设置viewpager高度
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Example: a 1920px layout with a 120px tab and a 144px margin gives a 1656px pager in
        // banner style, and 1800px without the banner.
        if(bannerStyle){
            layoutParams.height  = this.getMeasuredHeight() - pagerTab.getMeasuredHeight() - topMarginHeight;//有banner头部
        }else{
            layoutParams.height  = this.getMeasuredHeight() - pagerTab.getMeasuredHeight();// 无banner
        }
        // This layout's height becomes the sum of the header, tab and pager measured heights, e.g.
        // 400 + 120 + 1656 = 2176px.
        this.setMeasuredDimension(this.getMeasuredWidth(), topView.getMeasuredHeight() + pagerTab.getMeasuredHeight() +  viewPager.getMeasuredHeight());

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because scrollTo, onNestedPreScroll and fling all bound the offset by it.
        topViewHeight = topView.getMeasuredHeight();
        if(ratioView != null){
            ratioViewHeight = ratioView.getMeasuredHeight();
        }

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Log.e(TAG, "onStartNestedScroll");
        // Once the tab is stuck, a RecyclerView that can still scroll toward its top keeps the
        // gesture; otherwise any vertical nested scroll is accepted.
        if(suckedTab ){
            if((target instanceof RecyclerView)){
                //子View还能向上滚动时，不拦截
                if(target.canScrollVertically(-1)){
                    return false;
                }
            }

        }
        boolean b =(nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 ;
        L.e(TAG,"onStartNestedScroll :"+b);
        return b;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        Log.e(TAG, "onNestedScrollAccepted");
    }
    @Override
    public void onStopNestedScroll(View target) {
        Log.e(TAG, "onStopNestedScroll");
    }
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e(TAG, "onNestedScroll");
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 pushes content up and hides the header while the offset is below its height; dy <
        // 0 reveals it only when the offset is positive and the target is already at its own top.
        boolean hiddenTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        Log.e(TAG, "onNestedPreScroll ,hiddenTop :"+hiddenTop +" ,showTop:" + showTop);
        if (hiddenTop ||showTop) {
            scrollBy(0, dy);
            // While the tab is stuck, dy is reported as unconsumed so the child scrolls by it as
            // well; otherwise this layout takes the whole dy.
            if(!suckedTab){
                consumed[1] = dy;
            }else{
                consumed[1] = 0;
            }
        }

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Past the header the child handles the fling; below it this layout runs the fling and
        // claims it.
        if (getScrollY() >= topViewHeight) return false;
        fling((int) velocityY);
        return true;
    }
    @Override
    public int getNestedScrollAxes() {
        Log.e(TAG, "getNestedScrollAxes");
        return 0;
    }

    public void fling(int velocityY) {
        // The fling range is 0 to topViewHeight, and scrollTo clamps each step further to the
        // sticking limit.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }


    @Override
    public void scrollTo(int x, int y) {
        Log.e(TAG,"scrollTo"+y);
        if (y<0) {
            y = 0;
        }
        this.suckedTop = y ==0;
        if(null != listener){
            listener.onSuckedTopListener(y ==0);
        }
        if(bannerStyle){
            // Example: a 400px header with a 144px margin sticks the tab at offset 256, so a
            // request for 300 is lowered to 256.
            if (y >=topViewHeight - topMarginHeight) {//有头部时，y = 头部高度 - 间隙高度
                suckedTab = true;
                y = topViewHeight - topMarginHeight;
            }else {
                suckedTab = false;
            }
        }else{
            if (y >=topViewHeight ) {//y = 头部高度
                suckedTab = true;
                y = topViewHeight;
            }else {
                suckedTab = false;
            }
        }
        if(null != listener){
            listener.onSuckedTabListener(suckedTab);
        }

        int currentY = getScrollY();
        Log.e(TAG,"getScrollY（）"+currentY);
         if(bannerStyle){
             // The test uses the offset from before this move, so the move that reaches the stuck
             // position still reports a ratio and later ones do not.
             if (currentY < topViewHeight - topMarginHeight ) {//只在有banner情况下滑动改变，在吸顶后停止更新
                 if(null != listener){
                     // The ratio is the new offset over (ratioViewHeight - topMarginHeight), e.g.
                     // y 128 with a 400px ratio view and 144px margin gives 0.5; this is float
                     // division, so equal heights give infinity or NaN instead of throwing.
                     listener.onScrollRatioListener(y / 1F/ (ratioViewHeight - topMarginHeight));//比例由头部的伸缩改变
                 }
             }
         }
        // Skips the platform call when the clamped offset is unchanged, although the flags and
        // callbacks above have already fired.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }
    @Override
    public void computeScroll() {
        // Drives the fling: each frame applies the scroller's next position through the clamping
        // scrollTo and asks for another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public void scroll2StickyNav() {
        // Goes through scrollTo, which in banner style lowers the target to topViewHeight -
        // topMarginHeight.
        scrollTo(0, topViewHeight);
    }

    public void setStyleWithoutBanner() {
            // The margin is applied only on the switch away from banner style, so repeated calls
            // leave the layout params alone.
            if(bannerStyle){
                setMargin(topMarginHeight);
                bannerStyle = false;
            }
        invalidate();
    }
    public void setStyleWithBanner() {
        setMargin(0);
        bannerStyle = true;
        invalidate();
    }
    public boolean isBannerStyle() {
        return bannerStyle;
    }

    public void setMargin(int topMargin){
        // The cast requires this layout's params to be FrameLayout.LayoutParams, i.e. it must sit
        // directly inside a FrameLayout when either style setter runs.
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) getLayoutParams();
        ll.topMargin = topMargin;
        setLayoutParams(ll);
    }

    public boolean isSuckedTop() {
        return suckedTop;
    }

   public void addStickyNestedListener(StickyNestedListener listener){
        this.listener = listener;
   }
}
