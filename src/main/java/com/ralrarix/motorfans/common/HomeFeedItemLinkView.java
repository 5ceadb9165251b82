/*
 * Compound view that shows the first link of a feed item: a title, an author tip and an optional
 * image. Each constructor inflates item_home_feed_link and looks up the three children. setData
 * then binds a link list and hides the whole view when there is nothing to show. Because setData
 * sets visibility both ways, a view reused for another item shows or hides correctly.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class HomeFeedItemLinkView extends FrameLayout {

    private ImageView linkImageView;
    private TextView titleView;
    private TextView tipView;

    public HomeFeedItemLinkView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeFeedItemLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFeedItemLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeFeedItemLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_home_feed_link,this);
        titleView = findViewById(R.id.home_feed_link_title);
        tipView = findViewById(R.id.home_feed_link_tip);
        linkImageView = findViewById(R.id.iv_link);
    }

    public void setData(List<ItemEntityDTO.Link> linkList){

        // A null or empty list hides the whole view, so an item with no links takes no space.
        if(linkList == null || Check.isListNullOrEmpty(linkList)){
            setVisibility(GONE);
            return;
        }

        // Only the first element is shown; any further links are ignored.
        ItemEntityDTO.Link link = linkList.get(0);

        titleView.setText(link.content);
        // A link without a user gets an empty tip instead of failing on the null user.
        tipView.setText(link.user==null ? "" : link.user.auther);
        setVisibility(VISIBLE);

        // An empty or null img hides the image view. Otherwise the image is loaded through a webp
        // URL built by GlideUrlFactory, center-cropped with rounded corners, with placeholder and
        // failure images chosen by DayNightDao.
        if(TextUtils.isEmpty(link.img)){
            linkImageView.setVisibility(GONE);
        }else{
            linkImageView.setVisibility(VISIBLE);
            ImageLoader.Factory.with(linkImageView)
                    .custom(linkImageView)
                    .load(GlideUrlFactory.webp(link.img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedImageId())
                    .error(DayNightDao.getLoadFailedImageId())
                    .into(linkImageView);
        }
    }
}
