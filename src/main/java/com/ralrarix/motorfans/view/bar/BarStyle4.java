/*
 * A title bar with a left icon, a title, a right text action and a divider, taken in
 * onViewInflated from the layout named by layoutRes. The right text is either a plain label with a
 * listener or a state-driven control: displayRight with a map wires an OnStateClickedListener to
 * the text view and its texts, and the listener relabels the view whenever setState is called.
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

import java.util.Map;

public class BarStyle4 extends MtBar {
    private ImageView leftImg;
    private TextView rightText,titleText;
    private View divider;

    public BarStyle4(@NonNull Context context) {
        super(context);
    }

    public BarStyle4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BarStyle4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        leftImg = view.findViewById(R.id.bar4_img_left);
        rightText = view.findViewById(R.id.bar4_tv_right);
        titleText = view.findViewById(R.id.bar4_tv_tilte);
        divider = view.findViewById(R.id.bar4_divider);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style4;
    }

    public void displayLeft(@DrawableRes int resource) {
        displayLeft(resource, null);
    }

    public void displayLeft(@DrawableRes int resource, View.OnClickListener l) {
        leftImg.setImageResource(resource);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(l);
    }

    public void displayRight(String text) {
        displayRight(text,null);
    }

    /**
     * A null listener clears any earlier one; the one-argument overload relies on that.
     */
    public void displayRight(String text, View.OnClickListener l) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(l);
    }

    public void displayRight(Map<Integer,CharSequence> texts,int initialState, OnStateClickedListener listener){
        // With a null listener nothing changes, not even visibility. The listener gets the view
        // and the map before setState, so the text for the initial state shows at once.
        if (null!=listener) {
            listener.stateText = rightText;
            listener.stateTexts = texts;
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(listener);
            listener.setState(initialState);
        }
    }

    public void hideRight() {
        rightText.setVisibility(View.INVISIBLE);
    }

    public void showRight() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        titleText.setText(titleRes);
    }

    public void hideDivider(){
        divider.setVisibility(View.GONE);
    }
    public void showDivider(){
        divider.setVisibility(View.VISIBLE);
    }

    public TextView getRightTextView(){
        return rightText;
    }
    /**
     * Holds the current state and maps it to the right text's label; subclasses act on clicks and
     * move to the next state with setState.
     */
    public abstract static class OnStateClickedListener implements View.OnClickListener{
        private TextView stateText;
        int state;
        Map<Integer,CharSequence> stateTexts;

        @Override
        public final void onClick(View v) {
            // Final, so every click reaches the subclass together with the current state; the
            // state never changes by itself.
            onClick(state,v);
        }

        public void setState(int state) {
            this.state = state;
            if (null!=stateTexts&&null!=stateText) {
                // Example: with texts {0: "Edit", 1: "Done"} and initial state 0, the label is
                // "Edit"; a click calls onClick(0, v), and calling setState(1) there shows "Done".
                // A state with no map entry passes null to setText, and before displayRight wires
                // the view and map, only the state is stored.
                stateText.setText(stateTexts.get(state));
            }
        }

        public abstract void onClick(int state, View v);
    }
}
