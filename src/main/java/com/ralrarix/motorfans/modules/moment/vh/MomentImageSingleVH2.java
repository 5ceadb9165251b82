/*
 * Shows a moment's single image. setData takes the first image of the value object and switches
 * its URL to the "_600." form. It then sizes the view either to a fixed topic-detail box or by
 * ImageUtil's moment rules, and loads a rounded center-crop WebP with day/night placeholder and
 * failure images. A tap passes the bound value object's AllImagesDto to the ItemInteract.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MomentImageSingleVH2 extends AbsViewHolder2<MomentImageSingleVO2> {

    @BindView(R.id.photo) ImageView vImageView;
    private MomentImageSingleVO2 data;
    private final ItemInteract interact;


    public MomentImageSingleVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        vImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interact may be null, in which case taps do nothing.
                if (interact != null) {
                    interact.onItemImageClick(data.getAllImagesDto());
                }
            }
        });

    }

    @Override
    public void setData(MomentImageSingleVO2 data) {
        this.data = data;

        // The list must hold at least one entry; only the first is shown and any others are
        // ignored.
        ImageEntity image = data.getImage().get(0);

        // String.replace swaps every "_300." segment, e.g. "a_300.jpg" becomes "a_600.jpg"; a URL
        // without that segment passes through unchanged.
        String imgUrl = image.imgUrl.replace("_300.", "_600.");

        // The cast requires the photo view's params to be LinearLayout params, otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vImageView.getLayoutParams();
        // Comparing from the constant side sends a null type to the default branch instead of
        // throwing.
        if ("topic_detail".equals(data.getType())) {
            layoutParams.height = Utility.dip2px(195);
            // The image spans the screen width less dip2px(28), at a fixed dip2px(195) height.
            layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
        } else {
            ImageUtil.initMomentSingleLayoutParams(layoutParams, imgUrl);
        }
        // Setting the params again makes the view request a new layout with the changed size.
        vImageView.setLayoutParams(layoutParams);

        ImageLoader.Factory.with(vImageView)
                .custom(vImageView)
                .load(GlideUrlFactory.webp(imgUrl))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vImageView);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MomentImageSingleVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_vh_img_single, parent, false);
            return new MomentImageSingleVH2(view, interact);
        }
    }

    public interface ItemInteract {

        void onItemImageClick(AllImagesDto allImagesDto);

    }
}
