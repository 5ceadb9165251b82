/*
 * Shows a feed item as a small picture card: the title on one side and a single cover with an
 * optional picture count badge on the other. An ad label, the author, a link row and a bottom info
 * row complete the card. Creator inflates app_vh_pic_sub and shares one interact with its holders.
 * setData rewrites each view on every bind, since holders are reused. The click listener set in
 * the constructor opens whichever item was bound last.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 小图卡片：左侧标题，右侧一张图（多图时带图片数），下方作者、关联与浏览数
 */
@ViewHolder(alias = "信息流-小图", usage = "Feed *信息流*", version = 1)
public class SubPicCardVH extends AbsViewHolder<SubPicCardVO> {

    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_pic_sub_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vPicSubItemLL;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;
    @BindView(R.id.img_ad)
    TextView imgAd;
    @BindView(R.id.vh_pic_sub_item_pic_fl)
    FrameLayout mLayoutImage;
    @BindView(R.id.vh_pic_sub_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_pic_sub_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_sub_item_bottom)
    HomeFeedItemBottomView bottomView;

    /**
     * May be null; taps then do nothing.
     */
    private final ItemInteract interact;
    /**
     * Written by setData and read on tap; null means no bind yet, so taps are ignored.
     */
    private SubPicCardVO data;

    public SubPicCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SubPicCardVH.this.interact != null && data != null) {
                    SubPicCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(SubPicCardVO data) {
        this.data = data;

        // A non-empty ad type is shown as the label text; an empty or null one hides the label.
        if (TextUtils.isEmpty(data.getAdType())) {
            imgAd.setVisibility(View.GONE);
        } else {
            imgAd.setText(data.getAdType());
            imgAd.setVisibility(View.VISIBLE);
        }

        // Without a cover address the whole picture frame, badge included, is hidden, and the
        // count is not read.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            mLayoutImage.setVisibility(View.GONE);
        } else {
            mLayoutImage.setVisibility(View.VISIBLE);
            // The cover uses a plain CenterCrop transform, with no rounded corners, unlike the
            // grid and large picture cards.
            ImageLoader.Factory.with(imgCover)
                    .custom(imgCover)
                    .load(GlideUrlFactory.webp(data.getCoverUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .transforms(new CenterCrop())
                    .into(imgCover);

            // The count shows only for two pictures or more.
            int count = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
            // "4" shows the badge with "4", while "1" or an empty count, which becomes 0, hides
            // it. A non-numeric string makes Integer.valueOf throw NumberFormatException.
            if (count > 1) {
                vPicSubItemLL.setVisibility(View.VISIBLE);
                vPicSubItemPicNumTV.setText(String.valueOf(count));
            } else {
                vPicSubItemLL.setVisibility(View.GONE);
            }
        }

        CharSequence title = data.getTitle();
        // An empty title is set to "" and the view stays visible; otherwise the search key is
        // highlighted through str2Span.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : SearchUtil.str2Span(getContext(), title.toString(), data.getSearchKey()));

        // The author shows only when both checks hold; otherwise it is reset and hidden so a
        // reused holder drops the previous author.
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
        // The flag is true only for a digest of exactly 4; the hint text goes to the bottom row
        // unchanged.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
    }

    /**
     * Receives the item id as a decimal string and its type when the card is tapped.
     */
    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    /**
     * Builds small picture card holders, each sharing the single interact given to the
     * constructor.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the list can attach the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_pic_sub, parent, false);
            return new SubPicCardVH(view, interact);
        }
    }
}
