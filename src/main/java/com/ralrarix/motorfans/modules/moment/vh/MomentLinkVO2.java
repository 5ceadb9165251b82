package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

/**
 * Link part of a moment.
 */
public interface MomentLinkVO2 extends IMomentBaseVo {

    List<ContentBean> getLink();
}
