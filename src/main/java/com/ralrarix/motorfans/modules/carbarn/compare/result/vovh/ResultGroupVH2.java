/*
 * Shows an attribute group header in the comparison list by putting the group name into a text
 * view. The nested Creator inflates the header layout and builds holders with an optional
 * callback.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(usage = "CarBarn_Compare *车辆对比结果*", version = 2)
public class ResultGroupVH2 extends AbsViewHolder2<ResultGroupVO2> {

    @BindView(R.id.result_group_name) TextView mTextName;

    private final ItemInteract interact;

    private ResultGroupVO2 groupData;

    /**
     * Views must already be bound when super returns, since the name view is used on the next
     * line.
     */
    public ResultGroupVH2(View itemView,  @Nullable ItemInteract interact) {
        super(itemView);
        // Clears any compound drawables on the name view, so the header shows text only.
        mTextName.setCompoundDrawables(null, null, null, null);
        this.interact = interact;
    }

    @Override
    public void setData(ResultGroupVO2 data) {
        this.groupData = data;
        mTextName.setText(groupData.getName());
    }

    
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(@Nullable ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ResultGroupVO2> createViewHolder(ViewGroup parent) {
            // Inflated without attaching to the parent, because RecyclerView adds the returned
            // item view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_group, parent, false);
            return new ResultGroupVH2(v, interact);
        }
    }

    public interface ItemInteract {

    }
}
