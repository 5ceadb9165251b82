/*
 * List row for one comment: it binds the reply title, time, content, like count and state, and the
 * avatar with certification data. The title may carry an [auther]…[/auther] marker; getTitle
 * splits it into the replied-to name and the remaining text, which setData colours as two spans.
 * Taps on the row, the content, the like area and the reply button forward the current item, and
 * where needed the adapter position, to ItemInteract. Avatar taps log an event and open
 * UserBio2Activity for the commenter. getReplayId and getComtent parse the same marker format.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-评论列表item", usage = "Detail *文章各类详情*", version = 2)
public class CommentVH2 extends AbsViewHolder2<CommentVO2> {
    @BindView(R.id.certifyView)
    MotorAuthorCertifyView2 certifyView;
    @BindView(R.id.id_like)
    TextView idLike;
    @BindView(R.id.id_like_ic)
    ImageView idLikeIc;
    @BindView(R.id.id_comment_like)
    LinearLayout idCommentLike;
    @BindView(R.id.id_reply)
    View idReply;
    @BindView(R.id.id_time)
    TextView idTime;
    @BindView(R.id.id_content)
    TextView idContent;
    @BindView(R.id.title_repaly)
    TextView titleRepaly;
    @BindView(R.id.view_root)
    LinearLayout viewRoot;

    private final ItemInteract itemInteract;
    private CommentVO2 currentItem;

    public CommentVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(CommentVO2 data) {
        currentItem = data;
        // A null item changes no view or listener, so the row keeps whatever it showed when last
        // bound.
        if (currentItem != null) {
            // A title that is null, empty or whitespace only hides the reply line; trim is reached
            // only for a non-empty title.
            if (TextUtils.isEmpty(currentItem.getTitle()) || TextUtils.isEmpty(currentItem.getTitle().trim())) {
                titleRepaly.setVisibility(View.GONE);
            } else {

                // Example: "[auther]7#Rider[/auther]hi" gives ["Rider", "hi"], so the line reads
                // "Rider:  hi", with "Rider:  " in th10 and "hi" in colorTextThird.
                String[] replayStr = getTitle(currentItem.getTitle());
                // 回复了xxxx
                String fromUser = replayStr[0] == null ? "" : replayStr[0] + ":  ";
                // 对回复内容的评论
                String originUser = replayStr[1] == null ? currentItem.getTitle() : replayStr[1];
                // With no marker, both parts are null: fromUser is empty, the builder holds just
                // the title, and the first span covers zero characters.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(
                        fromUser + originUser);
                ForegroundColorSpan fromUserSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.th10));
                // The two spans meet exactly at fromUser.length(); EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge from taking on the colour.
                spannableString.setSpan(fromUserSpan, 0, fromUser.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan repalyColorSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.colorTextThird));
                spannableString.setSpan(repalyColorSpan, fromUser.length(), fromUser.length()
                                + originUser.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleRepaly.setText(spannableString);
                /**
                 * 如果有回复,则显示回复
                 */
                titleRepaly.setVisibility(View.VISIBLE);
            }
            idTime.setText(TimeFormatChain.getDefaultHandler().format(currentItem.getReplyTime()));
            idContent.setText(currentItem.getContent());
            // Row and content report the same click. getAdapterPosition() is read at tap time, so
            // it reflects moves since binding, and it can be RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemInteract != null) {
                        itemInteract.onItemClicked(currentItem, getAdapterPosition());
                    }
                }
            });
            idContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemInteract != null) {
                        itemInteract.onItemClicked(currentItem, getAdapterPosition());
                    }
                }
            });
            idLike.setText(currentItem.getPraiseCount());
            // Status 0 shows the plain icon; any other value shows the pressed icon.
            if (currentItem.getPraiseStatus() == 0) {
                idLikeIc.setImageResource(R.drawable.bar_zan);
            } else {
                idLikeIc.setImageResource(R.drawable.bar_zan_pre);
            }

            // The tap is taken on the whole like area, not only the icon; the callback gets the
            // item, the icon view and the position.
            idCommentLike.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (itemInteract != null) {
                        itemInteract.onToggleLikeClicked(currentItem, idLikeIc, getAdapterPosition());
                    }
                }
            });
            // The item is also stored under R.id.data on the icon and the reply button, so code
            // holding only the view can recover it.
            idLikeIc.setTag(R.id.data, currentItem);

            idReply.setTag(R.id.data, currentItem);
            idReply.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (itemInteract != null) {
                        itemInteract.onReplyClicked(currentItem);
                    }
                }
            });
            // An id of 0 hides the like area, so such an item cannot be liked from this row.
            if (currentItem.getId() == 0) {
                idCommentLike.setVisibility(View.GONE);
            } else {
                idCommentLike.setVisibility(View.VISIBLE);
            }

            /**
             * setup avatar
             */
            certifyView.getImageAvatarView().setOnClickListener(new TaggedOnClickListener<Integer>(currentItem.getUserGender()) {
                @Override
                public void onClick(View v) {
                    BuriedPointUtil.upData(300003, IUserInfoHolder.userInfo.getUid(), currentItem.getId() + "", "");
                    UserBio2Activity.startActivity(getContext(), currentItem.getUserId());
                }
            });

            certifyView.setData(String.valueOf(currentItem.getUserId()), currentItem.getUserName(),
                    currentItem.getUserIcon(), currentItem.getGender(),
                    currentItem.getCertifyList());
        }
    }

    /**
     * A lazy regex takes only the first [auther]…[/auther] block. Index 1 is the title with every
     * copy of that block removed. Index 0 is the text after the first '#', or the whole block
     * content when there is no '#'. Both stay null when no block matches. A block
     * "[auther]7#[/auther]" splits into just "7", so index 1 throws and the catch sets the name to
     * "".
     */
    public String[] getTitle(String title) {
        String[] replayStr = new String[2];
        Pattern pattern = Pattern.compile("\\[auther](.*?)\\[/auther]");
        Matcher matcher = pattern.matcher(title);
        if (matcher.find()) {
            String regulationStr = matcher.group(0);
            if (!TextUtils.isEmpty(regulationStr) && regulationStr.contains("[auther]") &&
                    regulationStr.contains("[/auther]")) {

                if (title.contains(regulationStr)) {
                    replayStr[1] = title.replace(regulationStr, "");

                } else {
                    replayStr[1] = "";
                }
                regulationStr = regulationStr.replace("[auther]", "").replace("[/auther]", "");
                // 回复了：id:id
                if (regulationStr.contains("#")) {
                    try {
                        replayStr[0] = regulationStr.split("#")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                        replayStr[0] = "";
                    }
                } else {
                    replayStr[0] = regulationStr;
                }

            }
        }
        return replayStr;
    }

    /**
     * Returns the text unchanged unless all three markers appear; then it returns the part before
     * the first '#' with [auther] removed, so "[auther]7#Rider[/auther]hi" gives "7".
     */
    public String getReplayId(String text) {
        String id = text;
        if (text.contains("[auther]") && text.contains("#") && text.contains("[/auther]")) {
            id = text.split("#")[0].replace("[auther]", "");
        }
        return id;
    }

    /**
     * With all three markers, it takes the text after the first '#', turns [/auther] into '#', and
     * returns what follows: "[auther]7#Rider[/auther]hi" becomes "Rider#hi" and then "hi".
     * Otherwise the text comes back unchanged.
     */
    public String getComtent(String text) {
        String content = text;
        if (text.contains("[auther]") && text.contains("#") && text.contains("[/auther]")) {
            content = text.split("#")[1].replace("[/auther]", "#");
            content = content.split("#")[1];
        }
        return content;
    }

    /**
     * The holder calls these only when Creator was given a non-null ItemInteract.
     */
    public interface ItemInteract {
        void onItemClicked(CommentVO2 item, int position);

        void onToggleLikeClicked(CommentVO2 item, @Deprecated ImageView likeIcon, int position);

        void onReplyClicked(CommentVO2 item);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_reply_list_item, null);
            return new CommentVH2(itemView, itemInteract);
        }
    }
}
