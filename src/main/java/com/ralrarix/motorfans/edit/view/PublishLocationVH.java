/*
 * Shows the post's location in one of two states taken from the record: a confirmed location as
 * text, or a suggestion as a hint beside a visible add button. The class does not extend
 * PublishToolVH, so it has no tool bar, and its callbacks carry the record rather than a position.
 * A tap on the text goes to onLocationClick with the text view, and a tap on add goes to
 * onPhotoLocationCLick.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.edit.vo.LocationVO;

/**
 * Location row of the rich publisher. A tap picks a location; a suggestion read from a photo is
 * shown as a hint with an "add" button that takes it.
 */
public class PublishLocationVH extends AbsViewHolder<LocationVO> {

    public interface ItemInteract {
        void onLocationClick(LocationVO data, TextView textView);

        void onPhotoLocationCLick(LocationVO data);
    }

    private final TextView tvLocation;
    private final TextView tvAdd;
    private final ItemInteract interact;
    private LocationVO data;

    public PublishLocationVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
        tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners ignore taps until setData has stored a record.
                if (PublishLocationVH.this.interact != null && PublishLocationVH.this.data != null) {
                    PublishLocationVH.this.interact.onLocationClick(PublishLocationVH.this.data, tvLocation);
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublishLocationVH.this.interact != null && PublishLocationVH.this.data != null) {
                    PublishLocationVH.this.interact.onPhotoLocationCLick(PublishLocationVH.this.data);
                }
            }
        });
    }

    @Override
    public void setData(LocationVO data) {
        this.data = data;
        // Both branches set the text, the hint and the add button, so a recycled row keeps nothing
        // from the other state. A suggested place shows as a hint over empty text with add
        // visible, while a taken place shows as text with the default hint and add gone.
        if (data.isSuggestion()) {
            tvLocation.setText("");
            tvLocation.setHint(data.getLocation());
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setText(data.getLocation());
            tvLocation.setHint(R.string.publish_location_hint);
            tvAdd.setVisibility(View.GONE);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishLocationVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_location, parent, false), interact);
        }
    }
}
