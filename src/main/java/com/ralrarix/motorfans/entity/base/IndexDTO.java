/*
 * Turns one home-feed item, whose fields come from ItemDto, into the view object that renders it.
 * getIndexItemVo picks the kind from the item type, then whether images exist, then the video
 * flag, and calls the matching builder method. getHomeNearItemVo applies the same choice but drops
 * collection items. getMomentWholeVo builds a moment out of optional parts such as text, media,
 * first link, circles, location and replies.
 */
package com.ralrarix.motorfans.entity.base;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.home.bean.ItemDto;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexContentVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexImageVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexVideoVoImpl;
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
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexDTO extends ItemDto {

    CollectionHelper collectionHelper = new CollectionHelper();

    /**
     * 首页非附近tab
     */
    public DataSet.Data getIndexItemVo() {

        // Checks run in order: collection types first, then "banner_detail", then "moment_detail",
        // and only then the image and video tests. Example: another type with two images and
        // videoFlag 0 gives an IndexImageVoImpl; with no images it gives an article whatever
        // videoFlag is.
        if (CollectionHelper.isCollectionType(type)){
            return getCollectionWholVo();
        }else if (TextUtils.equals("banner_detail",type)){
            return getAdverWholVo();
        }else if (TextUtils.equals("moment_detail",type)){
            return getMomentWholeVo(false);
        }else {
            if (Check.isListNullOrEmpty(img)) {        // 文章
                return getContentWholeVo();
            } else {
                // Only exactly 1 selects video here; any other flag with images selects the image
                // layout.
                if (1 == videoFlag) { // 视频
                    return getVideoWholeVo();
                } else { // 图
                  return getImageWholeVo();
                }
            }
        }

    }

    /**
     * 首页附近tab 去掉合辑
     */
    @Nullable
    public DataSet.Data getHomeNearItemVo() {
        // Returns null for collection items, so callers must handle null; every other type gets
        // the same result as getIndexItemVo.
        if (CollectionHelper.isCollectionType(type)){
                return null;
        }else {
            return getIndexItemVo();
        }
    }

    /**
     * Maps isOriginal "1" to true and any other value, including null, to false, as the other
     * builders do.
     */
    public IndexCollectionVoImpl getCollectionWholVo() {
        return IndexCollectionVoImpl
                .newBuilder()
                .authorEntity(userInfo)
                .digest(digest)
                .type(type)
                .hintInfo(getHintInfo())
                .links(link)
                .subject(subject)
                .id(String.valueOf(id))
                .isOriginal(TextUtils.equals(isOriginal, "1"))
                .moduleList(moduleEntityList)
                .imgCnt(imageCount)
                .build();
    }

    public IndexAdvertisingVoImpl getAdverWholVo(){
        return IndexAdvertisingVoImpl
                .newBuilder()
                .authorEntity(userInfo)
                .bannerDtoEntity(bannerDtoEntity)
                .digest(digest)
                .hintInfo(getHintInfo())
                .type(type)
                .links(link)
                .id(String.valueOf(id))
                .img(img)
                .build();
    }

    public IndexVideoVoImpl getVideoWholeVo() {

        return IndexVideoVoImpl
                .newBuilder()
                .authorEntity(userInfo)
                .bigOrSmall(bigOrSmall)
                .digest(digest)
                .id(String.valueOf(id))
                .type(type)
                .imageCount(imageCount)
                .imgs(img)
                .isOriginal(TextUtils.equals(isOriginal, "1"))
                .title(getTitle().toString())
                .hintInfo(getHintInfo())
                .links(link)
                .duration(Integer.valueOf(duration))
                .praise(praise)
                .praisecnt(praisecnt)
                .replycnt(replycnt)
                .jumpType(jumpType)
                .relatedid(relatedid)
                .vodType(vodType)
                .lastScore(lastScore)
                .tags(tags)
                .build();
    }

    public IndexContentVoImpl getContentWholeVo() {
        IndexContentVoImpl.Builder builder = IndexContentVoImpl.newBuilder();

        builder.authorEntity(userInfo)
                .digest(digest)
                .type(type)
                .hintInfo(getHintInfo())
                .isOriginal(TextUtils.equals(isOriginal, "1"))
                .id(String.valueOf(id))
                .lastScore(lastScore)
                .tags(tags)
                .links(link)
                .title(getTitle().toString());

        return builder.build();
    }

    public IndexImageVoImpl getImageWholeVo() {
        IndexImageVoImpl.Builder builder = IndexImageVoImpl.newBuilder();

        builder.authorEntity(userInfo)
                .bigOrSmall(bigOrSmall)
                .digest(digest)
                .id(String.valueOf(id))
                .type(type)
                .imgs(img)
                .imgCnt(Integer.valueOf(imageCount))
                .isOriginal(TextUtils.equals(isOriginal, "1"))
                .title(getTitle().toString())
                .hintInfo(getHintInfo())
                .lastScore(lastScore)
                .tags(tags)
                .links(link);
        return builder.build();
    }



    /**
     * Reads userInfo's fields directly, so userInfo must be non-null or this throws
     * NullPointerException.
     */
    public MomentWholeVo getMomentWholeVo(boolean setUserInfoAvailable) {
        MomentWholeVo.Builder builder = MomentWholeVo.newBuilder();

        //用户信息模块
        UserVoImpl userVo = new UserVoImpl(String.valueOf(id),type,userInfo.auther,userInfo.autherid,userInfo.autherimg,userInfo.followType,userInfo.certifyList);
        builder.userVo(userVo);

        //文字内容模块
        if(!TextUtils.isEmpty(content)){
            // Text part is added only for non-empty content.
            ContentVoImpl contentVo = new ContentVoImpl(content, String.valueOf(id));
            builder.contentVo(contentVo);
        }

        //图片/视频模块
        if (videoFlag == 0){//图片模块
            // With videoFlag 0 and no images, the moment has neither an image part nor a video
            // part.
            if (!Check.isListNullOrEmpty(img)) {
                ImageVoImpl imageVo = ImageVoImpl.newBuilder().allImagesDto(AllImagesDto.toDto(this)).id(String.valueOf(id)).type(type).image(img).build();
                builder.imageVo(imageVo);
            }
        }else {//视频模块
            VideoVoImpl videoVo = new VideoVoImpl(getVodInfo(),getDyMiniMomentVoImpl(),type,String.valueOf(id));
            builder.videoVo(videoVo);
        }

        //链接模块，只取第一条
        if(!Check.isListNullOrEmpty(link)){
            List linkEntityList = new ArrayList<>();
            linkEntityList.add(link.get(0));
            LinkVoImpl linkVo = new LinkVoImpl(linkEntityList);
            builder.linkVo(linkVo);
        }

        //圈子来源
        if(!Check.isListNullOrEmpty(circleList)){
            CirclerFromVoImpl circlerFromVo = new CirclerFromVoImpl(circleList);
            builder.circlerFromVo(circlerFromVo);
        }

        //位置信息
        if(!TextUtils.isEmpty(location)){
            LocationVoImpl locationVo = new LocationVoImpl(location);
            builder.locationVo(locationVo);
        }


        // Always created, so the reply list gets an empty list rather than null when there are no
        // replies.
        List<ReplyItemVoImpl> itemVos = new ArrayList<>();

        if(!Check.isListNullOrEmpty(replycontents)){
            for (MotionEntity.ReplyContent item: replycontents) {
                // Each reply keeps only author, text and realityid, the last converted to a
                // string.
                ReplyItemVoImpl itemVo = new ReplyItemVoImpl(item.auther,item.content,String.valueOf(item.realityid));
                itemVos.add(itemVo);
            }
        }

        builder.id(String.valueOf(id));
        builder.digest(digest);
        builder.lastScore(lastScore);
        builder.type(type);

        //回复信息
        ReplyListVoImpl replyListVo =
                new ReplyListVoImpl.Builder()
                        .id(String.valueOf(id))
                        .type(type)
                        .praise(praise)
                        .praisecnt(praisecnt)
                        .relatedid(-1)
                        .replycnt(replycnt)
                        .replyTime(dateline)
                        .replycontents(itemVos)
                        .build();
        // The reply and praise part is attached to every moment, even one with zero replies.
        builder.replyListVo(replyListVo);


        return builder.build();
    }



}
