/*
 * A TextWatcher that cuts the given EditText's text back to maxLength characters whenever an edit
 * makes it longer, keeping the cursor inside the new text.
 */
package com.ralrarix.motorfans.common.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {

    private int maxLength = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    /**
     * setText inside the callback triggers this method again. On that second pass the length
     * equals maxLength, so the recursion stops. Truncation keeps the first maxLength characters,
     * so text inserted in the middle pushes characters off the end. For example, with a limit of
     * 5, "abcdefg" becomes "abcde" and a cursor at 7 moves to 5.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            // The Editable is read again because setText replaced the one read above.
            editable = editText.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
