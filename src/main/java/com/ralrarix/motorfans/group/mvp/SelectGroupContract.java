/*
 * Declares the view and presenter roles for picking a group. The presenter returns the chosen
 * group to the calling activity under KEY_DATA.
 */
package com.ralrarix.motorfans.group.mvp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.mvp.ICommonView;

public class SelectGroupContract {

    public interface View extends ICommonView {
        Activity getAttachedActivity();
    }

    public interface Presenter {

        String KEY_DATA="d";

        void initRecyclerView(RecyclerView recyclerView);
        void prepare();
    }
}
