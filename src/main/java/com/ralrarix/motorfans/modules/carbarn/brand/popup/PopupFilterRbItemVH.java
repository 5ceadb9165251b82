/*
 * Shows one preset price range as a radio button and reports taps to an ItemInteract supplied
 * through the nested Creator. setData stores the bound item and copies its label and selected flag
 * into the button. The click listener is attached once in the constructor but reads the stored
 * item, so setData must run before the first tap. A tap never checks the item itself; it only asks
 * the listener for the opposite state.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class PopupFilterRbItemVH extends AbsViewHolder<PopupFilterRbItemVO> {

  private final ItemInteract interact;

  @BindView(R.id.vh_filter_rb)
  RadioButton radioButton;

  private PopupFilterRbItemVO item;

  public PopupFilterRbItemVH(View view,
      ItemInteract interact) {
    super(view);
    this.interact = interact;
    radioButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (interact != null) {
          // Sends !hasSelected() as the requested state, so tapping a checked range asks to clear
          // it and tapping an unchecked one asks to select it. The position comes from
          // getAdapterPosition at click time, not from when the holder was bound.
          interact.onSelectedChanged(getAdapterPosition(), item.getMin(), item.getMax(),
              !item.hasSelected(),item.getDisplayInfo());
        }
      }
    });
  }

  @Override
  public void setData(PopupFilterRbItemVO data) {
    this.item = data;
    // The label and check state come straight from the item, so a data set refresh redraws the
    // button from the item's flag.
    radioButton.setText(data.getDisplayInfo());
    radioButton.setChecked(data.hasSelected());

  }

  public interface ItemInteract {
    /**
     * @param adapterPosition 在适配器中的位置
     * @param displayInfo 展示标签
     */
    void onSelectedChanged(int adapterPosition,String min,String max,boolean selected,CharSequence displayInfo);
  }

  public static final class Creator extends ViewHolderCreator{
    private final ItemInteract interact;

    public Creator(ItemInteract interact) {
      this.interact = interact;
    }

    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent) {
      View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_popup_filter_rb_item,null);
      return new PopupFilterRbItemVH(view,interact);
    }
  }
}
