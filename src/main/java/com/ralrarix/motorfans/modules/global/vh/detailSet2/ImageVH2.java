/*
 * Shows one picture of an article with its optional description. setData hides or fills the
 * description, fixes the picture's height from the screen width and the image address, and loads
 * the picture through ImageLoader. It then sets a click listener that reports the image address to
 * the ItemInteract given to the Creator.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-图片&描述", usage = "Detail *文章各类详情*", version = 2)
public class ImageVH2 extends AbsViewHolder2<ImageVO2> {
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_desc)
    RelativeLayout layoutDesc;

    private ImageVO2 data;
    private final ItemInteract interact;

    public ImageVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(ImageVO2 data) {
        this.data = data;

        // Null or empty hides the whole description block; otherwise the text is shown trimmed, so
        // a desc of only spaces keeps the block visible but blank.
        if (TextUtils.isEmpty(this.data.getDesc())) {
            layoutDesc.setVisibility(View.GONE);
        } else {
            layoutDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(this.data.getDesc().trim());
        }
        // Width left for the picture is the screen width less 16dp on each side: if dip2px(16) is
        // 48px, a 1080px screen gives 1080 - 96 = 984px.
        int maxW = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(16) * 2;
        int[] d = ImageUtil.getImageHeight(getContext(), maxW, this.data.getImageUrl(), 500, 0);

        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // Only d[1] is used, as the height; setting it on the view before the load gives the row
        // its size before the picture arrives.
        lp.height = d[1];
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        L.d("imge h-->" + lp.height);

        img.setLayoutParams(lp);


        // override receives the layout params just set, so the request is sized to them.
        ImageLoader.Factory.with(getContext())
                .custom(img)
                .load(GlideUrlFactory.webp(this.data.getImageUrl()))
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .override(lp.width, lp.height)
                .into(img);

        img.setOnClickListener(new OnSingleClickListener() {
            // Reads the data field when the click happens, so after a rebind a click reports the
            // address of the picture now shown.
            @Override
            public void onClicked(View v) {
                if (null != interact) {
                    interact.onImageClicked(v, data.getImageUrl());
                }
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_image, null);
            return new ImageVH2(view, interact);
        }
    }

    public interface ItemInteract {
        void onImageClicked(View v, String url);
    }
}
