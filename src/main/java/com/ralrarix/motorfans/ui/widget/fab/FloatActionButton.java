/*
 * An image button that toggles a menu of actions shown on a dimmed overlay. Taps move actionState
 * from DidHideAction to WillShowAction, and to DidShowAction when the overlay's fade-in ends. The
 * hide path mirrors this through WillHideAction to DidHideAction. The overlay is created once, on
 * first use, in getParentView(): the window's decor view when actionInWholeScreen is set and an
 * Activity is found, otherwise the button's own parent. On each show the menu is placed again from
 * the button's current screen position. Overlay taps and the back key hide the menu, and the
 * OnActionListener is notified at each step.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.ApplicationContext;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;

import java.util.Collection;

import osp.leobert.android.pandora.rv.DateVhMappingPool;

public class FloatActionButton extends AppCompatImageView implements BackgroundAnchor {

    /**
     * The Will states last from the start of the overlay animation until its end callback, and
     * show or hide requests made during them are ignored.
     */
    enum ActionState{
        DidShowAction,
        WillShowAction,
        DidHideAction,
        WillHideAction
    }
    private ActionMenuView actionMenuView;
    /**
     * Created on first use and kept attached to whichever parent getParentView() returned at that
     * time.
     */
    private DimBackgroundLayout backgroundOverlay;

    /*view 所在不同位置的配置*/
    private boolean inList;
    private boolean inFragment;

    /*是否可以通过返回键隐藏*/
    private boolean backPressListened = true;

    /**
     * Starts hidden, so the first tap shows the menu.
     */
    private ActionState actionState = ActionState.DidHideAction;
    @Nullable
    private OnActionListener onActionListener;

    //锚点信息：宽、高、屏幕x、屏幕y
    private final int[] anchorInfo = new int[4];
    @ColorInt private int dimColor;

    /*actionsView是否铺满整个屏幕 true:铺满*/
    private boolean actionInWholeScreen;
    private int animationCount;
    /**
     * Kept for creating the overlay later and for looking up the Activity.
     */
    private Context context;

    public FloatActionButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void ensureOverlay() {
        if (null == backgroundOverlay) {
            // Passes this button as the anchor, so the overlay takes its dim colour, parent and
            // tap handling from here.
            backgroundOverlay = new DimBackgroundLayout(context, this);
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        readAttributes(context, attrs);
        // One menu per button, reused on every show.
        actionMenuView = new ActionMenuView(context);
        setupClickListener();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Without XML attributes only this default applies and actionInWholeScreen stays false,
        // while the XML default is true.
        dimColor = getResources().getColor(R.color.menu_background_dim);
        if (null == attrs) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatActionButton, 0, 0);
        if (ta == null)
            return;
        try {
            actionInWholeScreen = ta.getBoolean(R.styleable.FloatActionButton_actionInWholeScreen, true);
            inList = ta.getBoolean(R.styleable.FloatActionButton_inList, false);
            inFragment = ta.getBoolean(R.styleable.FloatActionButton_inFragment, false);
            backPressListened = ta.getBoolean(R.styleable.FloatActionButton_backPressListened, true);
            dimColor = ta.getColor(R.styleable.FloatActionButton_dimColor, getResources().getColor(R.color.menu_background_dim));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle();
        }
    }

    /*点击事件由内部处理，外部设置无效*/
    @Deprecated
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {

    }

    private void setupClickListener() {

        // Calls the superclass directly because this class's own setOnClickListener does nothing.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than DidShowAction calls showActions, which does nothing unless
                // the state is DidHideAction, so taps during a transition are ignored.
                if (actionState == ActionState.DidShowAction) {
                    hideActions();
                } else {
                    showActions();
                }
            }
        });
    }

    /**
     * 显示蒙层动画
     *
     * @param immediately 不需要动画
     */
    private void animateActionIn(boolean immediately) {
        ensureOverlay();
        // Made visible again because the end of the hide animation sets the overlay to GONE.
        DisplayUtils.setVisibility(VISIBLE, backgroundOverlay);
        // When the overlay shares the button's parent, this keeps the button drawn above it.
        bringToFront();
        // A 1 ms duration still runs the animator, so the end callback sets the final state in
        // both modes.
        long animDuration = immediately ? 1 : 250;
        backgroundOverlay.fadeIn(animDuration, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // DidShowAction is set only here, so hiding is refused until the fade-in has
                // finished.
                actionState = ActionState.DidShowAction;
                if (null!=onActionListener){
                    onActionListener.onActionDidShow();
                }
            }
        });
    }

    /**
     * 隐藏蒙层动画
     *
     * @param immediately 不需要动画
     */
    private void animateActionOut(boolean immediately) {
        ensureOverlay();
        long animDuration = immediately ? 1 : 250;
        backgroundOverlay.fadeOut(animDuration, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE after the fade so the invisible overlay no longer takes taps.
                DisplayUtils.setVisibility(GONE, backgroundOverlay);
                actionState = ActionState.DidHideAction;
                if (null!=onActionListener){
                    onActionListener.onActionDidHide();
                }
            }
        });
    }

    @Override
    @ColorInt
    public int getDimColor() {
        return dimColor;
    }

    @Override
    public ViewGroup getParentView() {
        /*显示在整个屏幕*/
        if (actionInWholeScreen) {
            // If no Activity is found, the button's parent is used as in the other branch.
            Activity activity = ApplicationContext.getActivityContext(context);
            if (null==activity){
                return (ViewGroup) getParent();
            }
            return (ViewGroup) activity.getWindow().getDecorView();
        } else {//否则在带有Anchor的View中
            return (ViewGroup) getParent();
        }
    }

    /**
     * 点击蒙层
     */
    @Override
    public void onBackgroundClicked() {

        // Overlay taps during an animation neither notify the listener nor hide the menu.
        if (isAnimating()) {
            return;
        }

        if (null != onActionListener) {
            onActionListener.onBackgroundClick();
        }

        hideActions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events reach this view only while it has focus, which startShowing requests when
        // backPressListened is set. In WillShowAction the key is consumed and the listener
        // notified, but hideActions does nothing until DidShowAction.
        if (KeyEvent.KEYCODE_BACK == keyCode && backPressListened &&
                (actionState == ActionState.WillShowAction || actionState == ActionState.DidShowAction)) {
            if (null!=onActionListener){
                onActionListener.onKeyBackPressed();
            }
            hideActions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(@Nullable OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public boolean isActionInWholeScreen() {
        return actionInWholeScreen;
    }

    public void setActionInWholeScreen(boolean actionInWholeScreen) {
        this.actionInWholeScreen = actionInWholeScreen;
    }

    public boolean isInList() {
        return inList;
    }

    public void setInList(boolean inList) {
        this.inList = inList;
    }

    public boolean isInFragment() {
        return inFragment;
    }

    public void setInFragment(boolean inFragment) {
        this.inFragment = inFragment;
    }

    public boolean isBackPressListened() {
        return backPressListened;
    }

    public void setBackPressListened(boolean backPressListened) {
        this.backPressListened = backPressListened;
    }

    public ActionState getActionStateEnum(){
        return this.actionState;
    }

    /**
     * Changes the state without animating or notifying, which also changes how the next tap is
     * handled.
     */
    public void setActionStateEnum(ActionState actionState){
        this.actionState = actionState;
    }

    public boolean isAnimating(){
        return animationCount != 0;
    }

    public boolean isActionShowed(){
        return actionState == ActionState.DidShowAction;
    }

    public boolean isActionHide(){
        return actionState == ActionState.DidHideAction;
    }

    public void showActions(){
        startShowing(false);
    }

    public void showActionsImmediately(){
        startShowing(true);
    }

    private void startShowing(boolean immediately){
        // Shows only from the fully hidden state and never while an animation is running.
        if (isAnimating() || actionState != ActionState.DidHideAction) {
            return;
        }

        actionState = ActionState.WillShowAction;
        if (null!=onActionListener){
            onActionListener.onActionWillShow();
        }
        // animateActionIn creates the overlay, so the block below runs on every show.
        animateActionIn(immediately);

        if (null!=backgroundOverlay){
            // Clears the previous show's menu before it is positioned and added again.
            backgroundOverlay.removeAllViews();
            getAnchorInfo();//先计算好位置再添加View
            //将菜单添加到蒙层上
            backgroundOverlay.addMenu(actionMenuView,actionMenuView.getBaselineBottomMargin(), anchorInfo);
            // The menu's 200 ms fade runs alongside the overlay's 250 ms fade.
            YoYo.with(Techniques.FadeIn).duration(200).playOn(actionMenuView);
        }

        if (backPressListened){
            // Takes focus so that onKeyDown receives the back key while the menu is open.
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    @Size(4)
    private int[] getAnchorInfo() {
        // Overwrites the shared anchorInfo array as width, height, screen x, screen y; callers use
        // the field, not the return value.
        final int width = getWidth();
        final int height = getHeight();
        int[] location = new int[2];
        getLocationOnScreen(location);
        anchorInfo[0] = width;
        anchorInfo[1] = height;
        anchorInfo[2] = location[0];
        anchorInfo[3] = location[1];
        return anchorInfo;
    }

    public void hideActions(){
        startHiding(false);
    }

    public void hideActionsImmediately(){
        startHiding(true);
    }

    private void startHiding(boolean immediately){
        // Hides only from the fully shown state and never while an animation is running.
        if (isAnimating() || actionState != ActionState.DidShowAction) {
            return;
        }
        actionState = ActionState.WillHideAction;
        if (null!=onActionListener){
            onActionListener.onActionWillHide();
        }
        animateActionOut(immediately);

        if (null!=backgroundOverlay && null!=actionMenuView){
            // The menu stays in the overlay after fading; the overlay becoming GONE hides it, and
            // the next show removes it.
            YoYo.with(Techniques.FadeOut).duration(200).playOn(actionMenuView);
        }
    }

    /**
     * Forwards to the menu, so mappings registered here apply to its grid.
     */
    public <T extends MenuActionVO2> void apply(DateVhMappingPool.DVRelation<T> itemRelation) {
        actionMenuView.apply(itemRelation);
    }

    public void setActionsData(Collection<? extends MenuActionVO2> data){
        actionMenuView.setActionsData(data);
    }

    public void setOnActionClickedListener(ActionMenuView.OnActionClickedListener listener){
        actionMenuView.setOnActionClickedListener(listener);
    }
}
