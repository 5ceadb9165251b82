/*
 * Shows a topic icon as a center-cropped image with 3dp rounded corners, with a one-letter label
 * derived from the topic text as its fallback. With no url, the default drawable is drawn and the
 * label is computed at once. With a url, the image is loaded through GlideUrlFactory.webp and the
 * label is computed only inside the failure callback. Both branches apply the same crop-and-round
 * transforms, so the default icon and loaded icons look alike.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class TopicIconView extends FrameLayout {

    @BindView(R.id.topic_icon_iv)
    ImageView vImageView;

    @BindView(R.id.topic_icon_text)
    TextView vTextView;

    public TopicIconView(@NonNull Context context) {
        this(context,null);
    }

    public TopicIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }


    private void bindViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_moment_topic_icon, this);
        ButterKnife.bind(this,view);
    }

    /**
     * The <em> and </em> markers are stripped before a letter is picked. If text contains '#' and
     * has more than one character, the letter comes from index 1, on the assumption that '#' leads.
     */
    public void setData(String url,String text){
       // Label examples: "#Rides" gives " R ", and "<em>Moto</em>" gives " M ". "<em></em>"
       // reduces to an empty string, so the label holds just two spaces.
       if (TextUtils.isEmpty(url)) {
            if(!TextUtils.isEmpty(text)){
                String realText = text.replaceAll("<em>","").replaceAll("</em>","");
                if(realText.length() > 1 && realText.contains("#")){
                    vTextView.setText(" "+ realText.substring(1,2) + " ");
                }else{
                    // Math.min keeps substring in range when stripping the markers left nothing.
                    vTextView.setText(" "+ realText.substring(0,Math.min(1, realText.length())) + " ");
                }
                vTextView.setVisibility(VISIBLE);
            }else vTextView.setVisibility(GONE);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap.
            ImageLoader.Factory.with(vImageView)
                .custom(vImageView)
                .load(R.drawable.icon_topic_default)
                .transforms(new CenterCrop(),new RoundedCorners(Utility.dip2px(3)))
                .into(vImageView);
        }else {
            // The label is cleared first, so a label from an earlier call does not stay over the
            // new image.
            vTextView.setVisibility(GONE);
            // The default drawable covers three cases: while the image loads, when the model is
            // null, and when the load fails.
            ImageLoader.Factory.with(vImageView)
                    .custom(vImageView)
                    .load(GlideUrlFactory.webp(url))
                    .placeholder(R.drawable.icon_topic_default)
                    .fallback(R.drawable.icon_topic_default)
                    .error(R.drawable.icon_topic_default)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // This repeats the label rules of the branch without a url, so the two
                            // copies must change together. Returning false leaves Glide to show
                            // the error drawable.
                            if (TextUtils.isEmpty(text)) return false;
                            vTextView.setVisibility(VISIBLE);
                            String realText = text.replaceAll("<em>","").replaceAll("</em>","");
                            if(realText.length() > 1 && realText.contains("#")){
                                vTextView.setText(" "+ realText.substring(1,2) + " ");
                            }else{
                                vTextView.setText(" "+ realText.substring(0,Math.min(1, realText.length())) + " ");
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).transforms(new CenterCrop(),new RoundedCorners(Utility.dip2px(3)))
                    .into(vImageView);
        }
    }
}
