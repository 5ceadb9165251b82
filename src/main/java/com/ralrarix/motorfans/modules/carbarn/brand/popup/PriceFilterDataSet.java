/*
 * Supplies nine fixed price ranges plus one trailing custom-price entry to the list adapter, and
 * tracks which range is selected. The custom entry always sits at index items.size(), so getCount
 * is 10 and index 9 maps to customItem. select and unSelectAll rewrite every preset's flag and
 * then refresh the whole list, unless the position passed in is the custom entry.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.Arrays;
import java.util.List;

public class PriceFilterDataSet extends DataSet {

  private final List<PriceItemVOImpl> items =
      Arrays.asList(PriceItemVOImpl.of(0, 1),
          PriceItemVOImpl.of(1, 3),
          PriceItemVOImpl.of(3, 4),
          PriceItemVOImpl.of(4, 6),
          PriceItemVOImpl.of(6, 8),
          PriceItemVOImpl.of(8, 10),
          PriceItemVOImpl.of(10, 15),
          PriceItemVOImpl.of(15, 20),
          PriceItemVOImpl.of(20, null)
      );

  private final PopupCustomPriceItemVO.PopupCustomPriceItemVOImpl customItem =
      new PopupCustomPriceItemVO.PopupCustomPriceItemVOImpl();


  /**
   * -1 means no preset range is selected; select and unSelectAll keep this in step with the items'
   * flags.
   */
  private int selectedPosition = -1;

  public PriceFilterDataSet() {

  }

  @Override
  public int getCount() {
    return items.size() + 1;
  }

  @Override
  public Data getItem(int dataPosition) {
    if (dataPosition < 0) {
      return null;
    }
    if (isCustomConfig(dataPosition)) {
      return customItem;
    }
    return items.get(dataPosition);
  }

  public boolean isCustomConfig(int position) {
    return position == items.size();
  }

  public int getPosHolder() {
    return selectedPosition;
  }

  public void select(int position) {
    this.selectedPosition = position;
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setSelected(i == position);
    }

    // For the custom index the loop clears every preset flag, because no preset index equals 9,
    // and the full refresh is skipped.
    if (isCustomConfig(position)) {
      return;
    }
    notifyChanged();
  }

  public void unSelectAll(int customPosition) {
    this.selectedPosition = -1;
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setSelected(false);
    }

    if (isCustomConfig(customPosition)) {
      return;
    }

    notifyChanged();
  }
}
