/*
 * Binds one text tag from a TagVO2 to a list row: the Creator inflates the row layout and builds
 * the holder, the TextView field is filled in by TagVH2_ViewBinding, and setData copies the tag
 * text into it.
 */
package com.ralrarix.motorfans.modules.global.vh.tags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Desc: 摩托属性
 */
@ViewHolder(
        alias = "碎片-摩托属性",
        usage = "Ext_Motor_Tags *摩托属性标签*",
        version = 2)
public class TagVH2 extends AbsViewHolder2<TagVO2> {
    private final ItemInteract interact;
    private TagVO2 data;

    /**
     * Package-private rather than private so that TagVH2_ViewBinding, in the same package, can
     * assign it by the view id.
     */
    @BindView(R.id.vh_neo_motor_tv_tag)
    TextView vhNeoMotorTvTag;

    public TagVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(TagVO2 data) {
        this.data = data;
        // The data must not be null, because getTag is called on it directly.
        vhNeoMotorTvTag.setText(data.getTag());
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemClick) {
            this.itemInteract = itemClick;
        }

        @Override
        public AbsViewHolder2<TagVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is passed only so the layout params resolve.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_tag, parent, false);
            return new TagVH2(view, itemInteract);
        }
    }

}
