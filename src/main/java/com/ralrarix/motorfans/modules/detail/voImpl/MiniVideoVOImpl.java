/*
 * Turns a ContentBean into a short-video item for the list holders and the player.
 * createMiniVideoBean copies the video fields of a ContentBean into a new instance, and the
 * getters then expose link as the playable resource, img as the cover and id as the file id.
 * Playback state, meaning the resume-on-attach flag, the playback seconds and the play-target
 * flag, is kept in plain fields that are written and read only through the interface methods.
 * Orientation and the wide-or-tall answer come from the rotation field and the "WxH" text in
 * vodType, which parseResolution parses and isWideVideoInPortrait caches.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.MiniVideoVO2;
import com.ralrarix.motorfans.modules.global.vh.video.MiniVideoVO;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.bugly.crashreport.CrashReport;

public class MiniVideoVOImpl extends ContentBean implements MiniVideoVO2, MiniVideoVO{

    public MiniVideoVOImpl() {
        super();
    }



    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Copies each field by plain assignment, so reference fields such as shortTopicList are shared
     * with the source rather than duplicated, and type comes from the source instead of being
     * fixed.
     */
    public static MiniVideoVOImpl createMiniVideoBean(ContentBean contentBean){
        MiniVideoVOImpl videoVO = new MiniVideoVOImpl();
        videoVO.content = contentBean.content;
        videoVO.contentDesc = contentBean.contentDesc;
        videoVO.duration = contentBean.duration;
        videoVO.id = contentBean.id;
        videoVO.img = contentBean.img;
        videoVO.label = contentBean.label;
        videoVO.link = contentBean.link;
        videoVO.shortTopicList = contentBean.shortTopicList;
        videoVO.relationType = contentBean.relationType;
        videoVO.type = contentBean.type;
        videoVO.images = contentBean.images;
        videoVO.vodSize = contentBean.vodSize;
        videoVO.vodType = contentBean.vodType;
        videoVO.rotation = contentBean.rotation;
        return videoVO;
    }

    @NonNull
    @Override
    public VideoRes getVideoRes() {
        // Builds a new StringUrlRes around link on every call, so a later change to link shows up
        // on the next call.
        return new StringUrlRes(this.link);
    }

    @Override
    public String getCoverPath() {
        return this.img;
    }

    @Override
    public int getOrientation() {
        // A missing rotation is reported as 0, which parseResolution treats as a rotation that
        // swaps width and height.
        if (this.rotation == null)return 0;
        else return this.rotation;
    }

    /**
     * Null means the answer has not been computed yet. Because the field is transient,
     * serialization leaves it out and the answer is computed again afterwards.
     */
    private transient Boolean wideVideoInPortrait = null;
    @Override
    public boolean isWideVideoInPortrait() {
        if (wideVideoInPortrait != null){
            return wideVideoInPortrait.booleanValue();
        }else{
            Point point = parseResolution();
            // For example, "1280x720" with rotation 1 stays (1280,720) and gives true, while
            // rotation 0 swaps it to (720,1280) and gives false. An unparsable vodType leaves
            // (0,0), and 0 >= 0 caches true.
            wideVideoInPortrait = point.x >= point.y;
            return wideVideoInPortrait.booleanValue();
        }
    }

    private boolean needResumeWhenAttach = false;

    @Override
    public void setNeedResumeWhenAttach(boolean value) {
        needResumeWhenAttach = value;
    }

    @Override
    public boolean isNeedResumeWhenAttach() {
        return needResumeWhenAttach;
    }


    private int playbackSeconds;

    @Override
    public void setPlaybackSeconds(int value) {
        playbackSeconds = value;
    }

    @Override
    public int getPlaybackSeconds() {
        return playbackSeconds;
    }

    private boolean playTarget;

    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }

    @Override
    public void setPlayTarget(boolean b) {
        playTarget = b;
    }


    /**
     * Stays null until the duration string is first parsed, and resetDuration can overwrite it.
     */
    private Integer videoDuration = null;

    @Override
    public int getVideoDuration() {
        try{
            // Integer.parseInt throws on a null or non-numeric duration. In that case the method
            // returns 0 and leaves the cache null, so the next call tries to parse again.
            if (null == videoDuration) videoDuration = Integer.parseInt(this.duration);
            return videoDuration;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void resetDuration(int duration) {
        videoDuration = duration;
    }

    @Override
    public String getVideoFileId() {
        return this.id;
    }

    @Override
    public VodInfoEntity createVodInfoEntity() {
        return VodInfoEntity.of(this);
    }

    /**
     * 解析分辨率
     */
    private Point parseResolution(){
        Point point = new Point();
        point.set(0,0);

        // Only text that splits on "x" into exactly two parts is read. "1920x1080" gives two
        // numbers, while "1920" or "1x2x3" leaves (0,0).
        if (!TextUtils.isEmpty(vodType)
                &&vodType.contains("x")){
            String[] array = vodType.split("x");
            if (null != array && array.length == 2){
                try{
                    point.x = Integer.parseInt(array[0]);
                    point.y = Integer.parseInt(array[1]);
                    // Rotation 0 or 2, including a null rotation that getOrientation maps to 0,
                    // swaps the two numbers.
                    boolean isVerticalRotation = getOrientation()==0||getOrientation()==2;
                    if (isVerticalRotation){
                        int tmp = point.x;
                        point.x = point.y;
                        point.y = tmp;
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    // Resets both values, because x may already hold a number when parsing y
                    // fails, as with "1280xabc".
                    point.set(0,0);
                }

            }
        }

        return point;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
