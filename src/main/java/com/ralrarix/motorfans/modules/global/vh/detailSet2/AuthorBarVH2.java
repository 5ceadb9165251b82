/*
 * Author bar for an article: it shows the author name, an original tag, a date and view-count
 * line, the avatar with certification data, and a follow button. Follow and unfollow taps first
 * require a login, then log an event and forward the tapped FollowStatusView to the ItemInteract
 * callback; unfollow first passes through a two-button dialog. Avatar taps log an event and open
 * UserBio2Activity for the author. Listeners read currentItem when tapped, so they follow the last
 * bound item. Creator inflates the layout against the parent without attaching it.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-作者栏", usage = "Detail *文章各类详情*", version = 2)
public class AuthorBarVH2 extends AbsViewHolder2<AuthorBarVO2> {
    @BindView(R.id.img_author)
    MotorGenderView imgAuthor;
    @BindView(R.id.followView)
    FollowStatusView followView;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.certifyView)
    MotorAuthorCertifyView2 certifyView;
    @BindView(R.id.tv_tag_original)
    TextView tvTagOriginal;

    private final ItemInteract itemInteract;
    private AuthorBarVO2 currentItem;

    public AuthorBarVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(AuthorBarVO2 data) {
        this.currentItem = data;

        tvAuthorName.setText(CommonUtil.isNull(this.currentItem.getAuthorName()));

        // GONE rather than INVISIBLE, so the tag takes no space when the item is not original.
        if (data.isOriginal()) {
            DisplayUtils.setVisibility(View.VISIBLE, tvTagOriginal);
        } else {
            DisplayUtils.setVisibility(View.GONE, tvTagOriginal);
        }

        /**
         * 是否已经关注
         */
        if (!Check.isCurrentUser(this.currentItem.getAuthorId())) {
            // The status is set before visibility is chosen, so even a hidden button carries the
            // latest status.
            followView.setStatus(this.currentItem.getFollowStatus());
            // When isFollowed() is true, the view is shown so the followed status is visible.
            // Otherwise status 0 or 1 hides the button. Any other status shows it.
            if (!this.currentItem.isFollowed()) {
                if (this.currentItem.getFollowStatus() == 0 || this.currentItem.getFollowStatus() == 1) {
                    followView.setVisibility(View.GONE);
                } else {
                    followView.setVisibility(View.VISIBLE);
                }
            } else {
                followView.setVisibility(View.VISIBLE);
            }
        } else {
            followView.setVisibility(View.GONE);
        }

        /**
         * Desc
         */
        if (TextUtils.isEmpty(this.currentItem.getPublishDate())) {
            tvDesc.setText(this.currentItem.getViewCount());
        } else {
            if (TextUtils.isEmpty(this.currentItem.getViewCount())) {
                tvDesc.setText(this.currentItem.getPublishDate());
            } else {
                // TextUtils.concat builds a CharSequence and keeps any spans the inputs carry.
                tvDesc.setText(TextUtils.concat(this.currentItem.getPublishDate(), "   |   ", this.currentItem.getViewCount()));
            }
        }

        /**
         * Avatar listener
         */
        certifyView.getImageAvatarView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_DT00420065",
                        new String[]{"reality_id","reality_type","userid"},new String[]{currentItem.getArticleId(),"essay_detail",currentItem.getAuthorId() + ""});
                UserBio2Activity.startActivity(getContext(), currentItem.getAuthorId());
            }
        });

        followView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView statusView) {
                // Without a login, open the login screen and stop, so neither the event nor the
                // callback happens.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(AuthorBarVH2.this.getContext());
                    return;
                }
                //关注入口埋点
                BuriedPointUtil.upData(301004, currentItem.getAuthorId() + "", "");
                // The holder does not change followView here; any change of follow state is up to
                // the callback, which receives the tapped view.
                if (itemInteract != null) {
                    itemInteract.onFollowClicked(statusView);
                }
            }

            @Override
            public void onUnFollowClicked(FollowStatusView statusView) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(AuthorBarVH2.this.getContext());
                    return;
                }

                // The first button's listener does nothing; only the second logs the unfollow
                // event and forwards to the callback.
                new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        //取关入口埋点
                        BuriedPointUtil.upData(301005, currentItem.getAuthorId() + "", "");
                        if (itemInteract != null) {
                            itemInteract.onUnFollowClicked(statusView);
                        }
                    }
                }).showDialog();
            }
        });

        // Runs last in setData, after the avatar listener was attached; the author id is passed as
        // a string.
        certifyView.setData(String.valueOf(this.currentItem.getAuthorId()), this.currentItem.getAuthorName(), this.currentItem.getAuthorIcon(), this.currentItem.getGender(),
                this.currentItem.getCertifyList());

    }

    /**
     * Reuses FollowStatusView's follow and unfollow callbacks; the holder calls them only after
     * the login check passes.
     */
    public interface ItemInteract extends FollowStatusView.OnViewClickListener {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // attachToRoot false applies the parent's layout params to the row root while leaving
            // attachment to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_author, parent, false);
            return new AuthorBarVH2(itemView, itemInteract);
        }
    }
}
