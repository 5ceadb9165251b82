/*
 * Binds praise or collect notifications into the same row layout MessageNotifyListItemVH2 uses,
 * following rules set by a notify type that is fixed per Creator. Every holder made by one Creator
 * shares its notify type and ItemInteract. The constructor wires row and avatar taps that read
 * currentItem, so setData must run first. setData redraws the whole row: the unread marker, name,
 * time, an action line quoting either the subject or the content, the content row (only for notify
 * type "3"), a sized thumbnail and the author badges. The checkbox is always hidden, so this row
 * never shows a selection.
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
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.message.NewType;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MessagePraiseAndCollectVH2 extends AbsViewHolder2<MessageNotifyListItemVO2> {
    private final ItemInteract interact;
    private MessageNotifyListItemVO2 currentItem;

    /**
     * Compared with "3" in setData to decide whether the content row is shown.
     */
    @MotorMessageApi.NotifyType
    String notifyType;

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


    public MessagePraiseAndCollectVH2(View view, @MotorMessageApi.NotifyType String notifyType, ItemInteract interact) {
        super(view);
        this.interact = interact;
        this.notifyType = notifyType;

        // Unlike the avatar tap, the row tap is not blocked in edit mode; it is skipped only when
        // interact is null.
        vItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null)
                    interact.navigate2Detail(getAdapterPosition(), currentItem);
            }
        });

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
        if (item.getStatus() == NewType.TYPE_VIEWED) {
            vRedDotIV.setVisibility(View.GONE);
        } else {
            vRedDotIV.setVisibility(View.VISIBLE);
        }

        vNameTV.setText(item.getNickname());
        // The dateline is multiplied by 1000 before formatting, so a stored 45 is formatted as
        // 45000.
        vTimeTV.setText(TimeFormatChain.getDefaultHandler().format(item.getDateline() * 1000));
        vMotorGenderView.setData("0", item.getAvatar());

        StringBuilder sb = new StringBuilder(item.getDesc());

        // Main-subject notifications quote the subject, and every other subject type quotes the
        // content instead. For example, desc "liked" with content "Nice ride" gives "liked「Nice
        // ride」". An empty quote source leaves only the description.
        if (item.getSubjectType() == NewType.TYPE_SUBJECT_MAIN){
            if (!TextUtils.isEmpty(item.getSubject()) ){
                sb.append("「" + item.getSubject() + "」");
            }
        } else {
            if (!TextUtils.isEmpty(item.getContent())) {
                sb.append("「" + item.getContent() + "」");
            }
        }
        vActionInfoTV.setText(sb.toString());

        // Hidden on every bind because this holder has no selection mode, even though the shared
        // layout includes the checkbox.
        vCheckbox.setVisibility(View.GONE);
        // For notify type "3" the content row is shown even when the content is empty; every other
        // type hides it.
        if (TextUtils.equals(notifyType, "3")) {
            vContentTV.setVisibility(View.VISIBLE);
            vContentTV.setText(item.getContent());
        } else {
            vContentTV.setVisibility(View.GONE);
        }

        if (Check.isListNullOrEmpty(item.getSubImgs())) {
            vSubImgFL.setVisibility(View.GONE);
        } else {
            // The first sub image is requested through GlideUrlFactory.webp and sized to
            // Utility.dip2px(60) in both dimensions. DayNightDao supplies its placeholder, and one
            // image serves as both fallback and error.
            vSubImgFL.setVisibility(View.VISIBLE);

            // 先加载缩略图
           ImageLoader.Factory.with(vSubIV).custom(vSubIV)
                 .load(GlideUrlFactory.webp(item.getSubImgs().get(0).imgUrl))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .override(Utility.dip2px(60),Utility.dip2px(60))
                    .into(vSubIV);

            // The play overlay appears for any type other than exactly "0", null included.
            if (TextUtils.equals(item.getSubImgsType(), "0")) vSubPlayIV.setVisibility(View.GONE);
            else vSubPlayIV.setVisibility(View.VISIBLE);
        }

        // Badges start hidden on each bind so a reused row does not keep the previous author's
        // certifications.
        vAuthorNameExpertIV.setVisibility(View.GONE);
        vAuthorNameFashionIV.setVisibility(View.GONE);
        vAuthorCarTV.setVisibility(View.GONE);

        if (!Check.isListNullOrEmpty(item.getCertifyList())) {
            // Every badge type requires status 1. When more than one type 3 entry qualifies, the
            // name of the last one is shown.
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

    }



    /**
     * Host callbacks; only the two navigation taps are reported, since this row has no selection.
     */
    public interface ItemInteract {
        void navigate2UserDetail(int uid);
        void navigate2Detail(int adapterPosition, MessageNotifyListItemVO2 item);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;
        @MotorMessageApi.NotifyType
        String notifyType;

        /**
         * The notify type given here goes unchanged into every holder this Creator makes.
         */
        public Creator(@MotorMessageApi.NotifyType String notifyType, ItemInteract interact) {
            this.interact = interact;
            this.notifyType = notifyType;
        }

        @Override
        public AbsViewHolder2<MessageNotifyListItemVO2> createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
            return new MessagePraiseAndCollectVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_news_item_notify, parent, false),
                    notifyType,interact);
        }
    }

}
