/*
 * Shows a mixed list in which only MotionEntity items get real content. getItemViewMultiType sorts
 * each MotionEntity by the size of its image list into one of nine photo layouts.
 * onCreateViewHolder builds the matching GroupHomeItemPhotoNView, and onBind casts the holder's
 * view back to that class and passes it the entity. Every view is built with a GroupEvent holding
 * fixed follow, praise and type values. The type codes must stay in step across all three methods,
 * because onBind picks its cast from the type code alone.
 */
package com.ralrarix.motorfans.group.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto1View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto2View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto3View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto4View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto5View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto6View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto7View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto8View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto9View;

public class MyFollowMomentAdapter2 extends BaseRecyclerViewAdapter<Object> {

    /**
     * View type codes returned by getItemViewMultiType. Codes 0 to 9 count images, with 9 covering
     * nine or more, and 10 to 12 mark items that are not moments. Only codes 2 to 9 have their own
     * case in onCreateViewHolder and onBind; 1 shares the default branch with 0, 10, 11 and 12.
     */
    private static final int VIEW_TYPE_PHOTOS_0           = 0;
    private static final int VIEW_TYPE_PHOTOS_1           = 1;
    private static final int VIEW_TYPE_PHOTOS_2           = 2;
    private static final int VIEW_TYPE_PHOTOS_3           = 3;
    private static final int VIEW_TYPE_PHOTOS_4           = 4;
    private static final int VIEW_TYPE_PHOTOS_5           = 5;
    private static final int VIEW_TYPE_PHOTOS_6           = 6;
    private static final int VIEW_TYPE_PHOTOS_7           = 7;
    private static final int VIEW_TYPE_PHOTOS_8           = 8;
    private static final int VIEW_TYPE_PHOTOS_9_PLUS      = 9;
    private static final int VIEW_TYPE_PEOPLE_REC         = 10;
    private static final int VIEW_TYPE_RECOMMEND_TOPIC    = 11;
    private static final int VIEW_TYPE_OTHER              = 12;

    public MyFollowMomentAdapter2() {
        super(true);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A new GroupEvent is built each time a view is created, and its literal values are passed
        // unchanged to whichever photo view is made below.
        GroupEvent event = GroupEvent.newBuilder()
                .userFollowEvent("S_00000000000053")
                .praiseEvent("A_40072000795")
                .type("car_detail")
                .build();

        // Chooses the photo view class from the type code. The default branch takes type 1 and
        // also 0, 10, 11, 12 and any other code, so an item with no images, or an item that is not
        // a moment, still gets a GroupHomeItemPhoto1View.
        switch (viewType) {
            case VIEW_TYPE_PHOTOS_2:
                view = new GroupHomeItemPhoto2View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_3:
                view = new GroupHomeItemPhoto3View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_4:
                view = new GroupHomeItemPhoto4View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_5:
                view = new GroupHomeItemPhoto5View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_6:
                view = new GroupHomeItemPhoto6View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_7:
                view = new GroupHomeItemPhoto7View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_8:
                view = new GroupHomeItemPhoto8View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_9_PLUS:
                view = new GroupHomeItemPhoto9View(parent.getContext(), event);
                break;
            case VIEW_TYPE_PHOTOS_1:
            default:
                view = new GroupHomeItemPhoto1View(parent.getContext(), event);
                break;
        }
        // The holder wraps the custom view directly; onBind later gets it back through
        // getConvertView and casts it.
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, Object data) {
        // The type is worked out again rather than read from the holder. Each cast below is valid
        // only because this call returns the same code that chose the view class in
        // onCreateViewHolder for this position.
        switch (getItemViewMultiType(position, data)) {
            case VIEW_TYPE_PHOTOS_2:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto2View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_3:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto3View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_4:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto4View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_5:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto5View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_6:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto6View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_7:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto7View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_8:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto8View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_9_PLUS:
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto9View) holder.getConvertView()).setData((MotionEntity) data);
                break;
            case VIEW_TYPE_PHOTOS_1:
            default:
                // Items that are not MotionEntity, such as a ShortTopicPeopleRecEntity with type
                // 10, also arrive here, but they pass the instanceof check only if they are
                // moments, so their Photo1View never gets setData.
                if (data instanceof MotionEntity)
                    ((GroupHomeItemPhoto1View) holder.getConvertView()).setData((MotionEntity) data);
                break;
        }
    }

    @Override
    public int getItemViewMultiType(int position, Object data) {
        // Moments are typed by image count, and a null list counts as 0. For example, 3 images
        // give type 3 and 12 images fall to the default and give 9.
        if (data instanceof MotionEntity) {
            // The item is read again through getItem(position), while the instanceof check above
            // tested the data argument. The cast holds only when both refer to the same object.
            MotionEntity motionEntity = (MotionEntity) getItem(position);
            switch (motionEntity.image == null ? 0 : motionEntity.image.size()) {
                case 0:
                    return VIEW_TYPE_PHOTOS_0;
                case 1:
                    return VIEW_TYPE_PHOTOS_1;
                case 2:
                    return VIEW_TYPE_PHOTOS_2;
                case 3:
                    return VIEW_TYPE_PHOTOS_3;
                case 4:
                    return VIEW_TYPE_PHOTOS_4;
                case 5:
                    return VIEW_TYPE_PHOTOS_5;
                case 6:
                    return VIEW_TYPE_PHOTOS_6;
                case 7:
                    return VIEW_TYPE_PHOTOS_7;
                case 8:
                    return VIEW_TYPE_PHOTOS_8;
                default:
                    return VIEW_TYPE_PHOTOS_9_PLUS;
            }
        } else if (data instanceof ShortTopicPeopleRecEntity) {
            return VIEW_TYPE_PEOPLE_REC;
        } else if (data instanceof FollowMomentEntity.RecommendTopic) {
            return VIEW_TYPE_RECOMMEND_TOPIC;
        }

        return VIEW_TYPE_OTHER;
    }

}
