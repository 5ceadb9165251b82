/*
 * Binds the cover image, title and info text views of an InfoVhDigest holder by resource id when
 * constructed, and sets them back to null in unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class InfoVhContract$InfoVhDigest_ViewBinding implements Unbinder {
    private InfoVhContract.InfoVhDigest target;

    @UiThread
    public InfoVhContract$InfoVhDigest_ViewBinding(InfoVhContract.InfoVhDigest target, View source) {
        this.target = target;

        // A required lookup: ButterKnife throws if the id is absent from source or is not of the
        // given view type.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_pic, "field 'imgCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_info_digest_item_tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoVhContract.InfoVhDigest target = this.target;
        // Unbinding is allowed once. Because target is nulled on the next line, a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCover = null;
        target.tvTitle = null;
        target.tvInfo = null;
    }
}
