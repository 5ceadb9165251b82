/*
 * Forwards taps on the four add buttons of the bar to the shared tool callbacks, passing the bar's
 * own adapter position as the insert point. The tool bar in PublishToolVH adds one past its row,
 * but this bar adds at its own index so new items land before it. The row shows no data, so
 * setData does nothing, and the Creator hands the same callback object to every row it inflates.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.edit.vo.AddVOImpl;

/**
 * The add bar at the end of the rich publish list: text, paragraph title, picture/video, trace.
 * New items go in at this row's position, i.e. before the bar.
 */
public class PublishAddVH extends AbsViewHolder<AddVOImpl> {

    private final PublishToolVH.ToolInteract interact;

    public PublishAddVH(View itemView, PublishToolVH.ToolInteract interact) {
        super(itemView);
        this.interact = interact;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than bind time, because moves and inserts shift the row;
                // example: the bar at 5 passes 5, the new text takes index 5 and the bar moves to
                // 6.
                int position = getAdapterPosition();
                // A negative position means the row has no adapter position, for example while it
                // is being removed, so the tap is dropped.
                if (position < 0 || PublishAddVH.this.interact == null) return;
                switch (v.getId()) {
                    case R.id.tv_add_text:
                        PublishAddVH.this.interact.onAddContentClick(position);
                        break;
                    case R.id.tv_add_paragraph:
                        PublishAddVH.this.interact.onAddParagraphClick(position);
                        break;
                    case R.id.tv_add_picture:
                        PublishAddVH.this.interact.onAddPhotoClick(position);
                        break;
                    case R.id.tv_add_trace:
                        PublishAddVH.this.interact.onAddRouteClick(position);
                        break;
                    default:
                        break;
                }
            }
        };
        itemView.findViewById(R.id.tv_add_text).setOnClickListener(listener);
        itemView.findViewById(R.id.tv_add_paragraph).setOnClickListener(listener);
        itemView.findViewById(R.id.tv_add_picture).setOnClickListener(listener);
        itemView.findViewById(R.id.tv_add_trace).setOnClickListener(listener);
    }

    @Override
    public void setData(AddVOImpl data) {
        // nothing to show
    }

    public static final class Creator extends ViewHolderCreator {
        private final PublishToolVH.ToolInteract interact;

        public Creator(PublishToolVH.ToolInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishAddVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_add, parent, false), interact);
        }
    }
}
