/*
 * A search bar with a keyword field and a cancel text, which onViewInflated finds in the layout
 * named by layoutRes. Callers set the cancel action, let a decorator configure the field, and fill
 * it with keywords, which also hides the soft keyboard.
 */
package com.ralrarix.motorfans.view.bar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderen.android.util.KeyboardUtil;
import com.ralrarix.motorfans.R;

public class BarStyle3 extends MtBar {
    private EditText keywordsEdit;
    private TextView cancelText;

    public BarStyle3(@NonNull Context context) {
        super(context);
    }

    public BarStyle3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarStyle3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        keywordsEdit = view.findViewById(R.id.bar3_et_search_keywords);
        cancelText = view.findViewById(R.id.bar3_tv_cancel);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style3;
    }

    /**
     * Replaces both the label and the action; the one-argument overload keeps the layout's label.
     */
    public void setCancel(CharSequence text, View.OnClickListener listener){
        cancelText.setText(text);
        cancelText.setOnClickListener(listener);
    }

    public void setCancel(View.OnClickListener listener){
        cancelText.setOnClickListener(listener);
    }

    public void addEditorDecorator(@NonNull SearchEditorDecorator decorator){
        // Gives the decorator the field itself, so any listeners or settings it adds stay on the
        // bar's EditText.
        decorator.decorEditor(keywordsEdit);
    }

    public void setSearchKeyWords(String keywords){
        keywordsEdit.setText(keywords);

        KeyboardUtil.hideSoftInputPanel(keywordsEdit);//隐藏键盘
        // Puts the cursor after the last character, for example at 3 for "abc". This is skipped
        // for null or empty keywords, since keywords.length() would throw on null.
        if(!TextUtils.isEmpty(keywords)){
            keywordsEdit.setSelection(keywords.length());
        }
    }


    public interface SearchEditorDecorator{
        void decorEditor(EditText keywordsEdit);
    }
}
