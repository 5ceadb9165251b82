/*
 * Shows how many users are nearby, together with a NearByUserView of them, and sends taps on the
 * root to a callback. setData only stores the item. The text and user list are filled in each time
 * the row attaches to the window, so attaching assumes setData has already run. On detach the user
 * view's animation is ended.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class NearPeopleVH2 extends AbsViewHolder2<NearByVO2> {
    @BindView(R.id.view_root) InterceptTouchFrameLayout mViewRoot;
    @BindView(R.id.tv_nums)
    TextView vNearUserNumsTV;
    @BindView(R.id.nearby)
    NearByUserView vNearByUserView;
    private final ItemInteract interact;

    /**
     * Stored by setData and read on every attach; it is refilled from here each time the row comes
     * back on screen.
     */
    private NearByVO2 data;

    public NearPeopleVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Taps anywhere on the root layout open the nearby view through the callback; a null
        // callback ignores them.
        mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NearPeopleVH2.this.interact != null) {
                    NearPeopleVH2.this.interact.navigate2NearByActivity();
                }
            }
        });
    }

    @Override
    public void setData(NearByVO2 data) {
        this.data = data;
        L.d("test111","======= setData");
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        L.d("test111","======= onViewAttachedToWindow");
        // A positive total is shown as the number followed by a fixed suffix, so 5 becomes "5"
        // plus that suffix. Zero or a negative total shows a fixed prompt instead.
        if (data.getTotalNums() > 0) {
            vNearUserNumsTV.setText(data.getTotalNums()+"摩友在附近");
        } else {
            vNearUserNumsTV.setText("来看看附近都在玩的摩友吧");
        }

        // A null or empty list hides the user view, and it is shown again only when a later attach
        // finds users.
        if (Check.isListNullOrEmpty(data.getList())) {
            vNearByUserView.setVisibility(View.GONE);
        } else {
            vNearByUserView.setVisibility(View.VISIBLE);
            vNearByUserView.setData(data.getList());
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        L.d("test111","======= onViewDetachedFromWindow");
        // super runs first; after it, the user view's animation is stopped so it doesn't keep
        // running while the row is off screen.
        super.onViewDetachedFromWindow();
        vNearByUserView.endAnim();
    }

    public interface ItemInteract  {
        void navigate2NearByActivity();
    }
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<NearByVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_people_near, parent, false);
            return new NearPeopleVH2(itemView, interact);
        }
    }
}
