/*
 * A deprecated comment row that shows an optional reply title, the reply time, the content, a
 * praise count and icon, and the commenter's certification view. The title may carry an
 * [auther]…[/auther] tag, and getTitle splits it into an author name and the remaining reply text
 * so each part gets its own color. setData stores the comment and sets every listener again on
 * each bind. The listeners read the stored comment and the adapter position only when clicked, so
 * the callbacks always get the item currently bound.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "[deprecated]文章-评论列表item",
        usage = "Detail *文章各类详情*",
        version = 1
        )
@Deprecated
public class CommentVH extends AbsViewHolder<CommentVO> {


    /**
     * Callbacks for row, like and reply clicks. Positions come from getAdapterPosition at click
     * time.
     */
    public interface ItemInteract {

        void onReplyClicked(CommentVO o);

        void onItemClicked(CommentVO data, int position);

        void onLikeClicked(CommentVO data, ImageView likeIcon,int position);
    }

    private final ItemInteract itemInteract;

    /**
     * 当前的对象
     */
    private CommentVO currentComment;

    @BindView(R.id.id_time)
    TextView idTime;

    @BindView(R.id.title_repaly)
    TextView titleRepaly;

    @BindView(R.id.id_content)
    TextView idContent;

    @BindView(R.id.id_like_ic)
    ImageView idLikeIc;

    @BindView(R.id.id_like)
    TextView idLike;

    @BindView(R.id.id_reply)
    View idReply;

    @BindView(R.id.id_comment_like)
    LinearLayout idCommentLike;

    @BindView(R.id.view_root)
    LinearLayout viewRoot;

    @BindView(R.id.certifyView)
    MotorAuthorCertifyView2 certifyView;

    /**
     * The item view's click handling is set in setData rather than here. itemInteract may be null,
     * and callbacks are then skipped.
     */
    public CommentVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(CommentVO commentVO) {
        currentComment = commentVO;
        if (currentComment != null) {
            // A null, empty or whitespace-only title hides the reply line.
            if (!TextUtils.isEmpty(currentComment.getTitle()) && !TextUtils.isEmpty(currentComment.getTitle().trim())) {
                String[] strings = getTitle(currentComment.getTitle());
                String author = strings[0];
                // getTitle leaves both entries null when the title has no author tag, so the whole
                // title becomes the reply text.
                String reply = strings[1] == null ? currentComment.getTitle() : strings[1];
                // Author, colon and two spaces take one color, and the reply after them takes
                // another. For example, "Tom" gives "Tom:  ", spans 0–6, and the reply starts at
                // 6. A title without the author tag is shown as it is.
                String authorWithMultiSpace = author == null ? "" : author + ":" + "  ";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(authorWithMultiSpace + reply);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.th10)), 0, authorWithMultiSpace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorTextThird)), authorWithMultiSpace.length(), authorWithMultiSpace.length() + reply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleRepaly.setText(spannableString);
                titleRepaly.setVisibility(View.VISIBLE);
            } else {
                titleRepaly.setVisibility(View.GONE);
            }
            idTime.setText(TimeFormatChain.getDefaultHandler().format(currentComment.getReplyTime()));
            idContent.setText(currentComment.getContent());
            // Inside these anonymous classes, currentComment is the field, not the parameter, so a
            // click reports whatever comment is bound at that moment.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentVH.this.itemInteract != null) {
                        CommentVH.this.itemInteract.onItemClicked(currentComment, getAdapterPosition());
                    }
                }
            });
            idContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentVH.this.itemInteract != null) {
                        CommentVH.this.itemInteract.onItemClicked(currentComment, getAdapterPosition());
                    }
                }
            });
            // getPraiseCount returns a String, so the CharSequence overload is used. An int here
            // would be read as a string resource id.
            idLike.setText(currentComment.getPraiseCount());
            // Status 0 shows bar_zan, and every other status shows bar_zan_pre.
            if (currentComment.getPraiseStatus() == 0) {
                idLikeIc.setImageResource(R.drawable.bar_zan);
            } else {
                idLikeIc.setImageResource(R.drawable.bar_zan_pre);
            }
            idLikeIc.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (CommentVH.this.itemInteract != null) {
                        CommentVH.this.itemInteract.onLikeClicked(CommentVH.this.currentComment, CommentVH.this.idLikeIc, getAdapterPosition());
                    }
                }
            });
            idLikeIc.setTag(R.id.data, currentComment);
            idReply.setTag(R.id.data, currentComment);
            idReply.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (CommentVH.this.itemInteract != null) {
                        CommentVH.this.itemInteract.onReplyClicked(currentComment);
                    }
                }
            });
            // A comment whose id is 0 hides idCommentLike and any other id shows it. Both branches
            // are needed because holders are reused.
            if (currentComment.getId() == 0) {
                idCommentLike.setVisibility(View.GONE);
            } else {
                idCommentLike.setVisibility(View.VISIBLE);
            }
            // The listener is tagged with getUserGender. A click first reports event 300003 with
            // the signed-in uid and this comment's id, then opens UserBio2Activity for the
            // commenter's user id.
            certifyView.getImageAvatarView().setOnClickListener(new TaggedOnClickListener<Integer>(currentComment.getUserGender()) {
                @Override
                public void onClick(View v) {
                    BuriedPointUtil.upData(300003,
                            IUserInfoHolder.userInfo.getUid() , currentComment.getId()+"", "");
                    UserBio2Activity.startActivity(getContext(), currentComment.getUserId());
                }
            });
            // The user id is converted to a String because certifyView takes it as text.
            certifyView.setData(String.valueOf(currentComment.getUserId()),
                    currentComment.getUserName(), currentComment.getUserIcon(),
                    currentComment.getGender(), currentComment.getCertifyList());
        }
    }

    /**
     * Inflates topic_reply_list_item and gives every holder the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_reply_list_item, null);
            return new CommentVH(view, itemInteract);
        }
    }

    //format: [auther]userId#userName#[/auther] content
    public String[] getTitle(String text) {
        // Returns {author, reply} and leaves both null when no tag is found. The non-greedy
        // pattern matches the first tag pair. For "[auther]12#Tom#[/auther] hi", the match is the
        // whole tag, the reply is " hi" (every copy of the tag is removed), the inner text is
        // "12#Tom#" and split("#")[1] gives "Tom". Inner text without '#' is used whole as the
        // author. For "12#", split drops the trailing empty string, index 1 throws, and the author
        // becomes "".
        String[] texts = new String[2];
        Pattern searchTag = Pattern.compile("\\[auther](.*?)\\[/auther]");
        Matcher matcher = searchTag.matcher(text);
        if (matcher.find()) {
            String link = matcher.group(0);
            if (TextUtils.isEmpty(link) || !link.contains("[auther]") || !link.contains("[/auther]"))
                return texts;
            if (text.contains(link)) {
                texts[1] = text.replace(link, "");
            } else {
                texts[1] = "";
            }
            link = link.replace("[auther]", "").replace("[/auther]", "");
            String finalLink = link;
            if (link.contains("#")) {
                try {
                    texts[0] = finalLink.split("#")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    texts[0] = "";
                }
            } else {
                texts[0] = finalLink;
            }
        }
        return texts;
    }

    /**
     * Returns the text before the first '#' with "[auther]" removed, so "[auther]12#Tom#[/auther]
     * hi" gives "12". Text missing any of the three markers is returned unchanged.
     */
    public String getReplayId(String text) {
        if (text.contains("[auther]") && text.contains("#") && text.contains("[/auther]")) {
            return text.split("#")[0].replace("[auther]", "");
        } else {
            return text;
        }

    }

    /**
     * Returns everything after the first "[/auther]", keeping leading spaces, so the example above
     * gives " hi". Text missing any of the three markers is returned unchanged.
     */
    public String getComtent(String text) {
        if (text.contains("[auther]") && text.contains("#") && text.contains("[/auther]")) {
            return text.substring(text.indexOf("[/auther]") + "[/auther]".length());
        } else {
            return text;
        }

    }
}
