/*
 * Serializable request body that asks for labels: an item id, a label type string, and a list of
 * type entries, each naming a label type and how many labels of it are wanted.
 */
package com.ralrarix.motorfans.modules.label.entity;

import com.ralrarix.motorfans.modules.label.ILabelType;

import java.io.Serializable;
import java.util.List;

public class LabelRequestEntity implements Serializable {
    public int id;
    public String itemid;
    public String relatedid;
    /**
     * 请求的标签类型
     */
    public List<Type> type;
    public String labelType;

    /**
     * Only type, labelType and itemid are set here; id and relatedid keep their defaults (0 and
     * null) unless assigned directly.
     */
    public LabelRequestEntity(List<Type> type, String labelType, String itemid) {
        this.type = type;
        this.labelType = labelType;
        this.itemid = itemid;
    }

    public static class Type implements Serializable {
        /**
         * 标签类型，取值见 {@link ILabelType.LabelType}
         */
        @ILabelType.LabelType
        String type;
        /**
         * 需要的标签条数
         */
        int limit;

        public Type(@ILabelType.LabelType String type, int limit) {
            this.type = type;
            this.limit = limit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
