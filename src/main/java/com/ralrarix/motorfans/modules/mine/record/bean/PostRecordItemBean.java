/*
 * Base bean for one browsing-history record: it holds the post fields, maps the raw type string to
 * a RecordType code, and builds the title and stats line of a card. The static transform methods
 * turn raw beans into VideoVOImpl, ImageVOImpl or TextVOImpl cards. Each card overrides getVoType
 * and getReplyDisplayStr, so getTitle and getInfo called on a card use the card's own type. The
 * bean implements the Data interface of two adapter libraries and hands itself to either kind of
 * view holder.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 这个是所有类型 历史记录的 基类；
 */
public class PostRecordItemBean extends ItemEntityDTO
        implements
        DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,
        osp.leobert.android.pandora.rv.DataSet.Data<osp.leobert.android.pandora.rv.DataSet.Data, AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data>>
{

    /**
     * Card type codes; with SOURCE retention the annotation is dropped after compilation and only
     * marks String parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {
        String TYPE_MOTION = "1";
        String TYPE_STORY = "2";
        String TYPE_QUESTION = "3";
        String TYPE_OPINION = "4";
    }

    /**
     * Opinion records always use the content, while others prefer a non-empty subject and fall
     * back to content. If the result is empty, a placeholder is chosen by getVoType: "..." for
     * motion and opinion, "文章" for story, "提问" for question, and "" for any other code, including
     * the "" returned for an unknown raw type.
     */
    public CharSequence getTitle() {
        String title ;
        if(TextUtils.equals("opinion_detail",type)) {
            title = getContent();
        }else {
            title = TextUtils.isEmpty(getSubject())?getContent():getSubject();
        }
        if (TextUtils.isEmpty(title)) {
            title = RecordType.TYPE_MOTION.equals(getVoType()) ? "..." : "";
            if (RecordType.TYPE_STORY.equals(getVoType())) {
                title = "文章";
            }
            if (RecordType.TYPE_QUESTION.equals(getVoType())) {
                title = "提问";

            }
            if (RecordType.TYPE_OPINION.equals(getVoType())) {
                title = "...";
            }
        }
        return title;
    }

    public CharSequence getInfo() {

        // Question cards show only views and replies; other types add the praise count and the
        // reply label from getReplyDisplayStr. Each count is formatted by
        // Transformation.getViewCount.
        if (RecordType.TYPE_QUESTION.equals(getVoType())) {
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · " + Transformation.getViewCount(getReplycnt()) + "回答";

        } else {
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · "
                    + Transformation.getViewCount(getPraisecnt()) + " 赞 · " + Transformation.getViewCount(getReplycnt()) + getReplyDisplayStr();

        }
    };

    /**
     * moment_detail maps to "1", essay_detail to "2", topic_detail to "3" and opinion_detail to
     * "4". Any other value, null included, gives "".
     */
    public String getVoType(){
        String type="";
        if(TextUtils.equals("moment_detail",this.type)){
            type=RecordType.TYPE_MOTION;
        }else if(TextUtils.equals("essay_detail",this.type)){
            type= RecordType.TYPE_STORY;
        } else if(TextUtils.equals("topic_detail",this.type)){
            type= RecordType.TYPE_QUESTION;
        } else if(TextUtils.equals("opinion_detail",this.type)){
            type= RecordType.TYPE_OPINION;
        }
        return type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Checks in a fixed order: videoFlag equal to 1 wins even when images exist, then a non-empty
     * image list gives an image card, and anything else becomes a text card. A null entity returns
     * null.
     */
    public static PostRecordItemBean transform(PostRecordItemBean entity, String voType, boolean showSpanImg) {

        if (entity == null) return null;

        if (1 == entity.videoFlag) {
            return new VideoVOImpl(entity, voType, showSpanImg);
        }

        if (!Check.isListNullOrEmpty(entity.getImg())) {
            return new ImageVOImpl(entity, voType, showSpanImg);
        }

        return new TextVOImpl(entity, voType, showSpanImg);
    }

    /**
     * Builds cards in input order, each typed from its own raw type. Null entries are skipped, so
     * the result may be shorter than the input, and a null list gives an empty list. E.g. [null,
     * bean with videoFlag 1 and type essay_detail] gives one VideoVOImpl with voType "2".
     */
    public static List<PostRecordItemBean> transform(List<PostRecordItemBean> entity, boolean showSpanImg) {
        List<PostRecordItemBean> container = new ArrayList<>();

        if (entity == null) return container;

        for (PostRecordItemBean bean : entity) {
            if (bean == null) continue;
            PostRecordItemBean card = transform(bean, bean.getVoType(), showSpanImg);
            container.add(card);

        }

        return container;
    }

    /**
     * Works like the overload above, but every card gets the given voType and the span image is
     * always off.
     */
    public static List<PostRecordItemBean> transform(List<PostRecordItemBean> entity, @RecordType String voType) {
        List<PostRecordItemBean> container = new ArrayList<>();

        if (entity == null) return container;

        for (PostRecordItemBean bean : entity) {
            if (bean == null) continue;
            PostRecordItemBean card = transform(bean, voType, false);
            container.add(card);

        }

        return container;
    }

    /**
     * 缓存当天0点的毫秒时间戳，避免重复计算
     */
    private Long dayStartMillis;

    /**
     * Turns the second-based dateline into milliseconds and asks TimeUtil for the start of that
     * day. The result is cached on the first call, and a later setDateline does not update it.
     */
    public Long getDayStartMilliSecondTs() {
        if (null == dayStartMillis) {
            dayStartMillis = TimeUtil.getDayBeginning(getDateline() * 1000L);
        }
        return dayStartMillis;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getFavcnt() {
        return favcnt;
    }

    public void setFavcnt(int favcnt) {
        this.favcnt = favcnt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public int getReplycnt() {
        return replycnt;
    }

    public void setReplycnt(int replycnt) {
        this.replycnt = replycnt;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getViewcnt() {
        return viewcnt;
    }

    public void setViewcnt(int viewcnt) {
        this.viewcnt = viewcnt;
    }

    public List<ImageEntity> getImg() {
        return img;
    }

    public void setImg(List<ImageEntity> img) {
        this.img = img;
    }

    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AuthorEntity userInfo) {
        this.userInfo = userInfo;
    }

    public PostRecordItemBean() {

    }

    /**
     * dayStartMillis is declared in this class and not set here, so a copy starts with no cached
     * day start and computes its own.
     */
    public PostRecordItemBean(PostRecordItemBean entity) {
        super(entity);
    }

    /**
     * Label after the reply count in getInfo; the card subclasses return " 参与" instead when their
     * type is question.
     */
    protected String getReplyDisplayStr(){
        return " 回复";
    }

    public boolean needDivider() {
        return true;
    }
}
