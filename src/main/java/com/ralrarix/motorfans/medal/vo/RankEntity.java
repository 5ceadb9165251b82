package com.ralrarix.motorfans.medal.vo;

import android.support.annotation.Keep;

/**
 * 勋章排名：completed of total medals received, ahead of rank (e.g. "80%") of the riders.
 */
@Keep
public class RankEntity {
    public int completed;
    public int total;
    public String rank;
}
