/*
 * Shows a feed item as a grid card with a title and three pictures side by side. When the item has
 * more than three pictures, a count badge shows the total. The author block, link row and bottom
 * info row follow. Creator inflates app_vh_pic_grid and shares one interact with its holders.
 * setData rewrites every child view on each bind because holders are reused. The click listener,
 * set once, navigates with the item bound most recently.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.List;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 组图卡片：标题下并排三张图，图片多于三张时在第三张上显示总数
 */
@ViewHolder(alias = "信息流-组图", usage = "Feed *信息流*", version = 1)
public class GridPicCardVH extends AbsViewHolder<GridPicCardVO> {

    @BindView(R.id.vh_pic_grid_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_pic_grid_item_pic1)
    ImageView imgPic1;
    @BindView(R.id.vh_pic_grid_item_pic2)
    ImageView imgPic2;
    @BindView(R.id.vh_pic_grid_item_pic3)
    ImageView imgPic3;
    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vPicNumLL;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicNumTV;
    @BindView(R.id.vh_pic_grid_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_pic_grid_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_grid_item_bottom)
    HomeFeedItemBottomView bottomView;

    /**
     * May be null; taps then do nothing.
     */
    private final ItemInteract interact;
    /**
     * Updated by setData and read when the card is tapped; null before the first bind.
     */
    private GridPicCardVO data;

    public GridPicCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GridPicCardVH.this.interact != null && data != null) {
                    GridPicCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(GridPicCardVO data) {
        this.data = data;

        // Unlike the other cards, the title here is set as plain text with no search highlighting.
        if (TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        }

        List<ImageEntity> images = data.getImg();
        // There are always three slots, whatever the number of images in the list.
        ImageView[] views = {imgPic1, imgPic2, imgPic3};
        for (int i = 0; i < views.length; i++) {
            // A slot whose index is beyond the list, or whose entry is null, gets an empty
            // address. For example, with two images the third view loads "". Every slot is still
            // sent through the loader, so a reused view gets a new request instead of keeping the
            // last item's picture.
            String url = images != null && images.size() > i && images.get(i) != null ? images.get(i).getImgUrl() : "";
            // Each picture is loaded as webp with a rounded centre crop, using the day/night
            // placeholder and the large failed-load image for both fallback and error.
            ImageLoader.Factory.with(getContext()).custom(views[i])
                    .load(GlideUrlFactory.webp(url))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(views[i]);
        }

        // A non-empty getImageCount wins over the list size. "9" gives 9 even with three images,
        // and "" with five images gives 5. A string that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        int count = TextUtils.isEmpty(data.getImageCount()) ? (images == null ? 0 : images.size())
                : Integer.valueOf(data.getImageCount());
        // The badge appears only when there are more pictures than the three slots: 4 shows "4",
        // while 3 hides it.
        if (count > 3) {
            vPicNumLL.setVisibility(View.VISIBLE);
            vPicNumTV.setText(String.valueOf(count));
        } else {
            vPicNumLL.setVisibility(View.GONE);
        }

        // The author shows only with both checks true; otherwise it is reset and hidden so a
        // reused holder clears the earlier author.
        if (data.hasGenderAvatar() && data.getUserInfo() != null) {
            authorCertifyView.setVisibility(View.VISIBLE);
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        } else {
            authorCertifyView.resetData();
            authorCertifyView.setVisibility(View.GONE);
        }

        linkView.setData(data.getLink());
        // The flag is true only for a digest of exactly 4.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    /**
     * Builds grid card holders, each sharing the single interact passed to the constructor.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_pic_grid, parent, false);
            return new GridPicCardVH(view, interact);
        }
    }
}
