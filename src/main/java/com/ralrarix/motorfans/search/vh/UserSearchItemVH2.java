/*
 * Shows one user search result with a certified author view and a follow button, and forwards
 * follow, unfollow and row taps to ItemInteract, passing the author id as a string. The
 * constructor wires all listeners once, and they read the data field at click time, so they act on
 * whichever item setData stored last. Unfollow goes through a confirmation dialog, and only its
 * second listener calls onUnFollowClicked. setData decides the follow button's visibility from the
 * current-user check and from followType.
 */
package com.ralrarix.motorfans.search.vh;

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

public class UserSearchItemVH2 extends AbsViewHolder2<UserSearchItemVO2> {
    private final ItemInteract interact;
    private UserSearchItemVO2 data;

    @BindView(R.id.search_item_follow)
    FollowStatusView vFollowView;

    @BindView(R.id.search_item_user_rl)
    View vContainerView;

    @BindView(R.id.motorauthorcertifyview2)
    MotorAuthorCertifyView2 vMotorAuthorCertifyView2;

    public UserSearchItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vFollowView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView followView) {
                if (interact != null) {
                    // Prefixing "" turns autherid into a String whatever its type, as the
                    // interface expects.
                    interact.onFollowClicked("" + data.getUserInfo().autherid, followView);
                }
            }

            @Override
            public void onUnFollowClicked(final FollowStatusView followView) {
                // The dialog gets an empty title and two listeners. The first does nothing, so the
                // unfollow is sent only through the second.
                CommonDialog commonDialog = new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interact != null) {
                            // followView is captured from the outer callback, which is why it is
                            // declared final there.
                            interact.onUnFollowClicked("" + data.getUserInfo().autherid, followView);
                        }
                    }
                });
                commonDialog.showDialog();
            }
        });
        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interact.navigate2Detail("" + data.getUserInfo().autherid);
            }
        });
    }

    @Override
    public void setData(UserSearchItemVO2 data) {
        this.data = data;
        // String.valueOf and + "" turn the id and gender into strings for setDataForSearch.
        vMotorAuthorCertifyView2.setDataForSearch(String.valueOf(data.getUserInfo().autherid), data.getUserInfo().auther, data.getUserInfo().autherimg, data.getUserInfo().gender + "", data.getUserInfo().certifyList);
        // The current user never gets a follow button on their own row, whatever followType says.
        if (!Check.isCurrentUser(this.data.getUserInfo().autherid)) {
            // The status is set before the visibility check, so the view holds the latest
            // followType even while it is hidden.
            vFollowView.setStatus(this.data.getUserInfo().followType);
            // the follow button is hidden for follow types 0 and 1
            if (this.data.getUserInfo().followType == 0 || this.data.getUserInfo().followType == 1) {
                vFollowView.setVisibility(View.GONE);
            } else {
                vFollowView.setVisibility(View.VISIBLE);
            }
        } else {
            vFollowView.setVisibility(View.GONE);
        }
    }


    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<UserSearchItemVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_user_search_item, parent, false);
            return new UserSearchItemVH2(v, interact);
        }

    }

    public interface ItemInteract {
        void onFollowClicked(String userId, FollowStatusView followView);

        void onUnFollowClicked(String userId, FollowStatusView followView);

        void navigate2Detail(String userId);
    }
}
