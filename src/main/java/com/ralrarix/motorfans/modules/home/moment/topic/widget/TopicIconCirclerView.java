/*
 * Draws a round topic icon, a one-letter label taken from the topic text, and a numeric badge.
 * With no url, setData shows the default drawable with the letter over it; with a url, the image
 * is loaded and the letter appears only if that load fails. The badge part of setData then shows,
 * styles or hides the count independently of the image.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class TopicIconCirclerView extends FrameLayout {

    @BindView(R.id.topic_icon_iv)
    CircleImageView vImageView;

    @BindView(R.id.topic_icon_text)
    TextView vTextView;

    @BindView(R.id.tv_num)
    TextView vNumTV;

    public TopicIconCirclerView(@NonNull Context context) {
        this(context,null);
    }

    public TopicIconCirclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicIconCirclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_moment_topic_icon2, this);
        ButterKnife.bind(this,view);
    }

    /**
     * The letter is the first character of text with a space on each side, for example "Rides"
     * gives " R ". An empty or null text hides it.
     */
    public void setData(final String url, String text, int num){
        if (TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(text)){
                vTextView.setText(" "+ text.substring(0,1) + " ");
                vTextView.setVisibility(VISIBLE);
            }else vTextView.setVisibility(GONE);
            ImageLoader.Factory.with(vImageView).custom(vImageView).load(R.drawable.icon_topic_default).into(vImageView);
        }else {
            // The letter is hidden up front, so a view set by an earlier call does not keep it
            // while the new image loads.
            vTextView.setVisibility(GONE);
            ImageLoader.Factory.with(getContext()).loadImg(vImageView, url, R.drawable.icon_topic_default, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false in both callbacks leaves Glide to update the image view as
                    // usual.
                    if (TextUtils.isEmpty(text)) return false;
                    vTextView.setVisibility(VISIBLE);
                    vTextView.setText(" "+ text.substring(0,1) + " ");
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        }

        // A count of 0 or less hides the badge. A count of 7 shows "7" on bg_point_style_1. Counts
        // of 42 and 150 show "42" and "99+", both on bg_point_style_2.
        if(num>0){
            if(num>=100){
                vNumTV.setText("99+");
            }else{
                vNumTV.setText(String.valueOf(num));
            }
            vNumTV.setVisibility(View.VISIBLE);
            if(num>=10){
                vNumTV.setBackgroundResource(R.drawable.bg_point_style_2);
            }else vNumTV.setBackgroundResource(R.drawable.bg_point_style_1);
        }else vNumTV.setVisibility(GONE);

    }

    /**
     * The null check covers a field cleared by the binding's unbind; the badge is hidden only if
     * it is currently showing.
     */
    public void dismissNumTV(){
        if(vNumTV!=null&&vNumTV.getVisibility()==View.VISIBLE){
            vNumTV.setVisibility(GONE);
        }
    }
}
