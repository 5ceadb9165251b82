/*
 * Full-screen dialog overlay built as a FrameLayout. initViews inflates the common_dialog layout
 * into the overlay, looks up the title, content and two buttons, and sets a tinted background.
 * Callers fill it with setTitle, setContent and the two button setters, then add it to a parent.
 * Either button removes the overlay from its parent and then runs the caller's listener.
 */
package com.ralrarix.motorfans.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 通用的dialog
 */

public class CommonDialogView extends FrameLayout{

    /**
     * Found once in initViews, which every constructor calls, so these are set before any setter
     * can run.
     */
    TextView titleView;
    TextView contentView;
    Button leftButton;
    Button rightButton;

    public CommonDialogView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CommonDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    private void initViews(){
        // Passing this as the root makes the layout's views children of the overlay itself.
        LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, this);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        leftButton = findViewById(R.id.btn_dialog_left);
        rightButton = findViewById(R.id.btn_dialog_right);
        // 拦截点击，避免穿透到下层
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The background spans the whole overlay and tints whatever lies below while the dialog is
        // shown.
        setBackgroundResource(R.color.black_40);

    }

    public void setTitle(String title){
        // A null or empty title hides the title view. A later non-empty title shows it again.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(GONE);
        }else{
            titleView.setVisibility(VISIBLE);
        }
        titleView.setText(title);
    }

    /**
     * Null or empty content leaves the content view visible, unlike the title.
     */
    public void setContent(String content){
        contentView.setText(content);
    }

    /**
     * Each call replaces the button's previous listener. The wrapper removes the dialog first and
     * then calls clickListener, which may be null; the view passed on is the button.
     */
    public void setButtonLeft(String text, final View.OnClickListener clickListener){
        leftButton.setText(text);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(CommonDialogView.this);
                if(clickListener!=null){
                    clickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Same behavior as setButtonLeft, applied to the right button.
     */
    public void setButtonRight(String text, final View.OnClickListener clickListener){
        rightButton.setText(text);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(CommonDialogView.this);
                if(clickListener!=null){
                    clickListener.onClick(view);
                }
            }
        });
    }

}
