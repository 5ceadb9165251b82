/*
 * Renders one group feed post (a MotionEntity) as a card with text, a photo grid or a looping
 * muted video, a link card, author and follow controls, like and reply counts, the latest comments
 * and optional time and circle headers. Subclasses choose the photo grid layout through
 * inflatePhotoView, which the constructor calls before any subclass field is initialized. setData
 * stores the entity and runs the bind methods in turn; every later click handler reads that stored
 * entity, so setData with a non-null entity must come before any click. A new comment goes from
 * checkLoginAndComment to the input dialog, then updateComments, then submitComment, whose success
 * callback prepends it to both the view and the entity.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.home.moment.Parser;
import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.FollowView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for the author row, reply, praise, circle-source row and each
 * photo slot. onClick tells these apart by view id or by object identity.
 */
public abstract class GroupHomeItemBaseView extends BaseView implements View.OnClickListener {
    /**
     * Kept from the constructor because onClick uses it to open the author's profile page.
     */
    private Context context;
    TextView timeText;
    TextView contentText;
    ImageView likeIcon;
    TextView likeCountText;
    TextView replyCountText;

    LinearLayout photoContainer;
    /**
     * Used as the log tag for the video size debug line in bindVideo.
     */
    public static final String TAG = "GroupHomeItemBaseView";

    /**
     * May be null. Tracking calls here are only made when an event is present.
     */
    GroupEvent event;

    /**
     * Returns the tracking descriptor, which may be null. Callers must check for null before
     * reading its event names.
     */
    public GroupEvent getEvent() {
        return event;
    }

    /**
     * Shown only for posts by other users that should offer a follow button. It is wired
     * differently depending on whether an event is present.
     */
    FollowView followView;

    TextView locationText;

    /**
     * The video views are used only when the entity has vodInfo. videoBlurImage is shown only for
     * portrait videos of essay or opinion posts, where it fills the space beside the narrower
     * cover.
     */
    FrameLayout videoContainer;
    ImageView videoImage;
    TextView videoDurationText;
    ImageView videoBlurImage;

    /**
     * Passes a null attribute set to the two-argument constructor, so initView runs exactly once
     * on either path.
     */
    public GroupHomeItemBaseView(Context context) {
        this(context, null);
    }

    /**
     * One player per item view, created in initView and reused for every entity bound later.
     * setData stops it first, so a reused view never keeps playing the previous post's video.
     */
    GroupMuteTXVodPlayer player;
    TXCloudVideoView videoView;

    /**
     * The context field is set before initView, because initView and the listeners it installs may
     * rely on it.
     */
    public GroupHomeItemBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    LinearLayout replyLayout;
    LinearLayout praiseLayout;
    LinearLayout circleFromLayout;
    TextView circleFromText;

    /**
     * Inflates the shared card layout, finds every child view, and then inserts the subclass photo
     * layout into photoContainer. It installs the click listeners and creates and configures the
     * video player. It runs once, from the constructor.
     */
    private void initView() {
        // Inflating with a null parent drops the root layout params from the XML. addView below
        // then gives the card default params for this view group.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_list_item, null);
        rootView = $(view, R.id.view_root);
        followView = $(view, R.id.view_follow);
        locationText = $(view, R.id.tv_location);
        timeText = $(view, R.id.id_time);
        contentText = $(view, R.id.id_content);
        likeIcon = $(view, R.id.id_like_ic);
        likeCountText = $(view, R.id.id_like);

        replyCountText = $(view, R.id.id_reply);
        authorCertifyView = $(view, R.id.motorauthorcertifyview2);
        photoContainer = $(view, R.id.id_photo_views);

        // This is a virtual call during construction, so a subclass's own fields still hold
        // default values here. The returned layout id must not depend on them.
        int photoLayoutId = inflatePhotoView();
        View photoLayout = LayoutInflater.from(getContext()).inflate(photoLayoutId, null);
        // findPhotos must run before initPhotosClick, which registers only the slots that were
        // found. A layout that lacks some photo_N ids leaves those fields null.
        findPhotos(photoLayout);
        photoContainer.addView(photoLayout);
        initPhotosClick();

        commentContainer = $(view, R.id.id_comment_view);
        commentContentLayout = $(view, R.id.id_comment_content);
        pubCommentView = $(view, R.id.id_pub_comment);
        timeTopView = $(view, R.id.rl_time_top);
        timeWeekText = $(view, R.id.tv_time_week);
        timeYearText = $(view, R.id.tv_time_year);
        timeTagText = $(view, R.id.tv_time_tag);

        linkView = $(view, R.id.view_motor_link);
        videoContainer = $(view, R.id.fl_video);
        videoImage = $(view, R.id.item_moment_video_iv);
        videoDurationText = $(view, R.id.vh_video_main_item_duration);
        videoBlurImage = $(view, R.id.iv_video_blur);
        videoView = $(view, R.id.video_view);
        authorContainer = $(view, R.id.rl_auther_container);
        replyLayout = $(view, R.id.ll_reply);
        praiseLayout = $(view, R.id.ll_praise);
        circleFromLayout = $(view, R.id.ll_circler_from);
        circleFromText = $(view, R.id.tv_circler_from);

        // Each of these goes to onClick below. Photo slots are registered separately by
        // initPhotosClick.
        circleFromLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        authorContainer.setOnClickListener(this);

        // consumes clicks on the time header so they don't reach the item
        timeTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addView(view);

        // The player caches preview video under the app's preview cache folder, set through
        // TXVodPlayConfig before any playback starts.
        player = new GroupMuteTXVodPlayer(getContext());
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(FileUtils.getMotorVideoPreviewCachePath(getContext()));
        player.setConfig(config);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Calling resume when playback ends makes the preview loop endlessly. All other
                // play events and network status updates are ignored.
                if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    player.resume();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * These views are found in initView. The fields are declared after it but are still assigned
     * before setData can run.
     */
    LinearLayout commentContainer;
    LinearLayout commentContentLayout;
    View pubCommentView;
    View timeTopView;
    TextView timeWeekText;
    TextView timeYearText;
    TextView timeTagText;
    MotorLinkView linkView;
    RelativeLayout authorContainer;
    MotorAuthorCertifyView2 authorCertifyView;

    /**
     * Null until setData receives a non-null entity. Every bind method and click handler
     * dereferences it without checking.
     */
    protected MotionEntity entity;
    /**
     * Read only by browseImgs. The value 1 sends every photo tap to the riding detail page, and
     * any other value opens the image preview.
     */
    protected int fromWhich = 0;

    /**
     * Fills photo1 to photo9 from the subclass layout and appends them to photoViews in slot
     * order. Each call appends nine entries, and initView calls it once.
     */
    protected void findPhotos(View view) {
        photo1 = (ImageView) view.findViewById(R.id.photo_1);
        photo2 = (ImageView) view.findViewById(R.id.photo_2);
        photo3 = (ImageView) view.findViewById(R.id.photo_3);
        photo4 = (ImageView) view.findViewById(R.id.photo_4);
        photo5 = (ImageView) view.findViewById(R.id.photo_5);
        photo6 = (ImageView) view.findViewById(R.id.photo_6);
        photo7 = (ImageView) view.findViewById(R.id.photo_7);
        photo8 = (ImageView) view.findViewById(R.id.photo_8);
        photo9 = (ImageView) view.findViewById(R.id.photo_9);
        photoViews.add(photo1);
        photoViews.add(photo2);
        photoViews.add(photo3);
        photoViews.add(photo4);
        photoViews.add(photo5);
        photoViews.add(photo6);
        photoViews.add(photo7);
        photoViews.add(photo8);
        photoViews.add(photo9);
    }

    /**
     * Only non-null slots get the listener, so subclass layouts with fewer than nine photo views
     * still work.
     */
    protected void initPhotosClick() {
        if (photo1 != null) {
            photo1.setOnClickListener(this);
        }
        if (photo2 != null) {
            photo2.setOnClickListener(this);
        }
        if (photo3 != null) {
            photo3.setOnClickListener(this);
        }
        if (photo4 != null) {
            photo4.setOnClickListener(this);
        }
        if (photo5 != null) {
            photo5.setOnClickListener(this);
        }
        if (photo6 != null) {
            photo6.setOnClickListener(this);
        }
        if (photo7 != null) {
            photo7.setOnClickListener(this);
        }
        if (photo8 != null) {
            photo8.setOnClickListener(this);
        }
        if (photo9 != null) {
            photo9.setOnClickListener(this);
        }

    }

    /**
     * Returns a layout resource id whose views use the ids photo_1 to photo_9 for the slots it
     * supports. It is called from the base constructor.
     */
    protected abstract int inflatePhotoView();

    List<ImageView> photoViews = new ArrayList<>();
    protected ImageView photo1;
    protected ImageView photo2;
    protected ImageView photo3;
    protected ImageView photo4;
    protected ImageView photo5;
    protected ImageView photo6;
    protected ImageView photo7;
    protected ImageView photo8;
    protected ImageView photo9;

    /**
     * Loads each URL into the slot with the same position and stores the URL as that slot's
     * R.id.data tag. Slots beyond the list length are not touched. A list of size 0 or above 9
     * does nothing, but setData never passes either. Callers must supply enough non-null slots for
     * the count, because slots up to the count are used without null checks.
     */
    protected void updatePhotoViewData(List<String> urls) {
        switch (urls.size()) {
            case 1:
                // Only a single image gets a custom size. topic_detail posts get a fixed 195 dp
                // height and the screen width minus 28 dp, while other types are sized by
                // ImageUtil from the URL. For example, a 1080 px wide screen where 28 dp converts
                // to 84 px gives a width of 996 px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo1.getLayoutParams();
                if ("topic_detail".equals(entity.type)) {
                    layoutParams.height = Utility.dip2px(195);
                    layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
                } else {
                    ImageUtil.initMomentSingleLayoutParams(layoutParams, urls.get(0));
                }
                photo1.setLayoutParams(layoutParams);
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                break;
            case 2:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                break;
            case 3:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                break;
            case 4:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                break;
            case 5:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, urls.get(4), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                photo5.setTag(R.id.data, urls.get(4));
                break;
            case 6:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, urls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, urls.get(5), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                photo5.setTag(R.id.data, urls.get(4));
                photo6.setTag(R.id.data, urls.get(5));
                break;
            case 7:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, urls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, urls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, urls.get(6), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                photo5.setTag(R.id.data, urls.get(4));
                photo6.setTag(R.id.data, urls.get(5));
                photo7.setTag(R.id.data, urls.get(6));
                break;
            case 8:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, urls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, urls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, urls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo8, urls.get(7), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                photo5.setTag(R.id.data, urls.get(4));
                photo6.setTag(R.id.data, urls.get(5));
                photo7.setTag(R.id.data, urls.get(6));
                photo8.setTag(R.id.data, urls.get(7));
                break;
            case 9:
                loadImg(photo1, urls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo2, urls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo3, urls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo4, urls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo5, urls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo6, urls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo7, urls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo8, urls.get(7), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photo9, urls.get(8), DayNightDao.getPlaceHolderDrawableId());
                photo1.setTag(R.id.data, urls.get(0));
                photo2.setTag(R.id.data, urls.get(1));
                photo3.setTag(R.id.data, urls.get(2));
                photo4.setTag(R.id.data, urls.get(3));
                photo5.setTag(R.id.data, urls.get(4));
                photo6.setTag(R.id.data, urls.get(5));
                photo7.setTag(R.id.data, urls.get(6));
                photo8.setTag(R.id.data, urls.get(7));
                photo9.setTag(R.id.data, urls.get(8));
                break;
        }
    }

    /**
     * Binds a post into the card. Passing null only stops the video and leaves the previous
     * binding on screen. The steps at the end run for every post type.
     */
    public void setData(MotionEntity entity) {

        if(player != null){
            player.stopPlay(true);
        }
        if (null == entity)
            return;

        this.entity = entity;

        // Essay posts show none of their own body here. The whole post is wrapped as a single
        // ContentBean and stored as entity.link, which replaces any existing link, so bindLink
        // then renders it through linkView.
        if (TextUtils.equals(entity.type, "essay_detail")) {
            contentText.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            photoContainer.setVisibility(View.GONE);
            ContentBean bean = new ContentBean();
            bean.relationType = entity.type;
            bean.content = entity.content;
            bean.images = entity.getImage();
            bean.id = entity.id + "";
            bean.original = entity.original;
            List<ContentBean> list = new ArrayList<>();
            list.add(bean);
            entity.link = list;
        } else {
            // A video takes precedence over images. bindVideo hides the photo container itself.
            if (!Check.isListNullOrEmpty(entity.vodInfo)) {
                bindVideo(entity.type, entity.vodInfo.get(0));
            } else {
                videoContainer.setVisibility(View.GONE);
                photoContainer.setVisibility(View.VISIBLE);
                if (Utility.isEmpty(entity.image)) {
                    photoContainer.setVisibility(View.GONE);
                } else {
                    List<String> urls = new ArrayList<>();
                    if (entity.image.size() == 1) {
                        // A lone image is upgraded to the larger variant by rewriting "_300." to
                        // "_600." in its URL, so "a_300.jpg" becomes "a_600.jpg". The entity's
                        // image object is changed in place. A URL that has already been rewritten
                        // stays the same on rebind.
                        entity.image.get(0).imgUrl = entity.image.get(0).imgUrl.replace("_300.", "_600.");
                        urls.add(entity.image.get(0).imgUrl);
                        updatePhotoViewData(urls);
                    } else {
                        for (int i = 0; i < entity.image.size(); i++) {
                            // Caps the grid at nine images. For example, a post with 12 images
                            // fills only urls 0 to 8.
                            if (i > 8) {
                                break;
                            }
                            urls.add(entity.image.get(i).imgUrl);
                        }
                        updatePhotoViewData(urls);
                    }
                }
            }
            // Only non-essay posts show their text in contentText. The essay branch leaves it
            // GONE.
            bindContent();
        }

        // bindLink must run after the essay branch above, because that branch fills entity.link.
        bindLocation();
        bindLink();
        bindAuthorAndFollow();
        bindPraiseAndReply();
        bindComments();
        bindTimeTag();
        bindCircleFrom();
    }

    /**
     * Shows the source circle name only when the entity both carries circle information and asks
     * for it with isNeedCirclerFrom. onClick relies on this, because the row can be tapped only
     * when getCircleFrom() is non-null.
     */
    private void bindCircleFrom() {

        if (entity.getCircleFrom() != null && entity.isNeedCirclerFrom) {
            circleFromLayout.setVisibility(VISIBLE);
            circleFromText.setText(entity.getCircleFrom().getName());
        } else {
            circleFromLayout.setVisibility(GONE);
        }
    }

    /**
     * Logs a "not finished" playback record with the current position and the total duration. It
     * logs only while the player is playing, so it is a no-op for posts without active video. It
     * is called before each navigation away from the item, and before bindVideo stops playback.
     */
    private void trackPlayProgress() {
        if (player.isPlaying()) {

            MotorLogManager.track("S_00000000000050"
                , Pair.create("shortType", VideoTrack.Helper.translateType(entity.type))
                , Pair.create("id", String.valueOf(entity.id))
                , Pair.create("videoid", String.valueOf(Check.isListNullOrEmpty(entity.vodInfo) ? "" : entity.vodInfo.get(0).id))
                , Pair.create("time1", String.valueOf(player.getCurrentPlaybackTime()))
                , Pair.create("time2", String.valueOf(player.getDuration()))
                , Pair.create("status", "未播完")
                , Pair.create("pagename", getClass().getSimpleName())
                , Pair.create("net", "wifi")
                );
        }
    }

    /**
     * Sizes the video container and cover for the post type and loads the cover. It sets where a
     * tap leads, attaches the player and starts or stops playback depending on entity.isPlay. A
     * null vodInfoEntity only hides the container and leaves the photo container unchanged.
     */
    private void bindVideo(String type, VodInfoEntity vodInfoEntity) {
        if (null == vodInfoEntity) {
            videoContainer.setVisibility(View.GONE);
            return;
        }
        photoContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Essay and opinion posts use the default container size, which is requested by passing an
        // empty vodType. params[0] is the width and params[1] is the height.
        if ("essay_detail".equals(type) || "opinion_detail".equals(type)) {

            int[] params = Parser.parseVideoParams(getContext(), "");
            layoutParams.width = params[0];
            layoutParams.height = params[1];

            videoContainer.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) videoImage.getLayoutParams();

            // A landscape video fills the whole container, so the blurred backdrop is hidden. A
            // missing cover list gives an empty URL, and the loader then shows the fallback
            // drawable.
            if (Parser.isLandScape(vodInfoEntity.vodType)) {
                params1.width = params[0];
                params1.height = params[1];
                videoBlurImage.setVisibility(View.GONE);
                String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
                ImageLoader.Factory.with(videoImage).custom(videoImage)
                    .load(GlideUrlFactory.webp(cover))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(R.drawable.video_bg_heng2)
                    .fallback(R.drawable.video_bg_heng2)
                    .error(R.drawable.video_bg_heng2)

                    .into(videoImage);
            } else {
                // A portrait video keeps the container height (-1 is MATCH_PARENT) and sets the
                // width as height × whs[1] / whs[0]. For example, a height of 540 with whs
                // ["16","9"] gives 4860 / 16 = 303 px, because the multiplication before the
                // integer division keeps precision. Both parts of whs must parse as integers, or
                // Integer.valueOf throws.
                String[] whs = Parser.parseVodType(vodInfoEntity.vodType);
                params1.height = -1;
                params1.width = params[1] * Integer.valueOf(whs[1]) / Integer.valueOf(whs[0]);
                videoBlurImage.setVisibility(View.VISIBLE);
                // The same cover is drawn blurred behind the video to fill the container's empty
                // sides. The sharp cover is then loaded over it with a transparent placeholder, so
                // the blur shows through while it loads.
                ImageLoader.Factory.with(videoBlurImage).custom(videoBlurImage).load(GlideUrlFactory.webp(Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(R.drawable.video_bg_heng2)
                    .fallback(R.drawable.video_bg_heng2)
                    .error(R.drawable.video_bg_heng2)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(1, 20)))
                    .into(videoBlurImage);
                String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
                ImageLoader.Factory.with(videoImage).custom(videoImage)
                    .load(GlideUrlFactory.webp(cover))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(R.drawable.transparent)
                    .fallback(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(videoImage);
            }
            // The video surface gets the same params as the cover, so playback sits exactly over
            // the cover image.
            videoImage.setLayoutParams(params1);
            videoView.setLayoutParams(params1);
            // Tapping an essay or opinion video opens the post detail page, not a video player.
            videoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackPlayProgress();
                    DetailActivity2.newInstance(getContext(), entity.id, entity.type);
                }
            });
        } else {

            // Other types use the short-video layout. The container size comes from the video's
            // own vodType, with no blur backdrop, and a tap opens the mini-video list seeded with
            // this post.
            videoBlurImage.setVisibility(View.GONE);
            int[] params = Parser.parseVideoParams(getContext(), vodInfoEntity.vodType);
            layoutParams.width = params[0];
            layoutParams.height = params[1];
            L.d(TAG, "layoutParams : " + layoutParams.width + ", " + layoutParams.height);
            videoContainer.setLayoutParams(layoutParams);
            videoContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) videoImage.getLayoutParams();
            layoutParams1.width = params[0];
            layoutParams1.height = params[1];
            videoImage.setLayoutParams(layoutParams1);

            videoView.setLayoutParams(layoutParams1);

            videoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    trackPlayProgress();

                    MiniVideoListActivity.startActivity(getContext(),
                                                        String.valueOf(entity.id),
                                                        false, BeanUtil.revertMotionEntity2DyMiniMomentVoImpl(entity));
                }
            });

            String cover = Check.isListNullOrEmpty(vodInfoEntity.images) ? "" : vodInfoEntity.images.get(0).imgOrgUrl;
            ImageLoader.Factory.with(videoImage).custom(videoImage)
                .load(GlideUrlFactory.webp(cover))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(R.drawable.video_bg_2)
                .fallback(R.drawable.video_bg_2)
                .error(R.drawable.video_bg_2)
                .into(videoImage);
        }
        // The player is re-attached to this view on every bind. With autoplay on, startPlay begins
        // playback as soon as the stream is ready.
        player.setPlayerView(videoView);
        player.setAutoPlay(true);
        if (entity.isPlay) {
            player.startPlay(vodInfoEntity.link);
        } else {
            trackPlayProgress();
            player.stopPlay(true);
        }
        // The duration label is shown only for essay and opinion posts. The duration string must
        // parse as a long, and an empty string leaves the label blank.
        if ("essay_detail".equals(entity.type) || "opinion_detail".equals(entity.type)) {
            videoDurationText.setVisibility(View.VISIBLE);
            String durationStr = TextUtils.isEmpty(vodInfoEntity.duration) ? "" : CommonUtil.parseDuration(Long.parseLong(vodInfoEntity.duration));
            videoDurationText.setText(durationStr);
        } else {
            videoDurationText.setVisibility(View.GONE);
        }
    }

    /**
     * The whole card. bindAuthorAndFollow gives it a click handler that opens the post.
     */
    View rootView;

    /**
     * timeType 1 shows a weekly "hot" header and timeType 2 shows a monthly "featured" header with
     * the year. Any other value hides the header. A timeWeek outside 1 to 3 leaves whatever week
     * text the reused view last showed.
     */
    private void bindTimeTag() {
        if (entity.timeType == 1) {
            switch (entity.timeWeek) {
                case 1:
                    timeWeekText.setText("本周");
                    break;
                case 2:
                    timeWeekText.setText("上周");
                    break;
                case 3:
                    timeWeekText.setText("往期");
                    break;
            }
            timeTopView.setVisibility(View.VISIBLE);
            timeYearText.setVisibility(View.GONE);
            timeTagText.setText("热门动态");
        } else if (entity.timeType == 2) {
            // The integer addition runs before the string concatenation, so timeMonth 4 gives "5"
            // followed by the month character. This treats timeMonth as zero-based.
            timeWeekText.setText(entity.timeMonth + 1 + "月");
            timeTopView.setVisibility(View.VISIBLE);
            timeYearText.setVisibility(View.VISIBLE);
            timeYearText.setText(String.valueOf(entity.timeYear));
            timeTagText.setText("精选动态");
        } else {
            timeTopView.setVisibility(GONE);
        }
    }

    /**
     * Only the first link is rendered. Its special click listener only records tracking, and only
     * when an event is present.
     */
    private void bindLink() {
        if (!Check.isListNullOrEmpty(entity.link)) {
            linkView.setVisibility(VISIBLE);
            linkView.reViewMargin(14, 5, 14, 0);
            linkView.setLinkData(entity.link.get(0));
            linkView.setOnClickListenerSpecial(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event != null) {
                        MotorLogManager.track(event.linkEvent, Pair.create("id", entity.link.get(0).id), Pair.create("shortType", entity.link.get(0).relationType));
                    }
                }
            });

        } else {
            linkView.setVisibility(GONE);
        }
    }

    /**
     * Sets up the card tap that opens the post, decides whether the follow button is shown and
     * wires it, and fills the author block and the relative post time.
     */
    private void bindAuthorAndFollow() {
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buried-point record is sent on every card tap, before any event-specific
                // tracking. The tracking event chosen depends on whether the group is a car page
                // or a short topic.
                BuriedPointUtil.upData(300004, IUserInfoHolder.userInfo.getUid(), entity.id + "", "essay_detail");
                if (event != null) {
                    if ("car_detail".equals(event.type)) {
                        MotorLogManager.track("A_400720148",
                                Pair.create("id", String.valueOf(entity.id))
                                , Pair.create("shortType", entity.type)
                                , Pair.create("carid", event.id));
                    } else if ("short_topic".equals(event.type)) {
                        MotorLogManager.track("A_60168000755", Pair.create("id", String.valueOf(entity.id)), Pair.create("tag", event.id));
                    }
                }

                trackPlayProgress();
                IntentUtil.toIntent(getContext(), String.valueOf(entity.id),
                        entity.type);


            }
        });
        // showFollow is recomputed on each bind and written back onto the entity. It is true for
        // followType 2 or when showFollowViewTemp is set.
        if (entity.followType == 2 || entity.showFollowViewTemp) {
            entity.showFollow = true;
        } else {

            entity.showFollow = false;
        }

        // INVISIBLE keeps the button's space, so the header keeps its layout for the user's own
        // posts or posts that should not offer a follow button.
        if (!entity.showFollow || entity.autherid == IUserInfoHolder.userInfo.getUid()) {
            followView.setVisibility(INVISIBLE);
            followView.setClickable(false);
        } else {
            followView.setVisibility(VISIBLE);
            if (event != null) {
                followView.setInGroup();
                followView.addPeopleListener(entity.autherid, entity.relatedid, entity.followType, entity.type, event);
                // In group mode the follow click keeps the base behaviour but overrides tracking.
                // Car pages use the default tracking. Otherwise the event name is logged with the
                // group id when both are non-empty. The parameter named event shadows the field,
                // so the field is reached through GroupHomeItemBaseView.this.
                followView.setOnClickListener(followView.new OnFollowPeopleClickListener(entity.autherid, entity.followType, event) {

                    @Override
                    protected void trackFollow(String type, String event, String shortType) {

                        if ("car_detail".equals(type)) {
                            super.trackFollow(type, event, shortType);
                        } else {
                            if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(GroupHomeItemBaseView.this.event.id)) {
                                MotorLogManager.track(event,
                                        Pair.create("status", "1")
                                        , Pair.create("id", GroupHomeItemBaseView.this.event.id));
                            } else {
                                super.trackFollow(type, event, shortType);
                            }
                        }
                    }
                });
            } else {
                followView.addPeopleListener(entity.autherid, entity.followType, entity.type);
            }
        }
        authorCertifyView.setData(String.valueOf(entity.autherid), entity.auther, entity.autherimg, entity.certifyList);
        // dateline is in seconds. Multiplying by 1000L makes the arithmetic long, so a value such
        // as 1,700,000,000 does not overflow int on its way to milliseconds.
        timeText.setText(TimeFormatChain.getDefaultHandler().format(entity.dateline * 1000L));
    }

    private void bindLocation() {
        if (TextUtils.isEmpty(entity.location)) {
            locationText.setVisibility(GONE);
        } else {
            locationText.setVisibility(VISIBLE);
            locationText.setText(entity.location);
        }
    }

    private void bindContent() {
        if (TextUtils.isEmpty(entity.content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setText(entity.content);
            contentText.setVisibility(VISIBLE);
        }
    }

    /**
     * The liked icon appears only when a user is logged in and praise is non-zero. A logged-out
     * user always sees the plain icon. Zero counts are hidden with INVISIBLE, which keeps the
     * row's spacing.
     */
    private void bindPraiseAndReply() {
        if (Utility.checkHasLogin()) {
            if (entity.praise == 0) {
                likeIcon.setImageResource(R.drawable.bar_zan);
            } else {
                likeIcon.setImageResource(R.drawable.bar_zan_pre);
            }
        } else {
            likeIcon.setImageResource(R.drawable.bar_zan);
        }
        if (entity.praisecnt > 0) {
            likeCountText.setText(String.valueOf(entity.praisecnt));
            likeCountText.setVisibility(VISIBLE);
        } else {
            likeCountText.setVisibility(INVISIBLE);
        }
        if (entity.replycnt > 0) {
            replyCountText.setText(String.valueOf(entity.replycnt));
            replyCountText.setVisibility(VISIBLE);
        } else {
            replyCountText.setVisibility(INVISIBLE);
        }
    }


    /**
     * Rebuilds the comment preview from entity.replycontents. Old rows are removed first, because
     * the view is reused. At most three comments are shown, and an empty list hides the whole
     * block.
     */
    private void bindComments() {
        commentContentLayout.removeAllViews();
        if (entity.replycontents.isEmpty()) {
            commentContainer.setVisibility(View.GONE);
            return;
        } else {
            commentContainer.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < entity.replycontents.size(); i++) {
            if (i > 2) {
                break;
            }
            final MotionEntity.ReplyContent reply = entity.replycontents.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, null);
            TextView commentContent = view.findViewById(R.id.id_text);
            // Only the first two rows get the 3 dp bottom gap, so the last row of three adds no
            // trailing space.
            if (i < 2) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentContent.getLayoutParams();
                layoutParams.bottomMargin = Utility.dip2px(3);
                commentContent.setLayoutParams(layoutParams);
            }
            commentContent.setMaxLines(6);
            commentContent.setEllipsize(TextUtils.TruncateAt.END);
            String nameStr = reply.auther;
            String content = nameStr + ": " + reply.content;
            if (TextUtils.isEmpty(nameStr)) {
                commentContent.setText(content);
            } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                // The name and its colon get the title color and the rest gets the main text
                // color. For the name "Ann" and the text "hi", "Ann: hi" is split into [0,4)
                // "Ann:" and [4,7) " hi".
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorToolbarTitle))
                        , 0, nameStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorTextFirst)),
                        nameStr.length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentContent.setText(spannableStringBuilder);
            }
            commentContentLayout.addView(view);
            // The reply goes into the keyed R.id.data tag, separate from the plain tag that
            // showInputComment2 uses for the unsent draft on the same view.
            view.setTag(R.id.data, reply);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLoginAndComment(v, reply);
                }
            });

        }
    }

    /**
     * Builds the row for the new comment first, using the current user's nickname in both branches
     * and a highlighted "name: " prefix. It then submits the comment, and the row is added only if
     * the request succeeds. When replying, realReplyId is the target comment's realityid.
     * Otherwise it stays 0 and submitComment omits it.
     */
    public void updateComments(MotionEntity.ReplyContent replyContent, String content, View commentTargetView) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.group_comment_item, null);
        TextView commentContent = view.findViewById(R.id.id_text);
        commentContent.setTextColor(getResources().getColor(R.color.colorTextThird));
        commentContent.setMaxLines(6);
        commentContent.setEllipsize(TextUtils.TruncateAt.END);
        int realReplyId = 0;
        String nameStr = "";
        if (replyContent != null) {
            nameStr = IUserInfoHolder.userInfo.getNickname();
            realReplyId = replyContent.realityid;
        }
        String aimContent;
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = IUserInfoHolder.userInfo.getNickname();
            aimContent = nameStr + ": " + content;
        } else {
            aimContent = nameStr + ": " + content;
        }

        if (TextUtils.isEmpty(nameStr)) {
            commentContent.setText(aimContent);
        } else {
            commentContent.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.colorTextFirst), aimContent, nameStr + ": "));
        }
        submitComment("essay_detail", entity.id, content, realReplyId, commentTargetView, view);
    }


    /**
     * Posts the comment with addComment, built from the type, the post id and the text. realityid
     * is included only when positive and the author id only when a user id exists. The work runs
     * through RxSchedulers.applyFlowableIo. Both success callbacks go through update.
     * onSuccessButToast shows the server's message in place of the fixed success toast.
     */
    private void submitComment(String shortType, final int id, String content, int realityid, final View commentTargetView, final View commentView) {
        Map<String, String> commentParams = new HashMap<>();
        commentParams.put("type", shortType);
        commentParams.put("repostid", String.valueOf(id));
        commentParams.put("content", content);
        if (realityid > 0) {
            commentParams.put("realityid", String.valueOf(realityid));
        }
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            commentParams.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        PublishApiManager.getApi().addComment(commentParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber() {

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((ReplayResultEntity) o);
                    }

                    @Override
                    public void onSuccessButToast(Object o, String toast) {
                        handleSuccessWithToast((ReplayResultEntity) o, toast);
                    }

                    public void handleSuccessWithToast(ReplayResultEntity replayResultEntity, String toast) {
                        update(replayResultEntity);
                        OrangeToast.showToast(toast);
                    }

                    private void update(ReplayResultEntity replayResultEntity) {
                        // Clears the draft kept on the tapped view's plain tag, so the next dialog
                        // opens empty.
                        commentTargetView.setTag("");
                        // Keeps the preview at three rows before prepending. For example, children
                        // [A, B, C] become [A, B], then [new, A, B].
                        if (commentContentLayout.getChildCount() >= 3) {

                            commentContentLayout.removeViewAt(2);


                        }
                        commentContentLayout.addView(commentView, 0);
                        commentContainer.setVisibility(VISIBLE);
                        MotionEntity.ReplyContent replyContent1 = new MotionEntity.ReplyContent();
                        replyContent1.auther = IUserInfoHolder.userInfo.getNickname();
                        replyContent1.content = replayResultEntity.getContent();
                        replyContent1.realityid = replayResultEntity.getId();
                        // The new reply is also prepended to the entity's own list and the count
                        // is raised, so a later setData on this entity shows the same state.
                        entity.replycontents.add(0, replyContent1);
                        entity.replycnt++;
                        //更新评论数量
                        replyCountText.setVisibility(VISIBLE);
                        replyCountText.setText(entity.replycnt + "");
                    }

                    public void handleSuccess(ReplayResultEntity replayResultEntity) {
                        update(replayResultEntity);
                        OrangeToast.showToast("评论成功！");
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);

                    }
                });
    }

    /**
     * Every branch reads entity, so setData must already have run. The reply branch checks login
     * here and again through the check jobs. The circle branch relies on bindCircleFrom having
     * made the row visible only when getCircleFrom() is non-null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_auther_container) {
            if (event != null) {
                MotorLogManager.track(event.userIconEvent);
            }
            trackPlayProgress();
            UserBio2Activity.startActivity(context, entity.autherid);
        } else if (v == replyLayout) {
            if ("car_detail".equals(entity.type)) {
                MotorLogManager.getInstance().updateLog("A_400720150", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "car_detail"});
            } else {
                if (event != null) {
                    MotorLogManager.track(event.replayEvent);
                }
            }
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            checkLoginAndComment(v, null);
        } else if (v == praiseLayout) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            clickLike(v);
        } else if (v == photo1) {
            // For riding posts, the first photo opens only when relatedid is positive. The other
            // slots pass their zero-based index, from 1 for photo2 to 8 for photo9.
            if (entity.type.equals("riding_detail")) {
                if (entity.relatedid > 0) {
                    browseImgs(v, 0);
                }
            } else {
                browseImgs(v, 0);
            }
        } else if (v == photo2) {
            browseImgs(v, 1);
        } else if (v == photo3) {
            browseImgs(v, 2);
        } else if (v == photo4) {
            browseImgs(v, 3);
        } else if (v == photo5) {
            browseImgs(v, 4);
        } else if (v == photo6) {
            browseImgs(v, 5);
        } else if (v == photo7) {
            browseImgs(v, 6);
        } else if (v == photo8) {
            browseImgs(v, 7);
        } else if (v == photo9) {
            browseImgs(v, 8);
        } else if (v.getId() == R.id.ll_circler_from) {
            if (event != null && !TextUtils.isEmpty(event.circlerFrom)) {
                MotorLogManager.track(event.circlerFrom
                    , Pair.create("id", (entity.getCircleFrom().getShortTopicId() + ""))
                    , Pair.create("type", entity.getCircleFrom().getShortType()));
            }

            ShortTopicDetailActivity2.startActivity(
                getContext()
                , entity.getCircleFrom().getShortTopicId()
                , entity.getCircleFrom().getShortType());
        }

    }

    /**
     * Tracking and the request both branch on the current praise value. "collect" is sent when
     * praise is 0 and "cancel" otherwise, and the local state flips only after analyzeResult
     * accepts the server result. onAfter sets the tapped view's plain tag to Boolean true.
     */
    protected void clickLike(View v) {
        if (entity.praise == 0) {
            if ("car_detail".equals(entity.type)) {
                MotorLogManager.getInstance().updateLog("A_400720151", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "essay_detail"});
            } else {
                if (event != null) {
                    MotorLogManager.track(event.praiseEvent, Pair.create("id", entity.id + ""));
                }
            }
        } else {
            if ("essay_detail".equals(entity.type)) {
                MotorLogManager.getInstance().updateLog("A_400720152", new String[]{"id", "shortType"}, new String[]{String.valueOf(entity.id), "essay_detail"});
            } else {
                if (event != null) {
                    MotorLogManager.track(event.unPraiseEvent);
                }
            }
        }
        WebApi.publishLike(entity.praise == 0 ? "collect" : "cancel", entity.id, "essay_detail", -1,
                new MyCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (analyzeResult(result, "操作失败！", true)) {
                            togglePraiseState();
                        }
                    }

                    @Override
                    public void onError(int errorType, String errorMsg) {
                        super.onError(errorType, errorMsg);
                        OrangeToast.showToast(errorMsg);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                        if (v != null) {
                            v.setTag(true);
                        }
                    }
                }
        );
    }

    /**
     * Flips the like state and adjusts the count, then redraws. For example, praise 0 and
     * praisecnt 4 become praise 1 and praisecnt 5, and "5" is shown.
     */
    private void togglePraiseState() {
        if (entity.praise == 0) {
            entity.praise = 1;
            entity.praisecnt++;
        } else {
            entity.praise = 0;
            entity.praisecnt--;
        }
        bindPraiseAndReply();
    }

    /**
     * Runs the login check and then the missing-mobile check in that order, and opens the input
     * dialog only when both pass. Nothing happens when the view has no hosting Activity.
     */
    private void checkLoginAndComment(View v, MotionEntity.ReplyContent replyContent) {
        Activity activity = ApplicationContext.getActivityContext(v);
        if (activity == null) return;
        CheckableJobs.getInstance()
            .next(new HasLoginCheckJob(activity, true))
            .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, activity))
            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                @Override
                public void onAllCheckLegal() {
                    showInputComment2(v, replyContent);
                }
            })
            .start();
    }

    /**
     * Opens a full-screen translucent input dialog and returns it. It returns null when no user is
     * logged in or the context is missing. Tapping outside the input area dismisses it. The text
     * is limited to 500 characters by MaxLengthWatcher.
     */
    @Nullable
    protected Dialog showInputComment2(View commentView, MotionEntity.ReplyContent replyContent) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return null;
        }
        if (getContext() == null) return null;


        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container)
            .setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        final EditText editText = dialog.findViewById(R.id.input_comment);

        editText.setHighlightColor(getResources().getColor(R.color.colorTextHint));
        editText.addTextChangedListener(new MaxLengthWatcher(500, editText));

        String replyName = "";
        if (replyContent != null) {
            replyName = replyContent.auther;
        }

        if (TextUtils.isEmpty(replyName)) {
            editText.setHint("给点想法...");
        } else {
            editText.setHint("回复：" + replyName);
        }

        // restore the unsent draft kept on the view's tag
        String backup = (String) commentView.getTag();
        if (!TextUtils.isEmpty(backup)) {
            editText.setText(backup);
            editText.requestFocus();
            Utility.moveCursor2End(editText);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is copied to the tag, so a dismissed dialog keeps its text for the
                // next open. The draft is cleared only when a post succeeds.
                commentView.setTag(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                commentView.setTag(s.toString());
            }
        });


        TextView submitView = dialog.findViewById(R.id.id_commit);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored as the draft before validation. Whitespace-only input
                // therefore becomes an empty draft and shows a prompt, not a submission.
                String content = editText.getText().toString().trim();
                commentView.setTag(content);
                if (TextUtils.isEmpty(content)) {
                    OrangeToast.showToast("请输入评论内容");
                    return;
                }
                updateComments(replyContent, content, commentView);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        return dialog;

    }

    /**
     * With fromWhich 1, any photo opens the riding detail page for relatedid and the index is
     * ignored. Otherwise the preview opens at the tapped position among all of the entity's
     * images.
     */
    protected void browseImgs(View v, int index) {

        if (fromWhich == 1) {
            RidingDetailActivity.startByNet(getContext(), entity.relatedid);

        } else {
            ImagePreviewActivity.newInstance(ApplicationContext.getActivityContext(getContext()), AllImagesDto.toDto(entity), index, false);
        }
    }
}
