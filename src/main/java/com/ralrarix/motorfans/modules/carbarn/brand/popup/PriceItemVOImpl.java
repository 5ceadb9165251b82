/*
 * Holds a price range counted in units of ten thousand, where a null max means the range is
 * open-ended. PriceFilterDataSet drives its selected flag. getDisplayInfo builds the label from
 * the raw numbers, while getMin and getMax turn them into full amounts as strings.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

import java.util.Locale;

public final class PriceItemVOImpl implements PopupFilterRbItemVO {

  @NonNull
  private final Integer min;
  private final Integer max;

  public static PriceItemVOImpl of(@NonNull Integer min, Integer max) {
    return new PriceItemVOImpl(min, max);
  }

  public PriceItemVOImpl(@NonNull Integer min, Integer max) {
    this.min = min;
    this.max = max;
  }

  @Override
  public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
    viewHolder.setData(this);
  }

  @Override
  public CharSequence getDisplayInfo() {
    // With no max only the lower bound is shown, with a suffix; otherwise both bounds are joined,
    // so of(3, 4) reads as 3-4 followed by the unit.
    return max == null ? String.format(Locale.CHINESE, "%d万以上", min)
        : String.format(Locale.CHINESE, "%d-%d万", min, max);
  }

  private boolean selected = false;

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public boolean hasSelected() {
    return selected;
  }

  @Override
  public String getMin() {
    // Appends four zeros, so min 3 gives "30000". Zero is returned as "0" rather than "00000".
    return min==null?null:(min==0?"0":min+"0000");
  }

  @Override
  public String getMax() {
    // of(20, null) gives null here, which tells the listener there is no upper bound.
    return max==null?null:max+"0000";
  }
}
