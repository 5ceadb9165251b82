/*
 * Shows a round topic icon with a one-letter label, used when the image is missing or fails, and
 * no count badge. setData either draws the default drawable and shows the letter at once, or loads
 * the url and shows the letter only from Glide's failure callback.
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

public class TopicIconCirclerViewStyle1 extends FrameLayout {

    @BindView(R.id.topic_icon_iv)
    CircleImageView vImageView;

    @BindView(R.id.topic_icon_text)
    TextView vTextView;

    int iconSize = 40;

    /**
     * Only this constructor inflates the layout; the other two delegate to it, so every
     * construction path binds the views once.
     */
    public TopicIconCirclerViewStyle1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    public TopicIconCirclerViewStyle1(@NonNull Context context) {
        this(context,null);
    }

    public TopicIconCirclerViewStyle1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void bindViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_moment_topic_icon_style1, this);
        ButterKnife.bind(this,view);
    }

    /**
     * text is reduced to its first character with a space on each side, for example "Tour" becomes
     * " T ". An empty text hides the label. The default icon is drawn when url is empty and also
     * serves as the placeholder for url loads.
     */
    public void setData(final String url, String text){
        if (TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(text)){
                vTextView.setText(" "+ text.substring(0,1) + " ");
                vTextView.setVisibility(VISIBLE);
            }else vTextView.setVisibility(GONE);
            ImageLoader.Factory.with(vImageView).custom(vImageView).load(R.drawable.icon_topic_default).into(vImageView);
        }else {
            // Hiding the label first clears a letter left from an earlier call while the new image
            // loads.
            vTextView.setVisibility(GONE);
            ImageLoader.Factory.with(getContext()).loadImg(vImageView, url, R.drawable.icon_topic_default, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // The letter is shown only after a failed load and only for non-empty text;
                    // returning false lets Glide finish the failure as usual.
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
    }

}
