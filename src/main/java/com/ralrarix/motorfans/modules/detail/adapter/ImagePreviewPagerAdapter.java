/*
 * Supplies the pages of a ViewPager for full-screen image preview: one zoomable photo page per
 * image, then an optional page for each of two ad kinds, then an optional recommendation grid
 * page. getCount and getItemType derive that layout from the image count and from which of
 * mtgAdVO, mobAdVO and recommendBean are non-null, and instantiateItem builds a page from the
 * type. The four-argument setData must run with hasRecommend true before setRecommendData or
 * setRecommendError, because both write to recommendBean. Each data change calls
 * notifyDataSetChanged, and getItemPosition makes the pager rebuild every page.
 */
package com.ralrarix.motorfans.modules.detail.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVH2;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdBigVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.PreviewRecommendBean;
import com.ralrarix.motorfans.modules.detail.vh.ImgRecommendItemVH2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewPagerAdapter extends PagerAdapter {
    /**
     * Page types returned by getItemType and dispatched on in instantiateItem.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_AD_MTG = 2;
    public static final int TYPE_RECOMMEND = 3;
    public static final int TYPE_AD_MOB = 4;

    @NonNull
    private final List<ImageEntity> images = new ArrayList<>();
    /**
     * A non-null ad value adds one page right after the pictures; the MTG page comes before the
     * Mob page when both exist.
     */
    private MtgAdVOImpl mtgAdVO;
    private MobAdVOImpl mobAdVO;
    private final Activity activity;
    private Callback callback;
    /**
     * A non-null bean adds the last page, and its state chooses what that page shows.
     */
    PreviewRecommendBean recommendBean;
    /**
     * Created in setRecommendData on the first non-empty list and read by createRecommendPage when
     * the state is success.
     */
    PandoraRealRvDataSet<AllImagesDto> recommendDataSet;
    /**
     * Built once on the first successful render and then reused by every later recommend page
     * instance.
     */
    RvAdapter2 recommendAdapter;
    OnRecommendRetryClickListener retryClickListener;

    public ImagePreviewPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public int getCount() {
        // Example: 5 images, both ads and a recommend bean give 5 + 1 + 1 + 1 = 8 pages.
        int photoPages = images.size();

        if (mtgAdVO != null) {// 广告有数据，额外添加一页
            photoPages++;
        }

        if (mobAdVO != null) {// 广告有数据，额外添加一页
            photoPages++;
        }

        if (recommendBean != null) {
            photoPages++;
        }

        return photoPages;
    }

    /**
     * Unlike getCount, this leaves out ad pages, and it returns 0 when there are no images even if
     * a recommend page exists; 5 images plus recommend give 6.
     */
    public int getTotalCount() {
        if (Check.isListNullOrEmpty(images)) {
            return 0;
        } else {
            return images.size() + (recommendBean != null ? 1 : 0);
        }
    }

    public int getItemType(int position) {
        // sub is the offset past the last picture. With 5 images and both ads, position 5 gives
        // MTG, 6 gives Mob and 7 gives recommend; with only a Mob ad, 5 gives Mob and 6 gives
        // recommend.
        int sub = position - images.size();

        if (sub < 0) {
            return TYPE_PICTURE;
        } else {// 广告占位符
            if (sub == 0) {
                if (mtgAdVO != null) {
                    return TYPE_AD_MTG;
                } else if (mobAdVO != null) {
                    return TYPE_AD_MOB;
                }
            } else if (sub == 1) {
                if (mtgAdVO != null && mobAdVO != null) {
                    return TYPE_AD_MOB;
                }
            }

            // Any offset not claimed by an ad page lands here; getCount keeps positions in range,
            // so this is only reached when recommendBean is non-null.
            return TYPE_RECOMMEND;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        switch (getItemType(position)) {
            case TYPE_AD_MOB:
                return createMobAdPage(container, position);
            case TYPE_AD_MTG:
                return createMtgAdPage(container, position);
            case TYPE_RECOMMEND:
                return createRecommendPage(container, position);
            default:
                return createPhotoPage(container, position);
        }
    }

    @NonNull
    private Object createPhotoPage(@NonNull ViewGroup container, int position) {
        View imgContentView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.img_view, container, false);

        PhotoView imageView = imgContentView.findViewById(R.id.id_picture);
        // Minimum, medium and maximum zoom scales for the photo.
        imageView.setScaleLevels(1, 3, 6);
        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                L.d("onSingleTapConfirmed");
                // The position passed to the callback is the index into images.
                if (callback != null) callback.onTap(imageView, position);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                L.d("onDoubleTap");
                if (callback != null) callback.ontDoubleTap(imageView, position);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {

                // Returning false leaves the individual events inside a double tap unconsumed by
                // this listener.
                return false;
            }
        });

        // getItemType has already ensured position is below images.size().
        loadImage(images.get(position),imageView);

        container.addView(imgContentView);
        return imgContentView;
    }

    @NonNull
    private Object createMobAdPage(@NonNull ViewGroup container, int position) {
        View adView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.app_image_display_ad_page, container, false);

        ImageView iv = adView.findViewById(R.id.img_arrow);
        TextView tv = adView.findViewById(R.id.img_display_tv_hint);

        // The holder is created against the container, so removeParent runs first; Android refuses
        // to add a view that still has a parent to the ad frame.
        AbsViewHolder2 viewHolder2 = new MobAdVH2.Creator(null).createViewHolder(container);
        DisplayUtils.removeParent(viewHolder2.itemView);
        FrameLayout ll_ad = adView.findViewById(R.id.img_display_stub_ad);
        ll_ad.addView(viewHolder2.itemView);
        viewHolder2.setData(mobAdVO);
        // The holder does not live in a RecyclerView, so its attach hook is called by hand once
        // data is bound.
        viewHolder2.onViewAttachedToWindow();
        adView.setTag(viewHolder2);

        // The arrow and hint point toward a following recommend page, so they only show when one
        // exists.
        if (recommendBean == null) {// 没有推荐页，隐藏指引
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        }

        container.addView(adView);
        return adView;
    }

    @NonNull
    private Object createMtgAdPage(@NonNull ViewGroup container, int position) {

        View adView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.app_image_display_ad_page, container, false);

        ImageView iv = adView.findViewById(R.id.img_arrow);
        TextView tv = adView.findViewById(R.id.img_display_tv_hint);

        AbsViewHolder2 viewHolder2 = new MtgAdBigVH2.Creator(null).createViewHolder(container, true);

        DisplayUtils.removeParent(viewHolder2.itemView);

        FrameLayout ll_ad = adView.findViewById(R.id.img_display_stub_ad);
        ll_ad.addView(viewHolder2.itemView);
        // Here the ad value binds itself to the holder, whereas the Mob page calls setData on the
        // holder.
        mtgAdVO.setToViewHolder(viewHolder2);
        viewHolder2.onViewAttachedToWindow();

        if (recommendBean == null) {// 没有推荐页，隐藏指引
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        }

        container.addView(adView);
        return adView;
    }

    @NonNull
    private Object createRecommendPage(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.app_image_display_recommend_page, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView emptyTv = view.findViewById(R.id.text_empty);
        TextView retryTv = view.findViewById(R.id.text_error);
        FrameLayout stateView = view.findViewById(R.id.stateview);

        // Recommendations are shown in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 2));

        // 状态：1 加载中，2 出错，4 无数据，其余显示推荐列表
        if (recommendBean.getState() == PreviewRecommendBean.State.STATE_LOADING) {
            recyclerView.setVisibility(View.GONE);

            stateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);

        } else if (recommendBean.getState() == PreviewRecommendBean.State.STATE_FAILED) {
            recyclerView.setVisibility(View.GONE);

            stateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
            retryTv.setVisibility(View.VISIBLE);

            // Retry only notifies the listener; the page changes when setRecommendData or
            // setRecommendError updates the state and the pager rebuilds it.
            retryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (retryClickListener != null) retryClickListener.onRecommendRetryClick();
                }
            });
        } else if (recommendBean.getState() == PreviewRecommendBean.State.STATE_EMPTY) {
            recyclerView.setVisibility(View.GONE);

            stateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            retryTv.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            stateView.setVisibility(View.GONE);

            // Success is only set by setRecommendData with a non-empty list, which also creates
            // recommendDataSet, so the data set exists when the adapter is first built here.
            if (recommendAdapter == null) {
            recommendDataSet.registerDVRelation(AllImagesDto.class, new ImgRecommendItemVH2.Creator(new ImgRecommendItemVH2.ItemInteract() {
                @Override
                public void navigate2Detail(AllImagesDto dto) {
                    // Tapping a recommendation closes the current preview and opens a new one for
                    // that item at index 0.
                    ApplicationContext.getActivityContext(container.getContext()).finish();
                    ImagePreviewActivity.newInstance(
                            ApplicationContext.getActivityContext(container.getContext()),
                            dto,
                            0,
                            false
                    );
                }
            }));

            recommendAdapter = new RvAdapter2(recommendDataSet);
            Pandora.bind2RecyclerViewAdapter(recommendDataSet.getRealDataSet(), recommendAdapter);
            }
            // Each recommend page has a fresh RecyclerView, so it gets exactly one decoration: 2
            // columns with 6dp spacing.
            recyclerView.addItemDecoration(Divider.generalGridSpace(2, Utility.dip2px(6), 0, false));
            recyclerView.setAdapter(recommendAdapter);
        }

        container.addView(view);
        return view;
    }

    public void setRecommendData(List<AllImagesDto> recommendImages) {
        // A null or empty list marks the page empty and leaves any earlier recommendation data in
        // place; otherwise the data set's contents are replaced.
        if (Check.isListNullOrEmpty(recommendImages)) {
            recommendBean.setState(PreviewRecommendBean.State.STATE_EMPTY);
        } else {
            recommendBean.setState(PreviewRecommendBean.State.STATE_SUCCESS);

            if (recommendDataSet == null) {
                recommendDataSet = new PandoraRealRvDataSet<>(Pandora.real());
            }

            recommendDataSet.clearAllData();
            recommendDataSet.addAll(recommendImages);
        }

        // Because getItemPosition returns POSITION_NONE, this rebuilds the recommend page in its
        // new state.
        notifyDataSetChanged();
    }

    public void setRecommendError() {
        recommendBean.setState(PreviewRecommendBean.State.STATE_FAILED);

        notifyDataSetChanged();
    }

    /**
     * 直接将list中的对象设置到adapter中。
     */
    @Deprecated
    public void setData(List<ImageEntity> list) {
        // A null or empty list is ignored entirely, and ads and the recommend bean are left
        // unchanged.
        if (null != list && !list.isEmpty()) {
            images.clear();
            images.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<ImageEntity> list, MtgAdVOImpl mtgAd, MobAdVOImpl mobAdVO, boolean hasRecommend) {
        // A null or empty list keeps the previous images, but both ad values are always
        // overwritten, including with null.
        if (null != list && !list.isEmpty()) {
            images.clear();
            images.addAll(list);
        }

        // When hasRecommend is false, an existing bean is kept rather than cleared, so the
        // recommend page stays.
        if (hasRecommend) {// 有推荐，占一个位置
            recommendBean = new PreviewRecommendBean();
        }

        this.mtgAdVO = mtgAd;
        this.mobAdVO = mobAdVO;
        notifyDataSetChanged();
    }

    public List<ImageEntity> getData() {
        return images;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        // The shared recommend adapter is detached from the page being destroyed so it is not left
        // bound to a removed view when a new recommend page sets it.
        if (rv != null && recommendAdapter != null && rv.getAdapter() == recommendAdapter) {
            rv.setAdapter(null);
        }
        container.removeView(view);

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and recreate each page on
        // notifyDataSetChanged, which is how state and ad changes reach existing pages.
        return POSITION_NONE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTap(PhotoView view, int position);

        void ontDoubleTap(PhotoView view, int position);
    }

    public interface OnRecommendRetryClickListener {
        void onRecommendRetryClick();
    }

    private void loadImage(ImageEntity entry, ImageView targetIv) {
        RequestOptions options = new RequestOptions()
                .fallback(DayNightDao.getPlaceHolderDrawableId())
                .error(DayNightDao.getPlaceHolderDrawableId())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .priority(Priority.HIGH)
                .disallowHardwareConfig()
                .override(Target.SIZE_ORIGINAL);
        // Software rendering cannot draw hardware bitmaps, which is why the non-gif options also
        // call disallowHardwareConfig.
        targetIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // URLs containing ".gif" skip the shared options and the thumbnail and use the large
        // load-failed image instead; both branches load through GlideUrlFactory.webp.
        if (entry.getImgOrgUrl().contains(".gif")) {
            ImageLoader.Factory.with(targetIv.getContext())
                    .custom(targetIv)
                    .load(GlideUrlFactory.webp(entry.getImgOrgUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(targetIv);
        } else {
            // The original URL loads at full size, while the smaller imgUrl is shown as a
            // thumbnail until it arrives.
            ImageLoader.Factory.with(targetIv.getContext())
                    .custom(targetIv)
                    .load(GlideUrlFactory.webp(entry.getImgOrgUrl()))
                    .apply(options)
                    .thumbnail(GlideApp.with(targetIv.getContext()).load(GlideUrlFactory.webp(entry.getImgUrl())).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(targetIv);
        }
    }

    public void setOnRecommendRetryClickListener(OnRecommendRetryClickListener listener) {
        this.retryClickListener = listener;
    }

}
