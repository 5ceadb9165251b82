/*
 * Popup that shows the price filter as a four-column grid backed by PriceFilterDataSet. It wires
 * each row type to its view holder and forwards choices to an
 * OnPriceFilterSelectedChangedListener. A preset tap updates the data set before the listener is
 * called, so the data set already shows the new choice during the callback. Choosing the custom
 * row redraws only the previously selected preset and clears all presets; confirming it reports
 * the entered min and max with selected true.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.global.Divider;

public class PriceFilterPopupWindow extends BasePopupWindow {

  @BindView(R.id.motor_filter_popup_rv)
  RecyclerView recyclerView;

  private PriceFilterDataSet dataSet;
  private OnPriceFilterSelectedChangedListener listener;
  private GridLayoutManager layoutManager;

  @Override
  protected int setContentViewId() {
    return R.layout.app_view_motor_filter_popup;
  }

  public PriceFilterPopupWindow(Context context) {
    super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void initView() {
    dataSet = new PriceFilterDataSet();
    dataSet.registerDVRelation(PriceItemVOImpl.class
        , new PopupFilterRbItemVH.Creator(new PopupFilterRbItemVH.ItemInteract() {
          @Override
          public void onSelectedChanged(int adapterPosition, String min, String max, boolean selected, CharSequence displayInfo) {
            // The holder sends the inverse of the item's current flag, so a tap on an already
            // checked range arrives here as false and clears every range.
            if(selected){
              dataSet.select(adapterPosition);
            }else{
              dataSet.unSelectAll(adapterPosition);
            }

            if(listener!=null){
              listener.onPriceFilterSelectedChanged(PriceFilterPopupWindow.this,min,max,
                  selected,adapterPosition,displayInfo);
            }
          }
        }));

    dataSet.registerDVRelation(PopupCustomPriceItemVO.PopupCustomPriceItemVOImpl.class
        , new PopupCustomPriceItemVH.Creator(new PopupCustomPriceItemVH.ItemInteract() {
          @Override
          public void onSelected(int adapterPosition) {
            // Still holds the preset index chosen before, because unSelectAll has not run yet.
            // Only that one row is marked changed, since unSelectAll with the custom position sets
            // flags without calling notifyChanged.
            int customHolderPosition=dataSet.getPosHolder();
            if(customHolderPosition!=-1){
              //更新非自定义项
              recyclerView.getAdapter().notifyItemChanged(customHolderPosition);
            }
            dataSet.unSelectAll(adapterPosition);
          }

          @Override
          public void onConfirm(String min, String max, CharSequence displayInfo) {
            if(listener!=null){
              // Reports dataSet.getCount() as the position. With nine presets that is 10, one past
              // the custom row's index 9.
              listener.onPriceFilterSelectedChanged(PriceFilterPopupWindow.this,min,max,
                  true,dataSet.getCount(),displayInfo);
            }
          }

        }));
    recyclerView.setAdapter(new RvAdapter<>(dataSet));
    layoutManager=new GridLayoutManager(getContext(),4);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The custom row spans all 4 columns and each preset spans 1. Positions 0 to 7 fill two
        // rows, position 8 starts a third row, and the custom row wraps onto its own row.
        return dataSet.isCustomConfig(position)?4:1;
      }
    });

    // Gaps of 7dp horizontally and 4dp vertically, converted to pixels, used by the grid spacing
    // for 4 columns.
    int horizontal=DisplayUtils.convertDpToPx(getContext(),7.0F);
    int vertical=DisplayUtils.convertDpToPx(getContext(),4.0F);

    recyclerView.addItemDecoration(Divider.generalGridSpace(4,horizontal,vertical,true));
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {

  }

  public void setOnPriceFilterSelectedListener(
      OnPriceFilterSelectedChangedListener listener) {
    this.listener = listener;
  }

  public PriceFilterDataSet getDataSet() {
    return this.dataSet;
  }

  public interface OnPriceFilterSelectedChangedListener {

    void onPriceFilterSelectedChanged(PopupWindow popupWindow, String minPrice, String maxPrice,
        boolean selected,int adapterPosition,CharSequence displayInfo);
  }

}
