/*
 * Moment item from a user's feed, filled from JSON by Gson. It converts itself into view objects
 * for the list screens. getMomentWholeVo assembles a MomentWholeVo from user, content or link,
 * circle, location and reply parts. getMomentWholeVoInCarDetail builds a variant with score, image
 * or video, and no link or circle part. getDyMiniMomentVoImpl copies the fields into a mini video
 * moment object. Several list getters return null or a new empty list, so callers must check the
 * results.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVO2;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVO2;
import com.ralrarix.motorfans.modules.moment.voImpl.CirclerFromVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.ContentVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.modules.moment.voImpl.ReplyItemVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.ReplyListVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.UserVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 个人主页动态实体
 */
@Keep
public class MotionEntity implements GenderTag, IndexModAdVO2, MomentItemVO2, Serializable {

    public static final int TIME_WEEK_THIS_WEEK = 1;
    public static final int TIME_WEEK_PRE_WEEK = 2;
    public static final int TIME_WEEK_OTHER_WEEK = 3;
    public static final int TYPE_TIME_WEEK = 1;
    public static final int TYPE_TIME_MONTH = 2;
    @SerializedName("location")
    public String location;
    @SerializedName("replyCount")
    public int replycnt;
    @SerializedName("praiseCount")
    public int praisecnt;
    @SerializedName("content")
    public String content;
    @SerializedName("relatedId")
    public int relatedid;
    @SerializedName("title")
    public String title;
    @SerializedName("dateline")
    public int dateline;
    @SerializedName("followType")
    public int followType;
    @SerializedName("id")
    public int id;
    @SerializedName("autherid")
    public int autherid;
    /**
     * Filled from the JSON key "imgs"; the field name differs from the key.
     */
    @SerializedName("imgs")
    public List<ImageEntity> image;
    @SerializedName("autherImg")
    public String autherimg;
    @SerializedName("auther")
    public String auther;
    @SerializedName("type")
    public String type;
    @SerializedName("gender")
    public String gender;
    @SerializedName("score")
    public String score;
    @SerializedName("vodInfo")
    public List<VodInfoEntity> vodInfo;
    @SerializedName("replyContentList")
    public List<ReplyContent> replycontents;
    @SerializedName("praise")
    public int praise;
    @SerializedName("original")
    @ItemEntity.OriginalType
    public String original;
    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;
    @SerializedName("replyTime")
    public long replyTime;
    public double latitude;
    public double longitude;
    public String imgOriginal;

    @SerializedName("category")
    public String category;
    @SerializedName("hot")
    public int hot;
    @SerializedName("link")
    public List<ContentBean> link;
    @SerializedName("circleList")
    public List<TopicEntity> circleList;
    public List<CommentEntity.DataBean> digestReplies;
    /**
     * Not set by JSON parsing here. It is attached through setAdModInformation and read back
     * through getAd.
     */
    private IADMobGenInformation adModInformation;
    public List<Auther> authers;
    public int mid;
    public boolean isPlay; // 是否在播放
    public boolean canJumpTopic = true;
    public boolean isNeedCirclerFrom = true;
    public boolean showFollow;
    public boolean showFollowViewTemp;
    public int nearbyCnt;
    public int imgIndex;

    //======== 上一周、本周、上个月  ========
    public int timeType;
    public int timeWeek;
    public int timeMonth;
    public int timeYear;
    //======== 上一周、本周、上个月  ========

    public List<ImageEntity> getImage(){
        return image;
    }

    /**
     * Returns the first circle, or null when the list is null or empty.
     */
    public TopicEntity getCircleFrom(){
        return Check.isListNullOrEmpty(circleList)?null:circleList.get(0);
    }

    public void setAdModInformation(IADMobGenInformation iadMobGenInformation){
        this.adModInformation = iadMobGenInformation;
    }

    /**
     * A null list yields a new empty list that is not stored back. Adding to it does not change
     * the entity.
     */
    public List<TopicEntity> getCircleList(){
        if(circleList == null) return new ArrayList<>();

        return circleList;
    }

    @Override
    public IADMobGenInformation getAd() {
        return adModInformation;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }


    @Override
    public void updatePrasie(int value) {

    }

    @Override
    public void updateFollow(int value) {

    }


    /**
     * Builds a new MomentWholeVo on every call; only the parts whose data is present are added.
     */
    @Override
    public MomentWholeVo getMomentWholeVo() {
        MomentWholeVo.Builder momentWholeVoBuilder = MomentWholeVo.newBuilder();


        //--------------------------- userVo 用户
        momentWholeVoBuilder.userVo(new UserVoImpl(
                String.valueOf(id),
                type,
                auther,
                autherid,
                autherimg,
                followType,
                certifyList)
        );

        //--------------------------- CONTENT/LINK 主内容
        if(TextUtils.equals("essay_detail",type)){
            // For "essay_detail" the text is not added as a content part. Instead, the link field
            // is replaced with one ContentBean built from content, images, id and original. This
            // overwrites any link from JSON and stays on the entity. It must run before the link
            // check below.
            ContentBean link = new ContentBean();
            link.relationType = type;
            link.content = content;
            link.images=getImage();
            link.id=""+id;
            link.original=original;
            List<ContentBean> links=new ArrayList<>();
            links.add(link);
            this.link=links;
        } else {
            if (!TextUtils.isEmpty(content)) {
                // 文字
                momentWholeVoBuilder.contentVo(new ContentVoImpl(content, String.valueOf(id)));
            }
            if (Check.isListNullOrEmpty(vodInfo)) {
                Check.isListNullOrEmpty(image);
            }
        }

        // Picks up either the JSON links or the single essay link set above.
        if(!Check.isListNullOrEmpty(link)){
            momentWholeVoBuilder.linkVo(new LinkVoImpl(link));
        }

        if(!Check.isListNullOrEmpty(circleList)){
            momentWholeVoBuilder.circlerFromVo(new CirclerFromVoImpl(circleList));
        }

        //--------------------------- LOCATION 位置
        if (!TextUtils.isEmpty(location)) {
            momentWholeVoBuilder.locationVo(new LocationVoImpl(location));
        }

        //--------------------------- 回复列表
        List<ReplyItemVoImpl> list = new ArrayList<>();
        // Each reply keeps its author and text, and its realityid becomes a string id.
        if (!Check.isListNullOrEmpty(replycontents)) {
            for (ReplyContent content : replycontents) {
                list.add(new ReplyItemVoImpl(content.auther, content.content, String.valueOf(content.realityid)));
            }
        }
        // The reply time comes from dateline rather than the replyTime field. relatedid is passed
        // unchanged.
        ReplyListVoImpl replyListVo = new ReplyListVoImpl.Builder()
                .id(String.valueOf(id))
                .type(type)
                .praise(praise)
                .praisecnt(praisecnt)
                .relatedid(relatedid)
                .replycnt(replycnt)
                .replyTime(dateline)
                .replycontents(list)
                .build();
        momentWholeVoBuilder.replyListVo(replyListVo);
        return momentWholeVoBuilder.build();
    }

    /*
    车系详情
     */

    public MomentWholeVo getMomentWholeVoInCarDetail() {
        // Car-detail variant: it sets id, type and lastScore (from score) directly on the builder,
        // and it never adds link or circle parts.
        MomentWholeVo.Builder momentWholeVoBuilder = MomentWholeVo.newBuilder();


        //--------------------------- userVo 用户
        momentWholeVoBuilder.userVo(new UserVoImpl(
                String.valueOf(id),
                type,
                auther,
                autherid,
                autherimg,
                followType,
                certifyList)
        );

        // 文字
        if (!TextUtils.isEmpty(content)) {
            momentWholeVoBuilder.contentVo(new ContentVoImpl(content, String.valueOf(id)));
        }

        //--------------------------- LOCATION 位置
        if (!TextUtils.isEmpty(location)) {
            momentWholeVoBuilder.locationVo(new LocationVoImpl(location));
        }

        //--------------------------- 回复列表
        List<ReplyItemVoImpl> list = new ArrayList<>();
        if (!Check.isListNullOrEmpty(replycontents)) {
            for (ReplyContent content : replycontents) {
                list.add(new ReplyItemVoImpl(content.auther, content.content, String.valueOf(content.realityid)));
            }
        }

        momentWholeVoBuilder.id(String.valueOf(id));
        momentWholeVoBuilder.lastScore(score);
        momentWholeVoBuilder.type(type);

        // Video wins over images. When vodInfo has entries, only the first becomes a video part
        // and the images are ignored. When both are empty, no media part is added.
        if (Check.isListNullOrEmpty(vodInfo)) {
            // 图片
            if (!Check.isListNullOrEmpty(image)) {
                momentWholeVoBuilder.imageVo(
                        ImageVoImpl.newBuilder()
                                .allImagesDto(AllImagesDto.toDto(this))
                                .id(String.valueOf(id))
                                .type(type)
                                .image(image)
                                .build()
                );
            }
        } else {
            // 视频
            momentWholeVoBuilder.videoVo(new VideoVoImpl(vodInfo.get(0), getDyMiniMomentVoImpl(), type, String.valueOf(id)));
        }

        // relatedid is fixed at -1 here instead of the entity's value.
        ReplyListVoImpl replyListVo = new ReplyListVoImpl.Builder()
                .id(String.valueOf(id))
                .type(type)
                .praise(praise)
                .praisecnt(praisecnt)
                .relatedid(-1)
                .replycnt(replycnt)
                .replyTime(dateline)
                .replycontents(list)
                .build();
        momentWholeVoBuilder.replyListVo(replyListVo);

        return momentWholeVoBuilder.build();
    }


    /**
     * followType, hot and gender become strings, so a null gender becomes the text "null". The
     * title is filled from content, not from the title field.
     */
    public DyMiniMomentVoImpl getDyMiniMomentVoImpl() {
        return new DyMiniMomentVoImpl.Builder()
                .auther(auther)
                .autherid(autherid)
                .autherimg(autherimg)
                .category(category)
                .content(content)
                .dateline(dateline)
                .followType("" + followType)
                .gender(""+gender)
                .hot(String.valueOf(hot))
                .id(id)
                .image(image)
                .link(link)
                .location(location)
                .praise(praise)
                .praisecnt(praisecnt)
                .replycnt(replycnt)
                .replyContentList(replycontents)
                .score(score)
                .title(content)
                .vodInfo(vodInfo)
                .type(type)
                .cycleList2(circleList)
                .build();
    }

    /**
     * One reply preview shown under a moment; realityid is the reply's numeric id.
     */
    public static class ReplyContent implements Serializable {
        public String auther;
        public String content;
        public int realityid;
    }

}
