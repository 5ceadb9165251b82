/*
 * Renders a short-video feed card from a VideoVo. setData lazily loads a rounded center-cropped
 * cover, sets the duration and title, shows or hides the author row, and fills the link and bottom
 * views. Two click paths share the stored item: a tap on the card asks the host to open the detail
 * page, and a tap on the cover does the same and also reports a video click through
 * updateVideoClickEvent. Creator inflates the layout and passes one ItemInteract to every holder
 * it makes.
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
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 短视频卡片：左侧标题，右侧封面与时长，下方作者、关联与浏览数
 */
@ViewHolder(alias = "信息流-短视频", usage = "Feed *信息流*", version = 1)
public class SubVideoCardVH extends AbsViewHolder<VideoVo> {

    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_video_sub_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;
    @BindView(R.id.vh_video_sub_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_video_sub_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_sub_item_bottom)
    HomeFeedItemBottomView bottomView;

    private final ItemInteract interact;
    private VideoVo data;

    public SubVideoCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads data at tap time, so it acts on the latest bound item. Before
                // the first bind, or without a host, nothing happens.
                if (SubVideoCardVH.this.interact != null && data != null) {
                    SubVideoCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
        // A tap on the cover also reports the video click.
        vPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover has its own listener, so a tap there is handled here and not by the
                // card's listener. It navigates first, then reports the click event.
                if (SubVideoCardVH.this.interact != null && data != null) {
                    SubVideoCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                    SubVideoCardVH.this.interact.updateVideoClickEvent(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(VideoVo data) {
        this.data = data;
        // The cover URL is passed unchanged to ImageLoader's lazy load. The long-video cards, by
        // contrast, convert it with GlideUrlFactory.webp and set placeholder and error images.
        ImageLoader.Factory.with(vPicIV)
                .custom(vPicIV, ImageLoader.newDefaultCenterCropRoundConner())
                .lazy(vPicIV, data.getVideoCover());
        vItemDurationTV.setText(data.getDuration());
        vTitleTV.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());

        // The author row needs both the avatar flag and user info. Otherwise it is reset and
        // hidden, so a recycled holder does not show an earlier item's author.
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
        // The first argument is true only when getDigest() is 4.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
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
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_sub, parent, false);
            // Each holder gets the Creator's single ItemInteract, so one host handles taps from
            // every short-video card.
            return new SubVideoCardVH(view, interact);
        }
    }
}
