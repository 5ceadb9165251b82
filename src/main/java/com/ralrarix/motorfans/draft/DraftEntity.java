/*
 * Serializable draft record that holds the unsaved content together with its type, its save time
 * and an id built from both. The type selects the id prefix. For types 9, 10 and 12 the data must
 * be PublishParams, or the cast in the constructor throws.
 */
package com.ralrarix.motorfans.draft;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ralrarix.motorfans.edit.po.PublishParams;

import java.io.Serializable;

@Keep
public class DraftEntity implements Serializable {
    /**
     * Fixed so that drafts written to disk earlier still deserialize after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    // 类型
    private int type;
    // ID
    private String id;
    // 数据
    private Serializable data;
    // 保存时间
    private long time;
    
    private String link;


    private DraftEntity() {

    }

    public DraftEntity(Serializable data, int draftType) {
        this.data = data;
        this.type = draftType;
        this.time = System.currentTimeMillis();
        // The id is a prefix plus the time, and an empty params.id becomes -1. For example, type 9
        // with an empty id at time 1000 gives "art_-1_1000", and type 10 with id 5 and relatedId 7
        // gives "ans_5_7_1000". Unknown types use the bare time.
        switch (draftType) {
            case 8:
                id = "mot_" + time;
                break;
            case 12:
                PublishParams params = (PublishParams) data;
                id = "artAdd_" + (TextUtils.isEmpty(params.id) ? "-1" : params.id)
                     + "_" + time;
                break;
            case 9:
                params = (PublishParams) data;
                id = "art_" + (TextUtils.isEmpty(params.id) ? "-1" : params.id)
                             + "_" + time;
                break;
            case 11:
                id = "ask_" + time;
                break;
            case 10:
                PublishParams publishParams = (PublishParams) data;
                id = "ans_" + (TextUtils.isEmpty(publishParams.id) ? "-1" : publishParams.id)
                             + "_"+ publishParams.relatedId
                            + "_" + time;
                break;
            default:
                id = String.valueOf(time);
        }
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Serializable getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
    
    public String getLink() {
        return link;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
}
