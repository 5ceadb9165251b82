/*
 * Carries one comment's data exchanged with the web page bridge: its kind (personal or normal),
 * author, text, numeric id and realityid. @Keep stops shrinking from renaming the public fields
 * that are filled by name.
 */
package com.ralrarix.motorfans.h5;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

@Keep
public class BridgeCommentBean {
    public static final String TYPE_PERSON = "personal";
    public static final String TYPE_NORMAL = "normal";

    /**
     * Restricts the type field, at lint time only, to the two constants above.
     */
    @StringDef(value = {TYPE_PERSON, TYPE_NORMAL})
    public @interface Type {
    }


    @Type
    public String type;
    public String autherName;
    public String content;
    public int id;
    public String realityid;

    /**
     * Overload rather than an override of Object.equals, so it runs only when the argument's
     * static type is BridgeCommentBean. Two comments match on type, realityid and id; author and
     * content are ignored, and TextUtils.equals counts two nulls as equal.
     */
    public boolean equals(@Nullable BridgeCommentBean bridgeCommentBean) {
        if (null == bridgeCommentBean) {
            return false;
        } else {
            return TextUtils.equals(this.type, bridgeCommentBean.type)
                    && TextUtils.equals(this.realityid, bridgeCommentBean.realityid)
                    && this.id == bridgeCommentBean.id;
        }
    }
}
