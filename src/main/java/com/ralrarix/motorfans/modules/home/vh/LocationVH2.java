/*
 * Shows a single line of location text, and reports taps on the whole row through a callback that
 * receives no arguments. setData only sets the text and keeps no reference to the item.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class LocationVH2 extends AbsViewHolder2<LocationVO2> {

    @BindView(R.id.tv_location) TextView mTextLocation;

    private final ItemInteract interact;

    private LocationVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The listener is set once in the constructor and reads nothing bound, so it works the
        // same before and after setData.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocationVH2.this.interact != null) {
                    LocationVH2.this.interact.onItemClick();
                }
            }
        });
    }

    @Override
    public void setData(LocationVO2 data) {
        // Each bind overwrites the text, so a reused holder never shows the previous item's
        // location.
        mTextLocation.setText(data.getLocation());
    }

    public interface ItemInteract {
        void onItemClick();
    }

    /**
     * Inflates app_vh_location and hands the same callback to every holder it creates.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override public AbsViewHolder2<LocationVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_location, parent, false);
            return new LocationVH2(itemView, interact);
        }
    }
}
