/*
 * Callback for follow and unfollow taps, passing the user id and the status view to update.
 */
package com.ralrarix.motorfans.search.tab.listener;

import com.ralrarix.motorfans.view.FollowStatusView;

public interface UserFollowListener {
    void onFollowClicked(String userId, FollowStatusView view);
    void onUnFollowClicked(String userId, FollowStatusView view);
}
