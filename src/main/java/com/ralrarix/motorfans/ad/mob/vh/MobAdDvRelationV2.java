package com.ralrarix.motorfans.ad.mob.vh;

import android.support.annotation.NonNull;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Maps MobAdVOImpl items to MobAdVH2 in the pandora pool; every style uses the same holder.
 */
public class MobAdDvRelationV2 implements DateVhMappingPool.DVRelation<MobAdVOImpl> {
    @Override
    public Class<MobAdVOImpl> getDataClz() {
        return MobAdVOImpl.class;
    }

    @Override
    public String subTypeToken(@NonNull MobAdVOImpl data) {
        return "mob_ad";
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        return new MobAdVH2.Creator(null);
    }

    @Override
    public int one2N() {
        return 1;
    }
}
