/*
 * Renders a short-video search-result card from a VideoVo2. setData lazily loads the cover, sets
 * the duration, builds the title with the search key through SearchUtil.str2Span, shows or hides
 * the author row, and writes the hint text straight into the bottom count view. A tap on the card
 * asks the host to open the detail page, while a tap on the cover also reports
 * updateVideoClickEvent. Both taps read the item stored by the last setData.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 短视频卡片（搜索结果）：标题高亮搜索词，右侧封面与时长，下方作者与浏览数
 */
@ViewHolder(alias = "搜索-短视频", usage = "Search *搜索结果*", version = 2)
public class SubVideoCardVH2 extends AbsViewHolder2<VideoVo2> {

    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_video_sub_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;
    @BindView(R.id.vh_video_sub_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    /**
     * Only the count text of the bottom row is bound; setData writes getHintInfo() directly into
     * it.
     */
    @BindView(R.id.home_feed_bottom_count)
    TextView tvHintInfo;

    private final ItemInteract interact;
    private VideoVo2 data;

    public SubVideoCardVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads data at tap time, so a tap before the first bind, or with no
                // host, does nothing.
                if (SubVideoCardVH2.this.interact != null && data != null) {
                    SubVideoCardVH2.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
        vPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cover tap is handled by this listener and not the card's. It navigates first,
                // then reports the click event.
                if (SubVideoCardVH2.this.interact != null && data != null) {
                    SubVideoCardVH2.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                    SubVideoCardVH2.this.interact.updateVideoClickEvent(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(VideoVo2 data) {
        this.data = data;
        // The cover URL goes unchanged to ImageLoader's lazy load, with the default rounded
        // center-crop option.
        ImageLoader.Factory.with(vPicIV)
                .custom(vPicIV, ImageLoader.newDefaultCenterCropRoundConner())
                .lazy(vPicIV, data.getVideoCover());
        vItemDurationTV.setText(data.getDuration());

        CharSequence title = data.getTitle();
        // A null or empty title becomes "" without calling str2Span. Otherwise the span is built
        // from the title string and getSearchKey().
        vTitleTV.setText(TextUtils.isEmpty(title) ? "" : SearchUtil.str2Span(getContext(), title.toString(), data.getSearchKey()));

        // The author row is shown only with both the avatar flag and user info; otherwise it is
        // hidden.
        if (data.hasGenderAvatar() && data.getUserInfo() != null) {
            authorCertifyView.setVisibility(View.VISIBLE);
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        } else {
            authorCertifyView.setVisibility(View.GONE);
        }
        tvHintInfo.setText(data.getHintInfo());
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);

        void updateVideoClickEvent(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<VideoVo2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_sub2, parent, false);
            return new SubVideoCardVH2(view, interact);
        }
    }
}
