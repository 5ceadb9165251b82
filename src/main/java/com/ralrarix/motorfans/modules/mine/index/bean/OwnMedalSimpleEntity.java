package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's medals in short (coins/medal/achievement/rankInfoByUser): how many he received and the
 * latest of them.
 */
public class OwnMedalSimpleEntity {
    @SerializedName("received") private int received;
    @SerializedName("medalsInfoLis") private List<MedalsInfoLisItem> medalsInfoLis;

    public int getReceived() {
        return received;
    }

    public List<MedalsInfoLisItem> getMedalsInfoLis() {
        return medalsInfoLis;
    }
}
