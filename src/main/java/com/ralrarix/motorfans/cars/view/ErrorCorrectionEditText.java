/*
 * An edit field that compares its text with an original value: text equal to it gets the normal
 * colour and is reported as same, any other non-empty text gets the brand colour and is reported
 * as different. A tap on the right drawable steps a small state machine: NORMAL or Edit goes to
 * PRE_EDIT, which disables the field and shows an edit icon, and PRE_EDIT goes to Edit, which
 * enables and focuses it, shows a close icon and later moves the cursor to the end.
 * setState(NORMAL) disables the field, removes the icon and writes the original text back.
 */
package com.ralrarix.motorfans.cars.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorCorrectionEditText extends AppCompatEditText implements TextWatcher {
    /**
     * 授权输入状态
     */
    public static final int Edit = 23;
    /**
     * 预授权状态
     */
    public static final int PRE_EDIT = 0x155;
    /**
     * 常规状态
     */
    public static final int NORMAL = 893;
    /**
     * initView's setState(NORMAL) runs while originText is still null, so the field starts empty,
     * disabled and without a right icon.
     */
    private int state = NORMAL;

    private Drawable rightDrawable;
    private String originText;
    private String title;
    private OnTextDiffListener diffListener;

    public ErrorCorrectionEditText(Context context) {
        this(context, null);
    }

    public ErrorCorrectionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ErrorCorrectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        setState(NORMAL);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        addTextChangedListener(this);
    }

    private void setRightDrawable(@DrawableRes int drawableRight) {
        // A positive id installs that drawable on the right and keeps the other three sides; any
        // other value, such as resetToOrigin's -1, removes the right drawable.
        if (drawableRight > 0) {
            rightDrawable = getCompoundDrawables()[2];
            rightDrawable = getResources().getDrawable(drawableRight);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0]
                    , getCompoundDrawables()[1]
                    , rightDrawable
                    , getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0]
                    , getCompoundDrawables()[1]
                    , null
                    , getCompoundDrawables()[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only while a right drawable is shown, which resetToOrigin removes in NORMAL.
        // The hit area is the icon's width left of the right padding: width 500, padding 20 and a
        // 40 px icon accept 440 < x < 480. The event still goes on to the base EditText.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - rightDrawable
                    .getIntrinsicWidth())) && (event.getX() < (getWidth() - getPaddingRight()));
            if (isInnerWidth) {
                this.handleStateClick(state);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is neither coloured nor reported, so clearing the field keeps the last
        // colour; the comparison is exact, and with originText null all non-empty text is
        // different.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            if (s.toString().equals(originText)) {
                applyNormalTextColor();
                if (diffListener != null) {
                    diffListener.same(getId());
                }
            } else {
                applyDiffTextColor();
                if (diffListener != null) {
                    diffListener.different(getId());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void setOriginText(String originText) {
        // originText is stored before setText fires onTextChanged, so the listener hears "same".
        // The colour is then reset below.
        this.originText = originText;
        setText(originText);
        applyNormalTextColor();
    }

    private void applyNormalTextColor() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
    }

    private void applyDiffTextColor() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorAppBrand));
    }

    /**
     * Acts on the state held when tapped; Edit goes back to PRE_EDIT, not NORMAL, so typed text is
     * kept.
     */
    private void handleStateClick(int state) {
        switch (state) {
            case Edit: /*授权输入状态*/
            case NORMAL: /*常规状态*/
                this.state = PRE_EDIT;
                showEditIcon();
                break;
            case PRE_EDIT: /*预授权状态*/
                this.state = Edit;
                enterEditMode();
                break;
            default:
                break;
        }
    }

    private void enterEditMode() {
        setEnabled(true);
        requestFocus();
        setRightDrawable(R.drawable.login_close);
        /*点击编辑按钮，光标移动至末尾*/
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCursorToEnd();
            }
        }, 200L);
    }

    private void moveCursorToEnd() {
        Editable s = getText();
        Selection.setSelection(s, s.length());
    }

    /**
     * Writing originText back through setOriginText drops any edits and, when it is non-empty,
     * makes the listener hear same.
     */
    private void resetToOrigin() {
        state = NORMAL;
        setEnabled(false);
        setRightDrawable(-1);
        setOriginText(originText);
    }

    private void showEditIcon() {
        setEnabled(false);
        setRightDrawable(R.drawable.icon_edit);
    }

    /**
     * Unlike a tap, NORMAL here also restores the original text; values outside the three
     * constants change nothing.
     */
    public void setState(@State int state) {
        switch (state) {
            case PRE_EDIT: //预授权状态
                this.state = PRE_EDIT;
                showEditIcon();
                break;
            case NORMAL: //常规状态
                this.state = NORMAL;
                resetToOrigin();
                break;
            case Edit:  //授权输入状态
                this.state = Edit;
                enterEditMode();
                break;
        }
    }

    public void setListener(OnTextDiffListener listener) {
        diffListener = listener;
    }

    /**
     * Stored for callers only; nothing in this view reads it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Source-retention IntDef lets lint check the values passed to setState.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PRE_EDIT, Edit, NORMAL})
    public @interface State {

    }

    /**
     * Both callbacks receive the field's getId(), so one listener can tell several fields apart.
     */
    public interface OnTextDiffListener {
        void same(int id);


        void different(int id);

    }
}
