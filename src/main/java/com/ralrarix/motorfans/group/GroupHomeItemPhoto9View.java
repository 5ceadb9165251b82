/*
 * Item view for nine-image posts: it hands the nine_box_9 layout to GroupHomeItemBaseView through
 * inflatePhotoView, and its constructors either store a GroupEvent or record fromWhich with null
 * attributes.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

public class GroupHomeItemPhoto9View extends GroupHomeItemBaseView {

    public GroupHomeItemPhoto9View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto9View(Context context, GroupEvent event) {
        super(context);
        this.event = event;
    }

    public GroupHomeItemPhoto9View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public GroupHomeItemPhoto9View(int fromWhich, Context context) {
        super(context, null);
        this.fromWhich = fromWhich;
    }
    /**
     * GroupHomeListAdapter also sends posts with more than nine images to this view, so the same
     * nine-cell layout serves them.
     */
    @Override
    protected int inflatePhotoView() {
        return R.layout.nine_box_9;
    }
}
