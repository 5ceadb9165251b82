/*
 * Binds a user profile header in a recycler list: avatar, name, follow and fan counts,
 * certification badges and a description. It also shows either an edit button on the signed-in
 * user's own profile or message and follow controls on anyone else's. The constructor wires each
 * click once, and each click reads the voData that the latest setData stored. setData keeps one
 * FollowClickHandler per target user, feeds it the follow type, then fills the views through
 * bindUserInfo.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.mine.KFollowFansPageActivity;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.ralrarix.motorfans.view.FollowView;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class BioInfoVH2 extends AbsViewHolder2<BioInfoVO2>{

    @BindView(R.id.bio_user_avatar) MotorGenderView bioAvatar;
    @BindView(R.id.bio_tv_name) TextView bioUserName;

    @BindView(R.id.vh_bio_info_image_expert) ImageView imageExpert;
    @BindView(R.id.vh_bio_info_image_fashion) ImageView imageFashion;

    @BindView(R.id.vh_bio_ll_guanzhu) LinearLayout vhBioLlGuanzhu;
    @BindView(R.id.vh_bio_ll_fensi) LinearLayout vhBioLlFensi;

    @BindView(R.id.bio_btn_edit) TextView bioBtnEdit;
    @BindView(R.id.bio_message) TextView bioMessage;
    @BindView(R.id.bio_follow_status_view) FollowStatusView followStatusView;

    @BindView(R.id.layout_message_follow) LinearLayout layoutMessageFollow;
    @BindView(R.id.bio_action_area) FrameLayout bioActionArea;

    @BindView(R.id.vh_bio_holo_certified) ImageView imgHoloCertified;
    @BindView(R.id.bio_tv_self_desc) TextView bioTvSelfDesc;
    @BindView(R.id.vh_bio_tv_guanzhu)
    TextView  tvGuanzhu;
    @BindView(R.id.vh_bio_tv_fans)
    TextView  tvFans;
    /**
     * Rebuilt only when the bound target user changes, so a recycled holder shown again for the
     * same user keeps its handler.
     */
    FollowClickHandler followHandler;

    private final ItemInteract interact;

    public interface ItemInteract{

    }

    /**
     * Set by setData; click handlers read it at click time, so they act on the user bound most
     * recently.
     */
    private BioInfoVO2 voData;

    public BioInfoVH2(View view, ItemInteract interact) {
        // The bound view fields are used right after this call, so super(view) must already have
        // bound them.
        super(view);
        this.interact = interact;
        // Opens the image viewer on a one-item list holding just the avatar URL, starting at index
        // 0. Nothing happens while no user, or a user with an empty avatar, is bound.
        bioAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( voData!=null ){
                    UserBioEntity userBioEntity = voData.getUserBioEntity();
                    if ( userBioEntity !=null && userBioEntity.getUser()!=null
                            && !TextUtils.isEmpty(userBioEntity.getUser().getAvatar()) ){
                        ArrayList<String> avatars =new ArrayList<>();
                        avatars.add(userBioEntity.getUser().getAvatar());
                        ImageActivity.startSelf(getContext(),v,avatars,0);
                    }
                }
            }
        });
        bioMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( voData == null)return;

                // A guest is sent to login instead of the chat, and the click ends there.
                if ( !Utility.checkHasLogin() ){
                    Utility.startLogin(getContext());
                    return;
                }
                MotorLogManager.track("A_501260355");
                ChatDetailActivity.actionStart(getContext(),voData.getTargetUser());
            }
        });
        followStatusView.setConfig(FollowStatusView.ShortTopicDetailType);

        // Logs the click with the target's user id, then opens KFollowFansPageActivity for that
        // user with 0; the fans area below does the same with 1.
        vhBioLlGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_50126000776",
                        Pair.create("userid",String.valueOf(voData.getTargetUser())));
                KFollowFansPageActivity.Starter.actionStart(v.getContext(), 0, voData.getTargetUser());
            }
        });
        vhBioLlFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_50126000777",
                        Pair.create("userid",String.valueOf(voData.getTargetUser())));
                KFollowFansPageActivity.Starter.actionStart(v.getContext(), 1, voData.getTargetUser());
            }
        });
        bioBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( !Utility.checkHasLogin() ){
                    Utility.startLogin(v.getContext());
                    return;
                }

                MotorLogManager.track("A_501260354");
                UserCenter.startActivity(v.getContext());
            }
        });
    }

    @Override
    public void setData(BioInfoVO2 data) {
        this.voData = data;

        // A new handler is built when none exists or the target user differs. For example, binding
        // user 42 after user 7 replaces it, while binding 42 again reuses it. The 2 is passed
        // through as from to the follow listener.
        if ( null == this.followHandler || this.followHandler.userId != data.getTargetUser() ){
            this.followHandler = new FollowClickHandler(data.getTargetUser(),2,getContext());
        }

        // The listener is set again on each bind, which also attaches a handler that was just
        // replaced.
        this.followStatusView.setOnViewClickListener(this.followHandler);
        if ( data.getUserBioEntity() != null && data.getUserBioEntity().getUser() != null ){
            this.followHandler.updateFollowType(data.getUserBioEntity().getUser().getFollowType());
        }

        // bindUserInfo calls followHandler, so the handler must already be set up above before
        // this runs.
        bindUserInfo(data.getUserBioEntity());
        // 页面显示规则。
        // 1. 如果等于本人，编辑按钮显示，“关注”/“+发消息” 隐藏
        // 2. 如果不等于本人，编辑按钮 隐藏， “关注“/“+发消息”显示。
        if ( IUserInfoHolder.userInfo.getUid() == data.getTargetUser() ){
            bioMessage.setVisibility(View.GONE);
            followStatusView.setVisibility(View.GONE);
            bioBtnEdit.setVisibility(View.VISIBLE);
        }else {
            bioMessage.setVisibility(View.VISIBLE);
            followStatusView.setVisibility(View.VISIBLE);
            bioBtnEdit.setVisibility(View.GONE);
        }
    }

    private void bindUserInfo(UserBioEntity bioEntity){
        // With no bio entity, and likewise with no user below, the views keep whatever an earlier
        // bind put there.
        if ( bioEntity == null )return;
        UserBriefEntity briefEntity = bioEntity.getUser();


        if ( briefEntity!=null  ){
            tvGuanzhu.setText(String.valueOf(briefEntity.getFollowees()));
            tvFans.setText(String.valueOf(briefEntity.getFollowers()));

            bioAvatar.setData(briefEntity.getGender(),briefEntity.getAvatar());
            bioUserName.setText(briefEntity.getUserName());
            // The view and the handler get the same follow type, so they hold the same value after
            // each bind.
            followStatusView.setStatus(briefEntity.getFollowType());
            followHandler.updateFollowType(briefEntity.getFollowType());

            bindCertifyBadges(briefEntity.getCertifyList());

            String certifyDesc = briefEntity.getCertifyDesc();
            // A non-empty certification description replaces the brief and shows the certified
            // badge. An empty or null one hides the badge and shows the brief instead.
            if ( TextUtils.isEmpty(certifyDesc) ){
                imgHoloCertified.setVisibility(View.GONE);
                bioTvSelfDesc.setText(briefEntity.getBrief());
            }else {
                imgHoloCertified.setVisibility(View.VISIBLE);
                bioTvSelfDesc.setText(certifyDesc);
            }
        }
    }

    private void bindCertifyBadges(List<AuthorCertifyEntity> list){
        // Passes the certification list and both badge image views to the default display handler
        // chain; what each view shows is decided there.
        AuthorCertifyEntity.DisplayHandlerChain.getDefaultHandler().handle(list,imageExpert,imageFashion);
    }

    /**
     * 一个 ViewHolder 的创建类
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        public Creator(ItemInteract interact){
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BioInfoVO2> createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false so the RecyclerView can attach the item itself, and
            // gives every holder it creates the same interact.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_bio_info,parent,false);
            return new BioInfoVH2(root,interact);
        }
    }


    // 关注点击事件
    static final class FollowClickHandler implements FollowStatusView.OnViewClickListener{

        /**
         * Built as an inner class of a FollowView that is created only to enclose it, with a null
         * third argument. Its two tracking hooks log the cancel and follow events with this
         * handler's userId.
         */
        private final FollowView.OnFollowPeopleClickListener2 followListener;
        private final int userId;

        FollowClickHandler(int userId,int from ,Context ctx){
            this.userId = userId;
            followListener = new FollowView(ctx,null)
                    .new OnFollowPeopleClickListener2(userId,from,null) {
                @Override
                protected void trackCancel(String followPage, String followTimeline, String followId) {
                    MotorLogManager.track("A_501260357",
                            Pair.create("userid",String.valueOf(FollowClickHandler.this.userId)));
                }

                @Override
                protected void trackFollow(String followPage, String followTimeline, String followId) {
                    MotorLogManager.track("A_501260356",
                            Pair.create("userid",String.valueOf(FollowClickHandler.this.userId)));
                }
            };
        }

        /**
         * Keeps the wrapped listener's follow type in step with the bound data; setData and
         * bindUserInfo both call it.
         */
        void updateFollowType(int newType){
            followListener.setFollowType(newType);
        }

        @Override
        public void onFollowClicked(FollowStatusView fsv) {
            followListener.onClick(fsv);
        }

        /**
         * Unfollow taps forward to the same onClick as follow taps; the two paths share only the
         * wrapped listener.
         */
        @Override
        public void onUnFollowClicked(FollowStatusView fsv) {
            followListener.onClick(fsv);
        }
    }
}
