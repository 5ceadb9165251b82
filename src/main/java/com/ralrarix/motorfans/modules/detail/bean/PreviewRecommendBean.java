/*
 * Tracks the load state and image results of a preview recommendation request, starting in the
 * loading state.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PreviewRecommendBean {


    public @interface State {
        int STATE_LOADING = 1;
        int STATE_FAILED = 2;
        int STATE_SUCCESS = 3;
        int STATE_EMPTY = 4;
    }

    List<AllImagesDto> allImagesDtos;

    @State
    int state = State.STATE_LOADING;

    public List<AllImagesDto> getAllImagesDtos() {
        // A null list yields a fresh empty list that is not stored, so adding to it does not
        // change this bean; call setAllImagesDtos to keep items.
        if (allImagesDtos == null)
            return new ArrayList<>();
        return allImagesDtos;
    }

    public void setAllImagesDtos(List<AllImagesDto> allImagesDtos) {
        this.allImagesDtos = allImagesDtos;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
