/*
 * View contract for label list pages: an optional host activity and a signal that a refresh has
 * ended.
 */
package com.ralrarix.motorfans.home.mvp;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.zenderen.android.mvp.ICommonView;

public interface ILabelFragmentView extends ICommonView {
    @Nullable
    Activity getAttachedActivity();
    void refreshFinish();
}
