/*
 * Maps an MtgAdVOImpl to a VH2 view holder creator for the DateVhMappingPool adapter. The item's
 * style string is the key, and it is matched the same way as in the VH1 relation.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.support.annotation.NonNull;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MtgAdDvRelationV2 implements DateVhMappingPool.DVRelation<MtgAdVOImpl> {
    @Override
    public Class<MtgAdVOImpl> getDataClz() {
        return MtgAdVOImpl.class;
    }

    @Override
    public String subTypeToken(@NonNull MtgAdVOImpl data) {
        // The returned style becomes the token handed to getVhCreator.
        return data.getStyle();
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        // Comparing from the constant side keeps a null token safe; anything unmatched falls back
        // to the big holder. Every creator here gets a null ItemInteract.
        if (MtgAdVOImpl.STYLE_BIG.equals(subTypeToken)) {
            return new MtgAdBigVH2.Creator(null);
        } else if (MtgAdVOImpl.STYLE_LEFT_PIC.equals(subTypeToken)) {
            return new MtgAdLeftVH2.Creator(null);
        } else if (MtgAdVOImpl.STYLE_RIGHT_PIC.equals(subTypeToken)) {
            return new MtgAdRightVH2.Creator(null);
        } else {
            return new MtgAdBigVH2.Creator(null);
        }
    }

    @Override
    public int one2N() {
        // 3 matches the three distinct creators getVhCreator can return.
        return 3;
    }
}
