/*
 * Pairs an ad point with a unit id to act as the key of the manager's loader map.
 */
package com.ralrarix.motorfans.ad.mtg;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.ad.AdPoint;

public class MtgAdUnit {
    @AdPoint
    private final String adPoint;

    private final String unitId;

    public MtgAdUnit(String adPoint, String unitId) {
        this.adPoint = adPoint;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Equality and hash both use adPoint and unitId, so units built separately from the same pair
     * find one shared loader.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MtgAdUnit unit = (MtgAdUnit) o;

        return CommonUtil.equals(adPoint, unit.adPoint)
                && CommonUtil.equals(unitId, unit.unitId);
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(adPoint, unitId);
    }

    @Override
    public String toString() {
        return "MtgAdUnit{" +
                "adPoint='" + adPoint + '\'' +
                ", unitId='" + unitId + '\'' +
                '}';
    }
}
