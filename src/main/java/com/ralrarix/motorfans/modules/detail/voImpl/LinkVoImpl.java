/*
 * Presents a content item as a link card for both adapter families, reading the id, link,
 * description and relation type inherited from ContentBean. It is built from another ContentBean,
 * from a Parcel through CREATOR, or by a deprecated no-argument constructor.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkVO2;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;

public class LinkVoImpl extends ContentBean implements LinkVO, LinkVO2,Serializable {
    private static final long serialVersionUID = -5589550214775888379L;

    @Deprecated
    public LinkVoImpl() {
        type = "5";
    }

    /**
     * Unlike the other constructors it does not set type, so type comes from ContentBean's Parcel
     * constructor.
     */
    public LinkVoImpl(Parcel in) {
        super(in);
    }

    public LinkVoImpl(ContentBean in) {
        // The copy from in is made first, then type is overwritten with "5" whatever in held.
        super(in);
        type = "5";
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        // Falls back to img when images is null or empty, or when the first entry's imgUrl is
        // empty; later entries are never checked.
        if (Check.isListNullOrEmpty(images)) {
            return img;
        } else {
            ImageEntity entity = images.get(0);
            return TextUtils.isEmpty(entity.imgUrl) ? img : entity.imgUrl;
        }
    }

    @Override
    public String getType() {
        // Maps relationType to a display name through the inherited getLinkTypeName.
        return getLinkTypeName(relationType);
    }

    @Override
    public String getTitle() {
        return CommonUtil.isNull(content);
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getContentDesc() {
        return contentDesc;
    }

    @Override
    public String getRelationType() {
        return relationType;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder2) {
        holder2.setData(this);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; both overrides route to the
     * named helpers, which call the Parcel constructor or allocate an array of null entries.
     */
    public static final Parcelable.Creator<LinkVoImpl> CREATOR = new Parcelable.Creator<LinkVoImpl>() {
        public LinkVoImpl createLinkVo(Parcel in) {
            return new LinkVoImpl(in);
        }

        public LinkVoImpl[] createLinkVoArray(int size) {
            return new LinkVoImpl[size];
        }

        @Override
        public LinkVoImpl createFromParcel(Parcel source) {
            return createLinkVo(source);
        }

        @Override
        public LinkVoImpl[] newArray(int size) {
            return createLinkVoArray(size);
        }
    };
}
