/*
 * Renders the login entry card and routes taps on its login image, register text and WeChat image
 * to three separate host callbacks. The Creator passes one ItemInteract to every holder it builds.
 * Each holder sets its three listeners once in the constructor, and setData only stores the item,
 * so nothing on the card changes between binds.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "登录组件",
        version = 2,
        usage = "Mine_Index *我的-主页*",
        pic = "https://i.loli.net/2019/02/26/5c74d5c672226.jpg"
)
public class LoginEntranceVH2 extends AbsViewHolder2<LoginEntranceVO2> {

    @BindView(R.id.vh_login_btn_login) /*default*/ ImageView btnLogin;
    @BindView(R.id.vh_login_btn_register) /*default*/ TextView btnRegister;
    @BindView(R.id.vh_login_btn_wechat) /*default*/ ImageView btnWechat;
    private final ItemInteract interact;
    private LoginEntranceVO2 data;

    /**
     * Inflates app_vh_login_entrance without attaching it to parent and gives the new holder the
     * stored callback.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<LoginEntranceVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_login_entrance, parent, false);
            return new LoginEntranceVH2(root, interact);
        }
    }

    /**
     * Host side of the card: each method matches exactly one of the three bound views.
     */
    public interface ItemInteract {
        void onLoginTriggered();
        void onRegisterTriggered();
        void onWechatLoginTriggered();
    }


    /**
     * The three bound views are used right after super(itemView), so they must be bound by the
     * time it returns.
     */
    public LoginEntranceVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null interact, every tap on the card is ignored rather than failing.
                if(null!=LoginEntranceVH2.this.interact) LoginEntranceVH2.this.interact.onLoginTriggered();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=LoginEntranceVH2.this.interact) LoginEntranceVH2.this.interact.onRegisterTriggered();
            }
        });
        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=LoginEntranceVH2.this.interact) LoginEntranceVH2.this.interact.onWechatLoginTriggered();
            }
        });
    }

    @Override
    public void setData(LoginEntranceVO2 data) {
        this.data = data;
    }
}
