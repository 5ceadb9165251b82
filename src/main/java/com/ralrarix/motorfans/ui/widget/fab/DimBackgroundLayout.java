/*
 * A transparent overlay that adds itself to the anchor's parent as soon as it is constructed and
 * takes the parent's size at that moment. Taps on it go to the anchor. fadeIn and fadeOut animate
 * its backgroundColor between 0 and the anchor's dim colour. addMenu moves an ActionMenuView onto
 * the overlay and pins it bottom-right. The margins place the menu's right edge at the anchor's
 * left edge and its bottom edge baseLinePadding below the anchor's vertical centre.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.ui.anim.AnimationManager;

/**
 * 半透明的背景View
 */
class DimBackgroundLayout extends FrameLayout {

    @ColorInt private int dimColor;
    ViewGroup parentView;
    /**
     * Reusable buffer for screen coordinates, filled first with the overlay's location and then,
     * if that fails, with the parent's.
     */
    private final int[] anchorLocation = new int[2];

    protected DimBackgroundLayout(Context context, final BackgroundAnchor anchor) {
        super(context);

        this.dimColor = anchor.getDimColor();
        this.parentView = anchor.getParentView();

        // If the parent is not yet laid out this gives 0 by 0; updateLayout copies the size again
        // later.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                parentView.getWidth(),
                parentView.getHeight()
        );
        setLayoutParams(lp);

        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.onBackgroundClicked();
            }
        });

        // Multi-touch events are not split among the overlay's children.
        setMotionEventSplittingEnabled(false);

        // Constructing the overlay attaches it, so each instance adds one more child to the
        // parent.
        parentView.addView(this);
    }

    protected void updateLayout(BackgroundAnchor anchor) {
        ViewGroup parentView = anchor.getParentView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // The cast holds only when the parent has assigned FrameLayout.LayoutParams to this view.
        lp.width = parentView.getWidth();
        lp.height = parentView.getHeight();
        setLayoutParams(lp);
    }

    protected void fadeIn(long duration, AnimatorListenerAdapter listenerAdapter) {
        setVisibility(VISIBLE);
        // Interpolates the colour as ARGB from 0 to dimColor over duration, and the listener is
        // told when the animation ends.
        AnimationManager.animate(this, "backgroundColor",
                0, duration,
                new ArgbEvaluator(),
                listenerAdapter,
                0, dimColor);
    }

    protected void fadeOut(long duration, AnimatorListenerAdapter listener) {
        AnimationManager.animate(this, "backgroundColor",
                0, duration,
                new ArgbEvaluator(),
                listener,
                dimColor, 0);
    }

    /**
     * 根据锚点信息与基准线距离计算菜单距离底边和右边的距离，并添加菜单
     * @param view the menu
     * @param baseLinePadding baseLine to bottom
     * @param anchorInfo info from anchor
     */
    public void addMenu(@NonNull ActionMenuView view, int baseLinePadding, @Size(4) int[] anchorInfo) {
        // A view can have only one parent, so the menu is detached from its previous one before
        // being added here.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(view);
        }
        LayoutParams layoutParams = computeMenuParams(baseLinePadding,anchorInfo);
        addView(view,layoutParams);
    }

    private LayoutParams computeMenuParams(int baseLinePadding, @Size(4) int[] anchorInfo){
        // anchorInfo holds width, height, screen x and screen y, so this is the anchor's vertical
        // centre on screen.
        int anchorCenter = anchorInfo[3]+anchorInfo[1]/2;
        int anchorLeft = Math.max(0, anchorInfo[2]);//锚点左边x

        int baseRight , baseBottom;
        getLocationOnScreen(anchorLocation);//addView 之前执行
        baseRight = anchorLocation[0] + getWidth();
        baseBottom = anchorLocation[1] + getHeight();

        // A zero right or bottom edge means the overlay has no usable position yet. The code falls
        // back to the parent's bounds and then to the window size.
        if (baseRight ==0 || baseBottom ==0) {
            if (null != parentView) {
                parentView.getLocationOnScreen(anchorLocation);
                baseRight = anchorLocation[0] + parentView.getWidth();
                baseBottom = anchorLocation[1] + parentView.getHeight();
            }
            if (baseRight ==0 || baseBottom ==0) {
                try {
                    Activity activity = ApplicationContext.getActivityContext(getContext());
                    if (null != activity) {
                        baseRight = Utility.getWindowsWidth(activity);
                        baseBottom = Utility.getWindowsHeight(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        L.d("lmsg","background-> right:"+baseRight+";bottom:"+baseBottom);

        // Example: overlay right 1080 and bottom 1920, anchor x 900, y 1700, height 120, padding
        // 74. The centre is 1760, so the margins are right 1080-900=180 and bottom
        // 1920-(1760+74)=86.
        baseRight = Math.max(0,baseRight-anchorLeft);
        baseBottom = Math.max(0, baseBottom -(anchorCenter + baseLinePadding));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-right gravity makes the margins count from the overlay's right and bottom edges.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.setMargins(0,0,baseRight,baseBottom);
        L.d("lmsg","margin-> right:"+baseRight+";bottom:"+baseBottom);

        return layoutParams;
    }
}
