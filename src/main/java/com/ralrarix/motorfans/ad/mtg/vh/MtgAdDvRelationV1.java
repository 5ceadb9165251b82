/*
 * Tells the older DataSet adapter which view holder creator serves an MtgAdVOImpl. The choice is
 * keyed by the item's style string, and each style maps to a VH1 holder.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class MtgAdDvRelationV1 implements DataSet.DVRelation<MtgAdVOImpl> {
    @Override
    public Class<MtgAdVOImpl> getDataClz() {
        return MtgAdVOImpl.class;
    }

    @Override
    public String subTypeToken(@NonNull MtgAdVOImpl data) {
        // The style string itself is the subtype token passed to getVhCreator.
        return data.getStyle();
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        // equals is called on the constant, so a null or unknown token reaches the final branch
        // without throwing and gets the big holder.
        if (MtgAdVOImpl.STYLE_BIG.equals(subTypeToken)) {
            return new MtgAdBigVH1.Creator(null);
        } else if (MtgAdVOImpl.STYLE_LEFT_PIC.equals(subTypeToken)) {
            return new MtgAdLeftVH1.Creator(null);
        } else if (MtgAdVOImpl.STYLE_RIGHT_PIC.equals(subTypeToken)) {
            return new MtgAdRightVH1.Creator(null);
        } else {
            return new MtgAdBigVH1.Creator(null);
        }
    }

    @Override
    public int one2N() {
        // 3 equals the number of distinct creators getVhCreator can return: big, left and right.
        return 3;
    }
}
