package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

/**
 * List item view for posts with exactly eight images. The event constructor stores a GroupEvent;
 * the fromWhich constructor passes null attributes and records fromWhich.
 */
public class GroupHomeItemPhoto8View extends GroupHomeItemBaseView {

    public GroupHomeItemPhoto8View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto8View(Context context, GroupEvent event) {
        super(context);
        this.event = event;
    }

    public GroupHomeItemPhoto8View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupHomeItemPhoto8View(int fromWhich, Context context) {
        super(context, null);
        this.fromWhich = fromWhich;
    }

    /**
     * Layout id the base view inflates for the eight-photo grid.
     */
    @Override
    protected int inflatePhotoView() {
        return R.layout.nine_box_8;
    }
}
