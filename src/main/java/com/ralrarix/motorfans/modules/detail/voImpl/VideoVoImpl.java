/*
 * Represents a video item fixed to type "7", built either by the copy constructor or by
 * createVideoBean. The getters expose cover, URL, formatted and raw duration, id and description.
 * A block of plain fields holds playback control (play target, seek flag, percent, playback time,
 * priority) for the player to set and read. parseResolution turns the "WxH" text in vodType and
 * the rotation into a Point, and isWideVideoInPortrait caches the wide-or-tall answer derived from
 * it.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.graphics.Point;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.VideoVO2;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.tencent.bugly.crashreport.CrashReport;

public class VideoVoImpl extends ContentBean implements VideoVO, VideoVO2 {

    private static final long serialVersionUID= 5422395713621511713L;

    public VideoVoImpl() {
        this.type = "7";
    }

    /**
     * Copies only the fields playback needs and fixes type to "7". contentDesc, label,
     * shortTopicList, relationType and images are not copied, unlike createVideoBean.
     */
    public VideoVoImpl(ContentBean contentBean){
        type = "7";
        img = contentBean.img;
        content = contentBean.content;
        duration = contentBean.duration;

        id = contentBean.id;
        link = contentBean.link;
        rotation = contentBean.rotation;
        duration = contentBean.duration;

        vodSize = contentBean.vodSize;
        vodType = contentBean.vodType;
    }

    @Override
    public String getCoverUrl() {
        return this.img;
    }

    @Override
    public String getVideoUrl() {
        return this.link;
    }

    @Override
    public String getDuration() {
        // An empty or null duration shows as "暂无". Any other value goes through Long.parseLong,
        // which throws if the text is not a number.
        return TextUtils.isEmpty(duration)?"暂无": CommonUtil.parseDuration(Long.parseLong(this.duration));
    }

    @Override
    public String getVideoId() {
        return this.id;
    }

    @Override
    public int getRawDuration() {
        return CommonUtil.toInt(this.duration);
    }

    @Override
    public String getDesc() {
        return this.content;
    }

    //===================播放控制=======================
    private boolean playTarget=false;     // 是否是播放目标
    private boolean needSeek=false;       // 是否需要调整进度
    private int     percent=0;            // 记录当前播放进度
    private int     playbackTimes=0;      // 视频播放时长
    /**
     * Because it is transient, it is left out of serialization and reads 0 after deserialization
     * until setPriority is called again.
     */
    private @VideoPriority
    transient int priority;   //该视频的优先级

    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }
    @Override
    public void setPlayTarget(boolean playTarget) {
        this.playTarget = playTarget;
    }
    @Override
    public void setNeedSeek(boolean needSeek) {
        this.needSeek = needSeek;
    }
    @Override
    public void setPercent(int percent) {
        this.percent = percent;
    }
    @Override
    public void setPlaybackTimes(int playbackTimes) {
        this.playbackTimes = playbackTimes;
    }
    @Override
    public int getPlaybackTimes() {
        return this.playbackTimes;
    }
    @Override
    public boolean isNeedSeek() {
        return this.needSeek;
    }
    @Override
    public int getPercent() {
        return this.percent;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }
    //===================end===========================

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Overwrites the "7" set by the constructor with the source's type and also copies the
     * descriptive fields. Reference fields are shared with the source.
     */
    public static VideoVoImpl createVideoBean(ContentBean contentBean){
        VideoVoImpl videoVO = new VideoVoImpl();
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

    //===============轻视频相关实现===================
    /** 根据宽高比来判断*/

    private transient Boolean wideVideoInPortrait = null;
    @Override
    public boolean isWideVideoInPortrait() {
        if (wideVideoInPortrait != null){
            return wideVideoInPortrait.booleanValue();
        }else{
            Point point = parseResolution();
            // An unparsable vodType yields (0,0), so 0 >= 0 caches true. After a successful parse,
            // "1280x720" with rotation 1 gives true and with rotation 0 gives false.
            wideVideoInPortrait = point.x >= point.y;
            return wideVideoInPortrait.booleanValue();
        }
    }

    @Override
    public Point parseResolution() {
        Point point = new Point();
        point.set(0,0);

        if (!TextUtils.isEmpty(vodType)
                &&vodType.contains("x")){
            // Splits only on a lowercase "x", and exactly two parts are required. "1280X720" and
            // "1x2x3" both leave (0,0).
            String[] array = vodType.split("x");
            if (null != array && array.length == 2){
                try{
                    point.x = Integer.parseInt(array[0]);
                    point.y = Integer.parseInt(array[1]);
                    // Rotation 0 (or none) or 2 swaps width and height. For example, "1280x720"
                    // with rotation 0 gives (720,1280), while rotation 1 keeps (1280,720).
                    boolean isVerticalRotation = rotation==null||rotation==0||rotation==2;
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
    //===============end=============================

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
