/*
 * Adapts a GroupHomeItemBaseView subtype into a list view holder for MotionEntity items. Creator
 * picks one of nine photo-layout views from a viewType string and gives each a GroupEvent built
 * from the event type and id it was created with. When a row is bound, setData passes the entity
 * to that view and writes the entity id into the view's event.
 */
package com.ralrarix.motorfans.cars;

import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto1View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto2View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto3View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto4View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto5View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto6View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto7View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto8View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto9View;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class OldMotionVH2<T extends GroupHomeItemBaseView> extends AbsViewHolder2<MotionEntity> {
    /**
     * Carries no methods; the same instance given to Creator is handed to every holder it creates.
     */
    public interface ItemInteract {

    }



    private final ItemInteract interact;
    /**
     * Typed as T so setData can call the base view's setData and getEvent on any photo layout.
     */
    private T itemView;
    private MotionEntity motionEntity;

    public OldMotionVH2(T itemView, ItemInteract interact) {
        super(itemView);
        this.itemView = itemView;
        this.interact = interact;
    }

    @Override
    public void setData(MotionEntity data) {
        motionEntity = data;
        itemView.setData(data);
        // relativeId and id both receive the entity id as text, e.g. id 42 becomes "42".
        itemView.getEvent().relativeId = String.valueOf(data.id);
        itemView.getEvent().id = String.valueOf(data.id);
    }

    public static final class Creator extends ViewHolderCreator{
        /**
         * Compared against eventType in buildEvent, not against viewType.
         */
        public static final String TYPE_SHORT_TOPIC = "2";
        public static final String TYPE_MOYOUSHUO = "3";

        private final ItemInteract interact;
        private final String viewType;

        private final String eventType ;
        private final String id ;
        /**
         * Type "3" gives follow and unfollow event codes with a MOTOR_MOYOUSHUO subtype; type "2"
         * gives only a follow code with MOTOR_DISCOVERY; any other type keeps an event with
         * nothing set. It runs once per holder, so no two views share the same GroupEvent
         * instance.
         */
        private GroupEvent buildEvent(){
            GroupEvent event = GroupEvent.newBuilder().build();
            if(TYPE_MOYOUSHUO.equals(eventType)){
                event = GroupEvent.newBuilder().userFollowEvent("A_40072000906")
                        .userUnFollowEvent("A_40072000907")
                        .subType("MOTOR_MOYOUSHUO")
                        .id(id)
                        .build();
            }else if(TYPE_SHORT_TOPIC.equals(eventType)){
                event = GroupEvent.newBuilder().userFollowEvent("A_60168000754")
                        .subType("MOTOR_DISCOVERY")
                        .id(id)
                        .build();
            }
            return event;
        }

        /**
         * viewType picks the layout in createViewHolder, and eventType and id shape each view's
         * event.
         */
        public Creator(ItemInteract interact, String viewType, String eventType, String id) {
            this.interact = interact;
            this.viewType = viewType;
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public AbsViewHolder2<MotionEntity> createViewHolder(ViewGroup parent) {
            AbsViewHolder2<MotionEntity> holder;
            // viewType must not be null, since switching on a null String throws
            // NullPointerException.
            switch (viewType) {
                // default falls through to the "0" and "1" case, so any unlisted viewType gets the
                // one-photo layout.
                default:
                case "0":
                case "1":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto1View(parent.getContext(), buildEvent()), interact);
                    break;
                case "2":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto2View(parent.getContext(), buildEvent()), interact);
                    break;
                case "3":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto3View(parent.getContext(), buildEvent()), interact);
                    break;
                case "4":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto4View(parent.getContext(), buildEvent()), interact);
                    break;
                case "5":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto5View(parent.getContext(), buildEvent()), interact);
                    break;
                case "6":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto6View(parent.getContext(), buildEvent()), interact);
                    break;
                case "7":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto7View(parent.getContext(), buildEvent()), interact);
                    break;
                case "8":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto8View(parent.getContext(), buildEvent()), interact);
                    break;
                case "9":
                    holder = new OldMotionVH2<>(new GroupHomeItemPhoto9View(parent.getContext(), buildEvent()), interact);
                    break;
            }
            return holder;
        }
    }


}
