/*
 * Coordinates a header child that implements HeaderView with one content child, turning vertical
 * drags, flings and nested scrolls into header offsets before or after the content scrolls. Direct
 * touches are handled by onInterceptTouchEvent and onTouchEvent only while no descendant nested
 * scroll has been accepted. Those paths feed handleDrag and applyOffsetYDiff, and a release above
 * the minimum velocity starts an OverScroller fling that the invalidate override steps frame by
 * frame. As a nested scrolling parent it lets the header absorb positive dy (finger moving up)
 * before the content, and negative dy the content leaves over; as a nested scrolling child it
 * passes the rest to its own ancestor. Header and content are found lazily by
 * ensureTargetAndHeader, which most entry points call first, and headerActive caches
 * HeaderView.onActive between events.
 */
package com.ralrarix.motorfans.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;

import java.util.Arrays;

/**
 * 黏性头布局实现       嵌套滚动机制实现
 */
public class StickyNestedScrollingView extends ViewGroup implements NestedScrollingChild2, NestedScrollingParent2 {


    private static final String TAG = "StickyNSV";
    /**
     * Distance in pixels a finger must travel before a move counts as a drag; read from
     * ViewConfiguration in init.
     */
    private int touchSlop;           //滑动事件
    /**
     * Position of the active pointer at the last drag step that was applied; deltas in handleDrag
     * and onTouchEvent are measured from here, not from the down point.
     */
    private float lastMotionX;       //触摸位置
    private float lastMotionY;

    //嵌套滑动父类
    private OverScroller scroller;      //滚动计量
    /**
     * Records the axes of the nested scroll this view accepted as a parent; getNestedScrollAxes
     * reads it so direct touch handling stands aside meanwhile.
     */
    private NestedScrollingParentHelper parentHelper;
    /**
     * Carries this view's own nested scroll calls to its ancestor; every NestedScrollingChild2
     * method below delegates to it.
     */
    private NestedScrollingChildHelper childHelper;

    //触摸速率
    @Nullable
    private VelocityTracker velocityTracker;
    //最大和最小的触摸速率
    private int maxFlingVelocity;
    /**
     * Velocity bounds in pixels per second; ACTION_UP flings only above minFlingVelocity and caps
     * the measured velocity at maxFlingVelocity.
     */
    private int minFlingVelocity;
    //是否触发按压事件
    private boolean isBeingDragged;
    /**
     * Pointer whose motion drives dragging; -1 means none, and ACTION_MOVE returns false while it
     * is unset.
     */
    private int activePointerId = -1;
    //headerActive 事件是否触发
    private boolean headerActive = true;
    //scroller速率
    private int lastFlingY = 0;

    /**
     * Set on the first measure that finds both children, so reset() is applied only once per
     * instance.
     */
    private boolean initialOffsetApplied = false;


    /**
     * Content child: the view with id nsp_child if one is found, else the first child that is not
     * a HeaderView.
     */
    protected View mTarget;     // the content that gets pulled down
    /**
     * First child implementing HeaderView; it is cast to HeaderView wherever it is used.
     */
    protected View mHeader;

    public StickyNestedScrollingView(Context context) {
        super(context);
        init();
    }

    public StickyNestedScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyNestedScrollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StickyNestedScrollingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //初始化相关变量
    private void init() {
        final Context context = getContext();
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);

        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling as a child is switched on here so drags and flings can be offered to
        // ancestors.
        setNestedScrollingEnabled(true);


        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    //判断当前头布局是否出相关事件
    public boolean isHeaderActive() {
        // Reports false until both children exist; otherwise asks the header directly instead of
        // returning the cached headerActive.
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return false;
        }
        return ((HeaderView) mHeader).onActive();
    }

    /**
     * One tracker serves a gesture: it is obtained lazily, otherwise cleared of samples from an
     * earlier gesture.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return false;
        }
        // Touches are intercepted only when enabled, the content is at its top or the header is
        // already active, and no descendant nested scroll has been accepted; otherwise children
        // get the events untouched.
        if (isEnabled() && (!canChildScrollUp() || ((HeaderView) mHeader).onActive())
                && !(getNestedScrollAxes() != SCROLL_AXIS_NONE)) {    //判断事件是否能够进行事件向下传递，并且在嵌套滚动中没有时间


            final int action = ev.getActionMasked();  //获取当前MotionEvent的事件类型
            switch (action) {

                case MotionEvent.ACTION_DOWN: {           //触摸点按下的事件
                    //获取按压的第一个点
                    activePointerId = ev.getPointerId(0);
                    //获取当前头布局是否消耗事件
                    headerActive = ((HeaderView) mHeader).onActive();
                    lastMotionX = ev.getX(0);
                    lastMotionY = ev.getY(0);

                    //获取到当前触摸点的位置。
                    final int y = (int) ev.getY();
                    // A drag can begin only when the down point is inside the layout bounds of
                    // child 0 or child 1; translation is not considered.
                    if (!isPointInChild(0, (int) ev.getX(), y) && !isPointInChild(1, (int) ev.getX(), y)) {
                        isBeingDragged = false;
                        break;
                    }
                    // 当滚动的时候重置速率
                    initVelocityTracker();
                    if (velocityTracker != null)
                        velocityTracker.addMovement(ev);
                    //判断前事件是否能够传递
                    scroller.computeScrollOffset();
                    // A down that lands while a fling is still running is intercepted at once, so
                    // the finger catches the moving header instead of the child getting the press.
                    isBeingDragged = !scroller.isFinished();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //获取到激活状态的id
                    final int activePointerId = this.activePointerId;

                    //当对应的id无效时
                    if (activePointerId < 0) {
                        Log.i(TAG, "onInterceptTouchEvent ACTION_MOVE but no active pointer id.");
                        return false;
                    }

                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        Log.i(TAG, "onInterceptTouchEvent ACTION_MOVE but active pointer id invalid.");
                        return false;
                    }

                    final int y = (int) ev.getY(pointerIndex);
                    // Only vertical distance from the last applied position counts, and the slop
                    // test below also requires that no vertical nested scroll is in progress.
                    final float yDiff = Math.abs(y - lastMotionY);
                    //判断是否出发事件传递
                    if (yDiff > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                        isBeingDragged = true;
                    }

                    headerActive = ((HeaderView) mHeader).onActive();
                    // handleDrag runs on every move, even before isBeingDragged is set, so a
                    // downward pull past the slop can start moving the header during interception.
                    handleDrag(ev.getX(pointerIndex), ev.getY(pointerIndex));

                    break;
                }
                //up事件取消触发
                case MotionEvent.ACTION_UP:
                    //cancel
                case MotionEvent.ACTION_CANCEL:


                    headerActive = ((HeaderView) mHeader).onActive();
                    //取消触摸
                    activePointerId = -1;
                    isBeingDragged = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP: {
                    //多点处理事件
                    onSecondaryPointerUp(ev);
                    break;
                }

            }
            //事件传递
            if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
                // Once dragging, a move takes the stream from the children; for other actions the
                // drag flag is returned as is, which is how a down during a fling gets
                // intercepted.
                return true;
            }
            Log.i(TAG, "onInterceptTouchEvent mIsBeingDragged" + isBeingDragged);
            return isBeingDragged;
        }
        return false;
    }

    /**
     * Hit-tests against the child's layout box shifted by this view's scrollY; an index with no
     * child, such as 1 when only one child exists, gives false.
     */
    private boolean isPointInChild(int childIndex, int x, int y) {
        if (getChildCount() > 0) {
            int scrollY = getScrollY();
            View child = getChildAt(childIndex);
            if (child == null) {
                return false;
            } else {
                return !(y < child.getTop() - scrollY
                        || y >= child.getBottom() - scrollY
                        || x < child.getLeft()
                        || x >= child.getRight());
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return false;
        }
        // Same gate as onInterceptTouchEvent; when it passes every event is consumed by returning
        // true, and when it fails the event is declined.
        if (isEnabled() && (!canChildScrollUp() || ((HeaderView) mHeader).onActive())
                && getNestedScrollAxes() == ViewCompat.SCROLL_AXIS_NONE) {    //判断事件是否能够进行事件向下传递，并且在嵌套滚动中没有时间

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            // Every event of the gesture is fed to the tracker so ACTION_UP can compute a release
            // velocity.
            velocityTracker.addMovement(ev);

            final int action = ev.getActionMasked();  //获取当前MotionEvent的事件类型
            switch (action) {
                case MotionEvent.ACTION_DOWN: {           //触摸点按下的事件
                    //获取按压的第一个点
                    activePointerId = ev.getPointerId(0);
                    //获取当前头布局是否消耗事件
                    headerActive = ((HeaderView) mHeader).onActive();
                    lastMotionX = ev.getX(0);
                    lastMotionY = ev.getY(0);

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //获取到激活状态的id
                    final int activePointerId = this.activePointerId;

                    //当对应的id无效时
                    if (activePointerId < 0) {
                        Log.i(TAG, "onTouchEvent ACTION_MOVE but no active pointer id.");
                        return false;
                    }

                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        Log.i(TAG, "onTouchEvent ACTION_MOVE but active pointer id invalid.");
                        return false;
                    }

                    headerActive = ((HeaderView) mHeader).onActive();
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    // Until the header is active, moves go through handleDrag, which needs a
                    // mostly vertical downward step past the slop; once active, every move up or
                    // down goes to the header pixel for pixel, e.g. lastMotionY 400 and y 385
                    // apply -15.
                    if (!headerActive) {
                        Log.i(TAG, "start drag;");
                        handleDrag(x, y);
                    } else {
                        applyOffsetYDiff(y - lastMotionY);
                        lastMotionX = x;
                        lastMotionY = y;
                    }
                    break;
                }
                //up事件取消触发
                case MotionEvent.ACTION_UP: {
                    // headerActive is refreshed from the header only when it was set; a false
                    // value is kept.
                    if (headerActive) {
                        //判断当前点是否能够消耗
                        headerActive = ((HeaderView) mHeader).onActive();
                    }
                    //获取到按压的id
                    activePointerId = -1;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    //计算触发的速率
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    //获取Y的速率
                    final int initialVelocity = (int) velocityTracker.getYVelocity();
                    Log.i("onTouchEvent ACTION_UP", "velocityY = " + initialVelocity);
                    //判断速率是否大于最小的触发速率触发向上滚动 根据速率触发最上头自动回弹动画
                    if ((Math.abs(initialVelocity) > minFlingVelocity)) {
                        // Velocity is in pixels per second (units of 1000 ms) clamped to
                        // maxFlingVelocity; if the minimum were 150, a 2500 px/s release would
                        // fling and a 100 px/s release would only redraw.
                        fling(initialVelocity);
                    } else {
                        //刷新视图
                        invalidate();
                    }
                    // The tracker is released at the end of each gesture; the next event obtains a
                    // new one.
                    recycleVelocityTracker();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {

                    if (headerActive) {
                        headerActive = ((HeaderView) mHeader).onActive();
                    }

                    // A cancel ends the gesture without a fling.
                    activePointerId = -1;
                    recycleVelocityTracker();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    onSecondaryPointerUp(ev);
                    break;
                }
            }
            // Returning true keeps this view receiving the rest of the gesture.
            return true;
        }
        return false;
    }


    /**
     * Starts a non-touch nested scroll toward the ancestor and an OverScroller fling on y only,
     * bounded to twice the header's measured height either way, e.g. a 300 px header allows y from
     * -600 to 600. Nothing moves here: the invalidate override consumes the scroller position step
     * by step.
     */
    public void fling(int velocityY) {
        ensureTargetAndHeader();
        Log.i("tmsg", "fling==>" + velocityY);
        if (getChildCount() > 0) {
            //重置上次的滚动位置
            lastFlingY = 0;
            //嵌套滚动继续
            startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);

            final int height = mHeader.getMeasuredHeight();
            scroller.fling(getScrollX(), getScrollY(), // start
                    0, velocityY, // velocities
                    0, 0, // x
                    -height * 2, height * 2, // y   可滑动距离
                    0, 0); // overscroll
            //引起界面刷新
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    //view 失效
    @Override
    public void invalidate() {
        // Also serves as the fling loop: each invalidation advances the scroller one step and,
        // while the header takes the distance, reposts an animation-frame invalidation. scroller
        // is null until init() has run, hence the null check below.
        super.invalidate();
        //滚动未结束时继续将滚动量交给头布局或内容
        if (scroller != null && !scroller.isFinished() && scroller.computeScrollOffset()) {

            // While the header is active it takes the fling as position deltas; otherwise the
            // remaining speed is handed to the content in a single call.
            if (((HeaderView) mHeader).onActive()) {
                int currY = scroller.getCurrY();

                if (lastFlingY != currY) {
                    // Only the distance since the last step is applied, e.g. lastFlingY 40 and
                    // currY 95 give the header 55.
                    int diff = currY - lastFlingY;

                    Log.e("tmsg", "mScroller.getCurrY()==>" + currY + "    apply " + diff);
                    final float dy = applyOffsetYDiff(diff);
                    // A zero result means the header moved nothing, so the fling and both nested
                    // scroll types are stopped instead of running on.
                    if (dy == 0.0f) {
                        scroller.abortAnimation();
                        recycleVelocityTracker();
                        stopNestedScroll();
                        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                    }

                    lastFlingY = currY;
                }
                if (scroller.isFinished()) {
                    stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
                // Reposted on every step, including the last; the next call then finds the
                // scroller finished and resets lastFlingY.
                ViewCompat.postInvalidateOnAnimation(this);
            } else {

                // getCurrVelocity is a magnitude; the sign is set opposite to the scroller's
                // direction, so a fling whose finalY lies above startY (finger moving down) gives
                // the content a negative velocity.
                float velocity = scroller.getCurrVelocity();
                if (scroller.getFinalY() > scroller.getStartY()) {
                    velocity = -velocity;
                }
                Log.i("lmsg", "invalidate mScroller.getCurrVelocity()==>" + velocity);

                if (mTarget instanceof RecyclerView) {
                    ((RecyclerView) mTarget).fling(0, (int) velocity);
                } else if (mTarget instanceof NestedScrollView) {
                    ((NestedScrollView) mTarget).fling((int) velocity);
                } else if (null != childViewHelper) {
                    // Other content types rely on ChildViewHelper; when none is set and the
                    // content is neither list type, no content fling happens.
                    childViewHelper.helpTargetFling((int) velocity);
                }

                // The scroller is aborted right after the hand-off, so this branch runs at most
                // once per fling.
                stopNestedScroll();
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                scroller.abortAnimation();
            }
        } else {
            // Any idle invalidation clears lastFlingY so the next fling measures its deltas from
            // zero.
            lastFlingY = 0;
        }
    }

    /**
     * Moves the header through HeaderView.applyOffsetYDiff with the content as target and returns
     * the distance it actually moved; positive dy comes from downward drags and flings. After
     * every call, even one that moved nothing, the scroll listener gets measured height minus
     * translationY, e.g. 600 - 200 = 400. Returns 0 before both children are known.
     */
    public float applyOffsetYDiff(float dy) {
        ensureTargetAndHeader();
        L.e("lmsg", "applyOffsetYDiff:" + dy);
        if (mTarget != null && mHeader != null) {
            float movedDy = ((HeaderView) mHeader).applyOffsetYDiff(dy, mTarget);

            //头布局当前露出的高度
            float headerHeight = ((mHeader.getMeasuredHeight() - mHeader.getTranslationY()));

            if (headerScrollListener != null) {
                headerScrollListener.onHeaderScrolled(headerHeight, this);
            }

            return movedDy;
        }
        return 0;
    }

    /**
     * 重置
     */
    public final void reset() {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return;
        }
        // Applies the header's whole measured height as one positive offset; the header decides
        // how much of it to accept.
        applyOffsetYDiff(mHeader.getMeasuredHeight());
    }

    /**
     * Stops the touch nested scroll and any fling first so no later step undoes the change, then
     * applies minus the current translationY, e.g. translationY 250 applies -250.
     */
    public void asCollapsed() {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return;
        }
        stopNestedScroll();
        scroller.abortAnimation();

        applyOffsetYDiff(-mHeader.getTranslationY());
    }

    /**
     * Only downward, mostly vertical steps larger than touchSlop count; smaller or upward moves
     * leave lastMotion unchanged, so they add up until a later move crosses the slop. The move
     * that activates the header asks the parent not to intercept and is applied at once with its
     * full distance: with slop 8, a 20 px pull applies 20.
     */
    private void handleDrag(float x, float y) {
        final float dy = y - lastMotionY;
        final float dx = x - lastMotionX;
        if (!headerActive && dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            lastMotionX = x;
            lastMotionY = y;
            headerActive = true;
            // cancel down movement in children
            ViewParent parent = getParent();
            if (parent != null)
                parent.requestDisallowInterceptTouchEvent(true);
        }
        if (headerActive && dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            applyOffsetYDiff(dy);
            lastMotionX = x;
            lastMotionY = y;
        }
    }

    /**
     * When the lifted pointer was the active one, the other of the first two indices takes over
     * and its position becomes the new reference, so the next delta does not jump.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastMotionX = ev.getX(newPointerIndex);
            lastMotionY = ev.getY(newPointerIndex);
        }
    }

    /**
     * Optional hooks for content the built-in checks do not cover; when set it replaces the
     * scroll-up check and receives fling hand-offs for content that is neither a RecyclerView nor
     * a NestedScrollView.
     */
    private ChildViewHelper childViewHelper;

    /**
     * True while the content can still scroll toward its top; then direct touches are left to the
     * content unless the header is active. False before both children are found.
     */
    public boolean canChildScrollUp() {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return false;
        }
        if (null != childViewHelper) {
            return childViewHelper.canScrollBeUp();
        } else {
            return mTarget.canScrollVertically(-1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure sizes this view itself; both children are then measured with the
        // same specs, with measureChild taking this view's padding into account.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ensureTargetAndHeader();    //测量 子view
        if (mTarget == null || mHeader == null) {
            return;
        }
        // 测量target和header
        measureChild(mTarget, widthMeasureSpec, heightMeasureSpec);
        measureChild(mHeader, widthMeasureSpec, heightMeasureSpec);
        if (!initialOffsetApplied) {
            // force apply offset
            initialOffsetApplied = true;
            // reset() runs after the first measure so the header's measured height is known when
            // the initial offset is applied.
            reset();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return;
        }
        //头布局在 0 左侧,顶部为负，底部可见的 起始点为 0
        final int headerWidth = mHeader.getMeasuredWidth();
        final int headerHeight = mHeader.getMeasuredHeight();
        int left = getPaddingLeft();
        mHeader.layout(left, -headerHeight, left + headerWidth, 0);
        //获得stick高度
        int headerMinHeight = ((HeaderView) mHeader).stickyHeight();

        final int targetWidth = mTarget.getMeasuredWidth();
        final int targetHeight = mTarget.getMeasuredHeight();
        left = getPaddingLeft();
        int top = getPaddingTop();
        Log.e("lmsg", "onLayout: header min:" + headerMinHeight);
        // The content is shortened by the sticky height, e.g. a 1000 px content with a 120 px
        // sticky height ends 880 px below the top padding.
        mTarget.layout(left, top, left + targetWidth, top + targetHeight - headerMinHeight);
    }

    /**
     * Scans children only while header or content is missing; once both are set, later child
     * changes are not picked up. findViewById searches the whole subtree, so the content can be a
     * deeper view with id nsp_child; with no such view the first non-header child is used. The
     * header gets a layout listener that forwards height changes to headerHeightListener when one
     * is set.
     */
    protected void ensureTargetAndHeader() {
        if (mHeader == null || mTarget == null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof HeaderView) {
                    if (mHeader == null) {
                        mHeader = child;
                        //监听头布局高度的变化
                        mHeader.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                int oldHeight = oldBottom - oldTop;
                                int newHeight = bottom - top;
                                // Only height changes are reported; layout passes that move the
                                // header but keep its height do not fire the listener.
                                if (oldHeight != newHeight && headerHeightListener != null) {
                                    headerHeightListener.onHeaderHeightChanged(oldHeight, newHeight, mHeader, StickyNestedScrollingView.this);
                                }
                            }
                        });
                    }
                } else {
                    if (mTarget == null) {
                        mTarget = findViewById(R.id.nsp_child);
                    }
                    if (mTarget == null) {
                        mTarget = child;
                    }
                }

            }
        }
    }


    /**
     * Returns the tracker to the pool and nulls the field so the next gesture obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        // Calls without a type are handled as TYPE_NON_TOUCH; the other parent overloads without a
        // type below use the same mapping.
        return onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        //是否已经开始处理嵌套的滚动
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return false;
        }
        // Any vertical nested scroll of either type is accepted while enabled, regardless of how
        // far the content is scrolled.
        return (type == ViewCompat.TYPE_NON_TOUCH || type == ViewCompat.TYPE_TOUCH) && isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        //接受开始滑动
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        //再深层次的传递
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        // ViewGroup's own handling runs first, then both nested scroll types are stopped, since
        // this overload does not say which one ended.
        super.onStopNestedScroll(target);
        onStopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);    // fling/scroller
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);        // touch
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        //进行停止固定的处理事件
        parentHelper.onStopNestedScroll(target, type);
        // Stopping as a parent also stops this view's own nested scroll toward its ancestor and,
        // through stopNestedScroll, refreshes headerActive and drops the velocity tracker.
        stopNestedScroll(type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_NON_TOUCH);
    }

    /**
     * @param dyUnconsumed  往下拉的时候数值是负数
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        ensureTargetAndHeader();
        final int[] parentConsumed = new int[2];
        if (mTarget == null || mHeader == null) {
            // Without both children the call only passes through to the ancestor.
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentConsumed, type);
            return;
        }
        //首先将事件分发给父布局处理，再处理 dyUnconsumed 未消耗值
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentConsumed, type);
        //获取消耗和未消耗的值
        final int dy = dyUnconsumed + parentConsumed[1];
        // dy combines the content's unconsumed distance with the second value written into the
        // array given to dispatchNestedScroll. A negative value is a downward pull; with the
        // content at its top the header takes its magnitude, e.g. dy -30 applies 30, and if the
        // header moves nothing the content's touch or fling is cancelled.
        if (dy < 0 && !canChildScrollUp()) {
            float movedDy = applyOffsetYDiff(-dy);
            if (movedDy == 0.0f) {
                fakeCancelTouch(target);
            }
        }
    }

    // fake cancel touch or cancel fling
    private void fakeCancelTouch(@NonNull View target) {
        // Ends both nested scroll types on the target, then sends it a synthetic ACTION_CANCEL so
        // it drops its drag or fling state; the event is recycled after the direct call.
        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_TOUCH);

        long now = SystemClock.uptimeMillis();
        final MotionEvent cancelEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        target.onTouchEvent(cancelEvent);
        cancelEvent.recycle();

        L.e("lmsg", "fake cancel touch");
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            dispatchNestedPreScroll(dx, dy, consumed, null, type);
            return;
        }
        // consumed dy before self and parent
        if (dy > 0) {
            // Positive dy is offered to the header first as a collapse, and the negated result is
            // the amount consumed. Only what the header leaves goes to the ancestor, and the sum
            // is reported: dy 30, header 20, ancestor 4 gives consumed[1] 24.
            float movedDy = -applyOffsetYDiff(-dy);

            //剩余部分交给父布局消耗
            final int[] parentConsumed = new int[2];
            dispatchNestedPreScroll(dx, (int) (dy - movedDy), parentConsumed, null, type);

            consumed[0] = 0;
            consumed[1] = (int) movedDy;

            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        } else {
            // Zero or negative dy goes to the ancestor first; if it takes none and the header
            // reports isMax, this view claims the whole dy and cancels the content's motion.
            dispatchNestedPreScroll(dx, dy, consumed, null, type);

            if (consumed[1] == 0) {
                ensureTargetAndHeader();
                if (((HeaderView) mHeader).isMax()) {
                    consumed[1] = dy;
                    fakeCancelTouch(target);
                }
            }
            L.e("lmsg", "onNestedPreScroll;" + dy + "   " + Arrays.toString(consumed));
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are only forwarded; the header follows a content fling through the non-touch
        // scroll callbacks above, not here.
        L.e("lmsg", "onNestedFling;" + velocityY + "   " + consumed);
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        // Non-zero while a descendant nested scroll accepted by this view is running; both touch
        // handlers check it to stand aside.
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Without a type, starting uses TYPE_NON_TOUCH, while stopNestedScroll() and
        // hasNestedScrollingParent() without a type use TYPE_TOUCH.
        return startNestedScroll(axes, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll(int type) {
        // Besides the helper call, every stop refreshes headerActive from the header and drops the
        // velocity tracker; onTouchEvent obtains a new one on its next event.
        childHelper.stopNestedScroll(type);

        // reset any states
        headerActive = ((HeaderView) mHeader).onActive();
        recycleVelocityTracker();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        L.e("lmsg", "dispatchNestedFling;" + velocityY + "   " + consumed);
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    public void setChildViewHelper(ChildViewHelper childViewHelper) {
        this.childViewHelper = childViewHelper;
    }

    /**
     * Receives the header's visible height, measured height minus translationY, after each
     * applyOffsetYDiff call.
     */
    private onHeaderScrollChangedListener headerScrollListener;

    public void setOnHeaderScrollChangedListener(onHeaderScrollChangedListener listener) {
        this.headerScrollListener = listener;

    }

    /**
     * Notified with old and new height whenever the header's laid-out height changes.
     */
    private onHeaderHeightChangedListener headerHeightListener;

    public void setOnHeaderHeightChangedListener(onHeaderHeightChangedListener listener) {
        this.headerHeightListener = listener;
    }

    /**
     * Callback interface to check if list can be scrolled.
     */
    public interface ChildViewHelper {

        /**
         * Check if child view can be scrolled up
         *
         * @return whether it can scroll
         */
        public boolean canScrollBeUp();

        /**
         * Receives the fling velocity already signed for the content, opposite to the scroller's
         * direction.
         */
        public void helpTargetFling(int velocityY);
    }

    /**
     * Callback interface for header view height changed.
     */
    public interface onHeaderHeightChangedListener {
        public void onHeaderHeightChanged(int oldHeight, int height, View header, StickyNestedScrollingView nsv);
    }

    /**
     * Callback interface for header view scrolled.
     */
    public interface onHeaderScrollChangedListener {
        public void onHeaderScrolled(float y, StickyNestedScrollingView nsv);
    }

    /**
     * Header view
     */
    public interface HeaderView {
        /**
         * Called to when position changed
         * 消耗的偏移量 以及对应的内容目标
         * <p>
         * 返回值为实际能够展示的偏移量
         *
         * @return consumed diff of y, when top < 0 return 0.
         */
        public float applyOffsetYDiff(float dy, View target);

        /**
         * if this view was more than or equal to max height
         * 用以判断当前系统是否达到最大的头布局高度
         *
         * @return true when this view was >= max height with offset.
         */
        public boolean onActive();


        /**
         * When true, onNestedPreScroll claims zero or negative dy that the ancestor left
         * untouched.
         */
        public boolean isMax();

        /**
         * 头布局吸顶时保留的高度
         *
         * @return the sticky height of header view.
         */
        public int stickyHeight();
    }


}
