/*
 * Shows an ActivityGroupVO2Impl as a single line of text. Creator inflates app_vh_activity_group
 * and passes its ItemInteract into each holder. setData stores the item and sets the text from
 * getName.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vo.ActivityGroupVO2Impl;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class ActivityGroupVH2 extends AbsViewHolder2<ActivityGroupVO2Impl> {

    @BindView(R.id.tv_name)
    TextView mTextName;

    /**
     * Only setData writes this field, and it is reassigned on every bind.
     */
    private ActivityGroupVO2Impl item;

    private final ItemInteract interact;

    public ActivityGroupVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(ActivityGroupVO2Impl data) {
        this.item = data;
        this.mTextName.setText(item.getName());
    }

    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ActivityGroupVO2Impl> createViewHolder(ViewGroup parent) {
            // attachToRoot false applies the parent's layout params while leaving the RecyclerView
            // to attach the view.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_activity_group, parent,
                            false);
            return new ActivityGroupVH2(view, interact);
        }
    }
}
