package com.ralrarix.motorfans.modules.moment.vh;

/**
 * Where a moment was posted.
 */
public interface MomentLocationVO2 extends IMomentBaseVo {

    String getLocation();
}
