/*
 * Binds one comparison candidate to a row that has a checkbox, a name and a price line, and the
 * row may be wrapped in a swipe menu. A click on the row toggles the candidate's selected flag,
 * but first it asks the ItemInteract callback whether the selection limit is reached. The checkbox
 * itself is made unclickable, so the row listener is the only path that changes it. CreatorSwipe
 * inflates the row, wraps it through the swipe helper and hands both the helper and the callback
 * to the private constructor. The holder also stores a position set by a FakeRecyclerViewOwner,
 * for use apart from a real RecyclerView.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.vh;

import android.support.annotation.Nullable;
import android.support.v7.widget.FakeRecyclerViewOwner;
import android.support.v7.widget.ViewHolderHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuLayout;

/**
 * 可以选择的select Item
 */
public class CompareSelectVH extends AbsViewHolder2<CompareCandidateVo> implements FakeRecyclerViewOwner.FakeRecyclerViewHolder {

    @BindView(R.id.cccp_item_cb_select)
    CheckBox cbSelect;
    @BindView(R.id.cccp_item_tv_name)
    TextView tvName;
    @BindView(R.id.cccp_item_tv_info)
    TextView tvInfo;

    /**
     * Row's current data; it stays null until setData runs, so clicks before binding are ignored.
     */
    private CompareCandidateVo candidate;
    /**
     * Set only when a swipe helper is passed in; the constructor then casts the root view to the
     * SwipeMenuLayout that helpCreateSwipeView produced.
     */
    private SwipeMenuAdapterHelper swipeHelper;
    @Nullable
    private SwipeMenuLayout swipeLayout;
    private ItemInteract itemInteract;

    /**
     * Position assigned through setFakeRecyclerAdapterPosition, kept apart from
     * getAdapterPosition.
     */
    private int fakeAdapterPosition;

    private CompareSelectVH(View itemView, SwipeMenuAdapterHelper swipeHelper, ItemInteract itemInteract) {
        super(itemView);
        if (null != swipeHelper) {
            this.swipeHelper = swipeHelper;
            this.swipeLayout = (SwipeMenuLayout) itemView;
        }
        this.itemInteract = itemInteract;

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == candidate) {
                    return;
                }
                // The toggled state is computed first so the limit check blocks only selecting: at
                // the limit, an unselected row gives finalState true and the click is rejected
                // with a toast, while a selected row can still be cleared.
                boolean finalState = !candidate.isSelected(); // 最终状态
                if (itemInteract != null) {
                    if (itemInteract.isSelectedMaxForItem() && finalState) {
                        OrangeToast.showToast("最多支持9辆车型同时对比");
                        return;
                    }
                }

                // Model and checkbox are updated before the callback, so onSelectedChanged sees
                // the new state.
                candidate.setSelected(finalState);
                cbSelect.setChecked(finalState);
                if (itemInteract != null) {
                    itemInteract.onSelectedChanged(candidate);
                }
            }
        });
        // Keeps the checkbox from consuming taps, so every tap reaches the row listener and its
        // limit check.
        cbSelect.setClickable(false);
    }

    @Override
    public void setData(CompareCandidateVo vo) {
        this.candidate = vo;
        if (null != swipeHelper) {
            // Lets the swipe helper bind its menu for this adapter position before the content is
            // filled in.
            swipeHelper.helpOnBindViewHolder(this, getAdapterPosition(), null);
        }

        if (null != swipeLayout) {
            swipeLayout.setSwipeEnable(true);
        }

        // The checkbox is set from the stored flag, so a recycled row shows this candidate's state
        // rather than the previous one's.
        cbSelect.setChecked(this.candidate.isSelected());
        // Brand and model are joined by one space, e.g. brandName "A" and goodName "B" give "A B";
        // a null brandName or goodName makes this line throw.
        tvName.setText(vo.brandName.concat(" ").concat(vo.goodName));
        tvInfo.setText(vo.getDisplayPrice());
    }

    @Override
    public void setFakeRecyclerAdapterPosition(int position) {
        fakeAdapterPosition = position;
    }

    @Override
    public int getFakeRecyclerAdapterPosition() {
        return this.fakeAdapterPosition;
    }

    @Override
    public void setFakeRecyclerViewOwner(FakeRecyclerViewOwner fakeRecyclerViewOwner) {
        ViewHolderHelper.setFakeRecyclerView2ViewHolder(this, fakeRecyclerViewOwner);
    }


    /**
     * 支持左滑
     */
    public static class CreatorSwipe extends ViewHolderCreator {
        private final SwipeMenuAdapterHelper swipeHelper;
        private final ItemInteract itemInteract;

        public CreatorSwipe(SwipeMenuAdapterHelper swipeHelper, ItemInteract itemInteract) {
            this.swipeHelper = swipeHelper;
            this.itemInteract = itemInteract;
        }

        @Override
        public CompareSelectVH createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_cc_pool_candidate, parent, false);
            // The view returned by the swipe helper, not the inflated row, becomes itemView, and
            // the constructor casts it to SwipeMenuLayout.
            itemView = swipeHelper.helpCreateSwipeView(parent, itemView, 0);
            itemView.setPadding(itemView.getPaddingLeft(),
                    itemView.getPaddingTop(),
                    itemView.getPaddingRight(),
                    itemView.getPaddingBottom());

            return new CompareSelectVH(itemView, swipeHelper, itemInteract);
        }
    }

    /**
     * Callback from rows to the owning list: isSelectedMaxForItem is asked before a row is
     * selected, and onSelectedChanged runs after any toggle is applied.
     */
    public interface ItemInteract {
        void onSelectedChanged(CompareCandidateVo candidate);

        boolean isSelectedMaxForItem();
    }
}
