/*
 * Converts between the app's topic, feed, video and brand models by copying fields one by one into
 * newly created target objects. Each static method stands alone: it reads getters or public fields
 * of one source type and fills the target through public fields, setters or the DyMiniMomentVoImpl
 * builder. A video cover url is wrapped into an ImageEntity that uses the same url as both the
 * original and the display url. The three index converters that build DyMiniMomentVoImpl give
 * their vodInfo the type "6". Only some methods return null on null input; the others need a
 * non-null source.
 */
package com.ralrarix.motorfans.group;

import android.text.TextUtils;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.modules.home.moment.bean.ShortTopicEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.TopicFansEntity;
import com.ralrarix.motorfans.modules.index.minivideo.IndexMiniVideoSubVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVO2;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.modules.video.list.vh.NormalVideoVO;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 关于对象的拷贝操作
 */

public class BeanUtil {


    /**
     * Returns null for a null topic. Otherwise vo.getUserInfo() and vo.getShortTopicFans() must be
     * non-null, because the author id is read and the fan list is iterated without checks.
     */
    public static FollowMomentEntity.RecommendTopic copyShortTopic2Recommend(ShortTopicEntity vo) {

        if (vo == null) return null;

        FollowMomentEntity.RecommendTopic dest = new FollowMomentEntity.RecommendTopic();

        // The numeric author id is turned into text, so an id of 42 becomes "42".
        dest.autherid = String.valueOf(vo.getUserInfo().autherid);
        dest.background = vo.getBackground();
        dest.dynamic = vo.getDynamic();
        dest.fans = vo.getFans();
        dest.id = vo.getId();
        dest.logo = vo.getLogo();
        dest.title = vo.getTitle();
        dest.view   = vo.getView();
        dest.shortType = vo.getShortType();

        // Each fan becomes a new Follower carrying id, name, image and signature. An empty fan
        // list gives an empty shortTopicFans, not a null one.
        List<FollowMomentEntity.Follower> shortTopicFansList = new ArrayList<>();

        for (TopicFansEntity e : vo.getShortTopicFans()) {
            FollowMomentEntity.Follower follower = new FollowMomentEntity.Follower();

            follower.autherid = e.getAutherid();
            follower.autherName = e.getAutherName();
            follower.image = e.getImage();
            follower.signature = e.getSignature();

            shortTopicFansList.add(follower);
        }
        dest.shortTopicFans = shortTopicFansList;

        return dest;
    }

    /**
     * Null input returns null. Content and subject go through toString, so both must be non-null.
     * A null author leaves the bean's userInfo at its default.
     */
    public static VideoListItemBean copyVideoVO2VideoItemBean(VideoVo vo) {
        if (vo == null) return null;
        VideoListItemBean dest = new VideoListItemBean();
        if (vo.getUserInfo() != null) dest.userInfo = (vo.getUserInfo());
        dest.setPraise(vo.getPraise());
        dest.replycnt = (vo.getReplycnt());
        dest.content = (vo.getContent().toString());
        // The cast narrows the source dateline to int, so a value outside the int range would not
        // come through unchanged.
        dest.dateline = ((int) vo.getDateline());
        dest.relatedid = (vo.getRelatedid());
        dest.digest = (vo.getDigest());
        dest.jumpType = (vo.getJumpLink());
        dest.subject = (vo.getSubject().toString());
        dest.id = (vo.getId());
        dest.type = (vo.getType());
        dest.setPraisecnt(vo.getPraisecnt());
        dest.viewcnt = (vo.getViewcnt());
        dest.vodType = (vo.getVodType());
        // Duration is stored as text, so 95 becomes "95".
        dest.duration = String.valueOf(vo.getDurationInt());
        // The single cover url fills both imgOrgUrl and imgUrl and is wrapped in
        // Collections.singletonList. That list is immutable, so nothing can be added to dest.img
        // later.
        ImageEntity cover = new ImageEntity();
        cover.imgOrgUrl = vo.getVideoCover();
        cover.imgUrl = vo.getVideoCover();
        dest.img = Collections.singletonList(cover);

        return dest;

    }

    /**
     * Follows the same mapping as copyVideoVO2VideoItemBean, but from NormalVideoVO. The video url
     * goes into jumpType, the title becomes text and the playback position is carried over.
     * Dateline, digest and viewcnt are left unset.
     */
    public static VideoListItemBean copyNormalVideoVo2VideoItemBean(NormalVideoVO vo) {
        if (vo == null) return null;

        VideoListItemBean dest = new VideoListItemBean();
        if (vo.getUserInfo() != null) dest.userInfo = (vo.getUserInfo());
        dest.setPraise(vo.getPraise());
        dest.replycnt = (vo.getReplycnt());
        dest.content = (vo.getContent().toString());
        dest.relatedid = (vo.getRelatedid());
        dest.jumpType = (vo.getVideoUrl());
        // If the title is a null object, String.valueOf produces the text "null" instead of
        // throwing.
        dest.subject = (String.valueOf(vo.getTitle()));
        dest.id = (vo.getId());
        dest.type = (vo.getType());
        dest.setPraisecnt(vo.getPraisecnt());
        dest.vodType = (vo.getVodType());
        dest.duration = "" + vo.getVideoDuration();
        dest.setCurPlaybackTime(vo.getCurPlaybackTime());
        ImageEntity cover = new ImageEntity();
        cover.imgOrgUrl = vo.getVideoCover();
        cover.imgUrl = vo.getVideoCover();
        dest.img = Collections.singletonList(cover);

        return dest;

    }

    /**
     * Copies each listed MotionEntity field into a DyMiniMomentVoImpl builder, so vo must be
     * non-null. followType and hot are turned into text, and the circle list goes in through
     * cycleList2.
     */
    public static DyMiniMomentVoImpl revertMotionEntity2DyMiniMomentVoImpl(MotionEntity vo) {
        return new DyMiniMomentVoImpl.Builder().auther(vo.auther)
                .autherid(vo.autherid)
                .autherimg(vo.autherimg)
                .category(vo.category)
                .content(vo.content)
                .dateline(vo.dateline)
                .followType(String.valueOf(vo.followType))
                .gender(vo.gender)
                .hot(String.valueOf(vo.hot))
                .id(vo.id)
                .image(vo.image)
                .link(vo.link)
                .location(vo.location)
                .praise(vo.praise)
                .praisecnt(vo.praisecnt)
                .relatedId(vo.relatedid)
                .replycnt(vo.replycnt)
                .replyContentList(vo.replycontents)
                .score(vo.score)
                .title(vo.title)
                .vodInfo(vo.vodInfo)
                .type(vo.type)
                .cycleList2(vo.circleList)
                .build();
    }


    //小时刻跳转详情页Vo到统一的DyMiniMomentVoImpl
    public static DyMiniMomentVoImpl revertIndexSubMiniVideo2DyMiniMomentVoImpl(IndexMiniVideoSubVO2 vo) {
        // The image list holds the cover only when the cover is non-empty, so a blank cover leaves
        // images empty.
        AuthorEntity userInfo = vo.getAuthor();
        String cover = vo.getCover();
        List<ImageEntity> images = new ArrayList<>();
        if (!TextUtils.isEmpty(cover)) {
            ImageEntity e = new ImageEntity();
            e.imgOrgUrl = cover;
            e.imgUrl = cover;
            images.add(e);
        }

        // Returns null when the source has no video info. Otherwise the VodInfoEntity gets the
        // cover images, the cover url and type "6", and is then wrapped in a one-element list.
        VodInfoEntity vodInfo = vo.getVideoBeanInfo();
        if (vodInfo == null) return null;
        vodInfo.images = images;
        vodInfo.img = cover;
        vodInfo.type = "6";
        List<VodInfoEntity> vodInfos = new ArrayList<>();
        vodInfos.add(vodInfo);

        // A null author falls back to an empty name and image, id 0 and gender "0". The moment id
        // becomes the target id, and the type is fixed to "moment_detail".
        DyMiniMomentVoImpl dest = new DyMiniMomentVoImpl.Builder()
                .auther(userInfo == null ? "" : userInfo.auther)
                .autherid(userInfo == null ? 0 : userInfo.autherid)
                .autherimg(userInfo == null ? "" : userInfo.autherimg)
                .content(vo.getContent())
                .gender(userInfo == null ? "0" : String.valueOf(userInfo.gender))
                .id(vo.getMomentId())
                .image(images)
                .vodInfo(vodInfos)
                .type("moment_detail")
                .build();

        return dest;
    }

    /**
     * Builds a fresh VodInfoEntity from the card's video fields, then wraps it with the author,
     * counters and title into a DyMiniMomentVoImpl. vo and its content must be non-null, and the
     * id goes through Integer.valueOf.
     */
    public static DyMiniMomentVoImpl revertIndexSubVideoVO2ToDyMiniMomentVoImpl(IndexSubVideoVO2 vo) {
        AuthorEntity userInfo = vo.getUserInfo();

        VodInfoEntity vodInfo = new VodInfoEntity();

        vodInfo.images = vo.getImg();

        // The first image's url becomes the video cover. With a null or empty image list, img
        // stays unset.
        if (!Check.isListNullOrEmpty(vodInfo.images)) {
            vodInfo.img = vodInfo.images.get(0).imgUrl;
        }
        vodInfo.link = vo.getVideoUrl();
        // Duration is stored as text, so 120 becomes "120".
        vodInfo.duration = vo.getVideoDuration()+"";
        vodInfo.id = vo.getRelatedid();
        vodInfo.vodType = vo.getVodType();
        vodInfo.type = "6";

        // A missing author gives an empty name, image and gender and id 0. For gender this differs
        // from the mini-video converter above, which uses "0".
        return DyMiniMomentVoImpl.newBuilder()
                .auther(userInfo != null ? userInfo.auther : "")
                .autherid(userInfo != null ? userInfo.autherid : 0)
                .autherimg(userInfo != null ? userInfo.autherimg : "")
                .gender(userInfo != null ? String.valueOf(userInfo.gender) : "")
                .content(vo.getContent().toString())
                .id(Integer.valueOf(vo.getId()))
                .image(vo.getImg())
                .vodInfo(Arrays.asList(vodInfo))
                .praise(vo.getPraise())
                .praisecnt(vo.getPraisecnt())
                .replycnt(vo.getReplycnt())
                .title(String.valueOf(vo.getTitle()))
                .type(vo.getType())
                .build();
    }


    /**
     * Performs the same steps as revertIndexSubVideoVO2ToDyMiniMomentVoImpl, applied to the main
     * video card type.
     */
    public static DyMiniMomentVoImpl revertIndexMainVideoVO2ToDyMiniMomentVoImpl(IndexMainVideoVO2 vo) {
        AuthorEntity userInfo = vo.getUserInfo();

        VodInfoEntity vodInfo = new VodInfoEntity();

        vodInfo.images = vo.getImg();

        if (!Check.isListNullOrEmpty(vodInfo.images)) {
            vodInfo.img = vodInfo.images.get(0).imgUrl;
        }
        vodInfo.link = vo.getVideoUrl();
        vodInfo.duration = vo.getVideoDuration()+"";
        vodInfo.id = vo.getRelatedid();
        vodInfo.vodType = vo.getVodType();
        vodInfo.type = "6";

        return DyMiniMomentVoImpl.newBuilder()
                .auther(userInfo != null ? userInfo.auther : "")
                .autherid(userInfo != null ? userInfo.autherid : 0)
                .autherimg(userInfo != null ? userInfo.autherimg : "")
                .gender(userInfo != null ? String.valueOf(userInfo.gender) : "")
                .content(vo.getContent().toString())
                .id(Integer.valueOf(vo.getId()))
                .image(vo.getImg())
                .vodInfo(Arrays.asList(vodInfo))
                .praise(vo.getPraise())
                .praisecnt(vo.getPraisecnt())
                .replycnt(vo.getReplycnt())
                .title(String.valueOf(vo.getTitle()))
                .type(vo.getType())
                .build();
    }


    /**
     * Overload of copyNormalVideoVo2VideoItemBean for IndexMainVideoVO2. The field mapping is the
     * same, except that the id goes through Integer.valueOf.
     */
    public static VideoListItemBean copyNormalVideoVo2VideoItemBean(IndexMainVideoVO2 vo) {
        if (vo == null) return null;

        VideoListItemBean dest = new VideoListItemBean();
        if (vo.getUserInfo() != null) dest.userInfo = (vo.getUserInfo());
        dest.setPraise(vo.getPraise());
        dest.replycnt = (vo.getReplycnt());
        dest.content = (vo.getContent().toString());
        dest.relatedid = (vo.getRelatedid());
        dest.jumpType = (vo.getVideoUrl());
        dest.subject = (String.valueOf(vo.getTitle()));
        dest.id = (Integer.valueOf(vo.getId()));
        dest.type = (vo.getType());
        dest.setPraisecnt(vo.getPraisecnt());
        dest.vodType = (vo.getVodType());
        dest.duration = "" + vo.getVideoDuration();
        dest.setCurPlaybackTime(vo.getCurPlaybackTime());
        ImageEntity cover = new ImageEntity();
        cover.imgOrgUrl = vo.getVideoCover();
        cover.imgUrl = vo.getVideoCover();
        dest.img = Collections.singletonList(cover);

        return dest;

    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise each BrandInfo
     * maps in input order to a new CarBrand with name, logo, aleph and id.
     */
    public static ArrayList<CarBrand> copyBrandInfoList2CarBrandList(List<BrandInfo> list) {
        if (Check.isListNullOrEmpty(list)) return null;
        ArrayList<CarBrand> dest = new ArrayList<>();
        for (BrandInfo info : list) {
            CarBrand brand = new CarBrand();
            brand.setBrandName(info.brandName);
            brand.setBrandLogo(info.brandLogo);
            brand.setAleph(info.aleph);
            brand.setBrandId(info.brandId);
            dest.add(brand);
        }
        return dest;
    }
}
