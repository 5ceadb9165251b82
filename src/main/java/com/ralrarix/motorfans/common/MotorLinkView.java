/*
 * Renders a tappable link card with an image, a content line, a type label, an optional score
 * badge and an optional original tag, all inflated into this view by the constructor. setLinkData
 * stores a ContentBean and picks one of two styles from its relationType. Each style loads the
 * image and text, then sets the label's size, background, colour and dimensions itself, so a
 * second call does not keep the earlier style's label look. A tap runs navigation for the stored
 * bean and then the optional special listener.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.Transformation;

public class MotorLinkView extends RelativeLayout {

    /**
     * Bean from the last setLinkData call; it stays null until then, and while null a tap skips
     * navigation.
     */
    private ContentBean linkData;

    /**
     * Optional extra tap handler that runs after navigation; each setter call replaces it, and
     * passing null removes it.
     */
    private View.OnClickListener specialClickListener;

    @BindView(R.id.iv_link)
    ImageView vLinkIV;

    @BindView(R.id.tv_link_type)
    TextView  vLinkTypeTV;

    @BindView(R.id.tv_link_content)
    TextView  vLinkContentTV;

    @BindView(R.id.rl_link_view)
    public View vLinkRL;

    @BindView(R.id.rl_link_view_score)
    FrameLayout vScore;

    @BindView(R.id.rl_link_text_score)
    TextView vTvScore;

    @BindView(R.id.home_feed_bottom_original)
    TextView vOriginalTV;

    public MotorLinkView(Context context) {
        this(context, null);
    }

    public MotorLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the layout is inflated and the fields are bound
     * once, whichever constructor is used.
     */
    public MotorLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void clearMargin(){
        // The cast requires the card container to sit in a RelativeLayout; the same holds for the
        // other margin helpers.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vLinkRL.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        vLinkRL.setLayoutParams(params);
    }

    public void clearBottomMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vLinkRL.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
        vLinkRL.setLayoutParams(params);
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it, and binding right away fills
        // every @BindView field before any setter uses them.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.app_include_link_view_style1, this));
    }

    @OnClick(R.id.rl_link_view)
    public void doIntent(){
        if (linkData != null) {
            IntentUtil.toIntent(getContext(), linkData);
        }
        if (specialClickListener != null) {
            specialClickListener.onClick(this);
        }
    }

    /**
     * Arguments are in dp and each one is converted with Utility.dip2px; all four margins are
     * replaced.
     */
    public void reViewMargin(int left, int top, int right, int bottom){
        RelativeLayout.LayoutParams linkLayoutParams = (RelativeLayout.LayoutParams) vLinkRL.getLayoutParams();
        linkLayoutParams.setMargins(Utility.dip2px(left), Utility.dip2px(top), Utility.dip2px(right), Utility.dip2px(bottom));
        vLinkRL.setLayoutParams(linkLayoutParams);
    }

    public void setOnClickListenerSpecial(View.OnClickListener clickListener) {
        this.specialClickListener = clickListener;
    }

    /**
     * A relationType of "car_detail" selects the price-and-score style, and any other value, null
     * included, selects the normal style. The original tag shows only when original is exactly
     * "1".
     */
    public void setLinkData(@NonNull ContentBean contentBean){
        this.linkData = contentBean;
        if ("car_detail".equals(linkData.relationType)) {
            bindCarStyle();
        } else {
            bindNormalStyle();
        }
        if (TextUtils.equals(linkData.original, "1")) {
            vOriginalTV.setVisibility(View.VISIBLE);
        } else {
            vOriginalTV.setVisibility(View.GONE);
        }
    }

    private void bindNormalStyle() {
        loadLinkImage();
        bindLinkContent();

        vLinkTypeTV.setTextSize(8f);
        vScore.setVisibility(GONE);
        vLinkTypeTV.setBackgroundResource(R.drawable.bg_3e3e3e_radius_3);
        vLinkTypeTV.setTextColor(getContext().getResources().getColor(R.color.colorTurnOver));
        setTypeLabelSize();

        // Short topics get no type label; every other relation type shows the name from
        // getLinkTypeName.
        if ("short_topic".equals(linkData.relationType)) {
            vLinkTypeTV.setVisibility(GONE);
        } else {
            vLinkTypeTV.setText(linkData.getLinkTypeName(linkData.relationType));
            vLinkTypeTV.setVisibility(View.VISIBLE);
        }
    }

    private void bindCarStyle() {
        loadLinkImage();
        bindLinkContent();

        vLinkTypeTV.setBackgroundResource(R.drawable.transparent);
        vLinkTypeTV.setTextColor(getResources().getColor(R.color.ce5332c));
        vLinkTypeTV.setTextSize(12f);
        setTypeLabelWrapContent();

        int minPrice = linkData.intMinPrice();
        int maxPrice = linkData.intMaxPrice();

        // The label shows the range text that Transformation.parasMin2MaxStr builds from the
        // integer minimum and maximum prices.
        CharSequence priceText = Transformation.parasMin2MaxStr(minPrice, maxPrice);

        vLinkTypeTV.setText(priceText);
        vLinkTypeTV.setVisibility(View.VISIBLE);

        // 评分模块
        if (TextUtils.isEmpty(linkData.score)) {
            vScore.setVisibility(GONE);
        } else {
            vScore.setVisibility(View.VISIBLE);

            // The part before the last dot is shown 1.4 times larger and the rest at normal size.
            // For "8.5" the position is 1, so "8" is enlarged and ".5" is not.
            if (linkData.score.contains(".")) {
                int position = linkData.score.lastIndexOf(".");
                SpannableString spannableString = new SpannableString(linkData.score);
                spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vTvScore.setText(spannableString);
            } else {
                vTvScore.setText(linkData.score);
            }

        }
    }

    /**
     * 有两种方式传递图片：
     * 1,从images字段中拿数据。内容是List<ImageEntity>
     * 2,从img字段中拿数据。内容是String
     * 优先级：images第一张的imgUrl > img
     */
    private void loadLinkImage() {
        String linkImgUrl;

        if (Check.isListNullOrEmpty(linkData.images)) {
            linkImgUrl = linkData.img;
        } else {
            ImageEntity imageEntity = linkData.images.get(0);
            // A first entry with an empty imgUrl falls back to img, the same as when there are no
            // images at all.
            if (TextUtils.isEmpty(imageEntity.imgUrl)) {
                linkImgUrl = linkData.img;
            } else {
                linkImgUrl = imageEntity.imgUrl;
            }
        }

        // With no URL from either source the image view is hidden rather than showing a
        // placeholder.
        if (TextUtils.isEmpty(linkImgUrl)) {
            vLinkIV.setVisibility(GONE);
        } else {
            vLinkIV.setVisibility(View.VISIBLE);
            // One placeholder id from DayNightDao is used while loading, for a null model and on
            // error.
            ImageLoader.Factory
                    .with(vLinkIV)
                    .custom(vLinkIV)
                    .load(GlideUrlFactory.webp(linkImgUrl))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getLinkPlaceHolderDrawableId())
                    .fallback(DayNightDao.getLinkPlaceHolderDrawableId())
                    .error(DayNightDao.getLinkPlaceHolderDrawableId())
                    .into(vLinkIV);
        }
    }

    private void bindLinkContent() {
        vLinkContentTV.setText(linkData.content);
    }

    private void setTypeLabelSize() {
        // The cast requires the type label to sit in a LinearLayout; the normal style fixes it at
        // 19 by 10 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLinkTypeTV.getLayoutParams();
        layoutParams.width = Utility.dip2px(19f);
        layoutParams.height = Utility.dip2px(10f);
        vLinkTypeTV.setLayoutParams(layoutParams);
    }

    private void setTypeLabelWrapContent() {
        // This removes the fixed size set by setTypeLabelSize, so the car style's price text can
        // take its natural width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLinkTypeTV.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        vLinkTypeTV.setLayoutParams(layoutParams);
    }
}
