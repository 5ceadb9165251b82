/*
 * Follow button that shows one of three states: followed, mutual follow, or not followed.
 * setStatus and the three setStatus* methods store the state, set the label, and let the current
 * FullConfig color the text and background. A click checks login first and, when the user is
 * logged in, asks the OnViewClickListener to follow or unfollow. The view does not change its own
 * state on a click, so the caller must call setStatus with the result. FullConfig, built by its
 * constructors or its Builder, maps each state to a text color and a background resource;
 * ColorConfig is a FullConfig with a fixed mutual-follow color and fixed backgrounds.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * 关注状态view
 *
 */

public class FollowStatusView extends FrameLayout{

    /**
     * Replaces any earlier listener; with none set, clicks by a logged-in user do nothing.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    private OnViewClickListener listener;

    public int getStatus() {
        return status;
    }

    //0 已关注，1 相互关注，2 未关注
    int status = 2;

    /**
     * Shared preset for a short-topic detail screen; apply it with setConfig before setting a
     * status so its colors are used.
     */
    public static FullConfig ShortTopicDetailType = FullConfig.newBuilder()
            .unFollowedTextColor(R.color.black)
            .unFollowedBackground(R.drawable.bg_short_topic_detail_followed_view)
            .followedTextColor(R.color.white_transparent_80p)
            .followedBackground(R.drawable.bg_short_topic_detail_unfollowed_view)
            .eachFollowedTextColor(R.color.white_transparent_80p)
            .eachFollowedBackground(R.drawable.bg_short_topic_detail_unfollowed_view)
            .build();

    /**
     * Label inside view_follow_status; its text and colors stay as the layout defines them until a
     * status is set.
     */
    TextView statusText;

    public FollowStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FollowStatusView(Context context) {
        this(context, null);
    }

    public FollowStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_follow_status, this, true);
        statusText = root.findViewById(R.id.text);
        // The followed and mutual states both lead to unfollow, and the not-followed state leads
        // to follow. Without a login the login screen starts and the listener is not called.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                switch (status){
                    case 0:
                    case 1:
                        if(!Utility.checkHasLogin()){
                            Utility.startLogin(getContext());
                            break;
                        }
                        if(listener != null){
                            listener.onUnFollowClicked(FollowStatusView.this);
                        }
                        break;
                    case 2:
                        if(!Utility.checkHasLogin()){
                            Utility.startLogin(getContext());
                            break;
                        }
                        if(listener!= null){
                            listener.onFollowClicked(FollowStatusView.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Values other than 0, 1 and 2 are ignored and leave the view unchanged.
     */
    public void setStatus(int status){
        switch (status){
            case 0:
                this.status = 0;
                setStatusFollow();
                break;
            case 1:
                this.status = 1;
                setStatusFollowEach();
                break;
            case 2:
                this.status = 2;
                setStatusUnFollow();
                break;
        }

    }

    /**
     * Each setStatus* method stores its state before calling apply, because apply picks colors
     * from the status it is given.
     */
    public void setStatusFollowEach(){
        this.status = 1;
        if(statusText!=null){
            statusText.setText("相互关注");
            config.apply(status, statusText);
        }
    }

    public void setStatusUnFollow(){
        this.status = 2;
        if(statusText!=null){
            statusText.setText("关注");
            config.apply(status, statusText);
        }
    }

    public void setStatusFollow(){
        this.status = 0;
        if(statusText!=null){
            statusText.setText("已关注");
            config.apply(status, statusText);
        }
    }

    /**
     * Starts as ColorConfig.DEFAULT. setTextColor and setConfig only replace it, so new colors
     * appear at the next setStatus call.
     */
    @NonNull
    private FullConfig config = ColorConfig.DEFAULT;

    /**
     * Accepts the narrower ColorConfig and stores it exactly as setConfig does.
     */
    public void setTextColor(@NonNull ColorConfig config){
        this.config = config;
    }

    public void setConfig(@NonNull FullConfig config){
        this.config = config;
    }

    /**
     * 完整的样式配置，可继承以扩展
     */
    public static class FullConfig{
        /**
         * Color and drawable resource IDs per state: unFollowed is used for status 2, followed for
         * 0, and eachFollowed for any other status.
         */
        @ColorRes private int unFollowedTextColor;
        @ColorRes private int followedTextColor;
        @ColorRes private int eachFollowedTextColor;

        @DrawableRes private int unFollowedBackground;
        @DrawableRes private int followedBackground;
        @DrawableRes private int eachFollowedBackground;

        private FullConfig(){}

        /**
         * The mutual-follow color and background keep the value 0.
         */
        public FullConfig(@ColorRes int unFollowedTextColor, @ColorRes int followedTextColor, @DrawableRes int unFollowedBackground, @DrawableRes int followedBackground){
            this.unFollowedTextColor = unFollowedTextColor;
            this.followedTextColor = followedTextColor;
            this.unFollowedBackground = unFollowedBackground;
            this.followedBackground = followedBackground;
        }

        public FullConfig(@ColorRes int unFollowedTextColor, @ColorRes int followedTextColor, @ColorRes int eachFollowedTextColor, @DrawableRes int unFollowedBackground, @DrawableRes int followedBackground, @DrawableRes int eachFollowedBackground) {
            this.unFollowedTextColor = unFollowedTextColor;
            this.followedTextColor = followedTextColor;
            this.eachFollowedTextColor = eachFollowedTextColor;
            this.unFollowedBackground = unFollowedBackground;
            this.followedBackground = followedBackground;
            this.eachFollowedBackground = eachFollowedBackground;
        }

        /**
         * Fields not set on the builder stay 0 in the built config.
         */
        public static final class Builder {
            private int unFollowedTextColorValue;
            private int followedTextColorValue;
            private int eachFollowedTextColorValue;

            private int unFollowedBackgroundValue;
            private int followedBackgroundValue;
            private int eachFollowedBackgroundValue;

            private Builder() {
            }

            public FollowStatusView.FullConfig.Builder unFollowedTextColor(int val) {
                unFollowedTextColorValue = val;
                return this;
            }

            public FollowStatusView.FullConfig.Builder followedTextColor(int val) {
                followedTextColorValue = val;
                return this;
            }

            public FollowStatusView.FullConfig.Builder eachFollowedTextColor(int val) {
                eachFollowedTextColorValue = val;
                return this;
            }

            public FollowStatusView.FullConfig.Builder unFollowedBackground(int val) {
                unFollowedBackgroundValue = val;
                return this;
            }

            public FollowStatusView.FullConfig.Builder followedBackground(int val) {
                followedBackgroundValue = val;
                return this;
            }

            public FollowStatusView.FullConfig.Builder eachFollowedBackground(int val) {
                eachFollowedBackgroundValue = val;
                return this;
            }

            public FollowStatusView.FullConfig build() {
                return new FollowStatusView.FullConfig(this);
            }
        }

        /**
         * Copies every builder value; build() is its only caller.
         */
        private FullConfig(FollowStatusView.FullConfig.Builder builder) {
            unFollowedTextColor = builder.unFollowedTextColorValue;
            followedTextColor = builder.followedTextColorValue;
            eachFollowedTextColor = builder.eachFollowedTextColorValue;

            unFollowedBackground = builder.unFollowedBackgroundValue;
            followedBackground = builder.followedBackgroundValue;
            eachFollowedBackground = builder.eachFollowedBackgroundValue;
        }

        public static FollowStatusView.FullConfig.Builder newBuilder() {
            return new FollowStatusView.FullConfig.Builder();
        }

        /**
         * A null view is ignored. Colors are resolved through the view's context when applied; for
         * example, status 1 picks eachFollowedTextColor and eachFollowedBackground. The method is
         * protected so a subclass can restyle the three states.
         */
        protected void apply(int status, TextView textView){
            if(textView==null){
                return;
            }

            if(status==2){
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), unFollowedTextColor));
                textView.setBackgroundResource(unFollowedBackground);
            }else if(status==0){
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), followedTextColor));
                textView.setBackgroundResource(followedBackground);
            }else {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), eachFollowedTextColor));
                textView.setBackgroundResource(eachFollowedBackground);
            }
        }
    }

    /**
     * 基础颜色配置
     */
    public final static class ColorConfig extends FullConfig{

        /**
         * Default config that each FollowStatusView uses until another config is set.
         */
        static final ColorConfig DEFAULT = new ColorConfig(R.color.ce5332c, R.color.colorTextHint);
        /**
         * Only the unfollowed and followed text colors are chosen by the caller. The mutual-follow
         * text color is colorTextHint, and the followed and mutual states share one background.
         */
        public ColorConfig(int unFollowedTextColor, int followedTextColor) {
            super(unFollowedTextColor,
                    followedTextColor,
                    R.color.colorTextHint,
                    R.drawable.shape_stroke_e5332c_2px_radius_max,
                    R.drawable.bg_unfollowed_view,
                    R.drawable.bg_unfollowed_view);
        }
    }

    /**
     * 事件回调
     */
    public interface OnViewClickListener{
        /**
         * Called when a logged-in user clicks in the followed or mutual state.
         */
        void onUnFollowClicked(FollowStatusView v);
        /**
         * Called when a logged-in user clicks in the not-followed state.
         */
        void onFollowClicked(FollowStatusView v);
    }
}
