/*
 * Gathers every part of one moment (user, text, images, link, circles, location, video and
 * replies) together with the BaseItemVo fields, all set in one step by Builder. The constructor
 * copies each builder value through the setters and takes the title from the text part's content.
 * updatePrasie and updateFollow change the reply and user parts in place. getMomentWholeVo returns
 * this object, so code that holds it as MomentItemVO2 can reach the parts. A part the builder did
 * not set stays null.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class MomentWholeVo extends BaseItemVo implements MomentItemVO2 {

    /**
     * Package-private, so code in this package can read these parts without the getters.
     */
    UserVoImpl userVo;
    ContentVoImpl contentVo;
    ImageVoImpl imageVo;
    LinkVoImpl linkVo;
    CirclerFromVoImpl circlerFromVo;
    LocationVoImpl locationVo;
    VideoVoImpl videoVo;
    ReplyListVoImpl replyListVo;



    private MomentWholeVo(Builder builder) {
        setUserVo(builder.userVo);
        setContentVo(builder.contentVo);
        setImageVo(builder.imageVo);
        setLinkVo(builder.linkVo);
        setCirclerFromVo(builder.circlerFromVo);
        setLocationVo(builder.locationVo);
        setVideoVo(builder.videoVo);
        setReplyListVo(builder.replyListVo);
        setDigest(builder.digest) ;
        setLastScore(builder.lastScore) ;
        setId(builder.id) ;
        setType(builder.type) ;
        // The title is the text part's content; with no text part it is "". For example, content
        // "hello" makes both title and getSubject "hello".
        setTitle(null ==builder.contentVo?"":builder.contentVo.content) ;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public UserVoImpl getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVoImpl userVo) {
        this.userVo = userVo;
    }

    public ContentVoImpl getContentVo() {
        return contentVo;
    }

    public void setContentVo(ContentVoImpl contentVo) {
        this.contentVo = contentVo;
    }

    public ImageVoImpl getImageVo() {
        return imageVo;
    }

    public void setImageVo(ImageVoImpl imageVo) {
        this.imageVo = imageVo;
    }

    public LinkVoImpl getLinkVo() {
        return linkVo;
    }

    public void setLinkVo(LinkVoImpl linkVo) {
        this.linkVo = linkVo;
    }

    public CirclerFromVoImpl getCirclerFromVo() {
        return circlerFromVo;
    }

    public void setCirclerFromVo(CirclerFromVoImpl circlerFromVo) {
        this.circlerFromVo = circlerFromVo;
    }

    public LocationVoImpl getLocationVo() {
        return locationVo;
    }

    public void setLocationVo(LocationVoImpl locationVo) {
        this.locationVo = locationVo;
    }

    public VideoVoImpl getVideoVo() {
        return videoVo;
    }

    public void setVideoVo(VideoVoImpl videoVo) {
        this.videoVo = videoVo;
    }

    public ReplyListVoImpl getReplyListVo() {
        return replyListVo;
    }

    public void setReplyListVo(ReplyListVoImpl replyListVo) {
        this.replyListVo = replyListVo;
    }

    @Override
    public void setDigest(int digest) {
        this.digest = digest;
    }

    @Override
    public int getDigest(){
        return this.digest ;
    }
    /**
     * Stores the new praise state on the reply part and moves its count by one: PRAISED adds one,
     * and any other value subtracts one. For example, praisecnt 5 with PRAISED gives 6, and a
     * later unpraise gives 5 again. Calls must alternate, since two PRAISED calls in a row add
     * two. The reply part must be set.
     */
    @Override
    public void updatePrasie(int praise) {
        getReplyListVo().praise = praise;
        if (praise == PraiseState.PRAISED) {
            getReplyListVo().praisecnt++;
        } else {
            getReplyListVo().praisecnt--;
        }
    }

    /**
     * Writes the follow state into the user part, which must be set.
     */
    @Override
    public void updateFollow(int followType) {
        getUserVo().followType = followType;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Returns this object itself, not a copy.
     */
    @Override
    public MomentWholeVo getMomentWholeVo() {
        return this;
    }

    /**
     * Every part is optional. digest defaults to 0, and id, type and lastScore default to null,
     * which the base getters turn into "".
     */
    public static final class Builder {
        private UserVoImpl userVo;
        private ContentVoImpl contentVo;
        private VideoVoImpl videoVo;
        private ImageVoImpl imageVo;
        private LinkVoImpl linkVo;
        private CirclerFromVoImpl circlerFromVo;
        private LocationVoImpl locationVo;
        private ReplyListVoImpl replyListVo;

        public String id;//ID
        public String type;//类型
        public String lastScore;//最后评分

        private int digest;


        private Builder() {
        }

        public Builder userVo(UserVoImpl val) {
            userVo = val;
            return this;
        }

        public Builder contentVo(ContentVoImpl val) {
            contentVo = val;
            return this;
        }


        public Builder imageVo(ImageVoImpl val) {
            imageVo = val;
            return this;
        }

        public Builder linkVo(LinkVoImpl val) {
            linkVo = val;
            return this;
        }

        public Builder circlerFromVo(CirclerFromVoImpl val) {
            circlerFromVo = val;
            return this;
        }

        public Builder locationVo(LocationVoImpl val) {
            locationVo = val;
            return this;
        }

        public Builder videoVo(VideoVoImpl val) {
            videoVo = val;
            return this;
        }

        public Builder replyListVo(ReplyListVoImpl val) {
            replyListVo = val;
            return this;
        }


        public Builder digest(int digest) {
            this.digest = digest;
            return this;
        }


        public Builder lastScore(String val) {
            lastScore = val;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
        /**
         * Each call makes a new object that shares the same part instances.
         */
        public MomentWholeVo build() {
            return new MomentWholeVo(this);
        }
    }
}
