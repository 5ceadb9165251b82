/*
 * Holds the fixed "shot" cell of the media grid, which carries no data of its own. Binding only
 * installs a click listener that calls onShotClick on the ItemInteract given at construction, when
 * one was given. Creator inflates the cell layout and passes that interaction to each holder.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class SelectShotVH extends AbsViewHolder<ISelectMediaVO> {
  ItemInteract interact;

  public SelectShotVH(View view, ItemInteract interact) {
    super(view);
    this.interact = interact;
  }

  @Override
  public void setData(ISelectMediaVO data) {
    // The bound data is ignored; only the listener is set.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != interact) {
          interact.onShotClick();
        }
      }
    });
  }

  public interface ItemInteract {
    void onShotClick();
  }

  public static class Creator extends ViewHolderCreator {
    private ItemInteract interact;

    public Creator(ItemInteract interact) {
      this.interact = interact;
    }

    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_select_shot, null, false);
      return new SelectShotVH(itemView, interact);
    }
  }
}
