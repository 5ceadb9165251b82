/*
 * Adapts one Gson-decoded feed item to many view-holder value interfaces, so the same object can
 * feed ad, content, picture, video, index-ad and search rows. The item's fields are inherited from
 * ItemEntityDTO. Most getters read one of those fields directly, but several reuse a field for
 * another role: jumpType serves as jump link, video URL and price discount, vodType as video
 * format and maximum price, and subject as brand or series name. On top of the decoded data it
 * keeps transient playback state set through its setters, plus two lazily computed caches: the
 * wide-video flag and the formatted price text.
 */
package com.ralrarix.motorfans.entity.base;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVO2;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.VideoResolutionHelper;
import com.ralrarix.motorfans.modules.video.list.vh.NormalVideoVO2;
import com.ralrarix.motorfans.search.vh.CarBrandSearchItemVO2;
import com.ralrarix.motorfans.search.vh.CarSearchItemVO2;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVO2;
import com.ralrarix.motorfans.search.vh.UserSearchItemVO2;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ItemEntity2 extends ItemEntityDTO
        implements com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVO2,
        com.ralrarix.motorfans.modules.global.vh.feedflow.content.ContentVO2,
        com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVO2,
        com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVO2,
        com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVO2,
        com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo2,
        IndexModAdVO2,
        NormalVideoVO2,
        CarBrandSearchItemVO2,
        CarSearchItemVO2,
        TopicSearchItemVO2,
        UserSearchItemVO2 {

    /**
     * String constants for the two values of bigOrSmall: "1" for a big image and "2" for a small
     * one.
     */
    public @interface ImageType{
        String TYPE_IMG_BIG = "1";// 一大图
        String TYPE_IMG_SMALL = "2"; // 一小图
    }

    /**
     * Int constants for videoFlag, kept only in source because of SOURCE retention: 1 means video,
     * 0 means not video.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFlag {
        int FLAG_VIDEO = 1;
        int FLAG_NOT_VIDEO = 0;
    }

    public String adType;
    /**
     * Ad object supplied from outside through setAdModInformation and handed back by getAd; it is
     * not part of the decoded data.
     */
    private IADMobGenInformation adModInformation;

    public boolean isUnderLineShow;

    @Override
    public boolean isUnderLineShow(){
        return isUnderLineShow;
    }
    public void setAdModInformation(IADMobGenInformation adModInformation) {
        this.adModInformation = adModInformation;
    }

    @Override
    public IADMobGenInformation getAd() {
        return adModInformation;
    }

    /**
     * Hands this item to a holder built on the app's own DataSet; the other setToViewHolder
     * overload does the same for holders built on the pandora DataSet.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String getCoverUrl() {
        // First image's URL through getImgUrl, or "" when img is null or empty.
        return Check.isListNullOrEmpty(img)?"":img.get(0).getImgUrl();
    }

    @Override
    public String getCover600Url() {
        // Derives a 600-size variant from the first image's original URL by inserting _600 before
        // ".jpg?": "a/b.jpg?x=1" becomes "a/b_600.jpg?x=1". A URL without ".jpg?" comes back
        // unchanged, and an empty or null list gives "".
        return Check.isListNullOrEmpty(img)?"":img.get(0).imgOrgUrl.replace(".jpg?","_600.jpg?");
    }

    @Override

    public String getSearchKey() {
        return searchKey;
    }


    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public long getDateline() {
        return dateline;
    }

    /**
     * For type "opinion_detail" the content is returned as is, even when null. Every other type
     * prefers a non-empty subject, then a non-empty content, and otherwise gives "".
     */
    @Override
    public CharSequence getTitle() {
        if(TextUtils.equals("opinion_detail",type)){
            return content;
        }else {
            if(!TextUtils.isEmpty(subject)){
                return getSubject();
            }else if(!TextUtils.isEmpty(content)){
                return getContent();
            }else{
                return "";
            }
        }
    }


    @Override
    public CharSequence getHintInfo() {
        return getViewAndReplyCountHint();
    }

    /**
     * Builds "<views>浏览 · <answers>回答" for type "topic_detail" and "<views>浏览 · <likes>赞" for any
     * other type. Each count is formatted by Transformation.getViewCount, and getHintInfo returns
     * this same text.
     */
    @Override
    public CharSequence getViewAndReplyCountHint() {
        if("topic_detail".equals(getType())){
            return new StringBuilder()
                    .append(Transformation.getViewCount(viewcnt)).append("浏览")
                    .append(" · ")
                    .append(Transformation.getViewCount(replycnt)).append("回答")
                    .toString();
        }else {
            return new StringBuilder()
                .append(Transformation.getViewCount(viewcnt)).append("浏览")
                .append(" · ")
                .append(Transformation.getViewCount(praisecnt)).append("赞")
                .toString();
        }
    }

    /**
     * True only when userInfo is present; getGender and getAvatarUrl fall back to "" in the same
     * case.
     */
    @Override
    public boolean hasGenderAvatar() {
        return userInfo != null;
    }

    @Override
    public String getGender() {
        return userInfo == null ? "" : String.valueOf(userInfo.gender);
    }

    @Override
    public String getAvatarUrl() {
        return userInfo == null?"":userInfo.autherimg;
    }

    @Override
    public String getAdvertisingUrl() {
        // Uses the first image's original URL, where getCoverUrl goes through getImgUrl instead.
        return Check.isListNullOrEmpty(img)?"":img.get(0).imgOrgUrl;
    }

    @Override
    public List<ImageEntity> getImg() {
        return img;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public CharSequence getSubject() {
        return TextUtils.isEmpty(subject) ? "" : subject;
    }

    @Override
    public CharSequence getContent() {
        return content;
    }

    @Override
    public String getImageCount() {
        return imageCount;
    }

    @Override
    public String getJumpLink() {
        return jumpType;
    }

    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return bannerDtoEntity;
    }

    /**
     * Integer.valueOf lets a NumberFormatException escape for a null or non-numeric duration.
     */
    @Override
    public int getOrgDuration() {
        return Integer.valueOf(this.duration);
    }

    @Override
    public String getVodType() {
        return vodType;
    }

    @Override
    public int getPraise() {
        return praise;
    }

    @Override
    public int getReplycnt() {
        return replycnt;
    }

    @Override
    public String getRelatedid() {
        return relatedid;
    }

    @Override
    public int getPraisecnt() {
        return praisecnt;
    }

    @Override
    public int getViewcnt() {
        return viewcnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(img)?"":img.get(0).getImgUrl();
    }

    @Override
    public CharSequence getDisplayTitle(Context context) {
        return subject;
    }

    /**
     * Same parse as getOrgDuration, but any failure, including a null duration, yields 0.
     */
    @Override
    public int getVideoDuration() {
        try{
            return Integer.valueOf(duration);
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public String getVideoFileId() {
        return relatedid;
    }

    /**
     * Playback state written through the setters below. Being transient, it is left out of Java
     * serialization and Gson output, so a restored item starts at time 0, not targeted and not
     * paused.
     */
    private transient int curPlayBackTime;
    public transient boolean playTarget;
    public transient boolean paused;


    @Override
    public int getCurPlaybackTime() {
        return curPlayBackTime;
    }

    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }

    @Override
    public void setPlayTarget(boolean target) {
        this.playTarget = target;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }


    @Override
    public void setCurPlaybackTime(int playbackTime) {
        this.curPlayBackTime = playbackTime;
    }

    /**
     * Wraps jumpType in a StringUrlRes, so the player gets the same string that getVideoUrl
     * returns.
     */
    @Override
    public VideoRes getVideoRes() {
        return new StringUrlRes(jumpType);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    @Override
    public void setPraise(int praise) {
        this.praise = praise;
    }

    @Override
    public String getVideoUrl() {
        return jumpType;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(@VideoPriority int priority) {
        this.priority = priority;
    }

    /**
     * Volatile, so a priority written on one thread is seen by readers on another without locking.
     */
    public @VideoPriority volatile int priority = 0;

    /**
     * Computes the orientation once from parseResolution and caches it; a square size, where x
     * equals y, counts as wide. The cache is not cleared when vodType or rotation change, and
     * because it is transient it is recomputed after deserialization.
     */
    @Override
    public boolean isWideVideoInPortrait() {
        if (null != mWideVideoInPortrait) {
            return mWideVideoInPortrait;
        }

        //按解析出的分辨率计算一次并缓存结果
        android.graphics.Point size = parseResolution();

        mWideVideoInPortrait = size.x >= size.y;

        return mWideVideoInPortrait;
    }

    /**
     * 视频接口里的旋转字段
     */
    @SerializedName("rotation")
    public @CustomVideoOrientation
    int rotation = 0;
    /**
     * Null means not yet computed; the boxed Boolean is what lets isWideVideoInPortrait tell that
     * state apart from false.
     */
    private transient Boolean mWideVideoInPortrait = null;

    /**
     * Resolution comes from VideoResolutionHelper, given the vodType string and the rotation
     * field.
     */
    @Override
    public Point parseResolution() {
        return VideoResolutionHelper.parseResolution(vodType, rotation);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getRelatedType() {
        return relatedType;
    }

    @Override
    public int getDigest() {
        return digest;
    }

    /**
     * A null or empty duration gives "". Any other value must parse as a long, such as "90",
     * before CommonUtil.parseDuration formats it; a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public String getDuration() {
        return TextUtils.isEmpty(duration)?"": CommonUtil.parseDuration(Long.parseLong(duration));
    }

    @Override
    public int getDurationInt() {
        return Integer.valueOf(duration);
    }

    public void setUserInfo(AuthorEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 搜索品牌接入
     */
    @Override
    public String getBrandId() {
        // String concatenation turns the int id into text, so 1024 becomes "1024".
        return "" + id;
    }

    @Override
    public String getBrandLogo() {
        return Check.isListNullOrEmpty(img)?"":img.get(0).getImgUrl();
    }

    @Override
    public String getBrandName() {
        return subject;
    }
    /**
     * Topic search rows read their icon URL from content.
     */
    @Override
    public String getTopicIconUrl() {
        return content;
    }

    /**
     * 搜索车系接入
     */
    @Override
    public String getBrandAndMotorName() {
        return subject;
    }

    /**
     * 是否可以试驾,true为可以试驾，false为不可以试驾
     */
    @Override
    public boolean isTrialRun() {
        // Reads praisecnt, not the trialRun field, and is true only when praisecnt equals 1.
        return praisecnt == 1;
    }

    /**
     * Lazily builds and caches the price text. The minimum comes from vodSize, the maximum from
     * vodType and the discount from jumpType; each is parsed as a double and truncated, so
     * "12999.9" gives 12999. If either bound is 0, including when its field is null or unparsable,
     * the text is "暂无报价"; otherwise MotorPriceRangeSpan builds it. The cache is never cleared, so
     * later changes to those fields do not show.
     */
    @Override
    public CharSequence getPriceString() {
        if(this.formattedInfo == null){
            int minPrice = intMinPrice();
            int maxPrice = intMaxPrice();
            if(minPrice==0||maxPrice==0){
                formattedInfo = "暂无报价";
            }else{
                this.formattedInfo = MotorPriceRangeSpan.newBuilder().minPrice(minPrice).maxPrice(maxPrice).discount(intDiscount()).build().createCharSequence();
            }
        }
        return this.formattedInfo;
    }

    /**
     * Cache for getPriceString; null means the text is not built yet.
     */
    CharSequence formattedInfo;

    /**
     * Same pattern as intMaxPrice and intMinPrice: a null or non-numeric string logs its stack
     * trace and yields 0. So "abc" and null give 0, while "8.5" gives 8.
     */
    private int intDiscount() {
        try{
            return Double.valueOf(jumpType).intValue();
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
            return 0;
        }
    }

    private int intMaxPrice() {
        try{
            return Double.valueOf(vodType).intValue();
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
            return 0;
        }
    }

    private int intMinPrice() {
        try{
            return Double.valueOf(vodSize).intValue();
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public String getGoodPic() {
        return Check.isListNullOrEmpty(img)?"":img.get(0).getImgUrl();
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    @Override
    public boolean isOriginal() {
        return TextUtils.equals(isOriginal,"1");
    }

    @Override
    public void setNeedSeek(boolean isNeedSeek) {

    }

    @Override
    public boolean isNeedSeek() {
        return false;
    }

    @Override
    public List<Link> getLink() {
        return null;
    }

    @Override
    public int getViewCnt() {
        return 0;
    }

    @Override
    public int getFavCnt() {
        return 0;
    }
}
