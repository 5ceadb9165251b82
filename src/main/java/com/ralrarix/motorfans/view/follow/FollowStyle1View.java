/*
 * Follow button for a topic that shows one of two states, followed or not followed, with matching
 * text, color and outlined rounded background. A click first checks login and opens the login
 * screen when there is none. Otherwise it reports a follow or unfollow intent to the
 * OnViewClickListener without changing its own state. The caller is expected to call setStatus
 * once its request succeeds, which normalizes the value and re-renders.
 */
package com.ralrarix.motorfans.view.follow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.zenderen.android.util.OnSingleClickListener;

/**
 * 话题的关注按钮(样式一)：1 为已关注，其他为未关注。
 * 点击只把意图交给 OnViewClickListener，请求成功后由调用方 setStatus；未登录时先去登录。
 */
public class FollowStyle1View extends AppCompatTextView {
    public static final int UN_FOLLOW = 0;
    public static final int FOLLOWED = 1;

    /**
     * Holds only UN_FOLLOW or FOLLOWED, because setStatus maps every other value to UN_FOLLOW.
     */
    private int status = UN_FOLLOW;
    private OnViewClickListener listener;

    public FollowStyle1View(Context context) {
        this(context, null);
    }

    public FollowStyle1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowStyle1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = Utility.dip2px(10);
        setPadding(padding, Utility.dip2px(3), padding, Utility.dip2px(3));
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Without login the listener is never called; the user is sent to the login screen
                // instead.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                if (listener == null) {
                    return;
                }
                // The reported action depends on the current state, and the state does not change
                // here, so a failed request leaves the button as it was.
                if (status == FOLLOWED) {
                    listener.onUnFollowClicked(FollowStyle1View.this);
                } else {
                    listener.onFollowClicked(FollowStyle1View.this);
                }
            }
        });
        // Rendering in the constructor shows the unfollowed look before any setStatus call.
        render();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param status 1 已关注，其他为未关注
     */
    public void setStatus(int status) {
        // setStatus(2) or setStatus(-1) both become UN_FOLLOW.
        this.status = status == FOLLOWED ? FOLLOWED : UN_FOLLOW;
        render();
    }

    private void render() {
        boolean followed = status == FOLLOWED;
        // The same color is used for the text and the border, grey when followed and red
        // otherwise.
        int color = ContextCompat.getColor(getContext(), followed ? R.color.colorTextHint : R.color.ce5332c);
        setText(followed ? "已关注" : "+ 关注");
        setTextColor(color);
        // A new drawable is built on each render, so the border color always matches the current
        // state.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Utility.dip2px(12));
        background.setStroke(Utility.dip2px(1), color);
        setBackground(background);
    }

    public interface OnViewClickListener {
        void onFollowClicked(FollowStyle1View view);

        void onUnFollowClicked(FollowStyle1View view);
    }
}
