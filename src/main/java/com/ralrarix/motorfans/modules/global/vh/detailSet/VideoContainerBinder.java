package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;

/**
 * The video frame of a video holder. A page has one MTVideoView that all of its video rows share;
 * binding moves that view into this frame, under the cover.
 */
public class VideoContainerBinder implements AdapterMtVideoViewBinder {

    private final FrameLayout container;
    private MTVideoView mtVideoHolder;

    public VideoContainerBinder(@NonNull FrameLayout container) {
        this.container = container;
    }

    @Override
    public void bind(@NonNull MTVideoView videoView) {
        mtVideoHolder = videoView;
        if (videoView.getParent() == container) {
            return;
        }
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The shared video view while it sits in this frame, else null.
     */
    @Nullable
    public MTVideoView getMtVideoHolder() {
        if (mtVideoHolder != null && mtVideoHolder.getParent() != container) {
            mtVideoHolder = null;
        }
        return mtVideoHolder;
    }

    /**
     * Sizes the video frame, e.g. to 16:9 of the window width.
     */
    public void resetLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            container.setLayoutParams(params);
        } else {
            lp.width = params.width;
            lp.height = params.height;
            container.setLayoutParams(lp);
        }
    }
}
