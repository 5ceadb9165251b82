/*
 * Binds one notification message into a reused list row and reports taps to the ItemInteract
 * supplied by the caller. A Creator inflates the row layout and passes its ItemInteract to each
 * holder. The constructor wires row and avatar taps once, and setData stores the item in
 * currentItem and redraws every part of the row from it. The click handlers read currentItem, so
 * setData must run before any tap is handled. In edit mode the row and avatar ignore taps, and the
 * checkbox reports check changes through the interface instead.
 */
package com.ralrarix.motorfans.message.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.message.NewType;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MessageNotifyListItemVH2 extends AbsViewHolder2<MessageNotifyListItemVO2> {
    /**
     * Receives navigation and check events; the row tap tolerates a null value here.
     */
    private final ItemInteract interact;
    /**
     * Holds the item from the latest setData. The constructor's listeners are created once per
     * holder, but they must act on whatever item is bound now, so they read it from this field.
     */
    private MessageNotifyListItemVO2 currentItem;

    @BindView(R.id.checkbox) ImageView vCheckbox;
    @BindView(R.id.motor_gender_view) MotorGenderView vMotorGenderView;
    @BindView(R.id.id_name) TextView vNameTV;
    @BindView(R.id.author_name_expert) ImageView vAuthorNameExpertIV;
    @BindView(R.id.author_name_fashion) ImageView vAuthorNameFashionIV;
    @BindView(R.id.author_car)TextView vAuthorCarTV;

    @BindView(R.id.id_action_info) TextView vActionInfoTV;
    @BindView(R.id.id_content) TextView vContentTV;
    @BindView(R.id.id_time) TextView vTimeTV;
    @BindView(R.id.iv_msg_type) ImageView vRedDotIV;
    @BindView(R.id.id_item) LinearLayout vItemView;
    @BindView(R.id.sub_img_container) View vSubImgFL;
    @BindView(R.id.sub_img)  ImageView vSubIV;
    @BindView(R.id.sub_img_play)ImageView vSubPlayIV;


    public MessageNotifyListItemVH2(View view, ItemInteract interact) {
        super(view);
        this.interact = interact;

        // vItemView is used right after super(view), so the base constructor must already have
        // bound the @BindView fields.
        vItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the detail only outside edit mode; in edit mode the checkbox
                // handles selection instead.
                if (interact != null && !currentItem.isEdit()) {
                    interact.navigate2Detail(getAdapterPosition(), currentItem);
                }
            }
        });

        // Avatar taps open the sender's profile, found through getFrom, unless the row is in edit
        // mode.
        vMotorGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentItem.isEdit()) interact.navigate2UserDetail(currentItem.getFrom());
            }
        });


    }


    @Override
    public void setData(final MessageNotifyListItemVO2 item) {
        this.currentItem = item;
        // Any status other than NewType.TYPE_VIEWED counts as unread and shows the marker.
        if (item.getStatus() == NewType.TYPE_VIEWED) {
            vRedDotIV.setVisibility(View.GONE);
        } else {
            vRedDotIV.setVisibility(View.VISIBLE);
        }

        vNameTV.setText(item.getNickname());
        // The dateline is multiplied by 1000 before formatting, so a stored 90 reaches the
        // formatter as 90000. Because the value is a long, the product does not overflow as an int
        // would.
        vTimeTV.setText(TimeFormatChain.getDefaultHandler().format(item.getDateline() * 1000));
        vMotorGenderView.setData("0", item.getAvatar());

        // The action line is the description followed by the subject in corner brackets. For
        // example, desc "commented on" with subject "Trip" gives "commented on「Trip」", and an
        // empty or null subject adds nothing.
        StringBuilder sb = new StringBuilder();
        sb.append(item.getDesc());

        if (!TextUtils.isEmpty(item.getSubject())) {
            sb.append("「" + item.getSubject() + "」");
        }
        vActionInfoTV.setText(sb.toString());

        if (TextUtils.isEmpty(item.getContent())) {
            vContentTV.setVisibility(View.GONE);
        } else {
            vContentTV.setVisibility(View.VISIBLE);
            vContentTV.setText(item.getContent());
        }


        if (Check.isListNullOrEmpty(item.getSubImgs())) {
            vSubImgFL.setVisibility(View.GONE);
        } else {
            // Only the first entry of the sub image list is shown, in the single thumbnail view.
            vSubImgFL.setVisibility(View.VISIBLE);

            // 先加载缩略图
            ImageLoader.Factory.with(vSubIV)
                    .lazy(vSubIV,item.getSubImgs().get(0).imgUrl);

            // The play overlay is hidden only when the type is exactly "0"; any other value, null
            // included, shows it.
            if (TextUtils.equals(item.getSubImgsType(), "0")) vSubPlayIV.setVisibility(View.GONE);
            else vSubPlayIV.setVisibility(View.VISIBLE);
        }

        // All three badges are reset first because holders are reused; without this, a row would
        // keep the badges of the item it showed before.
        vAuthorNameExpertIV.setVisibility(View.GONE);
        vAuthorNameFashionIV.setVisibility(View.GONE);
        vAuthorCarTV.setVisibility(View.GONE);

        if (!Check.isListNullOrEmpty(item.getCertifyList())) {
            // Each certification with status 1 turns on the badge for its type. If several type 3
            // entries qualify, the car label shows the name of the last one.
            for (AuthorCertifyEntity e : item.getCertifyList()) {
                if (1 == e.getType() && 1 == e.getStatus()) {
                    vAuthorNameExpertIV.setVisibility(View.VISIBLE);
                } else if (2 == e.getType() && 1 == e.getStatus()) { //时尚认证
                    vAuthorNameFashionIV.setVisibility(View.VISIBLE);
                } else if (3 == e.getType() && 1 == e.getStatus()) { //车 认证
                    vAuthorCarTV.setText(e.getCertifyName());
                    vAuthorCarTV.setVisibility(View.VISIBLE);
                }

            }
        }

        // Outside edit mode the item's own checked flag is cleared, so selections do not carry
        // into the next edit session.
        if (!item.isEdit()) item.setChecked(false);
        if(item.isEdit()) vCheckbox.setVisibility(View.VISIBLE);
        else vCheckbox.setVisibility(View.GONE);

        if (item.isChecked())
            vCheckbox.setImageResource(R.drawable.select_pre);
        else
            vCheckbox.setImageResource(R.drawable.select_icon);


        // The listener is set again on every setData so that it captures the current item. It
        // reports the opposite of the item's flag but changes neither the flag nor the icon; the
        // icon only changes when the row is bound again.
        vCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interact.onCheckedChangedListener(getAdapterPosition(), !item.isChecked());
            }
        });

    }



    /**
     * Callbacks the host implements; each adapter position comes from getAdapterPosition at the
     * moment of the tap.
     */
    public interface ItemInteract {
        void navigate2UserDetail(int uid);
        void navigate2Detail(int adapterPosition, MessageNotifyListItemVO2 item);
        void onEditChangedListener(int adapterPosition);
        void onCheckedChangedListener(int adapterPosition,boolean isChecked);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MessageNotifyListItemVO2> createViewHolder(ViewGroup parent) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // the parent's layout params still apply.
            return new MessageNotifyListItemVH2(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.app_news_item_notify, parent, false), interact);
        }
    }

}
