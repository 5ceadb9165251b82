/*
 * Shows a user header card with an avatar and gender, the user's name, four count cells and
 * certification badges, and forwards taps on each area to a listener. Creator inflates the layout
 * and hands its listener to every new holder. The constructor wires all click handlers once, and
 * setData fills the views and recomputes the badges from the item's certification list. Each
 * handler reads the holder's data field at tap time, so it reports the item from the latest bind
 * together with the current adapter position.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.CondensedTextView;

import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "个人信息",usage = "Mine_Index *我的-主页*",version = 2)
public class UserInfoVH2 extends AbsViewHolder2<UserInfoVO2> {

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<UserInfoVO2> createViewHolder(ViewGroup parent) {
            // Inflates against parent without attaching, so RecyclerView can add the view later
            // with layout params derived from the parent.
            View userInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_user_info, parent, false);
            return new UserInfoVH2(userInfoView,interact);
        }
    }

    @BindView(R.id.vh_user_info_rl_user)
    RelativeLayout vhUserInfoRlUser;
    @BindView(R.id.vh_user_info_img_avatar)
    MotorGenderView genderAvatar;
    @BindView(R.id.vh_user_info_tv_name)
    TextView tvUserName;
    @BindView(R.id.vh_user_info_image_expert)
    ImageView mImageExpert;
    @BindView(R.id.vh_user_info_image_fashion)
    ImageView mImageFashion;
    @BindView(R.id.vh_user_info_user_motor)
    TextView mTextMotor;
    @BindView(R.id.vh_user_info_tv_favor)
    CondensedTextView tvFavorCount;
    @BindView(R.id.vh_user_info_fl_favor)
    ViewGroup flFavor;
    @BindView(R.id.vh_user_info_tv_history)
    CondensedTextView tvHistoryCount;
    @BindView(R.id.vh_user_info_fl_history)
    ViewGroup flHistory;
    @BindView(R.id.vh_user_info_tv_follow)
    CondensedTextView tvFollowCount;
    @BindView(R.id.vh_user_info_fl_follow)
    ViewGroup flFollow;
    @BindView(R.id.vh_user_info_tv_fans)
    CondensedTextView tvFansCount;
    @BindView(R.id.vh_user_info_fl_fans)
    ViewGroup flFans;
    @BindView(R.id.vh_user_info_ll_social)
    LinearLayout llSocialArea;
    /**
     * Typed as a plain View, so any view class may sit under this id. It is shown only when no
     * certified brand entry is present (see updateCertifyIcons).
     */
    @BindView(R.id.vh_user_info_user_motor_hint)
    View certifyHint;

    private final ItemInteract interact;
    /**
     * Null until the first setData, so a tap before then passes null to the listener.
     */
    private UserInfoVO2 data;

    public UserInfoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Listeners are set once here rather than in setData, so they survive recycling.
        // getAdapterPosition() is read at tap time and can be RecyclerView.NO_POSITION (-1) while
        // the adapter is updating.
        this.flFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    UserInfoVH2.this.interact.onCollectionTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        this.flHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    UserInfoVH2.this.interact.onHistoryTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        this.flFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    UserInfoVH2.this.interact.onFollowTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        this.flFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    UserInfoVH2.this.interact.onFansTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        this.vhUserInfoRlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    UserInfoVH2.this.interact.onUserInfoTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        // The hint and the brand text both lead to onCertifyTriggered and differ only by the
        // tracking event sent first. Nothing is tracked when the listener is null.
        this.certifyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    MotorLogManager.track("A_50110001007");
                    UserInfoVH2.this.interact.onCertifyTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });

        this.mTextMotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=UserInfoVH2.this.interact){
                    MotorLogManager.track("A_50110001008");
                    UserInfoVH2.this.interact.onCertifyTriggered(getAdapterPosition(),UserInfoVH2.this.data);
                }
            }
        });
    }

    @Override
    public void setData(UserInfoVO2 data) {
        this.data = data;

        this.genderAvatar.setData(data.getGender(), data.getAvatar());

        this.tvUserName.setText(data.getUsername());

        // Favor and history counts are converted with String.valueOf so the TextView shows the
        // number itself.
        this.tvFavorCount.setText(String.valueOf(data.favorCount()));
        this.tvHistoryCount.setText(String.valueOf(data.historyCount()));

        this.tvFansCount.setText(data.fansCount());
        this.tvFollowCount.setText(data.followCount());

        // Hands the history count view to the current data object on every bind, so after
        // recycling it is registered with the newly bound item. What the object does with the view
        // lies in UserInfoVO2.
        this.data.registerOnHistoryChangedDisplayer(this.tvHistoryCount);

        updateCertifyIcons(data.getCertifyList());
    }

    /**
     * A flag turns on when any certified entry of its type appears, and entries of other types or
     * statuses are ignored. For a list holding a certified expert entry and a brand entry with
     * another status, only the expert icon shows, the brand text hides and the hint shows. A null
     * or empty list hides all three badges and shows the hint.
     */
    private void updateCertifyIcons(List<AuthorCertifyEntity> certifyList) {
        //[begin]认证图标
        boolean showAuthorOfExpert = false;
        boolean showAuthorOfTrendSetter = false;
        boolean showAuthorOfMotor = false;
        if (!Check.isListNullOrEmpty(certifyList)) {
            for (AuthorCertifyEntity authorCertifyInfoEntity : certifyList) {
                if (AuthorCertifyEntity.CertifyType.TYPE_HJ == authorCertifyInfoEntity.getType() && AuthorCertifyEntity.CertifyStatus.STATUS_CERTIFIED == authorCertifyInfoEntity.getStatus()) {
                    showAuthorOfExpert = true;
                } else if (AuthorCertifyEntity.CertifyType.TYPE_DR == authorCertifyInfoEntity.getType() && AuthorCertifyEntity.CertifyStatus.STATUS_CERTIFIED == authorCertifyInfoEntity.getStatus()) {
                    showAuthorOfTrendSetter = true;
                } else if (AuthorCertifyEntity.CertifyType.TYPE_BRAND == authorCertifyInfoEntity.getType() && AuthorCertifyEntity.CertifyStatus.STATUS_CERTIFIED == authorCertifyInfoEntity.getStatus()) {
                    showAuthorOfMotor = true;
                    // Each certified brand entry overwrites the text, so the last one wins:
                    // certified brand entries A then B leave B displayed.
                    mTextMotor.setText(authorCertifyInfoEntity.getCertifyName());
                }
            }
        }

        mImageExpert.setVisibility(showAuthorOfExpert ? View.VISIBLE : View.GONE);
        mImageFashion.setVisibility(showAuthorOfTrendSetter ? View.VISIBLE : View.GONE);
        mTextMotor.setVisibility(showAuthorOfMotor ? View.VISIBLE : View.GONE);

        // The hint and the brand text exclude each other, and the hint shows exactly when no
        // certified brand entry was found.
        if (showAuthorOfMotor) {
            this.certifyHint.setVisibility(View.GONE);
        } else {
            this.certifyHint.setVisibility(View.VISIBLE);
        }

        // Runs last with the same list, including a null one, so any change it makes to the two
        // icons overrides the visibility set above.
        AuthorCertifyEntity.DisplayHandlerChain.getDefaultHandler().
                handle(certifyList, mImageExpert, mImageFashion);

    }

    /**
     * Every callback receives the adapter position at tap time and the item from the latest bind,
     * which is null before the first bind.
     */
    public interface ItemInteract{
        void onCollectionTriggered(int position,UserInfoVO2 item);
        void onHistoryTriggered(int position,UserInfoVO2 item);
        void onFollowTriggered(int position,UserInfoVO2 item);
        void onFansTriggered(int position,UserInfoVO2 item);
        void onCertifyTriggered(int position,UserInfoVO2 item);
        void onUserInfoTriggered(int position,UserInfoVO2 item);
    }
}
