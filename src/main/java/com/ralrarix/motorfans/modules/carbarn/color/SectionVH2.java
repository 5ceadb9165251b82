/*
 * Shows one section heading row of the colour list. Creator inflates the section layout and wraps
 * it in a new SectionVH2, and setData copies the SectionVO2's name into the heading TextView.
 * vhSectionName is a ButterKnife-bound field, so it stays null until the binding for this holder
 * has run.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 颜色列表中的小节标题行
 */
public class SectionVH2 extends AbsViewHolder2<SectionVO2> {

    @BindView(R.id.vh_section_name)
    TextView vhSectionName;

    public SectionVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SectionVO2 data) {
        // TextView treats a null name as empty text, so a heading without a name shows as a blank
        // row.
        vhSectionName.setText(data.getSectionName());
    }

    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SectionVO2> createViewHolder(ViewGroup parent) {
            // Passing false for attachToRoot gives the row the parent's layout params but leaves
            // attaching it to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_color_section, parent, false);
            return new SectionVH2(view);
        }
    }
}
