/*
 * The item data a DyMiniVideoVH binds: overlay content, playback priority, the first stream's
 * rotation, a type that decides whether praise and comment buttons show, and an essay id used for
 * tracking.
 */
package com.ralrarix.motorfans.modules.video.list2.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatBean;

public interface DyMiniVideoVO
        extends DataSet.Data<DataSet.Data,AbsViewHolder<DataSet.Data>>,
        VideoVO {
    /**
     * A new bean is built on every bind; the host may decorate it before the overlay controller is
     * created from it.
     */
    InteractiveFloatBean createFloatingViewBean();
    @Override
    @VideoPriority
    int getPriority();
    @Override
    void setPriority(@VideoPriority int priority);

    @CustomVideoOrientation
    int getFirstVodRotation();

    String getType();

    int getEssayId();
}
