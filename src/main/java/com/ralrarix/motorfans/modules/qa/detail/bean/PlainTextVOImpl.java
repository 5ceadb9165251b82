/*
 * Adapts a question content block to the collapsible text card: the plain text is the inherited
 * content string, the rich text is a separate field, and the card starts collapsed and always
 * allows collapsing.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVO;

public class PlainTextVOImpl extends QDetailContentBean implements CollapsedTextCardVO {

    private boolean collapsed = true;

    @Override
    public CharSequence getPlainText() {
        return this.getContent();
    }

    @Override
    public CharSequence getRichText() {
        return this.richContent;
    }

    @Override
    public void setCollapsed(boolean b) {
        this.collapsed=b;
    }

    @Override
    public boolean isCollapsed() {
        return this.collapsed;
    }

    @Override
    public boolean supportCollapse() {
        return true;
    }

    @Deprecated
    public CharSequence richContent;
}
