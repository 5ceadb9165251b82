package com.ralrarix.motorfans.search.essay;

import android.content.Context;

import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.NormalItemEntityDVRelation2;

/**
 * Cards for the articles recommended under a detail page; taps count for the page's CTR once
 * setCtrPageId was given.
 */
public class EssayItemEntityDVRelation2 extends NormalItemEntityDVRelation2<ItemEntity2> {

    public EssayItemEntityDVRelation2(Context context) {
        super(context);
    }

    @Override
    public Class<ItemEntity2> getDataClz() {
        return ItemEntity2.class;
    }
}
