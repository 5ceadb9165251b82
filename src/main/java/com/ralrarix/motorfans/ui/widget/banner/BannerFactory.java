/*
 * Abstract factory that builds one banner page view for a position and its data item.
 */
package com.ralrarix.motorfans.ui.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 为轮播的每一页生成 View
 */
public abstract class BannerFactory<V extends View, D> {
    /**
     * Nullable, so subclasses cannot rely on it being set.
     */
    @Nullable
    protected final Context context;

    public BannerFactory(@Nullable Context context) {
        this.context = context;
    }

    /**
     * The returned view is added directly to the pager.
     */
    @NonNull
    public abstract V createBannerView(int position, D data);
}
