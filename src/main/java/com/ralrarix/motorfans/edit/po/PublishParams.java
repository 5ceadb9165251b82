/*
 * Holds a post's fields, and can travel through a Parcel or Java serialization. Converter classes
 * fill the public fields, and getParamMap flattens them into string request parameters, mapping
 * the stored type to a publish type and merging visible and hidden circles. isContentNull and
 * isCanAutoSave first prune empty content beans in place, so calling them changes content.
 * getDraftDes builds a short text preview from the content.
 */
package com.ralrarix.motorfans.edit.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

@Keep
public class PublishParams implements Parcelable, Serializable {

    /**
     * With the id fixed at 1, serialized instances stay loadable while the class layout stays
     * compatible; changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcel and Intent extras rebuild instances through CREATOR; createFromParcel delegates to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<PublishParams> CREATOR = new Parcelable.Creator<PublishParams>() {

        @Override
        public PublishParams createFromParcel(Parcel source) {
            return new PublishParams(source);
        }


        @Override
        public PublishParams[] newArray(int size) {
            return new PublishParams[size];
        }

    };

    /**
     * These are source-retained int constants. NORMAL (1) is the default set by the public
     * constructor, and the converters here also set 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
        int NORMAL = 1;

        @Deprecated
        int SHORT_VIDEO = 3;
    }

    public String id;
    public String authorId;
    public String type;
    public int category;
    public String relationType;
    public String relatedId;
    public String title;
    public String latitude;
    public String longitude;
    public String actualLatitude; //实时定位的经纬度
    public String actualLongitude;//实时定位的经纬度
    public String location;
    public String position;

    public List<ContentBean> content;
    public List<ContentBean> link;
    public String labels;

    public List<GroupEntity> circles;

    @Nullable
    public GroupEntity hideGroupEntity;

    /**
     * The lists start empty rather than null, so converters can add to them directly. authorId is
     * read from the current user at construction.
     */
    public PublishParams() {
        content = new ArrayList<>();
        link = new ArrayList<>();
        category = Category.NORMAL;
        authorId = IUserInfoHolder.userInfo.getUid() + "";

        circles = new ArrayList<>();
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field needs its
     * read and its write at the same position, or every later field is misread.
     */
    private PublishParams(Parcel in) {
        id = in.readString();
        content = in.createTypedArrayList(ContentBean.CREATOR);
        authorId = in.readString();
        type = in.readString();
        actualLatitude = in.readString();
        actualLongitude = in.readString();
        category = in.readInt();
        labels = in.readString();
        title = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        location = in.readString();
        position = in.readString();
        link = in.createTypedArrayList(ContentBean.CREATOR);
        relatedId = in.readString();
        relationType = in.readString();
        circles = in.createTypedArrayList(GroupEntity.CREATOR);
        hideGroupEntity = in.readParcelable(GroupEntity.class.getClassLoader());
    }

    // transform ========================================

    private String getPublishType() {
        if (TextUtils.isEmpty(type)) return "";
        // Each stored type maps to the value sent as "type": "car_detail", "activity" and
        // "riding_detail" all become "moment_detail", while "ask_self" and "essay_add_self" become
        // "" so the key is omitted. Any other type passes through unchanged.
        switch (type) {
            case "moment_detail":
            case "car_detail":
            case "activity":
            case "riding_detail":
                return "moment_detail";
            case "ask_self":
            case "essay_add_self":
                return "";
            default:
                return type;
        }
    }

    /**
     * 转为提交需要的参数
     */
    public Map<String, String> getParamMap() {
        // Optional fields are added only when meaningful, so absent keys rather than empty values
        // reach the request. content, autherid and category are always present.
        ArrayMap<String, String> robustParams = new ArrayMap<>();
        if (!TextUtils.isEmpty(id)) {
            robustParams.put("id", id);
        }
        robustParams.put("content", GsonUtil.toJsonDisableHtml(content));
        robustParams.put("autherid", authorId);

        String pubType = getPublishType();
        if (!TextUtils.isEmpty(pubType)) {
            robustParams.put("type", pubType);
        }
        // Coordinates go only in pairs: if either half is empty, both are omitted. Each value is
        // trimmed by getSixAccuracy, and the same rule holds for latitude/longitude below.
        if (!TextUtils.isEmpty(actualLatitude) && !TextUtils.isEmpty(actualLongitude)) {
            robustParams.put("actualLatitude", getSixAccuracy(actualLatitude));
            robustParams.put("actualLongitude", getSixAccuracy(actualLongitude));
        }

        robustParams.put("category", category + "");
        // The title is left out for "opinion_detail" even when it is filled in.
        if (!TextUtils.isEmpty(title) && !"opinion_detail".equals(type)) {
            robustParams.put("title", title);
        }
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            robustParams.put("latitude", getSixAccuracy(latitude));
            robustParams.put("longitude", getSixAccuracy(longitude));
        }
        if (!TextUtils.isEmpty(location) && !"不显示位置".equals(location)) {
            robustParams.put("location", location);
        }
        if (!Check.isListNullOrEmpty(link)) {
            robustParams.put("link", GsonUtil.toJsonDisableHtml(link));
        }
        // A relatedId of "0" is treated like no relation and omitted.
        if (!TextUtils.isEmpty(relatedId) && !"0".equals(relatedId)) {
            robustParams.put("relatedId", relatedId);
        }
        if (!TextUtils.isEmpty(labels)) {
            robustParams.put("labels", labels);
        }
        // "essay_add_self" also sends updateType "1", while getPublishType gives it no type key.
        if ("essay_add_self".equals(type)) {
            robustParams.put("updateType", "1");
        }
        if (!TextUtils.isEmpty(relationType)) {
            robustParams.put("relationType", relationType);
        }
        // Visible circles win: when circles is non-empty, getCirclePublish merges the hidden group
        // in. When circles is empty, the hidden group is sent alone. With neither, there is no
        // "circles" key.
        if (!Check.isListNullOrEmpty(circles)) {
            robustParams.put("circles", getCirclePublish());
        } else if (null != hideGroupEntity) {
            robustParams.put("circles", onlyGetHideGroup());
        }

        return robustParams;
    }

    /**
     * Puts each circle's publish JSON into the array in list order, then appends hideGroupEntity
     * at the end unless some circle isRepeatForPublish of it. For example, circles [A, B] with an
     * unmatched hidden H gives [A, B, H], while a match gives [A, B].
     */
    private String getCirclePublish() {
        if (Check.isListNullOrEmpty(circles)) return "";
        JSONArray jsonArray = new JSONArray();
        boolean hasAdd = false;
        for (GroupEntity c : circles) {
            if (null != hideGroupEntity && c.isRepeatForPublish(hideGroupEntity)) {
                hasAdd = true;
            }
            jsonArray.put(c.getPublishJson());
        }
        // 二者之间没有重复项，则需要添加hideGroup
        if (null != hideGroupEntity && !hasAdd) {
            jsonArray.put(hideGroupEntity.getPublishJson());
        }

        return jsonArray.toString();
    }

    /**
     * Returns a one-element array holding the hidden group's publish JSON; getParamMap calls this
     * only with a non-null group.
     */
    private String onlyGetHideGroup() {
        if (null == hideGroupEntity) return "";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(hideGroupEntity.getPublishJson());
        return jsonArray.toString();
    }

    /**
     * Keeps at most six fraction digits, e.g. "31.230416789" becomes "31.230417", with a '.' decimal
     * whatever the device locale. Unparseable text is returned unchanged.
     */
    private String getSixAccuracy(@NonNull String originLatitude) {
        // DecimalFormat rounds half-even by default and keeps no trailing zeros, so "120.1000000"
        // becomes "120.1". Grouping commas would appear only for values of 1000 or more.
        try {
            double latitude = Double.parseDouble(originLatitude);
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(6);
            return numberFormat.format(latitude);

        } catch (NumberFormatException e) {
            return originLatitude;
        }
    }

    /**
     * Removes beans in place while walking the list by index. After each removal i is decremented,
     * so the element that slid into slot i is checked next. content must be a mutable list, and
     * beans with no type are dropped.
     */
    private void removeNullContent() {
        if (Check.isListNullOrEmpty(content)) {
            return;
        }
        for (int i = 0; i < content.size(); i++) {
            ContentBean contentBean = content.get(i);
            if (TextUtils.isEmpty(contentBean.type)) {
                content.remove(i);
                i--;
                continue;
            }

            String type = contentBean.type;
            // Types "1" and "4" are dropped when Check.isEmptyIncludeSpaceAndChangeLine reports
            // their text empty, and otherwise lose shortTopicList. Types "2" and "3" are dropped
            // without img, and otherwise lose images. All other types are kept untouched.
            switch (type) {
                case "1":
                case "4":
                    if (Check.isEmptyIncludeSpaceAndChangeLine(contentBean.content)) {
                        content.remove(i);
                        i--;
                    } else {
                        contentBean.shortTopicList = null;
                    }

                    break;
                case "2":
                case "3":
                    if (TextUtils.isEmpty(contentBean.img)) {
                        content.remove(i);
                        i--;
                    } else {
                        contentBean.images = null;
                    }
                    break;
            }
        }
    }

    /**
     * 仅仅含有段落
     */
    private boolean onlyHasParagraph() {
        // Returns true for null or empty content, and whenever every bean has type "4" or no type
        // at all. Any other non-empty type returns false at once.
        if (Check.isListNullOrEmpty(content)) { return true; }
        for (ContentBean bean : content) {
            if (!TextUtils.isEmpty(bean.type) && !bean.type.equals("4")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标题为空则不让发表
     *
     * @return true-标题空
     */
    public boolean isTitleNull() {
        // Only "ask_self" and "essay_detail" require a title; for every other type a blank title
        // passes.
        if (("ask_self".equals(type) || "essay_detail".equals(type))
                && Check.isEmptyIncludeSpaceAndChangeLine(title)) {
            return true;
        }

        return false;
    }

    /**
     * 动态虽然可以为空，但不能仅仅只有段落
     */
    public boolean isContentNull() {
        // Pruning runs first and permanently changes content. For example, [type "4" with text,
        // type "2" without img] shrinks to the lone "4" bean, and the method returns true.
        removeNullContent();
        if (onlyHasParagraph()) {

            return true;
        }
        return false;
    }

    // draft ========================================

    public boolean isCanAutoSave() {
        // This also prunes content in place. It returns true once any bean survives, even a lone
        // type "4" bean that isContentNull would reject.
        removeNullContent();
        if (!Check.isListNullOrEmpty(content)) {
            return true;
        }
        return false;
    }

    public String getDraftDes() {
        // The preview is built per bean: type "1" text with newlines removed, type "4" text as is,
        // and resource strings for types "2"/"3", "6"/"7" and "5". Other types add nothing.
        if (Check.isListNullOrEmpty(content)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ContentBean bean : content) {
            if ("1".equals(bean.type)) {
                if (!TextUtils.isEmpty(bean.content)) {
                    stringBuilder.append(bean.content.replaceAll("\n", ""));
                }
            } else if ("2".equals(bean.type)
                    || "3".equals(bean.type)) {
                stringBuilder.append(MyApplication.getInstance().getString(R.string.mf_draft_element_image));
            } else if ("6".equals(bean.type)
                    || "7".equals(bean.type)) {
                stringBuilder.append(MyApplication.getInstance().getString(R.string.mf_draft_element_video));
            } else if ("5".equals(bean.type)) {
                stringBuilder.append(MyApplication.getInstance().getString(R.string.mf_draft_element_relate));
            } else if ("4".equals(bean.type)) {
                stringBuilder.append(bean.content);
            }

            // The length check runs only after each whole bean is appended, so the result can pass
            // 50 characters; a first bean of 80 characters is returned in full.
            if (stringBuilder.length() > 50) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    // parcelable ======================================

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format and must mirror the Parcel constructor. Lists go
     * through writeTypedList, and hideGroupEntity may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeTypedList(this.content);
        dest.writeString(this.authorId);
        dest.writeString(this.type);
        dest.writeString(this.actualLatitude);
        dest.writeString(this.actualLongitude);
        dest.writeInt(this.category);
        dest.writeString(this.labels);
        dest.writeString(this.title);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.location);
        dest.writeString(this.position);
        dest.writeTypedList(this.link);
        dest.writeString(this.relatedId);
        dest.writeString(this.relationType);
        dest.writeTypedList(this.circles);
        dest.writeParcelable(this.hideGroupEntity, flags);
    }

}
