/*
 * A group feed item view that inherits its behaviour from GroupHomeItemBaseView and only supplies
 * the nine_box_1 layout for its photo area through inflatePhotoView.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

public class GroupHomeItemPhoto1View extends GroupHomeItemBaseView {
    public GroupHomeItemPhoto1View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto1View(Context context, GroupEvent event) {
        super(context);
        this.event = event;
    }

    public GroupHomeItemPhoto1View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes null attributes to the base constructor and keeps the caller's fromWhich value.
     */
    public GroupHomeItemPhoto1View(int fromWhich, Context context) {
        super(context,null);
        this.fromWhich = fromWhich;
    }

    @Override
    protected int inflatePhotoView() {
       return R.layout.nine_box_1;

    }
}
