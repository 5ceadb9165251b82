/*
 * Landscape mini video row built on AbsMiniVideoVH2 and AbsViewHolder2, and it uses the same
 * landscape layout as MomentMiniVideoLandscapeVH. The constructor points the base's player, cover
 * and start fields at this layout's views, calls init, and wires the full screen button. The
 * button forwards the view, the adapter position and the current data to the base's ItemInteract.
 * The Creator builds each holder with the Creator's ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 横屏 mini video in a detail page: cover and start button over the player; the full screen button
 * hands the video to the host (the mini video list).
 */
@ViewHolder(alias = "动态-横屏小视频", usage = "Detail_Moment *动态详情*", version = 2)
public class MomentMiniVideoLandscapeVH2 extends AbsMiniVideoVH2 {

    @BindView(R.id.vh_mini_video_view)
    MiniVideoView vMiniVideoView;
    @BindView(R.id.vh_mini_video_cover)
    ImageView vCover;
    @BindView(R.id.vh_mini_video_start)
    ImageView vStart;
    @BindView(R.id.vh_mini_video_full_screen)
    ImageView vFullScreen;

    public MomentMiniVideoLandscapeVH2(View itemView, ItemInteract itemInteract) {
        super(itemView, itemInteract);
        // The bound views must be in place once super returns, and they are copied into the base
        // fields before init() runs.
        miniVideoView = vMiniVideoView;
        imgCover = vCover;
        imgStart = vStart;
        init();
        vFullScreen.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The click is ignored while no data is bound or when no ItemInteract was
                // supplied.
                if (mItemInteract != null && mData != null) {
                    mItemInteract.onClick(v, getAdapterPosition(), mData);
                }
            }
        });
    }

    public static final class Creator extends AbsMiniVideoVH2.Creator {

        public Creator(ItemInteract itemInteract) {
            super(itemInteract);
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_moment_mini_video_landscape, parent, false);
            return new MomentMiniVideoLandscapeVH2(view, itemInteract);
        }
    }
}
