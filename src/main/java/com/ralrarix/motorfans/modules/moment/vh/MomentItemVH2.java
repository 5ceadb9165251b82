/*
 * Renders one moment of a feed and handles every tap on it. setData keeps the item and its
 * MomentWholeVo, fills in author, text, link, first circle and place, puts one of three child
 * holders into the media frame, and draws the praise and reply bar. The click listeners are set
 * once in the constructor and read those fields at tap time. Praise and reply requests go through
 * a disposable helper, and a keyboard manager closes the reply dialog; both are handed to the
 * owner through ItemInteract. Server answers update the item they were started for, and redraw the
 * bar only if the holder still shows that item.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.moment.controller.Api;
import com.ralrarix.motorfans.modules.moment.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.modules.moment.voImpl.ReplyItemVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.ReplyListVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A whole moment in a feed: author, text, pictures or video, link, circles, place, and the praise
 * and reply bar. The media part reuses MomentImageVH2, MomentImageSingleVH2 and MomentVideoVH2.
 */
public class MomentItemVH2 extends AbsViewHolder2<MomentItemVO2> {

    /**
     * How a reply is written: in a dialog over the feed, with the latest replies listed under the
     * moment (TYPE_INPUT), or in the detail page the tap opens (TYPE_DETAIL).
     */
    @IntDef({REPLYTYPE.TYPE_INPUT, REPLYTYPE.TYPE_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REPLYTYPE {
        int TYPE_INPUT = 0;
        int TYPE_DETAIL = 1;
    }

    /**
     * At most this many replies are listed under a moment.
     */
    private static final int MAX_REPLIES = 3;

    private final ItemInteract interact;
    /**
     * Fixed per creator. It decides whether a reply tap opens the dialog or the detail page, and
     * whether replies are listed.
     */
    @REPLYTYPE
    private final int replyType;

    /**
     * Collects this holder's praise and comment requests; disposing them is left to the owner it
     * is handed to.
     */
    private final RxDisposableHelper disposableHelper = new RxDisposableHelper();
    /**
     * Watches the host activity's keyboard so the reply dialog closes when the keyboard hides.
     */
    private final SoftKeyboardManager softKeyboardManager = new SoftKeyboardManager();

    private final ImageView vAvatarIV;
    private final TextView vNameTV;
    private final TextView vContentTV;
    private final FrameLayout vMediaFL;
    private final TextView vLinkTV;
    private final TextView vCircleTV;
    private final TextView vLocationTV;
    private final TextView vTimeTV;
    private final TextView vPraiseTV;
    private final TextView vReplyTV;
    private final LinearLayout vRepliesLL;

    /**
     * Media child holders, each made on first need in bindMedia and reused; at most one of them is
     * inside vMediaFL at a time.
     */
    private AbsViewHolder2<MomentImageVO2> imageVH;
    private AbsViewHolder2<MomentImageSingleVO2> imageSingleVH;
    private AbsViewHolder2<MomentVideoVO2> videoVH;

    /**
     * Replaced on each setData. Async callbacks compare the item they captured with this field to
     * tell whether the holder has been rebound.
     */
    private MomentItemVO2 data;
    private MomentWholeVo wholeVo;
    /**
     * The last reply dialog shown, kept so the keyboard listener can close it.
     */
    private Dialog inputDialog;

    public MomentItemVH2(View itemView, ItemInteract interact, @REPLYTYPE int replyType) {
        super(itemView);
        this.interact = interact;
        this.replyType = replyType;

        vAvatarIV = itemView.findViewById(R.id.moment_item_avatar);
        vNameTV = itemView.findViewById(R.id.moment_item_name);
        vContentTV = itemView.findViewById(R.id.moment_item_content);
        vMediaFL = itemView.findViewById(R.id.moment_item_media);
        vLinkTV = itemView.findViewById(R.id.moment_item_link);
        vCircleTV = itemView.findViewById(R.id.moment_item_circle);
        vLocationTV = itemView.findViewById(R.id.moment_item_location);
        vTimeTV = itemView.findViewById(R.id.moment_item_time);
        vPraiseTV = itemView.findViewById(R.id.moment_item_praise);
        vReplyTV = itemView.findViewById(R.id.moment_item_reply);
        vRepliesLL = itemView.findViewById(R.id.moment_item_replies);

        // The owner disposes the requests and releases the keyboard listener when its page ends.
        if (interact != null) {
            interact.delegateDisposable(disposableHelper);
            interact.delegateSoftKeyboardManager(softKeyboardManager);
        }
        Activity activity = ApplicationContext.getActivityContext(itemView.getContext());
        if (activity != null) {
            softKeyboardManager.inject(activity);
        }
        // show is left empty because only hiding matters here.
        softKeyboardManager.setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                // Closing the keyboard closes the reply input; the draft is kept on the reply view.
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
            }
        });

        // The row and the text both lead to the same detail navigation.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate2Detail();
            }
        });
        vContentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate2Detail();
            }
        });
        // Avatar and name share one listener, which opens the author's bio by author id.
        View.OnClickListener authorClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wholeVo != null && wholeVo.getUserVo() != null) {
                    UserBio2Activity.startActivity(getContext(), wholeVo.getUserVo().getAutherid());
                }
            }
        };
        vAvatarIV.setOnClickListener(authorClick);
        vNameTV.setOnClickListener(authorClick);
        // Opens only the first link, the same one setData shows.
        vLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wholeVo != null && wholeVo.getLinkVo() != null && !Check.isListNullOrEmpty(wholeVo.getLinkVo().getLink())) {
                    IntentUtil.toIntent(getContext(), wholeVo.getLinkVo().getLink().get(0));
                }
            }
        });
        // Opens the first circle, the one whose name is shown.
        vCircleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wholeVo != null && wholeVo.getCirclerFromVo() != null
                        && !Check.isListNullOrEmpty(wholeVo.getCirclerFromVo().getCircleList())) {
                    TopicEntity circle = wholeVo.getCirclerFromVo().getCircleList().get(0);
                    ShortTopicDetailActivity2.startActivity(getContext(), circle.getShortTopicId(), circle.getShortType());
                }
            }
        });
        // Praising needs a signed-in user: HasLoginCheckJob runs first, and praise runs only once
        // every check passes.
        vPraiseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getContext(), true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                praise();
                            }
                        })
                        .start();
            }
        });
        vReplyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The detail style skips the login check and just opens the detail page.
                if (MomentItemVH2.this.replyType == REPLYTYPE.TYPE_DETAIL) {
                    navigate2Detail();
                    return;
                }
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getContext(), true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                showInput(v);
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Does nothing before the first setData or when there is no listener.
     */
    private void navigate2Detail() {
        if (interact != null && wholeVo != null) {
            interact.navigate2Detail(wholeVo.getId(), wholeVo.getType());
        }
    }

    @Override
    public void setData(MomentItemVO2 data) {
        this.data = data;
        // getMomentWholeVo must not return null, because every section below reads wholeVo
        // directly.
        this.wholeVo = data.getMomentWholeVo();

        // 用户
        if (wholeVo.getUserVo() != null) {
            vNameTV.setText(wholeVo.getUserVo().getAuther());
            // The avatar is loaded as webp through GlideUrlFactory, center-cropped with rounded
            // corners, with the day/night placeholder used both while loading and on error.
            ImageLoader.Factory.with(vAvatarIV)
                    .custom(vAvatarIV)
                    .load(GlideUrlFactory.webp(wholeVo.getUserVo().getAutherimg()))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .error(DayNightDao.getPlaceHolderId())
                    .into(vAvatarIV);
        } else {
            vNameTV.setText("");
        }

        // 文字
        if (wholeVo.getContentVo() != null && !TextUtils.isEmpty(wholeVo.getContentVo().getContent())) {
            // Missing or empty text hides the view, so a recycled row does not show the previous
            // moment's text.
            vContentTV.setVisibility(View.VISIBLE);
            vContentTV.setText(wholeVo.getContentVo().getContent());
        } else {
            vContentTV.setVisibility(View.GONE);
        }

        bindMedia();

        // 链接，只有一条
        if (wholeVo.getLinkVo() != null && !Check.isListNullOrEmpty(wholeVo.getLinkVo().getLink())) {
            vLinkTV.setVisibility(View.VISIBLE);
            // Shows the link's content text, or the raw link when that text is empty.
            String linkText = wholeVo.getLinkVo().getLink().get(0).content;
            vLinkTV.setText(TextUtils.isEmpty(linkText) ? wholeVo.getLinkVo().getLink().get(0).link : linkText);
        } else {
            vLinkTV.setVisibility(View.GONE);
        }

        // 圈子来源
        if (wholeVo.getCirclerFromVo() != null && !Check.isListNullOrEmpty(wholeVo.getCirclerFromVo().getCircleList())) {
            vCircleTV.setVisibility(View.VISIBLE);
            // Only the first circle is shown, wrapped in hashes: a circle named "Touring" reads
            // "#Touring#".
            vCircleTV.setText("#" + wholeVo.getCirclerFromVo().getCircleList().get(0).getName() + "#");
        } else {
            vCircleTV.setVisibility(View.GONE);
        }

        // 位置
        if (wholeVo.getLocationVo() != null && !TextUtils.isEmpty(wholeVo.getLocationVo().getLocation())) {
            vLocationTV.setVisibility(View.VISIBLE);
            vLocationTV.setText(wholeVo.getLocationVo().getLocation());
        } else {
            vLocationTV.setVisibility(View.GONE);
        }

        bindReplyBar();
    }

    /**
     * One picture, several pictures or a video; each kind has its own holder, made on first use
     * and kept for the next moments.
     */
    private void bindMedia() {
        // The previous moment's media is cleared first. A reused child view must be detached
        // before addView takes it again, since an Android view can have only one parent.
        vMediaFL.removeAllViews();
        ImageVoImpl imageVo = wholeVo.getImageVo();
        VideoVoImpl videoVo = wholeVo.getVideoVo();
        // Pictures take priority over video: a moment with both shows only its pictures.
        if (imageVo != null && !Check.isListNullOrEmpty(imageVo.getImage())) {
            // Exactly one picture uses the single-image holder, which always opens the browser at
            // index 0. Two or more pictures use the grid, which passes the tapped index.
            if (imageVo.getImage().size() == 1) {
                if (imageSingleVH == null) {
                    imageSingleVH = new MomentImageSingleVH2.Creator(new MomentImageSingleVH2.ItemInteract() {
                        @Override
                        public void onItemImageClick(AllImagesDto allImagesDto) {
                            browseImages(allImagesDto, 0);
                        }
                    }).createViewHolder(vMediaFL);
                }
                vMediaFL.addView(imageSingleVH.itemView);
                imageSingleVH.setData(imageVo);
            } else {
                if (imageVH == null) {
                    imageVH = new MomentImageVH2.Creator(new MomentImageVH2.ItemInteract() {
                        @Override
                        public void onItemImageClick(int index, AllImagesDto allImagesDto) {
                            browseImages(allImagesDto, index);
                        }
                    }).createViewHolder(vMediaFL);
                }
                vMediaFL.addView(imageVH.itemView);
                imageVH.setData(imageVo);
            }
            vMediaFL.setVisibility(View.VISIBLE);
        } else if (videoVo != null && videoVo.getVodInfoEntity() != null) {
            // Reached only for a video that carries a VodInfoEntity; this holder is also made once
            // and then reused.
            if (videoVH == null) {
                videoVH = new MomentVideoVH2.Creator(new MomentVideoVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(MomentVideoVO2 momentVo) {
                        // A tap on the video body opens the same detail page as a tap on the row.
                        MomentItemVH2.this.navigate2Detail();
                    }

                    @Override
                    public void navigate2MiniVideoList(MomentVideoVO2 momentVo) {
                        // Opens the mini-video list with this moment's id and its mini-moment
                        // data.
                        MiniVideoListActivity.startActivity(getContext(), momentVo.getId(), false, momentVo.getMiniMomentVoImpl());
                    }
                }).createViewHolder(vMediaFL);
            }
            vMediaFL.addView(videoVH.itemView);
            videoVH.setData(videoVo);
            vMediaFL.setVisibility(View.VISIBLE);
        } else {
            // With neither pictures nor a playable video, the frame is hidden.
            vMediaFL.setVisibility(View.GONE);
        }
    }

    /**
     * The preview opens only from an Activity context and with a non-null image set.
     */
    private void browseImages(AllImagesDto allImagesDto, int index) {
        Activity activity = ApplicationContext.getActivityContext(getContext());
        if (activity != null && allImagesDto != null) {
            ImagePreviewActivity.newInstance(activity, allImagesDto, index, false);
        }
    }

    /**
     * Redraws time, praise, reply count and the listed replies from the current reply list.
     * setData calls it, and so does a successful praise or reply.
     */
    private void bindReplyBar() {
        ReplyListVoImpl replyListVo = wholeVo.getReplyListVo();
        vRepliesLL.removeAllViews();
        // Without reply data, the bar shows the default labels, no time and no replies.
        if (replyListVo == null) {
            vTimeTV.setText("");
            vPraiseTV.setText("赞");
            vReplyTV.setText("评论");
            vRepliesLL.setVisibility(View.GONE);
            return;
        }
        // replyTime is in seconds and is multiplied by 1000L for the formatter, so 90 becomes
        // 90000 ms, and the multiplication is done in long arithmetic.
        vTimeTV.setText(replyListVo.getReplyTime() > 0 ? TimeFormatChain.getDefaultHandler().format(replyListVo.getReplyTime() * 1000L) : "");
        // The selected state gives the praised look.
        vPraiseTV.setSelected(replyListVo.getPraise() == PraiseState.PRAISED);
        // A zero count shows the word label instead of a number: 0 praises show "赞", 12 show "12".
        vPraiseTV.setText(replyListVo.getPraisecnt() > 0 ? String.valueOf(replyListVo.getPraisecnt()) : "赞");
        vReplyTV.setText(replyListVo.getReplycnt() > 0 ? String.valueOf(replyListVo.getReplycnt()) : "评论");

        // Only the input style lists the latest replies under the moment.
        List<ReplyItemVoImpl> replies = replyListVo.getReplyContentVoImplList();
        if (replyType == REPLYTYPE.TYPE_INPUT && !Check.isListNullOrEmpty(replies)) {
            // Lists at most MAX_REPLIES rows in list order, so five replies give the first three.
            for (int i = 0; i < replies.size() && i < MAX_REPLIES; i++) {
                ReplyItemVoImpl reply = replies.get(i);
                View row = LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, vRepliesLL, false);
                TextView replyView = row.findViewById(R.id.id_text);
                // An author's name becomes the prefix "name: ", which is highlighted in the
                // primary text color; a reply without an author is shown as plain text.
                String name = TextUtils.isEmpty(reply.getAuther()) ? "" : reply.getAuther() + ": ";
                String text = name + (reply.getContent() == null ? "" : reply.getContent());
                replyView.setText(TextUtils.isEmpty(name) ? text
                        : Utility.getHighLightKeyWord(getContext().getResources().getColor(R.color.colorTextFirst), text, name));
                vRepliesLL.addView(row);
            }
            vRepliesLL.setVisibility(View.VISIBLE);
        } else {
            vRepliesLL.setVisibility(View.GONE);
        }
    }

    /**
     * Praises or takes the praise back by the current state; the row changes once the server
     * accepts it.
     */
    private void praise() {
        final ReplyListVoImpl replyListVo = wholeVo.getReplyListVo();
        // Without reply data there is no praise state to flip, so nothing is sent.
        if (replyListVo == null) return;
        // Captured so the result is applied to the tapped item even if the holder is rebound
        // before the answer arrives.
        final MomentItemVO2 target = data;
        // Flips the state: a praised moment sends UNPRAISE and becomes NOT_PRAISED, and anything
        // else sends PRAISE.
        final int newState = replyListVo.getPraise() == PraiseState.PRAISED ? PraiseState.NOT_PRAISED : PraiseState.PRAISED;
        disposableHelper.addDisposable(Api.Factory.getInstance()
                .praise(IUserInfoHolder.userInfo.getUid(),
                        newState == PraiseState.PRAISED ? Api.PraiseCode.PRAISE : Api.PraiseCode.UNPRAISE,
                        wholeVo.getId(),
                        wholeVo.getType())
                .compose(RxSchedulers.<Integer>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // The new state goes to the captured item; the bar is redrawn only if this
                        // holder still shows that item.
                        target.updatePrasie(newState);
                        if (target == data) bindReplyBar();
                    }

                    @Override
                    protected void onFailureCode(int errCode, Result result) {
                        super.onFailureCode(errCode, result);
                        // A server error code leaves the praise state unchanged and shows a toast.
                        OrangeToast.showToast("操作失败！");
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    /**
     * A reply dialog at the bottom; the unsent text stays on the reply view's tag.
     */
    private void showInput(final View replyView) {
        if (getContext() == null) return;
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        // A tap on the dialog's container view dismisses it.
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText editText = dialog.findViewById(R.id.input_comment);
        editText.setHint("给点想法...");
        // A draft left on the reply view's tag is restored, with the cursor placed at its end.
        Object backup = replyView.getTag();
        if (backup instanceof String && !TextUtils.isEmpty((String) backup)) {
            editText.setText((String) backup);
            editText.setSelection(editText.length());
        }
        dialog.findViewById(R.id.id_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // The trimmed text is stored as the draft before the emptiness check, so an empty
                // submit also clears the draft.
                replyView.setTag(content);
                if (TextUtils.isEmpty(content)) {
                    OrangeToast.showToast("请输入评论内容");
                    return;
                }
                // The request goes out before the dialog closes, and the dismiss listener below
                // stores the text again. The draft therefore survives a failed send and is cleared
                // only once the server accepts the reply.
                submitComment(content, replyView);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, whether by commit, container tap, back press or a
                // hidden keyboard, and stores the untrimmed text as the draft.
                replyView.setTag(editText.getText().toString());
            }
        });
        // Kept so the keyboard listener can dismiss it.
        inputDialog = dialog;
        dialog.show();
    }

    /**
     * Sends the moment type, the moment id as repostid, the text and, for a positive uid,
     * autherid.
     */
    private void submitComment(String content, final View replyView) {
        // Captured together with target before the request, so the reply is added to the moment it
        // was written for.
        final ReplyListVoImpl replyListVo = wholeVo.getReplyListVo();
        final MomentItemVO2 target = data;
        Map<String, String> params = new HashMap<>();
        params.put("type", wholeVo.getType());
        params.put("repostid", wholeVo.getId());
        params.put("content", content);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        disposableHelper.addDisposable(Api.Factory.getInstance()
                .comment(params)
                .compose(RxSchedulers.<ReplayResultEntity>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<ReplayResultEntity>() {
                    @Override
                    public void onSuccess(ReplayResultEntity result) {
                        // The draft is gone once the reply is in.
                        replyView.setTag("");
                        // A null reply list or null answer leaves the row as it is, but the
                        // success toast still shows.
                        if (replyListVo != null && result != null) {
                            replyListVo.addComment(result);
                            if (target == data) bindReplyBar();
                        }
                        OrangeToast.showToast("评论成功！");
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    /**
     * Implemented by the feed's owner. It receives each holder's helper and keyboard manager in
     * the constructor, and gets detail taps as an id and a type.
     */
    public interface ItemInteract {

        void delegateDisposable(RxDisposableHelper disposableHelper);

        void delegateSoftKeyboardManager(SoftKeyboardManager softKeyboardManager);

        void navigate2Detail(String id, String type);
    }

    /**
     * Every holder made by one creator shares its listener and its reply style.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;
        @REPLYTYPE
        private final int replyType;

        public Creator(ItemInteract interact, @REPLYTYPE int replyType) {
            this.interact = interact;
            this.replyType = replyType;
        }

        @Override
        public AbsViewHolder2<MomentItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_vh_item, parent, false);
            return new MomentItemVH2(view, interact, replyType);
        }
    }
}
