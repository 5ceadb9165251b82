package com.ralrarix.motorfans.ad.mob.vh;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

/**
 * Maps MobAdVOImpl items to MobAdVH1 in the first list family; every style uses the same holder.
 */
public class MobAdDvRelationV1 implements DataSet.DVRelation<MobAdVOImpl> {
    @Override
    public Class<MobAdVOImpl> getDataClz() {
        return MobAdVOImpl.class;
    }

    @Override
    public String subTypeToken(@NonNull MobAdVOImpl data) {
        return DataSet.DVRelation.SINGLE_TYPE_TOKEN;
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        return new MobAdVH1.Creator();
    }

    @Override
    public int one2N() {
        return 1;
    }
}
