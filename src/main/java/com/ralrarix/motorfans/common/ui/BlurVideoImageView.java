/*
 * Shows a video cover with its duration inside a card whose size comes from the screen width.
 * setData stores the type string, sets the duration text, and picks a layout from that type.
 * Landscape covers fill a 16:9 box with no blur. Other covers are drawn at their own aspect ratio
 * over a blurred copy of the same image that fills the 16:9 box. The constructor inflates the
 * layout and looks up the views once.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.modules.home.moment.Parser;

public class BlurVideoImageView extends FrameLayout {

    @BindView(R.id.iv_blur) ImageView vBlurIV;
    @BindView(R.id.vh_video_main_item_pic) ImageView vPicIV;
    @BindView(R.id.vh_video_main_item_duration) TextView vDurationTV;
    @BindView(R.id.vh_video_pic) FrameLayout vVideoFL;
    /**
     * Holds the type string from the last setData call. showPortraitCover reads it for the aspect
     * ratio, so it must be assigned before either cover method runs.
     */
    String vodType = "";

    public BlurVideoImageView(@NonNull Context context) {
        this(context,null);
    }

    public BlurVideoImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlurVideoImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this frame and binds the annotated fields. Every method below relies on
        // those fields already being set.
        ButterKnife.bind(this, LayoutInflater.from(getContext())
                .inflate(R.layout.app_blur_video_view, this));
    }

    public void setData(String coverUrl, String duration, String vodType) {
        this.vodType = vodType;
        vDurationTV.setText(duration);
        if (Parser.isLandScape(vodType)) {
            showLandscapeCover(coverUrl);
        } else {
            showPortraitCover(coverUrl);
        }
    }

    private void showLandscapeCover(String coverUrl) {
        vBlurIV.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vPicIV.getLayoutParams();
        // The width is the screen width less 28dp, and the height keeps 16:9. For example, a
        // 1080px screen where 28dp is 84px gives 996 wide and 996*9/16 = 560 high, using integer
        // division.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28f);
        layoutParams.height = layoutParams.width * 9 / 16;
        vPicIV.setLayoutParams(layoutParams);
        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(vPicIV).custom(vPicIV)
                .load(GlideUrlFactory.webp(coverUrl))
                .placeholder(R.drawable.colorCommentBg)
                .fallback(R.drawable.colorCommentBg)
                .error(R.drawable.colorCommentBg).transforms(new CenterCrop())
                .into(vPicIV);
    }

    private void showPortraitCover(String coverUrl) {
        vBlurIV.setVisibility(VISIBLE);
        // 外层的容器宽高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vBlurIV.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28f);
        layoutParams.height = layoutParams.width * 9 / 16;
        vBlurIV.setLayoutParams(layoutParams);

        // The default 9/16 gives a narrow, upright picture. If the parsed pair has two parts, the
        // ratio becomes the second part over the first. A non-numeric part makes Float.valueOf
        // throw NumberFormatException.
        float availRatio = 0.5625f;
        if (!TextUtils.isEmpty(vodType)) {
            String[] wh = Parser.parseVodType(vodType);
            if (wh != null && 2 == wh.length) {
                availRatio = Float.valueOf(wh[1]) / Float.valueOf(wh[0]);
            }
        }
        // 视频的宽高，按照视频比例
        FrameLayout.LayoutParams picLp = (FrameLayout.LayoutParams) vPicIV.getLayoutParams();
        // The picture takes the full card height and its width follows the ratio. For a 560 height
        // and the default ratio, the width is (int)(560*0.5625) = 315, centred or placed by the
        // layout inside the blurred backdrop.
        picLp.height = layoutParams.height;
        picLp.width = (int) (picLp.height * availRatio);
        vPicIV.setLayoutParams(picLp);
        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(vPicIV).custom(vPicIV)
                .load(GlideUrlFactory.webp(coverUrl))
                .placeholder(R.drawable.colorCommentBg)
                .fallback(R.drawable.colorCommentBg)
                .error(R.drawable.colorCommentBg).transforms(new CenterCrop())
                .into(vPicIV);
        // Loads the same cover a second time with a blur transform into the full-size backdrop, so
        // the space beside the narrower picture shows a blurred version of it.
        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(vBlurIV).custom(vBlurIV)
                .load(GlideUrlFactory.webp(coverUrl))
                .placeholder(R.drawable.colorCommentBg)
                .fallback(R.drawable.colorCommentBg)
                .error(R.drawable.colorCommentBg)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(1, 20)))
                .into(vBlurIV);

    }
}
