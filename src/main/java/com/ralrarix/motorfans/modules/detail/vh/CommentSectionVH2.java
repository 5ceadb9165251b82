/*
 * Renders the header above a comment list. setData shows the section name, picks the sort icon
 * from the section's sort value and hides it, then calls decorVh so the ItemInteract can call
 * showSort. Taps on the sort icon report the position, this holder and the last-bound section back
 * to the same interact.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "评论头部栏", usage = "Detail *文章各类详情*", version = 2)
public class CommentSectionVH2 extends AbsViewHolder2<CommentSectionVO2> {

    @BindView(R.id.vh_comment_section_name)
    TextView tvName;

    @BindView(R.id.vh_comment_section_sort)
    ImageView imgSort;

    private final ItemInteract interact;

    private CommentSectionVO2 section;

    public CommentSectionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // imgSort must already be bound when super returns, because the listener is attached to it
        // right here.
        imgSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentSectionVH2.this.interact != null)
                    CommentSectionVH2.this.interact.onRequestChangeSort(getAdapterPosition(), CommentSectionVH2.this, section);
            }
        });
    }

    @Override
    public void setData(CommentSectionVO2 data) {
        section = data;
        tvName.setText(data.getSectionName());
        // The icon is hidden on every bind, so a recycled holder never keeps it visible from an
        // earlier section; decorVh below gives the interact the chance to show it again.
        imgSort.setVisibility(View.GONE);
        // Only sort values 0 and 1 change the image; any other value keeps whatever image the
        // previous bind left.
        switch (data.getSort()) {
            case 0:
                imgSort.setImageResource(R.drawable.pinglun_rank_pressed);
                break;

            case 1:
                imgSort.setImageResource(R.drawable.pinglun_rank);
                break;
        }

        if (interact != null) {
            interact.decorVh(this);
        }

    }

    public void showSort() {
        imgSort.setVisibility(View.VISIBLE);
    }

    public interface ItemInteract {

        void onRequestChangeSort(int position, CommentSectionVH2 vh, CommentSectionVO2 section);

        void decorVh(CommentSectionVH2 vh);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CommentSectionVO2> createViewHolder(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_comment_section, viewGroup, false);
            return new CommentSectionVH2(v, interact);
        }
    }

}
