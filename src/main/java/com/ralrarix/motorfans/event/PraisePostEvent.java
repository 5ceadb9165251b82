/*
 * Reports the new praise state of the post with the given detail id. praiseState is annotated to
 * hold a PraiseState value.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

public class PraisePostEvent {

    public int detailId;
    public @PraiseState int praiseState;

    public PraisePostEvent(CommonRetrofitSubscriber subscriber, int detailId, int praiseState) {

        this.detailId = detailId;
        this.praiseState = praiseState;
    }
}
