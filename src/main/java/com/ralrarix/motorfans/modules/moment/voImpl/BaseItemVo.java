/*
 * Holds the fields shared by feed items: the digest flag, id, type, title, last score and a
 * recommendation ContentBean. The getters turn a null id, type or lastScore into "". getId,
 * getType and getSubject implement CtrVO, and getSubject returns the title.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.data.ctr.CtrVO;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

public class BaseItemVo implements CtrVO {
    /**
     * The annotation limits the value to Digest.DigestType constants; lint checks this, not the
     * runtime.
     */
    @Digest.DigestType
    public int digest;//精华

    public String id;//ID
    public String type;//类型
    public String title;//标题
    public String lastScore;//最后评分

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    @Override
    public String getId() {
        // A null id is read back as "", so callers never get null from here.
        return null == id ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return null == type ? "" : type;
    }

    @Override
    public String getSubject() {
        // Unlike getId and getType, this returns the title as stored, including null.
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastScore() {
        return null == lastScore ? "" : lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }


     /**
      * Package-private, so subclasses and this package can set it without going through the
      * setter.
      */
     ContentBean carTipContentBean ;       //车或摩托车推荐
    /**
     * 车或摩托车推荐
     *
     * **/
    public ContentBean getCarTipContentBean() {
        return carTipContentBean;
    }

    public void setCarTipContentBean(ContentBean carTipContentBean) {
        this.carTipContentBean = carTipContentBean;
    }


}
