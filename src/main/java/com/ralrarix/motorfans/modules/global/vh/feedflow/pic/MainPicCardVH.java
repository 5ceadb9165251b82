/*
 * Shows a feed item as a large picture card. It loads a cover image, shows the title with the
 * search key highlighted, and adds an optional author, a link row and a bottom info row. Creator
 * inflates app_vh_pic_main and shares one interact with every holder. setData sets each child view
 * on every bind because holders are reused. The tap listener, registered once in the constructor,
 * opens the item stored by the last bind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 单大图卡片（标题、大图、作者、关联、浏览数）
 */
@ViewHolder(alias = "信息流-单大图", usage = "Feed *信息流*", version = 1)
public class MainPicCardVH extends AbsViewHolder<MainPicCardVO> {

    @BindView(R.id.vh_pic_main_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_pic_main_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_pic_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_pic_main_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_main_item_bottom)
    HomeFeedItemBottomView bottomView;

    /**
     * May be null; taps are then ignored.
     */
    private final ItemInteract interact;
    /**
     * Stored by setData for the tap listener; taps before the first bind are ignored.
     */
    private MainPicCardVO data;

    public MainPicCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainPicCardVH.this.interact != null && data != null) {
                    MainPicCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(MainPicCardVO data) {
        this.data = data;

        // Loads getCover600Url, not getCoverUrl, as webp with a rounded centre crop. The
        // placeholder and the failed-load images come from DayNightDao, so they follow the current
        // day or night setting.
        ImageLoader.Factory.with(getContext()).custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCover600Url()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imgCover);

        // An empty title hides the view; otherwise str2Span marks the search key inside the title
        // text.
        if (TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(SearchUtil.str2Span(getContext(), data.getTitle().toString(), data.getSearchKey()));
        }

        // Author visible only when both checks pass; otherwise it is reset and hidden so a reused
        // holder drops the earlier author.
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
        // A digest of 4 turns the flag on; any other value, such as 0 or 1, leaves it off.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
    }

    /**
     * Called on tap with the item id as a decimal string and the item type.
     */
    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    /**
     * Builds large picture card holders, all sharing the one interact given here.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the list attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_pic_main, parent, false);
            return new MainPicCardVH(view, interact);
        }
    }
}
