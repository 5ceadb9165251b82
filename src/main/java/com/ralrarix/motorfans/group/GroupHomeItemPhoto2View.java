/*
 * A group feed item view that inherits its behaviour from GroupHomeItemBaseView and only supplies
 * the nine_box_2 layout for its photo area through inflatePhotoView.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

public class GroupHomeItemPhoto2View extends GroupHomeItemBaseView {
    public GroupHomeItemPhoto2View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto2View(Context context, GroupEvent event) {
        super(context);
        this.event = event;
    }

    public GroupHomeItemPhoto2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes null attributes to the base constructor and keeps the caller's fromWhich value.
     */
    public GroupHomeItemPhoto2View(int fromWhich, Context context) {
        super(context,null);
        this.fromWhich = fromWhich;
    }
    @Override
    protected int inflatePhotoView() {
       return R.layout.nine_box_2;

    }
}
