/*
 * Shows a moment's images in a NineImageSetView. setData hands the image list to an adapter whose
 * display callback picks a URL for each cell. With more than one image, each URL is swapped for
 * its smallest-picture form, cached across all holders. With exactly one image, the view wraps its
 * content up to a 463 dp height and loads without a fixed size. Taps report the cell index and the
 * bound value object's AllImagesDto to the ItemInteract when one was given.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;
import com.ralrarix.motorfans.view.nineimg.NineImageSetViewAdapter;
import com.ralrarix.motorfans.view.nineimg.OnItemImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "动态列表-图片内容", usage = "*动态列表*", version = 2)
public class MomentImageVH2 extends AbsViewHolder2<MomentImageVO2> {

    /**
     * Read by the adapter callbacks at display time, so cells always use the most recently bound
     * value object.
     */
    private MomentImageVO2 data;
    @BindView(R.id.vh_img_set_view) NineImageSetView<ImageEntity> nineImageSetView;
    NineImageSetViewAdapter<ImageEntity> imageSetAdapter;

    /**
     * Static, so one map serves every instance. It maps an original URL to its trans2SmallestPic
     * result and is never cleared here, so each distinct URL is transformed once per process.
     */
    private final static Map<String, String> smallestPicCache = new HashMap<>();

    private final ItemInteract interact;

    public MomentImageVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The adapter starts empty and is filled by setData; its callbacks read data, so setData
        // must run before any cell is displayed.
        imageSetAdapter = new NineImageSetViewAdapter<ImageEntity>(new ArrayList<ImageEntity>()) {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageEntity model) {
                loadImageInto(context, imageView, model);
            }

            protected void loadImageInto(Context context, ImageView imageView, ImageEntity entity) {
                String imgUrl;
                if (null != entity) {
                    imgUrl = entity.getImgUrl();
                } else {
                    imgUrl = "";
                }

                //加载缩略图
                if (data.getImage().size() > 1) {
                    String smallestPic;
                    // Example: with three images, the first display of URL u calls
                    // trans2SmallestPic(u) and stores the result; a later display of u, in this or
                    // any other holder, reads the stored value.
                    if (smallestPicCache.containsKey(imgUrl)) {
                        smallestPic = smallestPicCache.get(imgUrl);
                    } else {
                        smallestPic = Transformation.trans2SmallestPic(imgUrl);
                        smallestPicCache.put(imgUrl, smallestPic);
                    }
                    imgUrl = smallestPic;
                }

                // For a single image, width and height are reset to WRAP_CONTENT so the view
                // follows the picture's proportions, setMaxHeight caps it at 463 dp, and
                // adjustViewBounds keeps the aspect ratio under that cap.
                if (data != null && data.getImage() != null && data.getImage().size() == 1) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    if (layoutParams != null){
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.setLayoutParams(layoutParams);
                    }
                    imageView.setMaxHeight(DisplayUtils.convertDpToPx(MomentImageVH2.this.getContext(),463));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(true);

                    // Integer.MIN_VALUE for both sizes is the value Glide uses to request the
                    // source's original dimensions; on error this load shows the placeholder.
                    ImageLoader.Factory.with(imageView)
                                       .custom(imageView)
                                       .load(GlideUrlFactory.webp(imgUrl))
                                       .apply(ImageLoader.newDefaultCenterCropRoundConner())
                                       .error(DayNightDao.getPlaceHolderId())
                                       .placeholder(DayNightDao.getPlaceHolderId())
                                       .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                       .into(imageView);

                } else {
                    // Turning adjustViewBounds off undoes the single-image setting on a reused
                    // ImageView.
                    imageView.setAdjustViewBounds(false);
                    // Grid cells show the large load-failure image on error or fallback.
                    ImageLoader.Factory.with(imageView)
                                       .custom(imageView)
                                       .load(GlideUrlFactory.webp(imgUrl))
                                       .apply(ImageLoader.newDefaultCenterCropRoundConner())
                                       .placeholder(DayNightDao.getPlaceHolderId())
                                       .fallback(DayNightDao.getLoadFailedLargeImageId())
                                       .error(DayNightDao.getLoadFailedLargeImageId())
                                       .into(imageView);
                }


            }
        };

        // The adapter and listener are set once per holder; each later bind only swaps the
        // adapter's data.
        nineImageSetView.setAdapter(imageSetAdapter);
        nineImageSetView.setItemImageClickListener(new OnItemImageClickListener<ImageEntity>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<ImageEntity> list) {
                if (interact != null) {
                    // index is the tapped cell's position, passed together with the whole post's
                    // AllImagesDto.
                    interact.onItemImageClick(index, data.getAllImagesDto());
                }

            }
        });
    }

    /**
     * Derives a pixel size from ImageUtil.getMomentImgSize, with width at [0] and height at [1];
     * only the height is clamped to dip2px(230). Example: {300, 400} gives width dip2px(300) and
     * height dip2px(230), while {300, 100} gives height dip2px(100).
     */
    private void applyMomentImageSize(ViewGroup.LayoutParams layoutParams, String imgUrl){
        int[] imageWidthHeight = ImageUtil.getMomentImgSize(imgUrl);
        if (Utility.dip2px(imageWidthHeight[1]) > Utility.dip2px(230)){
            layoutParams.height = Utility.dip2px(230);
        }else {
            layoutParams.height = Utility.dip2px(imageWidthHeight[1]);
        }
        layoutParams.width  = Utility.dip2px(imageWidthHeight[0]);
    }

    @Override
    public void setData(MomentImageVO2 data) {
        this.data = data;
        // Replaces the adapter's list; this is the same list the display callback counts to choose
        // between thumbnail and single-image loading.
        imageSetAdapter.setDatas(data.getImage());
    }

    public interface ItemInteract {

        void onItemImageClick(int index, AllImagesDto allImagesDto);

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MomentImageVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_vh_imgs, parent, false);
            return new MomentImageVH2(view, interact);
        }
    }
}
