/*
 * Recycler item holder for a followed user. setData fills the author view from the item's user
 * info and shows the follow button only for users other than the current one. Clicks go out
 * through ItemInteract with the author id as a string, and an unfollow must be confirmed in a
 * dialog first. The click handlers read itemData when the click happens, so they act on whichever
 * item setData bound last.
 */
package com.ralrarix.motorfans.modules.mine.follow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class FollowUserItemVH2 extends AbsViewHolder2<FollowUserItemVO2> {

    /**
     * Callbacks the host supplies; the follow callbacks also receive the FollowStatusView that was
     * clicked.
     */
    public interface ItemInteract {

        void onFollowClicked(String uid, FollowStatusView vFollowView);

        void onUnFollowClicked(String uid, FollowStatusView vFollowView);

        void navigate2Detail(String uid);
    }

    /**
     * Inflates app_vh_user_search_item without attaching it to parent, and gives every holder it
     * creates the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<FollowUserItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_user_search_item, parent, false);
            return new FollowUserItemVH2(view, interact);
        }
    }

    private final ItemInteract interact;

    @BindView(R.id.search_item_user_rl)
    View vContainerView;

    @BindView(R.id.search_item_follow)
    FollowStatusView vFollowView;

    @BindView(R.id.motorauthorcertifyview2)
    MotorAuthorCertifyView2 vMotorAuthorCertifyView2;


    public FollowUserItemVH2(View mContainerView, ItemInteract interact) {
        super(mContainerView);
        this.interact = interact;

        // A follow tap goes straight to the host; with a null interact the tap does nothing.
        vFollowView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView vFollowView) {
                if (FollowUserItemVH2.this.interact != null) {
                    FollowUserItemVH2.this.interact.onFollowClicked(itemData.getUserInfo().autherid + "", vFollowView);
                }
            }

            @Override
            public void onUnFollowClicked(final FollowStatusView vFollowView) {
                // Unfollow asks for confirmation first: the first button's listener does nothing,
                // and only the second one forwards to onUnFollowClicked.
                new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FollowUserItemVH2.this.interact != null) {
                            FollowUserItemVH2.this.interact.onUnFollowClicked(itemData.getUserInfo().autherid + "", vFollowView);
                        }
                    }
                }).showDialog();
            }
        });

        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interact.navigate2Detail(itemData.getUserInfo().autherid + "");
            }
        });
    }

    /**
     * Set by setData and read by every click handler above, so a row must be bound before any
     * click on it is handled.
     */
    private FollowUserItemVO2 itemData;

    @Override
    public void setData(FollowUserItemVO2 data) {
        itemData = data;

        vMotorAuthorCertifyView2.setDataForSearch(
                String.valueOf(data.getUserInfo().autherid),
                data.getUserInfo().auther,
                data.getUserInfo().autherimg,
                data.getUserInfo().gender + "",
                data.getUserInfo().certifyList);

        // 如果不是自己，设置点亮状态
        // 是自己隐藏关注按钮
        if (!Check.isCurrentUser(itemData.getUserInfo().autherid)) {
            vFollowView.setVisibility(View.VISIBLE);
            vFollowView.setStatus(itemData.getUserInfo().followType);
        } else {
            vFollowView.setVisibility(View.GONE);
        }

    }
}
