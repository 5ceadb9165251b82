/*
 * Plain data object that Gson fills from a feed item's JSON, one public field per key; ItemEntity2
 * extends it to serve view holders. Some keys carry more than one meaning, as the field notes say:
 * vodSize, vodType and jumpLink also hold a price range and a discount. The copy constructor
 * copies only a subset of the fields. equals and hashCode compare a wider set, and they read
 * subject and content through the overridable getters, so a subclass's view of those two values
 * decides equality.
 */
package com.ralrarix.motorfans.entity.base;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

import java.io.Serializable;
import java.util.List;

public class ItemEntityDTO implements Serializable {

    /**
     * 是否試乘試駕車型
     */
    @SerializedName("trialRun")
    public boolean trialRun;


    /**
     * 正文內容
     */
    @SerializedName("content")
    public String content;

    /**
     * 創建時間
     */
    @SerializedName("dateline")
    public long dateline;

    /**
     * 精華標識
     */
    @SerializedName("digest")
    @Digest.DigestType
    public int digest;


    /**
     *視頻時長
     */
    @SerializedName("duration")
    public String duration;

    /**
     * 内容id
     */
    @SerializedName("id")
    public int id;

    /**
     * Image count is kept as the decoded string, not as a number.
     */
    @SerializedName("imageCount")
    public String imageCount;

    /**
     * 跳轉鏈接
     */
    @SerializedName("jumpLink")
    public String jumpType;

    /**
     * 緯度
     */
    @SerializedName("latitude")
    public String latitude;


    /**
     * 地點
     */
    @SerializedName("location")
    public String location;

    /**
     * 經度
     */
    @SerializedName("longitude")
    public String longitude;

    /**
     * 贊標識
     */
    @SerializedName("praise")
    @PraiseState
    public int praise;


    /**
     * 點贊的數量
     */
    @SerializedName("praisecnt")
    public int praisecnt;


    /**
     * 視頻地址 id
     */
    @SerializedName("relatedid")
    public String relatedid;


    /**
     * 留言數量
     */
    @SerializedName("replycnt")
    public int replycnt;

    /**
     * 标题
     */
    @SerializedName("subject")
    public String subject;

    /**
     * 類型
     */
    @SerializedName("type")
    public String type;

    /**
     * 视频类型，0：不是视频，1：是视频
     */
    @SerializedName("videoFlag")
    public int videoFlag;

    /**
     * 内容浏览量
     */
    @SerializedName("viewcnt")
    public int viewcnt;

    /**
     * Image list. ItemEntity2 takes its first element for cover, logo and ad URLs, and treats a
     * null list the same as an empty one.
     */
    @SerializedName("img")
    public List<ImageEntity> img;

    /**
     * Author of the item. It may be null, which ItemEntity2 checks before reading gender or
     * avatar.
     */
    @SerializedName("userInfo")
    public AuthorEntity userInfo;

    @SerializedName("bannerDTO")
    public BannerDtoEntity bannerDtoEntity;

    /**
     * Linked entries, whose equality is defined by the Link class below.
     */
    @SerializedName("link")
    public List<Link> link;

    /**
     * 视频格式
     */
    @SerializedName("vodType")
    public String vodType;

    /**
     * 区分大小图：
     * 1：大图
     * 2：小图
     */
    @SerializedName("bigOrSmall")
    public String bigOrSmall;

    /**
     * 天天首頁的熱點
     */
    @SerializedName("lastScore")
    public String lastScore;

    /**
     * Decoded from relatedType and returned by ItemEntity2.getRelatedType.
     */
    @SerializedName("relatedType")
    public String relatedType;

    /**
     * 热门话题搜索关键字
     */
    public String searchKey;

    /**
     * 视频分类；
     * 3-小视频
     * 4-大视频
     */
    @SerializedName("videoCategory")
    @VideoCategory
    public int videoCategory;

    public @interface VideoCategory {

        //小视频
        public static final int VIDEO_CATEGORY_MINI = 3;

        //大视频
        public static final int VIDEO_CATEGORY_BIG = 4;
    }

    /**
     * 价格区间
     * vodSize最小vodType最大jumpLink折扣
     */
    @SerializedName("vodSize")
    public String vodSize;

    /**
     * 是否原创，0：不是，1：是
     */
    @SerializedName("original")
    @ItemEntity.OriginalType
    public String isOriginal;

    /**
     * Favourite count; it is copied by the copy constructor and takes part in equals and hashCode.
     */
    @SerializedName("favcnt")
    public int favcnt;

    /**
     * Copies the scalar and string fields plus img, userInfo, duration and imageCount; img and
     * userInfo become shared references, not copies. trialRun, vodType, vodSize, bigOrSmall,
     * lastScore, relatedType, searchKey, videoCategory, isOriginal, bannerDtoEntity and link keep
     * their defaults. A copy is therefore not equal to its origin whenever one of the compared
     * fields among these differs from its default.
     */
    public ItemEntityDTO(ItemEntityDTO origin) {
        this.content = origin.content;
        this.dateline = origin.dateline;
        this.digest = origin.digest;
        this.favcnt = origin.favcnt;
        this.id = origin.id;
        this.jumpType = origin.jumpType;
        this.latitude = origin.latitude;
        this.location = origin.location;
        this.longitude = origin.longitude;
        this.praise = origin.praise;
        this.praisecnt = origin.praisecnt;
        this.relatedid = origin.relatedid;
        this.replycnt = origin.replycnt;
        this.subject = origin.subject;
        this.type = origin.type;
        this.videoFlag = origin.videoFlag;
        this.viewcnt = origin.viewcnt;
        this.img = origin.img;
        this.userInfo = origin.userInfo;
        this.duration = origin.duration;
        this.imageCount = origin.imageCount;
    }
    /**
     * No-arg constructor used when decoding; every field starts at its Java default.
     */
    public ItemEntityDTO(){}

    public CharSequence getSubjectOrContent() {
        return null;
    }

    /**
     * Returns the raw field; ItemEntity2 overrides this to turn a null or empty subject into "".
     */
    public CharSequence getSubject(){
        return subject;
    }
    public CharSequence getContent() {
        return content;
    }

    /**
     * Linked content entry that adds a reply count and a user to ContentBean. equals and hashCode
     * look only at replyNum and user, so two links that differ only in ContentBean fields are
     * equal.
     */
    public static class Link extends ContentBean {
        /**
         * "replyNum": 0,
         * "user": {
         * "autherid": 0,
         * "autherimg": "http://",
         * "gender": 0,
         * "nickname": "骑手"
         * }
         */
        @SerializedName("replyNum")
        public int replyNum;

        @SerializedName("user")
        public AuthorEntity user;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Link link = (Link) o;
            return replyNum == link.replyNum &&
                    CommonUtil.equals(user, link.user);
        }

        @Override
        public int hashCode() {
            return CommonUtil.hash(replyNum, user);
        }
    }

    /**
     * The getClass check means an ItemEntity2 never equals a plain ItemEntityDTO, even with
     * identical data. Subject and content are read through getSubject and getContent, so for two
     * ItemEntity2 objects a null subject and an empty one compare equal. vodSize, isOriginal and
     * relatedType are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemEntityDTO that = (ItemEntityDTO) o;
        return dateline == that.dateline &&
                digest == that.digest &&
                favcnt == that.favcnt &&
                id == that.id &&
                praise == that.praise &&
                praisecnt == that.praisecnt &&
                replycnt == that.replycnt &&
                videoFlag == that.videoFlag &&
                viewcnt == that.viewcnt &&
                CommonUtil.equals(getContent(), that.getContent()) &&
                CommonUtil.equals(duration, that.duration) &&
                CommonUtil.equals(jumpType, that.jumpType) &&
                CommonUtil.equals(latitude, that.latitude) &&
                CommonUtil.equals(location, that.location) &&
                CommonUtil.equals(longitude, that.longitude) &&
                CommonUtil.equals(relatedid, that.relatedid) &&
                CommonUtil.equals(getSubject(), that.getSubject()) &&
                CommonUtil.equals(type, that.type) &&
                CommonUtil.equals(img, that.img) &&
                CommonUtil.equals(imageCount, that.imageCount) &&
                CommonUtil.equals(userInfo, that.userInfo) &&
                CommonUtil.equals(bigOrSmall, that.bigOrSmall) &&
                CommonUtil.equals(lastScore, that.lastScore) &&
                CommonUtil.equals(vodType, that.vodType) &&
                CommonUtil.equals(bannerDtoEntity, that.bannerDtoEntity) &&
                CommonUtil.equals(link, that.link) &&
                CommonUtil.equals(searchKey, that.searchKey) &&
                CommonUtil.equals(videoCategory, that.videoCategory) &&
                CommonUtil.equals(trialRun, that.trialRun);

    }


    /**
     * Hashes the same fields that equals compares, through the same getters, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return CommonUtil.hash(getContent(), dateline, digest, duration, favcnt, id, jumpType, latitude, location, longitude, praise, praisecnt, relatedid, replycnt, getSubject(), type, videoFlag, viewcnt, img, imageCount, userInfo, bigOrSmall, lastScore, vodType, bannerDtoEntity, link, searchKey,videoCategory,trialRun);
    }
}
