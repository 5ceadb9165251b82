/*
 * A title bar built from a layout resource: layoutRes names the layout, and onViewInflated looks
 * up the left and right icons, the title, focus marks, a bottom divider and a second right slot
 * with a badge. The other methods set visibility, images and click listeners on those views, so
 * they can run only after onViewInflated has filled the fields. The right slot is shown and hidden
 * through its container, and the second right slot takes its click listener on the container
 * rather than on the image.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.Closure2;
import com.ralrarix.motorfans.view.NumBadge;

public class BarStyle0 extends MtBar {
    private ImageView leftImg, rightImg;
    private View leftFocus, rightFocus, bottomDivider;
    private RelativeLayout rightContainer;
    private RelativeLayout secondRightContainer;
    private ImageView secondRightImg;
    private NumBadge secondRightFocus;

    public TextView tvTitle;

    public BarStyle0(@NonNull Context context) {
        super(context);
    }

    public BarStyle0(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle0(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BarStyle0(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        // Ids come from the bar1 set plus two bar0 containers; findViewById returns null for an id
        // the layout lacks, and only the left focus methods check for that.
        leftImg = view.findViewById(R.id.bar1_img_left);
        rightImg = view.findViewById(R.id.bar1_img_right);
        tvTitle = view.findViewById(R.id.bar1_tv_tilte);
        leftFocus = view.findViewById(R.id.bar1_left_focus);
        rightFocus = view.findViewById(R.id.bar1_right_focus);
        bottomDivider = view.findViewById(R.id.bar1_bottom_divider);

        rightContainer = view.findViewById(R.id.bar0_container_right);

        secondRightContainer = view.findViewById(R.id.bar0_container_second_right);
        secondRightImg = view.findViewById(R.id.bar1_img_right_second);
        secondRightFocus = view.findViewById(R.id.bar1_right_focus_second);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style0;
    }

    public void displayLeft(@DrawableRes int resource) {
        displayLeft(resource, null);
    }

    /**
     * A null listener replaces any earlier one with none, which the one-argument overload relies
     * on.
     */
    public void displayLeft(@DrawableRes int resource, View.OnClickListener l) {
        leftImg.setImageResource(resource);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(l);
    }

    public void displayRight(@DrawableRes int resource) {
        displayRight(resource, null);
    }

    public void displayRight(@DrawableRes int resource, View.OnClickListener l) {
        // The container must be made visible too, since hideRight hides it with GONE and the image
        // alone would stay unseen.
        rightContainer.setVisibility(View.VISIBLE);
        rightImg.setImageResource(resource);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(l);
    }

    /**
     * Hands the badge to the caller to configure; a null closure does nothing.
     */
    public void displaySecondRightFocus(Closure2<NumBadge> run){
        if(run != null){
            run.invoke(secondRightFocus);
        }
    }
    
    public void displaySecondRightFocus(){
        secondRightFocus.setVisibility(View.VISIBLE);
    }

    public void hideSecondRightFocus(){
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE used by the other hide
        // methods.
        secondRightFocus.setVisibility(View.INVISIBLE);
    }

    public void displaySecondRight(@DrawableRes int resource, View.OnClickListener l){
        secondRightContainer.setVisibility(View.VISIBLE);
        secondRightImg.setImageResource(resource);
        // The listener goes on the container, so taps anywhere in the slot trigger it.
        secondRightContainer.setOnClickListener(l);
    }

    public void hideSecondRight(){
        secondRightContainer.setVisibility(View.GONE);
    }

    public void showSecondRight(){
        secondRightContainer.setVisibility(View.VISIBLE);
    }

    public void hideRight() {
        rightContainer.setVisibility(View.GONE);
    }

    public void showRight() {
        rightContainer.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        tvTitle.setText(titleRes);
    }

    public void displayLeftFocus() {
        // Only the left focus is null-checked, so these two calls do nothing when the layout lacks
        // that view.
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
        // bringToFront moves the view to the top of its parent's child order, so it draws over any
        // sibling it overlaps.
        rightFocus.bringToFront();
    }

    public void hideRightFocus() {
        rightFocus.setVisibility(View.GONE);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
        bottomDivider.bringToFront();
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(View.GONE);
    }
}
