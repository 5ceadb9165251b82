/*
 * Provides the top navigation bar of a brand page: a back button, the brand logo and name, a
 * follow button and a divider. Every constructor inflates the layout into the bar itself.
 * ButterKnife binds the child views only once inflation finishes, so the view fields are null
 * before onFinishInflate runs. After that, asNormal and asCollapsed toggle child visibility,
 * refreshData fills in the logo and name from a BrandInfo, and displayBack and getFollowStatusView
 * let the host page drive the back and follow buttons.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.BrandInfo;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class BrandToolBar extends FrameLayout {

    @BindView(R.id.bio_nav_back)
    ImageView mNavBack;
    @BindView(R.id.bio_nav_img_avatar)
    ImageView mNavAvatar;
    @BindView(R.id.bio_nav_tv_name)
    TextView mNavTvName;

    @BindView(R.id.brand_nav_btn_follow)
    TextView mNavFollowView;

    @BindView(R.id.bio_divider)
    View viewDivider;

    View rootView;

    public BrandToolBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public BrandToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BrandToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to the bar and returns
        // the bar itself, which ButterKnife later searches.
        this.rootView = inflate(getContext(), R.layout.app_view_brand_bar, this);
    }

    // init at last
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, rootView);
    }

    /**
     * Unlike asNormal, this leaves the follow button's visibility as it was.
     */
    public void asCollapsed() {
        mNavBack.setImageResource(R.drawable.ic_back_white);
        mNavAvatar.setVisibility(View.VISIBLE);
        mNavTvName.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.GONE);
    }

    public void asNormal() {
        mNavBack.setImageResource(R.drawable.ic_back_white);
        mNavAvatar.setVisibility(View.VISIBLE);
        mNavTvName.setVisibility(View.VISIBLE);
        mNavFollowView.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.GONE);
    }

    public void refreshData(BrandInfo data) {
        // With no data it loads an empty path with the failed-image placeholder and error image,
        // and leaves the name text unchanged.
        if (data == null) {
            ImageLoader.Factory.with(getContext())
                    .custom(mNavAvatar)
                    .load("")
                    .placeholder(DayNightDao.getLoadFailedImageId())
                    .error(DayNightDao.getLoadFailedImageId())
                    .transforms(new CenterCrop(), new RoundedCorners(6))
                    .into(mNavAvatar);
        } else {
            // The logo URL goes through GlideUrlFactory.webp and is fitted with CenterInside, not
            // the CenterCrop of the empty case, then rounded with radius 6.
            ImageLoader.Factory.with(getContext())
                    .custom(mNavAvatar)
                    .load(GlideUrlFactory.webp(data.getBrandLogo()))
                    .placeholder(DayNightDao.getLoadFailedImageId())
                    .error(DayNightDao.getLoadFailedImageId())
                    .transforms(new CenterInside(), new RoundedCorners(6))
                    .into(mNavAvatar);
            mNavTvName.setText(data.getBrandName());
        }
    }

    public void displayBack(int imgResId, OnClickListener listener) {
        mNavBack.setVisibility(View.VISIBLE);
        mNavBack.setImageResource(imgResId);
        mNavBack.setOnClickListener(listener);
    }

    /**
     * Returned so the host can set the follow button's text, style and clicks, for example by
     * passing it to FollowViewDecor.decor.
     */
    public TextView getFollowStatusView() {
        return mNavFollowView;
    }
}
