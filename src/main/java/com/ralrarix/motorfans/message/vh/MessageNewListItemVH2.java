/*
 * Draws one row of the chat conversation list: avatar, name, last message, time, an unread mark,
 * certification badges and, in edit mode, a selection checkbox. The Creator inflates
 * app_news_item_chat_list and gives the same ItemInteract to every holder it makes. A tap on the
 * row calls navigate2Detail with the adapter position and the opposite id unless the item is in
 * edit mode. A checkbox tap calls onCheckedChangedListener with the inverted checked state and
 * leaves the change itself to the listener.
 */
package com.ralrarix.motorfans.message.vh;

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
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MessageNewListItemVH2 extends AbsViewHolder2<MessageNewListItemVO2> {

    @BindView(R.id.id_item)
    LinearLayout vItemLL;

    @BindView(R.id.id_name)
    TextView vUserNameTV;

    @BindView(R.id.id_content)
    TextView vContentTV;

    @BindView(R.id.id_time)
    TextView vTimeTV;

    @BindView(R.id.iv_msg_type)
    ImageView vNewsTypeIV;

    @BindView(R.id.author_name_expert)
    ImageView authorExpertName;

    @BindView(R.id.author_name_fashion)
    ImageView authorFashionName;

    @BindView(R.id.author_car)
    TextView authorCarName;

    @BindView(R.id.checkbox)
    ImageView vCheckBox;

    @BindView(R.id.motor_gender_view)
    MotorGenderView motorGenderView;

    /**
     * Shared by every holder built by the same Creator.
     */
    private final ItemInteract interact;

    public MessageNewListItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Set once here, because vItemLL is already bound right after super(itemView). It reads
        // the item field, which setData replaces on each bind, so a tap always acts on the row now
        // shown.
        vItemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isEdit()) {
                    MessageNewListItemVH2.this.interact.navigate2Detail(getAdapterPosition(),item.getOppositeId());
                }
            }
        });

    }

    /**
     * The VO last passed to setData. The listeners set in the constructor and in setData read it.
     */
    private MessageNewListItemVO2 item;

    @Override
    public void setData(MessageNewListItemVO2 messageListItemVO) {
        this.item = messageListItemVO;

        // Outside edit mode the checked flag is cleared on the VO itself, not only on the view, so
        // entering edit mode again starts with nothing ticked.
        if(!messageListItemVO.isEdit()){
            messageListItemVO.setChecked(false);
        }
        if (messageListItemVO.isEdit()) vCheckBox.setVisibility(View.VISIBLE);
        else vCheckBox.setVisibility(View.GONE);
        if (messageListItemVO.isChecked()) vCheckBox.setImageResource(R.drawable.select_pre);
        else vCheckBox.setImageResource(R.drawable.select_icon);
        // Replaced on every bind. It reports the negated state and leaves the VO unchanged; the
        // listener has to update it and rebind.
        vCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interact.onCheckedChangedListener(getAdapterPosition(), !messageListItemVO.isChecked());
            }
        });
        motorGenderView.setData("0",messageListItemVO.getOppositeAvatar());

        // Only getIsnew() == 1 shows the unread icon, and any other value hides it.
        if (messageListItemVO.getIsnew() == 1) vNewsTypeIV.setVisibility(View.VISIBLE);
        else vNewsTypeIV.setVisibility(View.GONE);
        vUserNameTV.setText(messageListItemVO.getOppositeAuthor());
        // A last message containing both "[img]" and "[/img]" anywhere is shown as a fixed
        // placeholder text instead of its raw markup.
        if (messageListItemVO.getLastmessage().contains("[img]") && messageListItemVO.getLastmessage().contains("[/img]")) {
            vContentTV.setText("[图片]");
        } else
            vContentTV.setText(messageListItemVO.getLastmessage());

        // The time value is multiplied by 1000 and passed to the formatter as milliseconds. The
        // long literal keeps the product in long arithmetic, so 1,600,000,000 becomes
        // 1,600,000,000,000.
        vTimeTV.setText(TimeFormatChain.getDefaultHandler().format(messageListItemVO.getLastdateline() * 1000l));
        // All three badges are hidden first because holders are reused, and a row without
        // certifications must not keep the last row's badges.
        authorExpertName.setVisibility(View.GONE);
        authorFashionName.setVisibility(View.GONE);
        authorCarName.setVisibility(View.GONE);
        if(!Check.isListNullOrEmpty(messageListItemVO.getCertifyList())){
            for (AuthorCertifyEntity certifyEntity : messageListItemVO.getCertifyList()) {
                // Only entries with status 1 count. Type 1 shows the expert icon, type 2 the
                // fashion icon, and type 3 shows the certify name as text. When several type 3
                // entries exist, the last one's name is shown.
                if(1 == certifyEntity.getType() &&
                        1 == certifyEntity.getStatus()){
                    authorExpertName.setVisibility(View.VISIBLE);
                }else if(2 == certifyEntity.getType() &&
                        1 == certifyEntity.getStatus()){
                    authorFashionName.setVisibility(View.VISIBLE);
                }else if(3 == certifyEntity.getType() &&
                        1 == certifyEntity.getStatus()){
                    authorCarName.setText(certifyEntity.getCertifyName());
                    authorCarName.setVisibility(View.VISIBLE);
                }
            }
        }



    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row itself.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MessageNewListItemVO2> createViewHolder(ViewGroup parent) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_news_item_chat_list, parent, false);
            return new MessageNewListItemVH2(item, interact);
        }
    }

    public interface ItemInteract {
        public void navigate2Detail(int adapterPosition,int oppositeId);
        public void onEditChangedListener(int postion);
        public void onCheckedChangedListener(int position, boolean isChecked);
    }
}
