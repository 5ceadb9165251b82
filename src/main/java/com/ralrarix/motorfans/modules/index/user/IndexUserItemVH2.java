/*
 * Binds one user card: avatar and gender, name, a follow control, certification badges and an
 * optional motorcycle-certification label. The constructor sizes the card from the screen width
 * and sets up click handlers that read currentData. That field is set by setData, so setData must
 * run before any click is handled. Card taps and follow taps go to an optional ItemInteract, while
 * the motorcycle label opens a web page directly. Creator inflates the layout and hands each
 * holder the shared ItemInteract.
 */
package com.ralrarix.motorfans.modules.index.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.view.FollowView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexUserItemVH2 extends AbsViewHolder2<IndexUserItemVO2> {
    private final ItemInteract interact;
    @BindView(R.id.index_user_genderview)
    MotorGenderView vUserGenderview;
    @BindView(R.id.index_user_name)
    TextView vUserNameTV;
    @BindView(R.id.index_user_car)
    TextView vUserCarTV;
    @BindView(R.id.index_user_certify_expert)
    ImageView vUserCertifyExpertIV;
    @BindView(R.id.index_user_certify_fashion)
    ImageView vUserCertifyFashionIV;
    @BindView(R.id.index_user_certify)
    LinearLayout vUserCertifyLL;
    @BindView(R.id.index_user_follow)
    FollowView vUserFollowView;
    @BindView(R.id.index_collection_user_container)
    LinearLayout vUserContainerFL;

    private IndexUserItemVO2 currentData;

    public IndexUserItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Two cards share the screen width left after 94dp is taken off, and the height is the
        // width divided by 0.8. For example, a 1080px screen at 3x density gives (1080 - 282) / 2
        // = 399px wide and 498px high, truncated.
        int width = (ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(94f)) / 2;
        ViewGroup.LayoutParams layoutParams = vUserContainerFL.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / 0.8f);
        vUserContainerFL.setLayoutParams(layoutParams);

        vUserContainerFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) interact.navigate2Detail(currentData);
            }
        });

        // This reads currentData.getAuthor(), so a tap before setData has run would fail. The
        // author id is turned into a string by concatenating it with an empty string.
        vUserFollowView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (interact != null) {
                    interact.onFollowClickEvent("" + currentData.getAuthor().autherid);
                }
            }
        });
    }

    @Override
    public void setData(IndexUserItemVO2 data) {
        currentData = data;
        AuthorEntity author = data.getAuthor();
        vUserGenderview.setData(author.gender, author.autherimg);
        vUserNameTV.setText(author.auther);
        // The follow view gets the author's id and current follow type on each bind.
        vUserFollowView.addPeopleListener(author.autherid, author.followType);

        //认证处理
        AuthorCertifyEntity.DisplayHandlerChain
                .getDefaultHandler()
                .handle(data.getAuthor().certifyList, vUserCertifyExpertIV, vUserCertifyFashionIV);
        //摩托车认证处理
        vUserCarTV.setVisibility(View.INVISIBLE);
        // The label is hidden first because holders are reused. The first certification with type
        // 3 and status 1 sets the text, shows the label and attaches its listener, and later
        // matches are ignored. certifyList is iterated directly, so it must not be null.
        for (AuthorCertifyEntity certifyEntity : data.getAuthor().certifyList) {
            if (3 == certifyEntity.getType()
                    && 1 == certifyEntity.getStatus()) {
                vUserCarTV.setText(certifyEntity.getCertifyName());
                vUserCarTV.setVisibility(View.VISIBLE);
                vUserCarTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the data passed to this bind and opens the
                        // motorcycle-authentication page for that author's id.
                        WebActivityStarter.startMotorAuthentication(getContext(), data.getAuthor().autherid + "");
                    }
                });
                break;
            }
        }
    }

    /**
     * Callbacks for a card tap, which passes the bound item, and for a follow tap, which passes
     * the author id as a string.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexUserItemVO2 data);

        void onFollowClickEvent(String userId);
    }

    /**
     * Holds one ItemInteract and passes it to every holder it creates.
     */
    public final static class Creator extends ViewHolderCreator<IndexUserItemVO2> {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexUserItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_user_sub, parent, false);
            return new IndexUserItemVH2(view, interact);
        }
    }
}
