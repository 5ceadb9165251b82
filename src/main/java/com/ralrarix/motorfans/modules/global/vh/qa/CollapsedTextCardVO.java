package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A text that shows a few lines while collapsed and all of it when expanded.
 */
public interface CollapsedTextCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    CharSequence getPlainText();

    /**
     * Text with its spans; null means the plain text is shown.
     */
    CharSequence getRichText();

    void setCollapsed(boolean collapsed);

    boolean isCollapsed();

    boolean supportCollapse();
}
