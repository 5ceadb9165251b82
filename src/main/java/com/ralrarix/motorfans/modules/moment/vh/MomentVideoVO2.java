/*
 * Read-only view of a video moment: the holder reads getVodInfoEntity for size, cover and
 * duration.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;

public interface MomentVideoVO2 extends IMomentBaseVo {
    public VodInfoEntity getVodInfoEntity();
    public DyMiniMomentVoImpl getMiniMomentVoImpl();
}
