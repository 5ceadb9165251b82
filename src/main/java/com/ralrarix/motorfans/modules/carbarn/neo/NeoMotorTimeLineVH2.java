/*
 * Holder that shows one timeline title. The TextView is looked up once in the constructor, and
 * setData only sets its text. The public constructor lets a pinned title wrap any view that
 * contains the TextView, while Creator2 inflates the row layout for the list.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 时间轴标题行；也可用作悬停的标题(itemView 需含 vh_neo_timeline_tv)
 */
public class NeoMotorTimeLineVH2 extends AbsViewHolder2<NeoMotorTimeLineVO2> {

    private final ItemInteract interact;
    private final TextView tvTimeLine;

    public NeoMotorTimeLineVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Null if the view lacks this id, and setData then throws.
        tvTimeLine = itemView.findViewById(R.id.vh_neo_timeline_tv);
    }

    @Override
    public void setData(NeoMotorTimeLineVO2 data) {
        // data must not be null; the text is replaced on every bind, so a recycled row never keeps
        // an old title.
        tvTimeLine.setText(data.getTimeLine());
    }

    public interface ItemInteract {
    }

    public static final class Creator2 extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator2(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<NeoMotorTimeLineVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_neo_motor_timeline, parent, false);
            return new NeoMotorTimeLineVH2(view, interact);
        }
    }
}
