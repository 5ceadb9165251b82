/*
 * Holds one related-label row. Creator inflates app_vh_related_label and gives each holder the
 * same ItemInteract. setData shows the name and keeps the item, and the row click passes the kept
 * item to onItemClick.
 */
package com.ralrarix.motorfans.home.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A related label chip on the label page.
 */
public class RelatedLabelVH2 extends AbsViewHolder2<RelatedLabelVO2> {

    @BindView(R.id.tv_label_name)
    TextView mTextLabelName;

    /**
     * The item bound last. The click listener is made once per holder, and holders are reused, so
     * the click reads this field at click time.
     */
    private RelatedLabelVO2 data;

    public RelatedLabelVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when no ItemInteract was given or before the first setData.
                if (interact != null && data != null) {
                    interact.onItemClick(data);
                }
            }
        });
    }

    @Override
    public void setData(RelatedLabelVO2 data) {
        this.data = data;
        // data must be non-null, since getName is called on it directly.
        mTextLabelName.setText(data.getName());
    }

    public interface ItemInteract {
        void onItemClick(RelatedLabelVO2 label);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<RelatedLabelVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_related_label, parent, false);
            return new RelatedLabelVH2(view, interact);
        }
    }
}
