/*
 * Inflates and binds the letter header row of the brand popup list. Creator inflates the section
 * layout. setData casts its item to PopupItem and shows the item's display text.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Section header row (type 1) of the brand list: the letter of the group. It is raw-typed like
 * LineBrandVH, so setData takes any PopupItem.
 */
class LineSectionVH extends AbsViewHolder2 {

    private final TextView tvSection;

    LineSectionVH(View itemView) {
        super(itemView);
        // The text view is looked up once per holder and reused on every rebind.
        tvSection = itemView.findViewById(R.id.tv_section);
    }

    @Override
    public void setData(Object data) {
        // An item that is not a PopupItem throws ClassCastException at this cast.
        tvSection.setText(((PopupItem) data).getDisplayText());
    }

    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_carpot_sub_section, parent, false);
            return new LineSectionVH(view);
        }
    }
}
