/*
 * Shows an author's avatar, name and follow button as one floating bar inflated from its own
 * layout. A host calls setData with an AuthorBarVO to fill the views and wire the clicks. Tapping
 * the avatar opens the author's profile page. Follow and unfollow taps first require a login, then
 * report an event and hand off to the Callback given to setCallback. changeFollowStatus can be
 * called again on its own to refresh just the follow button after the status changes.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AuthorBarVO;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

public class SimpleAuthorBarView extends RelativeLayout {

    FollowStatusView followView;

    TextView authorName;

    MotorGenderView genderView;
    /**
     * Receives follow and unfollow taps only after the login check passes; while it is null, taps
     * are still reported but go no further.
     */
    private Callback callback;

    public SimpleAuthorBarView(Context context) {
        this(context, null);
    }

    public SimpleAuthorBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAuthorBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this bar and the
        // lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.app_vh_detailset_author_bar_float, this, true);
        this.genderView = view.findViewById(R.id.img_author);
        this.followView = view.findViewById(R.id.followView);
        this.authorName = view.findViewById(R.id.tv_author_name);

        // setElevation exists only from API level 21, so older devices get no elevation shadow.
        if(Build.VERSION.SDK_INT >= 21){
            setElevation(DisplayUtils.convertDpToPx(context, 3.0F));
        }
    }

    public void setData(final AuthorBarVO authorBar) {
        genderView.setData(authorBar.getGender(), authorBar.getAuthorIcon());
        authorName.setText(CommonUtil.isNull(authorBar.getAuthorName()));

        changeFollowStatus(authorBar);

        // Listeners are replaced on each setData call and capture this authorBar, so clicks use
        // the author from the latest bind.
        genderView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                UserBio2Activity.startActivity(getContext(), authorBar.getAuthorId());
            }
        });

        followView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView view) {
                // When not logged in, the login screen opens and the method returns, so neither
                // the event report nor the callback runs.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                BuriedPointUtil.upData(301004, authorBar.getAuthorId() + "", "");

                if (null != callback) {
                    callback.onFollowClicked(view);
                }
            }

            @Override
            public void onUnFollowClicked(final FollowStatusView view) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                // Unfollow first asks for confirmation. The first button listener is empty, so
                // only the second one reports the event and forwards the view captured from this
                // tap to the callback.
                new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuriedPointUtil.upData(301005, authorBar.getAuthorId() + "", "");

                        if (null != callback) {
                            callback.onUnFollowClicked(view);
                        }
                    }
                }).showDialog();
            }
        });
    }

    public FollowStatusView getFollowView() {
        return followView;
    }

    public void changeFollowStatus(AuthorBarVO authorBar) {
        // The current user's own bar never shows a follow button. For anyone else, the status is
        // pushed to the view before visibility is decided, so the view holds it even while hidden.
        if (!Check.isCurrentUser(authorBar.getAuthorId())) {
            followView.setStatus(authorBar.getFollowStatus());
            // follow view is hidden for status 0 and 1
            if (authorBar.getFollowStatus() == 0 ||
                    authorBar.getFollowStatus() == 1) {
                followView.setVisibility(GONE);
            } else {
                followView.setVisibility(VISIBLE);
            }
        } else {
            followView.setVisibility(GONE);
        }
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Carries the same two methods as FollowStatusView.OnViewClickListener; the bar calls them
     * only for logged-in users.
     */
    public interface Callback extends FollowStatusView.OnViewClickListener{
    }
}
