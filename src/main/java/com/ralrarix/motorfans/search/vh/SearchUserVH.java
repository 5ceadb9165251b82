/*
 * A user row from the old user search. ButterKnife binds its views through the @BindView ids, and
 * setData fills the avatar, the name with the search key marked, and the follow state.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.view.FollowStatusView;

/**
 * A user found by the old user search: avatar, name with the searched word marked, follow state.
 */
public class SearchUserVH extends AbsViewHolder<SearchUserVO> {

    @BindView(R.id.search_item_iv_user)
    MotorGenderView vGenderView;
    @BindView(R.id.search_item_tv_user)
    TextView vUserNameTV;
    @BindView(R.id.search_item_follow)
    FollowStatusView vFollowView;
    @BindView(R.id.search_item_user_rl)
    View vContainerView;

    public SearchUserVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SearchUserVO data) {
        // Every user is passed the same "0" as the first argument; only the avatar differs from
        // row to row.
        vGenderView.setData("0", data.getAvatar());
        // A null name is shown as empty text.
        String name = data.getAuther() == null ? "" : data.getAuther();
        vUserNameTV.setText(SearchUtil.str2Span(getContext(), name, data.getSearchKey()));
        vFollowView.setStatus(data.getFollowType());
    }
}
