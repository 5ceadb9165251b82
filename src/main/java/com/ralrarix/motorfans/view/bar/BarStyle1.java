/*
 * A simpler title bar with left and right icons, a title, two focus marks and a bottom divider,
 * which onViewInflated finds in the layout named by layoutRes. The methods show, hide and wire
 * these views and need onViewInflated to have run first; the title and left image are public
 * fields that callers may also use directly.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class BarStyle1 extends MtBar {
    private ImageView rightImg;
    private View leftFocus, rightFocus, bottomDivider;
    public TextView tvTitle;
    public ImageView imgLeft;

    public BarStyle1(@NonNull Context context) {
        super(context);
    }

    public BarStyle1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BarStyle1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        imgLeft = view.findViewById(R.id.bar1_img_left);
        rightImg = view.findViewById(R.id.bar1_img_right);
        tvTitle = view.findViewById(R.id.bar1_tv_tilte);
        leftFocus = view.findViewById(R.id.bar1_left_focus);
        rightFocus = view.findViewById(R.id.bar1_right_focus);
        bottomDivider = view.findViewById(R.id.bar1_bottom_divider);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style1;
    }

    public void displayLeft(@DrawableRes int resource) {
        displayLeft(resource, null);
    }

    /**
     * Passing null clears any earlier click listener; displayLeft(int) uses this.
     */
    public void displayLeft(@DrawableRes int resource, View.OnClickListener l) {
        imgLeft.setImageResource(resource);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(l);
    }

    public void displayRight(@DrawableRes int resource) {
        displayRight(resource, null);
    }

    public void displayRight(@DrawableRes int resource, View.OnClickListener l) {
        // Here the right side has no container, so the image itself carries visibility and the
        // listener.
        rightImg.setImageResource(resource);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(l);
    }

    public void hideRight() {
        // INVISIBLE keeps the image's space in the layout, unlike the GONE that BarStyle0 uses for
        // its right container.
        rightImg.setVisibility(View.INVISIBLE);
    }

    public void showRight() {
        rightImg.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        // Accepts any CharSequence, so styled text keeps its spans; the int overload loads a
        // string resource.
        tvTitle.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        tvTitle.setText(titleRes);
    }

    public void displayLeftFocus() {
        // leftFocus is null-checked, unlike rightFocus and bottomDivider, so only these two calls
        // tolerate a layout without that view.
        if (null != leftFocus) {
            leftFocus.setVisibility(View.VISIBLE);
        }
    }

    public void hideLeftFocus() {
        if (null != leftFocus) {
            leftFocus.setVisibility(View.GONE);
        }
    }

    public void displayRightFocus() {
        rightFocus.setVisibility(View.VISIBLE);
        rightFocus.bringToFront();
    }

    public void hideRightFocus() {
        rightFocus.setVisibility(View.GONE);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
        // bringToFront moves the divider last among its parent's children, so it draws above any
        // sibling it overlaps.
        bottomDivider.bringToFront();
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(View.GONE);
    }
}
