/*
 * Holds one content block of a detail page. Gson fills the public fields from the JSON keys named
 * in SerializedName, and the static factories build text, image and video blocks locally. The same
 * object is passed between components as a Parcelable or Serializable and is bound to list rows
 * through either adapter's view holder. The type field decides which other fields matter, using
 * the string codes in Type. Parcel writing and reading walk the fields in one fixed order, so both
 * sides must change together.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.ugc.VideoUtil;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Implements both DataSet.Data interfaces so one instance can sit in lists of either adapter
 * library; each setToViewHolder overload passes this object to the holder's setData.
 */
@Keep
public class ContentBean implements Parcelable, DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, Serializable,
        osp.leobert.android.pandora.rv.DataSet.Data<osp.leobert.android.pandora.rv.DataSet.Data, AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data>> {
    private static final long serialVersionUID = 1L;
    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the protected Parcel
     * constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
    @SerializedName("content")
    public String content;    //内容
    //(例: type=1,content 就是文本内容)

    @SerializedName("contentDesc")
    public String contentDesc;
    @SerializedName("duration")
    public String duration; //时长

    @SerializedName("id")
    public String id;
    @SerializedName("img")
    public String img; //图片地址
    @SerializedName("label")
    public String label;
    @SerializedName("link")
    public String link; //链接地址
    @SerializedName("shortTopicList")
    public List<ShortTopicEntity> shortTopicList   ;//标签/圈子 等数据业务实体

    @SerializedName("relationType")
    public String relationType; //引用内容类型

    @SerializedName("type")
    public String type;

    @SerializedName("images")
    public List<ImageEntity> images;  //图片列表

    @SerializedName("vodSize")
    public String vodSize;
    @SerializedName("vodType")
    public String vodType;
    @SerializedName("rotation")
    public Integer rotation;
    @SerializedName("score")
    public String score;
    /**
     * Has no SerializedName key but is still a plain instance field; setTextHint sets it, and the
     * copy constructor and the Parcel code carry it like the server fields.
     */
    public String hintText;
    @SerializedName("original")
    @ItemEntity.OriginalType
    public String original;

    @SerializedName("relatedId")
    public String relatedId;

    @SerializedName("relatedType")
    public String relatedType;

    @SerializedName("minPrice")
    public String minPrice;
    @SerializedName("maxPrice")
    public String maxPrice;


    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    //*** osp-rv  start   ***//
    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
    //*** osp-rv  end     ***//

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * Values of the type field. They are strings, so compare them with equals against type,
         * not as numbers.
         */
        String TYPE_TEXT = "1";
        String TYPE_IMAGE_SINGLE = "2";
        String TYPE_IMAGE_TEXT = "3";
        String TYPE_SUBTITLE = "4";
        String TYPE_RELATION = "5";
        String TYPE_VIDEO_SINGLE = "6";
        String TYPE_VIDEO_TEXT = "7";
        String TYPE_URL = "8";
    }

    /**
     * Transient, so Java serialization and Gson's default settings skip these list-only fields.
     * Neither the copy constructor nor the Parcel code carries them, so a copy starts with index 0
     * and isSelect false.
     */
    public transient int indexInRv;//在列表中的下标
    public transient boolean isSelect;

    public static ContentBean createTextBean(String content) {
        ContentBean contentBean = new ContentBean();
        contentBean.content = content;
        contentBean.type = Type.TYPE_TEXT;
        return contentBean;
    }

    public static ContentBean createImageBean(String imgName) {
        ContentBean contentBean = new ContentBean();
        contentBean.img = imgName;
        contentBean.type = Type.TYPE_IMAGE_SINGLE;
        return contentBean;
    }

    public static ContentBean createVideoBean(VideoBean videoBean) {
        ContentBean contentBean = new ContentBean();
        contentBean.type = Type.TYPE_VIDEO_SINGLE;

        // The cast applies to the duration before the division, so integer division gives whole
        // seconds, with a floor of 1. For example, 2500 ms gives "2", and a 400 ms clip gives 0,
        // which is raised to "1".
        contentBean.duration = String.valueOf(Math.max(1, (int) videoBean.getVideoMSDuration() / 1000));
        contentBean.img = videoBean.getCoverPath();
        contentBean.link = videoBean.getVideoPath();
        // Stored as height first, then width; for example, a video 1080 wide and 1920 high gives
        // "1920x1080".
        contentBean.vodType = videoBean.getVideoHeight() + "x" + videoBean.getVideoWidth();
        L.d("test", "videoSize = " + videoBean.getVideoFileSize());
        contentBean.vodSize = VideoUtil.getVideoSize(videoBean.getVideoFileSize());
        contentBean.rotation = videoBean.getmHomeOrientation();
        return contentBean;
    }

    /**
     * Any from other than "opinion_detail", including null, gets the general hint; the literal
     * sits on the left of equals, so a null from cannot throw.
     */
    public void setTextHint(String from) {
        if ("opinion_detail".equals(from)) {
            hintText = ApplicationContext.getApplicationContext().getString(R.string.mf_hint_content_option);
        } else {
            hintText = ApplicationContext.getApplicationContext().getString(R.string.mf_hint_content);
        }
    }

    /**
     * Maps a link type key to a display label; null, empty and unrecognised keys all fall back to
     * the same default label.
     */
    public String getLinkTypeName(String linkType) {
        if (TextUtils.isEmpty(linkType)) {
            return "文章";
        }
        switch (linkType) {
            case "topic_detail":
                return "提问";
            case "brand_detail":
                return "品牌";
            case "riding_detail":
                return "轨迹";
            case "car_detail":
                return "车辆";
            case "activity":
                return "活动";
            case "shop_detail":
                return "商家";
            case "thread_detail":
                return "帖子";
        }
        return "文章";
    }

    /**
     * Parses as a double and truncates toward zero, so "12999.9" gives 12999. Null or non-numeric
     * text throws inside the try and yields 0. Values beyond int range are clamped, so "1e10"
     * gives 2147483647.
     */
    public int intMinPrice() {
        try {
            return Double.valueOf(minPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the same parsing rules as intMinPrice, applied to maxPrice.
     */
    public int intMaxPrice() {
        try {
            return Double.valueOf(maxPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public ContentBean() {
    }

    /**
     * Shallow copy: shortTopicList and images are assigned by reference, so both beans share the
     * same list objects, and a change to one list shows in the other.
     */
    public ContentBean(@NonNull ContentBean contentBean) {
        content = contentBean.content;
        contentDesc = contentBean.contentDesc;
        duration = contentBean.duration;
        id = contentBean.id;
        img = contentBean.img;
        label = contentBean.label;
        link = contentBean.link;
        shortTopicList = contentBean.shortTopicList;
        relationType = contentBean.relationType;
        type = contentBean.type;
        images = contentBean.images;
        vodSize = contentBean.vodSize;
        vodType = contentBean.vodType;
        rotation = contentBean.rotation;
        score = contentBean.score;
        original = contentBean.original;
        relatedId = contentBean.relatedId;
        relatedType = contentBean.relatedType;
        hintText = contentBean.hintText;
        minPrice = contentBean.minPrice;
        maxPrice = contentBean.maxPrice;
    }

    /**
     * Field order here must match the Parcel constructor exactly. A Parcel holds no field names,
     * so a reordered or missing write shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
        parcel.writeString(this.contentDesc);
        parcel.writeString(this.duration);
        parcel.writeString(this.id);
        parcel.writeString(this.img);
        parcel.writeString(this.label);
        parcel.writeString(this.link);
        // writeTypedList records a null list distinctly, and createTypedArrayList on the reading
        // side then returns null, so null lists survive the round trip.
        parcel.writeTypedList(this.shortTopicList);
        parcel.writeString(this.relationType);
        parcel.writeString(this.type);
        parcel.writeTypedList(this.images);
        parcel.writeString(this.vodSize);
        parcel.writeString(this.vodType);
        // writeValue is used because rotation is a boxed Integer that may be null; writeInt would
        // throw when unboxing null.
        parcel.writeValue(this.rotation);
        parcel.writeString(this.score);
        parcel.writeString(this.hintText);
        parcel.writeString(this.original);
        parcel.writeString(this.relatedId);
        parcel.writeString(this.relatedType);
        parcel.writeString(this.minPrice);
        parcel.writeString(this.maxPrice);
    }

    protected ContentBean(Parcel in) {
        this.content = in.readString();
        this.contentDesc = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.img = in.readString();
        this.label = in.readString();
        this.link = in.readString();
        this.shortTopicList = in.createTypedArrayList(ShortTopicEntity.CREATOR);
        this.relationType = in.readString();
        this.type = in.readString();
        this.images = in.createTypedArrayList(ImageEntity.CREATOR);
        this.vodSize = in.readString();
        this.vodType = in.readString();
        // readValue returns the boxed value or null, matching the writeValue call in
        // writeToParcel, so the cast back to Integer keeps a missing rotation as null.
        this.rotation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = in.readString();
        this.hintText = in.readString();
        this.original = in.readString();
        this.relatedId = in.readString();
        this.relatedType = in.readString();
        this.minPrice = in.readString();
        this.maxPrice = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
