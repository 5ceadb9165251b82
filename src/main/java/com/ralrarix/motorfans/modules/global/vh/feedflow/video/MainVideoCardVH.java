/*
 * Renders a long-video feed card from a VideoVo. setData fills the title, a rounded center-cropped
 * cover, the duration, an optional author row, the link view and the bottom row. It also keeps the
 * item, so that the whole-card click can ask the host's ItemInteract to open the detail page with
 * the item's id and type. Creator inflates the layout and hands the same ItemInteract to every
 * holder it makes, so one host object serves all cards.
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
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 长视频卡片：标题、大封面与时长、作者、关联与浏览数；点击进入详情
 */
@ViewHolder(alias = "信息流-长视频", usage = "Feed *信息流*", version = 1)
public class MainVideoCardVH extends AbsViewHolder<VideoVo> {

    @BindView(R.id.vh_video_main_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;
    @BindView(R.id.vh_video_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_video_main_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_video_main_item_bottom)
    HomeFeedItemBottomView bottomView;

    private final ItemInteract interact;
    private VideoVo data;

    public MainVideoCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the data field at tap time, so after a rebind it opens the
                // newly bound item. Before any bind, or with no host, the tap is ignored.
                if (MainVideoCardVH.this.interact != null && data != null) {
                    MainVideoCardVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(VideoVo data) {
        this.data = data;
        vTitleTV.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        // The cover URL goes through GlideUrlFactory.webp before loading. The placeholder and the
        // error image come from DayNightDao, and fallback and error share one image.
        ImageLoader.Factory.with(getContext()).custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vPicIV);
        vItemDurationTV.setText(data.getDuration());

        // The author row needs both the avatar flag and non-null user info. Otherwise it is reset
        // and hidden, so a recycled holder does not keep showing an earlier item's author.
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
        // The first argument is true only when getDigest() equals 4; any other value passes false.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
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
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself. The parent
            // is still passed so that the layout's params are read against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_main, parent, false);
            return new MainVideoCardVH(view, interact);
        }
    }
}
