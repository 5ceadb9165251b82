/*
 * EditText for a decimal amount that keeps at most one digit after the decimal point. A
 * TextWatcher added by every constructor corrects the text after each edit. setTextSilently writes
 * the corrected value with the watcher detached, so the correction does not trigger the watcher
 * again. getPrice then turns the current text into a Float.
 */
package com.ralrarix.motorfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入过程，不能以"."开始
 * 输入过程，小数最多1位
 *
 */
@SuppressLint({"AppCompatCustomView"})
public class FloatEditText extends EditText{

    public FloatEditText(Context context) {
        super(context);
        initWatcher();
    }

    public FloatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public FloatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    private TextWatcher textWatcher;

    private void initWatcher(){
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String  str = editable.toString();
                // A lone "." is cleared, so input cannot start with the point.
                if(".".equals(str)){
                    setTextSilently("");
                }else {
                    // A trailing point is left alone so the user can go on to type the fraction
                    // digit.
                    if(str.contains(".") && !str.endsWith(".")){
                        int dotIndex = str.indexOf(".");
                        // At most one character may follow the first point: "12.3" has dotIndex 2
                        // and length 4, so 2 >= 2 and nothing changes.
                        if(dotIndex >= editable.length()-2){
                            return;
                        }else {
                            int maxSubIndex = dotIndex+2;
                            // For "12.34", dotIndex is 2, so substring(0, 4) keeps "12.3".
                            str = str.substring(0, maxSubIndex);
                            setTextSilently(str);
                        }
                    }
                }
            }
        };
        this.addTextChangedListener(textWatcher);

    }

    /**
     * 不触发TextWatcher进行输入
     * @param str
     */
    private void setTextSilently(String str){
        // Without detaching, setText would call afterTextChanged again from inside itself.
        removeTextChangedListener(textWatcher);
        setText(str);
        if(!TextUtils.isEmpty(str)){
            // Moves the cursor to the end after the text is replaced.
            setSelection(str.length());
        }
        addTextChangedListener(textWatcher);
    }

    @Nullable
    public Float getPrice(){
        if(getText()==null){
            return null;
        }
        String text = this.getText().toString();
        if(TextUtils.isEmpty(text)){
            return null;
        }

        if (text.endsWith(".")){
            if(text.length() == 1){
                return -1f;
            }else {
                text = text.substring(0, text.length() - 1);
            }
        }

        // Float.parseFloat needs the remaining text to be a valid float literal.
        return Float.parseFloat(text);
    }
}
