package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

import java.util.List;

/**
 * The latest visitors of a user (uic/visitor/v2/list): the total count and one page of them.
 */
public class CurrentGuests {
    @SerializedName("count") private int count;
    @SerializedName("guests") private List<GuestBean> guests;

    public int getCount() {
        return count;
    }

    public List<GuestBean> getGuests() {
        return guests;
    }
}
