/*
 * Binds one NormalVideoVO to a row of a video list. setData fills the title, author, praise,
 * comment and duration texts from the data, shows or hides the cover and start button according to
 * the play state, and loads the cover image. The player, masks, blur, progress bar and share views
 * are bound by ButterKnife but left as they are by setData.
 */
package com.ralrarix.motorfans.modules.video.list.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.MTVideoView;

/**
 * A video of a video list: the player with its cover, start button and duration, then the title,
 * the author and the praise and comment counts.
 */
public class NormalVideoVH extends AbsViewHolder<NormalVideoVO> {

    @BindView(R.id.item_video_wrapper)
    FrameLayout videoFl;
    @BindView(R.id.item_video_view)
    MTVideoView mtVideoView;
    @BindView(R.id.item_video_img_cover)
    ImageView imgVideoCover;
    @BindView(R.id.item_video_img_start)
    ImageView imgStart;
    @BindView(R.id.img_blur)
    ImageView imgBlur;
    @BindView(R.id.item_video_mask)
    View videoMask;
    @BindView(R.id.item_video_info_mask)
    View videoInfoMask;
    @BindView(R.id.item_video_tiny_progress)
    ProgressBar dozeProgressBar;
    @BindView(R.id.item_tv_video_title)
    TextView tvTitle;
    @BindView(R.id.img_avatar)
    MotorGenderView imgAvatar;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.item_video_info_ll)
    View viewInfo;
    @BindView(R.id.item_video_tv_cover_duration)
    TextView tvVideoDuration;

    public NormalVideoVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(NormalVideoVO data) {
        tvTitle.setText(data.getDisplayTitle(getContext()));
        AuthorEntity author = data.getUserInfo();
        if (author != null) {
            tvName.setText(author.auther);
            imgAvatar.setVisibility(View.VISIBLE);
            imgAvatar.setData(author.gender, author.autherimg);
        } else {
            // The name is cleared because holders are reused; the avatar turns INVISIBLE rather
            // than GONE, so it keeps its space in the row.
            tvName.setText("");
            imgAvatar.setVisibility(View.INVISIBLE);
        }
        // The selected state drives the praised look and is true only for PraiseState.PRAISED.
        tvPraise.setSelected(data.getPraise() == PraiseState.PRAISED);
        // Counts of zero or less show the word label; positive counts are formatted by
        // Transformation.getViewCount, and the comment count on the next line follows the same
        // rule.
        tvPraise.setText(data.getPraisecnt() > 0 ? Transformation.getViewCount(data.getPraisecnt()) : "赞");
        tvCommentCount.setText(data.getReplycnt() > 0 ? Transformation.getViewCount(data.getReplycnt()) : "评论");
        // A duration of zero or less shows empty text instead of a formatted time.
        tvVideoDuration.setText(data.getVideoDuration() > 0 ? CommonUtil.parseDuration(data.getVideoDuration()) : "");

        // Until the video plays, its cover and the start button show.
        boolean playing = data.isPlayTarget() && !data.isPaused();
        // For example, a play target that is paused counts as not playing, so its cover and start
        // button show again.
        imgVideoCover.setVisibility(playing ? View.GONE : View.VISIBLE);
        imgStart.setVisibility(playing ? View.GONE : View.VISIBLE);
        // The cover URL goes through GlideUrlFactory.webp, and the day/night placeholder serves
        // both while loading and on error.
        if (!TextUtils.isEmpty(data.getVideoCover())) {
            ImageLoader.Factory.with(imgVideoCover)
                    .custom(imgVideoCover)
                    .load(GlideUrlFactory.webp(data.getVideoCover()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .error(DayNightDao.getPlaceHolderId())
                    .into(imgVideoCover);
        } else {
            // The placeholder is set explicitly, so a reused row does not keep the cover of the
            // item it showed before.
            imgVideoCover.setImageResource(DayNightDao.getPlaceHolderId());
        }
    }
}
