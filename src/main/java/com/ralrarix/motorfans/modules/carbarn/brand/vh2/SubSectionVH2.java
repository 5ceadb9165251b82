/*
 * Renders a sub-section title row. Creator inflates the layout and builds the holder with its
 * callback. setData writes the value object's name into the bound text view. The callback
 * interface has no methods, so the row handles no user action.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SubSectionVH2 extends AbsViewHolder2<SubSectionVO2> {
    @BindView(R.id.vh_sub_section_tv)
    TextView tvName;

    private final ItemInteract itemInteract;

    private SubSectionVO2 subSectionData;

    public SubSectionVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(SubSectionVO2 data) {
        subSectionData = data;
        // data must not be null, because getName is called on it directly. tvName must already
        // have been assigned by SubSectionVH2_ViewBinding, or this call throws.
        tvName.setText(data.getName());
    }


    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @NonNull
        @Override
        public AbsViewHolder2<SubSectionVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_sub_section, parent, false);

            return new SubSectionVH2(itemView, itemInteract);
        }
    }
}
