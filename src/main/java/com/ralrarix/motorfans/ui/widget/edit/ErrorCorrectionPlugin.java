/*
 * Drives an EditText through three states, switched by taps on an optional icon or by setState. In
 * NORMAL the field is locked, shows originText in the first colour and has no icon. In PRE_EDIT
 * the field is locked and shows the edit icon. In Edit the field is enabled and focused, and the
 * plugin registers itself as its TextWatcher. While in Edit, each text change is compared with
 * originText to choose the colour and the listener callback. Tapping the icon moves NORMAL to
 * PRE_EDIT, PRE_EDIT to Edit, and Edit back to PRE_EDIT.
 */
package com.ralrarix.motorfans.ui.widget.edit;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 编辑框插件,说明：
 * * 1.应该用于整体数据不可分离的情景（因为所有校验都是为了保存所有数据，而不是单个字段保存）；
 */
public class ErrorCorrectionPlugin implements TextWatcher {


    /**
     * Lint checks State-annotated ints against these three constants at source level only; nothing
     * is enforced at runtime.
     */
    @IntDef(value = {
            NORMAL,
            PRE_EDIT,
            Edit
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State{}

    /**
     * The values are only compared with each other, so any three distinct ints would behave the
     * same.
     */
    public static final int Edit = 23; // 可编辑
    public static final int PRE_EDIT = 341; // 准备编辑
    public static final int NORMAL = 893; // 初始值

    /**
     * Changed by setState, advanceState and exitEditMode; only advanceState reports a change to
     * the listener.
     */
    private int state = NORMAL; // 插件状态

    @NonNull  private final EditText editText; // 信息输入框
    @Nullable private final ImageView iconView; // 编辑按钮
    private OnChangedListener listener; // 文本变化监听器

    /**
     * Baseline for the colour and callback decisions, and the text restored when the field returns
     * to NORMAL.
     */
    private String originText; // 原始数据：用于编辑框恢复时候使用
    private String title; // 事件标识

    public interface OnChangedListener {
        /**
         * 用户输入文本文本变化时候，插件通知外部使用者（切记，不能修改文本）
         *
         * @param originText 原始文本
         * @param currentText 当前的文本
         */
        void onTextChanged(String title, String originText, String currentText);

        /**
         * 文本变化后，新文本与原文本内容相同
         * @param title 事件备注
         * @param originText 原文本
         */
        void onTextReSame(String title, String originText);

        /**
         * 外部点击编辑后，{@link #state}发生变化
         * @param title 事件备注
         * @param state 当前状态
         */
        void onInternalStateChanged(String title, @State int state);
    }

    /**
     * In NORMAL the colour is left as it is. In Edit the registered watcher also fires, which
     * recolours the text and notifies the listener. In PRE_EDIT the watcher is removed, so only
     * the colour set here applies.
     */
    public void setCurrentText(String text) {
        editText.setText(text);
        if (state != NORMAL) {
            if (CommonUtil.equals(text, originText)) {
                applyFirstTextColor();
            } else {
                applyBrandTextColor();
            }
        }
    }

    public static ErrorCorrectionPlugin plugin(@NonNull EditText editText, @Nullable ImageView iconView) {
        return new ErrorCorrectionPlugin(editText, iconView);
    }

    public ErrorCorrectionPlugin(@NonNull EditText editText, @Nullable ImageView iconView) {
        this.editText = editText;
        this.iconView = iconView;
        init();
    }

    /**
     * 初始化：设置默认状态为NORMAL，允许多行文本
     */
    private void init() {
        // Runs exitEditMode, which disables the field and sets originText, still unset during
        // construction, as its text.
        setState(NORMAL);
        this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.editText.setSingleLine(false);
        if (iconView!=null){
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current state, and advanceState picks the next one from it.
                    advanceState(state);
                }
            });
        }
    }

    /**
     * Called only while the plugin is registered, which happens in Edit. Example: originText
     * "abc", user types "abcd": brand colour and onTextChanged(title, "abc", "abcd"). Deleting
     * back to "abc": first colour and onTextReSame.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            String currentText = String.valueOf(s);
            // When originText is null this never matches, so every edit takes the changed branch.
            if (currentText.equals(originText)) {
                applyFirstTextColor();
                if (listener!=null){
                    listener.onTextReSame(getTitle(),originText);
                }
            } else {
                applyBrandTextColor();
                if (listener!=null){
                    listener.onTextChanged(getTitle(),originText,currentText);
                }
            }
        } else {
            // A null sequence notifies the listener but leaves the colour unchanged.
            if (listener!=null){
                listener.onTextChanged(getTitle(),originText,null);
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
        this.originText = originText;
    }

    private void applyFirstTextColor() {
        editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.colorTextFirst));
    }

    private void applyBrandTextColor() {
        editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.colorAppBrand));
    }

    /**
     * Each of the three known states changes to a different one, so for those inputs the listener
     * is notified every time. Unknown values leave the state unchanged, and nothing is reported.
     */
    private void advanceState(int curState) {
        int oldState = state;
        switch (curState) {
            case PRE_EDIT: {
                state = Edit;
                enterEditMode();
            }
            break;

            case Edit: {
                // Going back to PRE_EDIT keeps the edited text and its colour; only NORMAL
                // restores originText.
                state = PRE_EDIT;
                showLockedIcon();
            }
            break;

            case NORMAL: {
                state = PRE_EDIT;
                showLockedIcon();
            }
            break;
        }

        if (oldState!=state){
            if (listener!=null){
                listener.onInternalStateChanged(getTitle(),state);
            }
        }
    }

    /**
     * 点击编辑后：允许修改文本、添加修改监听器、显示保存图标
     */
    private void enterEditMode() {
        editText.setEnabled(true);
        editText.requestFocus();
        editText.addTextChangedListener(ErrorCorrectionPlugin.this);
        if (iconView != null){
            iconView.setImageResource(R.drawable.login_close);
        }
        // 将光标移动到文本末尾（防止光标默认在首行）
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after focus is requested, so the field has taken focus before the
                // cursor is set.
                moveCursorToEnd();
            }
        },200);
    }

    /**
     * Collapses the selection to a single cursor after the last character.
     */
    private void moveCursorToEnd() {
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 退出编辑后：文本恢复初始状态(黑色，且不可修改)，移除文本修改监听器等
     */
    private void exitEditMode() {
        state = NORMAL;
        editText.setEnabled(false);
        // The watcher is removed before the text is restored, so the restore does not reach the
        // listener as an edit.
        editText.removeTextChangedListener(ErrorCorrectionPlugin.this);
        if (iconView != null){
            iconView.setImageDrawable(null);
        }
        editText.setText(originText);//退出编辑模式后，文本恢复为进入编辑前的内容
        applyFirstTextColor();
    }

    private void showLockedIcon() {
        editText.setEnabled(false);
        // Once the watcher is removed, later setCurrentText calls only recolour and no longer
        // notify the listener.
        editText.removeTextChangedListener(ErrorCorrectionPlugin.this);//TODO 此处应该不需要移除，此处先移除
        if (iconView != null){
            iconView.setImageResource(R.drawable.icon_edit2);
        }
    }

    /**
     * Applies the state and its UI directly, without notifying the listener. Values outside State
     * are ignored.
     */
    public void setState(@State int state){
        switch (state){
            case NORMAL:{
                this.state = NORMAL;
                exitEditMode();
            }break;
            case PRE_EDIT:{
                this.state = PRE_EDIT;
                showLockedIcon();
            }break;
            case Edit:{
                this.state = Edit;
                enterEditMode();
            }
            break;
        }
    }

    /**
     * Returns this so it can be chained after plugin(...).
     */
    public ErrorCorrectionPlugin setListener(OnChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sent back as the first argument of every listener callback, so one listener can tell several
     * plugins apart.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
