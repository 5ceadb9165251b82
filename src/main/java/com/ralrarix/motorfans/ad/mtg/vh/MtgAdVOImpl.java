/*
 * Immutable ad row item that fits both list frameworks by implementing MtgAdVO1 and MtgAdVO2. Its
 * style string picks the holder layout through the DV relations, and each setToViewHolder overload
 * hands this object to the given holder.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

public class MtgAdVOImpl implements MtgAdVO1, MtgAdVO2 {
    /**
     * StringDef restricts style to the three constants for static checks only. At run time any
     * string is accepted, and the relations map unknown ones to the big holder.
     */
    @StringDef({STYLE_BIG, STYLE_LEFT_PIC, STYLE_RIGHT_PIC})
    public @interface AdStyle {
    }

    public static final String STYLE_BIG = "3";
    public static final String STYLE_LEFT_PIC = "1";
    public static final String STYLE_RIGHT_PIC = "2";

    private final String unitId;
    @AdStyle
    private final String style;
    @NonNull
    @AdPoint
    private final String adPoint;

    /**
     * unitId and style are stored without checks. adPoint is only annotated NonNull and is not
     * verified here.
     */
    public MtgAdVOImpl(String unitId, @AdStyle String style, @NonNull String adPoint) {
        this.unitId = unitId;
        this.style = style;
        this.adPoint = adPoint;
    }

    @Override
    public String getAdPoint() {
        return adPoint;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    @AdStyle
    public String getStyle() {
        return style;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        // The overload for the older framework's holder.
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        // The overload for the pandora framework's holder. Both overloads pass the same instance,
        // so one object can back rows in either adapter.
        holder.setData(this);
    }
}
