/*
 * Shows the praise row of an article. When the item has praises, the row shows a count label and
 * avatars for up to three praising users; otherwise it shows an empty label. It also has a praise
 * button whose state comes from the item. Tapping the avatars logs an event and opens the praise
 * list for the article. Tapping the button hands the holder's adapter position to
 * ItemInteract.onPraiseClick, and does nothing without an interact. The Creator inflates the
 * praise layout.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.modules.detail.view.PraiseView;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 适配V2版本API
 */
@ViewHolder(
        alias = "文章-互动点赞",
        usage = "Detail *文章各类详情*",
        version = 2)
public class PraiseVH2 extends AbsViewHolder2<PraiseVO2> {
    @BindView(R.id.layout_imgs)
    LinearLayout layoutImgs;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.praiseView)
    PraiseView praiseView;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    /**
     * Holds the last bound item; setData compares the incoming item with it by reference to decide
     * whether to rebuild the avatars.
     */
    private PraiseVO2 data;
    private final ItemInteract interact;


    public PraiseVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setData(PraiseVO2 data) {
        // The comparison is by reference only: an equal but distinct object counts as new, while
        // the same object changed in place does not.
        boolean newItem = this.data != data;
        this.data = data;
        if (this.data.getPraiseCount() > 0) {
            tvEmpty.setVisibility(View.GONE);
            tvPraiseCount.setVisibility(View.VISIBLE);
            layoutImgs.setVisibility(View.VISIBLE);
            // Avatars are rebuilt when a different item is bound or the child count differs from
            // the praise count. The row's click listener is also set only during a rebuild.
            if (newItem || layoutImgs.getChildCount() != this.data.getPraiseCount()) {
                // Only the first three users get an avatar, and getPraiseUser must be non-null.
                // With more than three praises the child count never matches, so the avatars are
                // rebuilt on every bind. For example, a count of 5 with 5 users gives 3 children,
                // and 3 != 5.
                layoutImgs.removeAllViews();
                for (int i = 0; i < this.data.getPraiseUser().size(); i++) {
                    if (i < 3) {
                        AuthorEntity u = this.data.getPraiseUser().get(i);
                        MotorGenderView m = new MotorGenderView(getContext());
                        // Each avatar is sized to 24dp, converted to pixels, before its gender and
                        // image are set.
                        m.reLayout(Utility.dip2px(24.0F));
                        m.setData(u.gender, u.autherimg);
                        layoutImgs.addView(m);
                    }
                }
                //点击
                layoutImgs.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        MotorLogManager.getInstance().updateLog("A_DT00420070");
                        // The data field is read at tap time, so the list that opens belongs to
                        // the latest bound item.
                        PraiseListActivity.startActivity(PraiseVH2.this.getContext(), PraiseVH2.this.data.getArticleType(), PraiseVH2.this.data.getArticleId());
                    }
                });
            }
            // The count is formatted into the label, so 12 becomes "12点赞".
            tvPraiseCount.setText(String.format("%s点赞", this.data.getPraiseCount()));
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvPraiseCount.setVisibility(View.GONE);
            layoutImgs.setVisibility(View.GONE);
        }
        // The status and the button listener are set in both branches, so they refresh even when
        // the count is zero.
        praiseView.setStatus(this.data.getPraiseStatus());
        praiseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (PraiseVH2.this.interact != null) {
                    // Passes the position at tap time. RecyclerView returns NO_POSITION (-1) while
                    // the holder's item is being removed or awaiting layout.
                    interact.onPraiseClick(getAdapterPosition());
                }
            }
        });
    }

    public interface ItemInteract {
        void onPraiseClick(int pos);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<PraiseVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_praise, null);
            return new PraiseVH2(v, interact);
        }
    }
}
