/*
 * Shows a sub-title row whose text comes from SubSectionVO.alpha. Creator inflates the row layout
 * and gives each holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "副标题",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class SubSectionVH extends AbsViewHolder2<SubSectionVO> {
    @BindView(R.id.tv_section)
    TextView tvSection;
    /**
     * Last bound model.
     */
    private SubSectionVO sectionData;
    private final ItemInteract interact;
    public interface ItemInteract{

    }

    public SubSectionVH(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact=interact;
    }

    @Override
    public void setData(SubSectionVO vo) {
        sectionData =vo;
        // A null alpha shows as empty text.
        tvSection.setText(sectionData.alpha);
        tvSection.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {

            }
        });
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SubSectionVO> createViewHolder(ViewGroup parent) {
            // Inflated against parent without attaching, as RecyclerView adds the view itself.
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carpot_sub_section, parent, false);
            return new SubSectionVH(contentView,interact);
        }
    }
}
