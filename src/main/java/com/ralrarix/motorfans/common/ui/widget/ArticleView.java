/*
 * Builds a vertical stack of text and image views from an article. Each setData call first removes
 * what was shown before. The content is split on the image marker: each non-blank piece becomes a
 * 15sp text view, and each marker becomes a full-width image of fixed height, loaded as webp with
 * the day/night placeholder. Images are taken from photoUrls in marker order.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.List;

/**
 * 图文混排：ForumUtil.replaceHtmlContent 把正文里的每张图换成一个占位标记，
 * 这里按标记把正文切开，文字段显示为文本，标记处依次放 photoUrls 里的图片
 */
public class ArticleView extends LinearLayout {

    /**
     * 与 ForumUtil 里图片的占位标记相同
     */
    private static final String IMAGE_MARKER = "69eb208ce481723c19516bd14c3abdf9";
    /**
     * Images are center-cropped into this fixed height, so pictures with a different ratio are
     * trimmed.
     */
    private static final int IMAGE_HEIGHT_DP = 160;

    public ArticleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(ArticleEntity entity) {
        // Clearing first lets a reused view drop the previous article's pieces; a null entity or
        // null content leaves the view empty.
        removeAllViews();
        if (entity == null || entity.content == null) {
            return;
        }
        List<String> photos = entity.photoUrls;
        // Limit -1 keeps trailing empty pieces. For example "aMbM" splits into ["a", "b", ""],
        // which gives two image slots; a plain split would drop the last empty piece and with it
        // the last image.
        String[] parts = entity.content.split(IMAGE_MARKER, -1);
        for (int i = 0; i < parts.length; i++) {
            // Whitespace around markers is trimmed. A blank piece adds no text view, but the image
            // after it is still added.
            String text = parts[i].trim();
            if (!TextUtils.isEmpty(text)) {
                addText(text);
            }
            // 每两段文字之间是一张图
            if (i < parts.length - 1 && photos != null && i < photos.size()) {
                // Image i follows piece i. With 3 markers and 2 photos, the third marker shows
                // nothing, and photos beyond the marker count are never shown.
                addImage(photos.get(i));
            }
        }
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dip2px(IMAGE_HEIGHT_DP));
        params.topMargin = Utility.dip2px(4);
        params.bottomMargin = Utility.dip2px(4);
        addView(imageView, params);
        ImageLoader.Factory.with(getContext()).loadImg(imageView, GlideUrlFactory.webp(url), DayNightDao.getPlaceHolderDrawableId());
    }
}
