package com.ralrarix.motorfans.modules.moment.vh;

/**
 * Text part of a moment, with the expanded/collapsed state of its text
 * (ContentVoImpl.STATE_EXPEND values).
 */
public interface MomentContentVO2 extends IMomentBaseVo {

    String getContent();

    void setExpendState(int textState);

    int getTextState();
}
