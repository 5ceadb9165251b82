/*
 * Renders one search-result card with a small cover on the side. Binding is split between the base
 * class, reached through super.bindCard, and this class, which adds the ad label, the cover with
 * an image-count badge, and a title built with the search key. The last bound item is kept in a
 * field that the whole-card click listener reads, so a tap navigates with whichever item was bound
 * most recently. Creator inflates the layout and passes the host's ItemInteract to each holder it
 * makes.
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
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 小图卡片（搜索结果）：标题高亮搜索词，右侧一张图，下方作者与浏览数
 */
@ViewHolder(alias = "搜索-小图", usage = "Search *搜索结果*", version = 2)
public class SubPicCardVH2 extends SubPicCardBaseVH2<SubPicCardVO2> {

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
    @BindView(R.id.home_feed_bottom_count)
    TextView home_feed_bottom_count;

    private final ItemInteract interact;
    private SubPicCardVO2 data;

    public SubPicCardVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Points the base class's tvHintInfo at this layout's bottom-count view.
        // home_feed_bottom_count must already be bound when super returns; otherwise null is
        // stored here.
        this.tvHintInfo = home_feed_bottom_count;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first bind data is null, so a tap then does nothing. Without a host
                // the tap does nothing either.
                if (SubPicCardVH2.this.interact != null && data != null) {
                    SubPicCardVH2.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void bindCard(SubPicCardVO2 data) {
        // Saved first so that the click listener navigates with this item.
        this.data = data;
        super.bindCard(data);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the label.
        if (TextUtils.isEmpty(data.getAdType())) {
            imgAd.setVisibility(View.GONE);
        } else {
            imgAd.setText(data.getAdType());
            imgAd.setVisibility(View.VISIBLE);
        }

        // Without a cover URL the whole image frame is hidden and the count badge is left
        // untouched.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            mLayoutImage.setVisibility(View.GONE);
        } else {
            mLayoutImage.setVisibility(View.VISIBLE);
            ImageLoader.Factory.with(imgCover)
                    .custom(imgCover)
                    .load(GlideUrlFactory.webp(data.getCoverUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .transforms(new CenterCrop())
                    .into(imgCover);

            // An empty count reads as 0. For example, "3" gives 3, so the badge shows "3"; "1" or
            // "" hide the badge.
            int count = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
            if (count > 1) {
                vPicSubItemLL.setVisibility(View.VISIBLE);
                vPicSubItemPicNumTV.setText(String.valueOf(count));
            } else {
                vPicSubItemLL.setVisibility(View.GONE);
            }
        }

        CharSequence title = data.getTitle();
        // A null or empty title clears the text instead of passing it to str2Span, which gets the
        // plain title string and the search key.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : SearchUtil.str2Span(getContext(), title.toString(), data.getSearchKey()));
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_pic_sub2, parent, false);
            return new SubPicCardVH2(view, interact);
        }
    }
}
