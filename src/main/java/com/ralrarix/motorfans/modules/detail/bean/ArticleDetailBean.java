/*
 * Holds the detail data of a post as parsed by Gson from JSON, passes it between Android
 * components as a Parcelable, and turns it into view objects. toVo2 is the main path: it builds
 * the cover, title, answer bar, author bar, content blocks, location, praise, tags and topics,
 * adverts and links into one ArticleDetailVO2. Content blocks go through transformMomentContent
 * when the type is "moment_detail", and through transform otherwise. Both fill the transient image
 * and video lists as they run, and transformOriginImageList reads those images back. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.voImpl.AnswerBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.AuthorBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.MiniVideoVOImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PraiseVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TagsOrTopicsVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.UrlVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkSetVO2;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills the annotated fields by their JSON keys. Fields marked transient are skipped by Gson
 * and are not written to the parcel either, so they only hold what the transforms put in them.
 */
public class ArticleDetailBean implements Parcelable {
    @SerializedName("info")
    public String info;
    /**
     * The int is limited to the values of the AppApi.CollectState annotation; here it is only
     * carried through the parcel.
     */
    @SerializedName("collect")
    public
    @AppApi.CollectState
    int collect;
    @SerializedName("dateline")
    public int dateline;
    @SerializedName("viewcnt")
    public int viewCnt;
    @SerializedName("replycnt")
    public int replycnt;
    @SerializedName("id")
    public String id;
    @SerializedName("dynamicNum")
    public int dynamicNum;
    @SerializedName("autherImg")
    public String autherImg;
    @SerializedName("mid")
    public int mid;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherid")
    public int autherId;
    /**
     * getPraiseCode compares this with PraiseState.NOT_PRAISED, and toVo2 passes it on as the
     * praise status.
     */
    @SerializedName("praise")
    public int praise;       //是否已点赞1已点赞0未点赞
    @SerializedName("praisecnt")
    public int praisecnt;

    @SerializedName("relatedid")
    public int relatedid;    // 问题Id，用于跳转到问题详情
    @SerializedName("title")
    public String title;
    @SerializedName("askNum")
    public int askNum;       //回答数量
    @SerializedName("updateTime")
    public long updateTime;
    @SerializedName("gender")
    public int gender;
    @SerializedName("followType")
    public int followType;
    /**
     * Set only by transformMomentContent; when a moment has several text blocks, the last one
     * wins.
     */
    public transient String momentContent;
    @SerializedName("imgOriginal")
    public String imgOriginal;
    @SerializedName("tags")
    public List<LabelOrCircleEntity> tags;
    @SerializedName("circleList")
    public List<LabelOrCircleEntity> topics;
    @SerializedName("location")
    public String location;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    /**
     * Each block's type string, "1" to "8", picks the view object it becomes in transform; blocks
     * of other types are dropped.
     */
    @SerializedName("content")
    public List<ContentBean> content;
    @SerializedName("authers")
    public List<AuthorEntity> authers;
    @SerializedName("link")
    public List<ContentBean> link;

    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

    //PGC文章和其他内容区分，1是PGC文章
    @SerializedName("propertyType")
    public String propertyType = "0";

    @SerializedName("pgcContent")
    public List<ContentBean> pgcContent;
    @SerializedName("advertList")
    public List<BannerEntity> advertList;
    @SerializedName("type")

    public String type;

    @SerializedName("original")
    public String original;

    /**
     * The transforms only append to this list and never clear it, so each call adds that content's
     * images once more.
     */
    public transient List<ImageEntity> wholeImgList               = new ArrayList<>();
    /**
     * transformOriginImageList rebuilds this list and thumbImgList, so they follow wholeImgList
     * index for index.
     */
    public transient ArrayList<String> originImgList              = new ArrayList<>();
    public transient ArrayList<String> thumbImgList               = new ArrayList<>();
    /**
     * Filled only by transformMomentContent, for blocks of type "6" and "7".
     */
    public transient List<VodInfoEntity> wholeVideoList           = new ArrayList<>();

    /**
     * Maps the three known detail types to fixed page id strings; any other type, null included,
     * gives an empty string.
     */
    public String getPageId() {
        if ("moment_detail".equals(type))
            return "110001";
        else if ("essay_detail".equals(type))
            return "110002";
        else if ("opinion_detail".equals(type))
            return "110004";
        return "";
    }

    /**
     * Clears both lists and refills them in wholeImgList order, so index i is the same image in
     * all three lists. It returns the field itself, so a later call changes a list that was
     * returned earlier.
     */
    public List<String> transformOriginImageList() {
        originImgList.clear();
        thumbImgList.clear();

        for (int i = 0; i < wholeImgList.size(); i++) {
            ImageEntity entity = wholeImgList.get(i);
            originImgList.add(entity.imgOrgUrl);
            thumbImgList.add(entity.imgUrl);
        }

        return originImgList;
    }

    // 去掉内容首尾重复出现的指定文本
    private static void trimSurroundingText(ContentBean bean, String text) {
        while (bean.content.startsWith(text)) {
            bean.content = bean.content.replaceFirst(text, "");
        }

        while (bean.content.endsWith(text)) {
            bean.content = bean.content.substring(0, bean.content.length() - text.length());
        }
    }

    /**
     * Walks the blocks in order and keeps those whose required field is non-empty. It changes the
     * input as it goes: text blocks are trimmed in place, and captions are copied onto image
     * entities.
     */
    public List<ContentBean> transform(@NonNull List<? extends ContentBean> list, boolean flag, String textHint) {
        List<ContentBean> target = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean contentBean = list.get(i);

            // A block whose type is null throws a NullPointerException, because a switch on a null
            // String does so.
            switch (contentBean.type) {
                case "1":
                    // The emptiness check runs before trimming, so a block made only of line
                    // breaks is still added, with empty text.
                    if (!TextUtils.isEmpty(contentBean.content)) {
                        trimSurroundingText(contentBean, "\r\n");
                        trimSurroundingText(contentBean, "\n");
                        trimSurroundingText(contentBean, "\r");

                        PlainTextVoImplFix plainTextBean = new PlainTextVoImplFix();
                        plainTextBean.content = contentBean.content;
                        plainTextBean.shortTopicList = contentBean.shortTopicList;
                        plainTextBean.setTextHint(textHint);
                        target.add(plainTextBean);
                    }
                    break;
                case "2":
                    // An image is kept only if its path starts with "http" (which also covers
                    // https) or names a file that exists on the device.
                    if (!TextUtils.isEmpty(contentBean.img)
                            && (contentBean.img.startsWith("http") || (new File(contentBean.img)).exists())) {
                        ImageVoImplFix pictureContentBean = new ImageVoImplFix();
                        pictureContentBean.img = contentBean.img;
                        target.add(pictureContentBean);
                        // Images are appended to wholeImgList in block order, and that order is
                        // the order of the whole image set.
                        if (null != contentBean.images) {
                            pictureContentBean.images = contentBean.images;
                            wholeImgList.addAll(contentBean.images);
                        }
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(contentBean.img)
                            && (contentBean.img.startsWith("http") || (new File(contentBean.img)).exists())) {
                        ImageVoImplFix entity = new ImageVoImplFix();
                        entity.img = contentBean.img;
                        entity.content= contentBean.content;
                        target.add(entity);

                        // Copies the block's caption onto the first image. An empty images list
                        // throws inside the try; the exception is printed and addAll then adds
                        // nothing.
                        if (null != contentBean.images) {
                            entity.images = contentBean.images;
                            try {
                                contentBean.images.get(0).content = contentBean.content;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            wholeImgList.addAll(contentBean.images);
                        }
                    }
                    break;
                case "4":
                    // A paragraph block carries only its text into the view object.
                    if (!TextUtils.isEmpty(contentBean.content)
                    ) {

                        ParagraphVoImplFix entity = new ParagraphVoImplFix();
                        entity.content = contentBean.content;
                        target.add(entity);
                    }
                    break;
                case "5":
                    if (!TextUtils.isEmpty(contentBean.content)) {
                        target.add(new LinkVoImpl(contentBean));
                    }
                    break;
                // Types "6" and "7" both become video objects; for "6" the content that
                // createVideoBean copied is cleared again, while "7" keeps it.
                case "6":
                    if (!TextUtils.isEmpty(contentBean.link)) {
                        VideoVoImpl video = VideoVoImpl.createVideoBean(contentBean);
                        video.content = null;
                        target.add(video);
                    }
                    break;
                case "7":
                    if (!TextUtils.isEmpty(contentBean.link)) {
                        VideoVoImpl entity = VideoVoImpl.createVideoBean(contentBean);
                        target.add(entity);
                    }
                    break;
                // Only the link is copied; the block's text is dropped.
                case "8": // 卡片链接
                    if (!TextUtils.isEmpty(contentBean.link)) {
                        UrlVoImpl entity = new UrlVoImpl();
                        entity.link = contentBean.link;
                        target.add(entity);
                    }
                    break;
            }
        }
        return target;
    }

    // 动态详情：图片收入图片列表，视频收入视频列表
    private List<ContentBean> transformMomentContent(List<ContentBean> list, String textHint) {
        List<ContentBean> target = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean contentBean = list.get(i);
            switch (contentBean.type) {
                case "1":
                    if (!TextUtils.isEmpty(contentBean.content)) {
                        trimSurroundingText(contentBean, "\r\n");
                        trimSurroundingText(contentBean, "\n");
                        trimSurroundingText(contentBean, "\r");

                        PlainTextVoImplFix plainTextBean = new PlainTextVoImplFix();
                        plainTextBean.content = contentBean.content;
                        // Each text block overwrites momentContent, so the last one is kept.
                        momentContent=contentBean.content;
                        plainTextBean.shortTopicList = contentBean.shortTopicList;
                        plainTextBean.setTextHint(textHint);
                        target.add(plainTextBean);
                    }
                    break;
                case "2":
                case "3":
                    if (!TextUtils.isEmpty(contentBean.img)
                            && (contentBean.img.startsWith("http") || (new File(contentBean.img)).exists())) {
                        ImageVoImplFix entity = new ImageVoImplFix();
                        entity.img = contentBean.img;

                        /*这里特殊处理*/
                        if (contentBean.type.equalsIgnoreCase("3")) {
                            entity.content= contentBean.content;
                        }

                        target.add(entity);

                        if (null != contentBean.images) {
                            entity.images = contentBean.images;
                            try {
                                if (contentBean.type.equalsIgnoreCase("3")) {
                                    contentBean.images.get(0).content = contentBean.content;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            wholeImgList.addAll(contentBean.images);
                        }
                    }
                    break;
                case "6":
                case "7":
                    if (!TextUtils.isEmpty(contentBean.link)) {
                        // The video is added to wholeVideoList in the same step as its mini video
                        // view, so both lists keep the same order.
                        wholeVideoList.add(VodInfoEntity.of(contentBean));
                        MiniVideoVOImpl miniVideoBean = MiniVideoVOImpl.createMiniVideoBean(contentBean);
                        target.add(miniVideoBean);
                    }
                    break;
            }
        }
        return target;
    }

    /**
     * Shorthand used by toVo2 for non-moment content: the flag is true and the text hint is empty.
     */
    public List<ContentBean> transform(@NonNull List<? extends ContentBean> list) {
        return transform(list, true, "");
    }

    public boolean isOriginal() {
        return "1".equals(original);
    }

    /**
     * The cover, title, answer bar and location appear only when their data is present. The author
     * bar, content, praise, tags, adverts and links are always set, even when their source lists
     * are null. A null content list throws once the chosen transform reads its size.
     */
    public ArticleDetailVO2 toVo2() {
        ArticleDetailVO2 vo2 = new ArticleDetailVO2();
        vo2.isOriginal = this.isOriginal();  // 是否原创

        if (!TextUtils.isEmpty(this.imgOriginal)) {
            CoverVoImpl coverBean = new CoverVoImpl();
            coverBean.imgUrl = this.imgOriginal;
            vo2.coverVo = coverBean;
        }

        if (!TextUtils.isEmpty(this.title)) {
            TitleVoImpl titleBean = new TitleVoImpl();
            titleBean.contentText = this.title;
            vo2.titleVo = titleBean;
        }

        /*问答补丁*/
        if (TextUtils.equals(type, "opinion_detail")) {
            AnswerBarVoImpl answerBean = new AnswerBarVoImpl();
            answerBean.count = askNum;
            answerBean.questionId = relatedid;
            answerBean.title = title;
            vo2.answerBarVo = answerBean;
        }
        AuthorBarVoImpl authorBarBean = new AuthorBarVoImpl();
        authorBarBean.isOriginal = this.isOriginal();  // 是否原创
        authorBarBean.articleId = this.id;
        authorBarBean.id = this.autherId;
        authorBarBean.name = this.auther;
        authorBarBean.headIcon = this.autherImg;
        authorBarBean.followStatus = this.followType;
        authorBarBean.updateTime = this.updateTime;
        authorBarBean.gender = this.gender;
        authorBarBean.dateline = dateline;
        authorBarBean.viewCount = viewCnt;
        authorBarBean.certifyList = this.certifyList;
        vo2.authorBarVo = authorBarBean;

        if (TextUtils.equals(type, "moment_detail")) {
            // For moments the type string is passed as the text hint; other posts get an empty
            // hint through the one-argument transform.
            vo2.contentVo = this.transformMomentContent(this.content, this.type);
        } else {
            vo2.contentVo = this.transform(this.content);
        }

        if (!TextUtils.isEmpty(this.location)) {
            LocationVoImpl locationBean = new LocationVoImpl();
            locationBean.location = this.location;
            locationBean.type = this.type;
            locationBean.dynamicNum = dynamicNum;
            locationBean.lat = latitude;
            locationBean.lon = longitude;

            vo2.locationVo = locationBean;

            // Only the last topic is checked. For example, location "Pudong, Shanghai" with last
            // topic name "Pudong" attaches that topic to the location view.
            if (!Check.isListNullOrEmpty(this.topics)) {
                LabelOrCircleEntity entity;
                entity = this.topics.get(this.topics.size() - 1);

                if (null != entity &&
                        !TextUtils.isEmpty(location) &&
                        !TextUtils.isEmpty(entity.getName()) && location.contains(entity.getName())) {

                    vo2.locationVo.associatedTopic = entity;
                }
            }
        }

        PraiseVoImpl praiseBean = new PraiseVoImpl();
        praiseBean.praiseUsers = this.authers;

        praiseBean.praiseCnt = praisecnt;
        praiseBean.praiseStatus = praise;
        praiseBean.articleId = id;
        praiseBean.articleType = type;
        vo2.praiseVo = praiseBean;

        List<LabelOrCircleEntity> tagsAndTopics = new ArrayList<>();
        List<LabelOrCircleEntity> tmp1 = CommonUtil.nonnullList(tags);
        // Removing index 6 until the size is six keeps the first six tags; with nine tags, three
        // removals run.
        while (tmp1.size() > 6) {
            tmp1.remove(6);
        }

        tagsAndTopics.addAll(tmp1);
        // Tags come first, then every topic, and topics are not capped.
        tagsAndTopics.addAll(CommonUtil.nonnullList(topics));

        TagsOrTopicsVoImpl tagsOrTopicsBean = new TagsOrTopicsVoImpl(tagsAndTopics);
        vo2.tagsOrTopicsVo = tagsOrTopicsBean;

        BannerListEntity tmpVo = new BannerListEntity();
        tmpVo.banners = this.advertList;
        vo2.advertVo = tmpVo;

        LinkSetVO2 tmpVo2 = new LinkSetVO2();
        tmpVo2.articleId = id;
        tmpVo2.linkList = tmpVo2.transform(link);
        vo2.bannerVo = tmpVo2;

        return vo2;
    }

    /**
     * The numeric ids become strings by concatenation. Because latitude and longitude are already
     * strings, a null value turns into the text "null".
     */
    public PublishParams toPublishParams() {
        PublishParams params = new PublishParams();
        params.content = this.content;
        params.authorId = "" + this.autherId;
        params.title = this.title;
        params.id = this.id;
        params.type = this.type;
        params.link = this.link;
        params.relatedId = "" + this.relatedid;
        params.location = this.location;
        params.latitude = "" + this.latitude;
        params.longitude = "" + this.longitude;
        return params;
    }

    //固定新增段落
    public PublishParams toNewParagraphPublish() {
        PublishParams params = new PublishParams();
        params.authorId = "" + this.autherId;
        params.title = this.title;
        params.id = this.id;
        params.type = "essay_add_self";
        params.link = this.link;
        params.relatedId = "" + this.relatedid;
        params.location = this.location;
        params.latitude = "" + this.latitude;
        params.longitude = "" + this.longitude;
        return params;
    }

    //praMode 收藏：collect (赞)，取消收藏cancel
    public String getPraiseCode() {
        // Any praise value other than NOT_PRAISED gives "cancel".
        return this.praise == PraiseState.NOT_PRAISED ? "collect" : "cancel";
    }

    public ArticleDetailBean() {
    }

    /**
     * Both conditions are needed: propertyType "1" on a non-essay type does not count.
     */
    public boolean isPgc() {
        return "1".equals(propertyType) && "essay_detail".equals(type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added in one method
     * must be added at the same position in the other. The transient lists are not restored and
     * stay as their initializers left them.
     */
    protected ArticleDetailBean(Parcel in) {
        auther = in.readString();
        autherId = in.readInt();
        autherImg = in.readString();
        collect = in.readInt();
        dateline = in.readInt();
        dynamicNum = in.readInt();
        followType = in.readInt();
        gender = in.readInt();
        id = in.readString();
        imgOriginal = in.readString();
        location = in.readString();
        mid = in.readInt();
        praise = in.readInt();
        praisecnt = in.readInt();
        relatedid = in.readInt();
        replycnt = in.readInt();
        viewCnt = in.readInt();
        title = in.readString();
        askNum = in.readInt();
        updateTime = in.readLong();
        latitude = in.readString();
        longitude = in.readString();

        info = in.readString();
        type = in.readString();
        authers = in.createTypedArrayList(AuthorEntity.CREATOR);
        content = in.createTypedArrayList(ContentBean.CREATOR);
        link = in.createTypedArrayList(ContentBean.CREATOR);
        propertyType = in.readString();
        certifyList = new ArrayList<>();
        // certifyList and advertList are read with readList and a class loader, matching the
        // writeList calls, not as typed lists.
        in.readList(certifyList, AuthorCertifyEntity.class.getClassLoader());
        pgcContent = in.createTypedArrayList(ContentBean.CREATOR);
        advertList = new ArrayList<>();
        in.readList(advertList, BannerEntity.class.getClassLoader());
        tags = in.createTypedArrayList(LabelOrCircleEntity.CREATOR);
        original = in.readString();
        topics = in.createTypedArrayList(LabelOrCircleEntity.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild the bean, and arrays of it, from a Parcel.
     */
    public static final Creator<ArticleDetailBean> CREATOR = new Creator<ArticleDetailBean>() {
        @Override
        public ArticleDetailBean createFromParcel(Parcel in) {
            return new ArticleDetailBean(in);
        }

        @Override
        public ArticleDetailBean[] newArray(int size) {
            return new ArticleDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what the Parcel constructor reads back; momentContent and the image and
        // video lists are not written.
        dest.writeString(auther);
        dest.writeInt(autherId);
        dest.writeString(autherImg);
        dest.writeInt(collect);
        dest.writeInt(dateline);
        dest.writeInt(dynamicNum);
        dest.writeInt(followType);
        dest.writeInt(gender);
        dest.writeString(id);
        dest.writeString(imgOriginal);
        dest.writeString(location);
        dest.writeInt(mid);
        dest.writeInt(praise);
        dest.writeInt(praisecnt);
        dest.writeInt(relatedid);
        dest.writeInt(replycnt);
        dest.writeInt(viewCnt);
        dest.writeString(title);
        dest.writeInt(askNum);
        dest.writeLong(updateTime);
        dest.writeString(latitude);
        dest.writeString(longitude);

        dest.writeString(info);
        dest.writeString(type);
        dest.writeTypedList(authers);
        dest.writeTypedList(content);
        dest.writeTypedList(link);
        dest.writeString(propertyType);
        // Written with writeList, not writeTypedList, to match the readList calls in the
        // constructor.
        dest.writeList(certifyList);
        dest.writeTypedList(pgcContent);
        dest.writeList(advertList);
        dest.writeTypedList(tags);
        dest.writeString(original);
        dest.writeTypedList(topics);
    }
}
