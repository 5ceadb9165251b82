/*
 * Holds topic text and wraps it in the # rule on both sides for display; for text "bike",
 * getShowText returns "#bike#".
 */
package com.ralrarix.motorfans.group;

public class GroupTextEntity {


    /**
     * #为话题标识
     */
    private String rule="#";

    /**
     * 文本
     */
    private String text;


    public String getRule() {
        return rule;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getText() {
        return text;
    }

    public String getShowText() {
        return this.rule+this.text+this.rule;
    }
}
