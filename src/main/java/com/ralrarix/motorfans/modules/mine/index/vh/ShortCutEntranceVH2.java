/*
 * Shows the row of shortcut entrances and turns each tap into a call on an ItemInteract. The
 * constructor attaches one listener per entrance, setData only toggles the shop entrance, and the
 * two creators inflate the same layout, one of them also applying margins. Navigation is left
 * entirely to the interact passed in through a creator.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.Size;
import android.view.LayoutInflater;
import android.view.LayoutParamsUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * {@link R.layout#app_vh_short_cut_entrance}
 */
public class ShortCutEntranceVH2 extends AbsViewHolder2<ShortCutEntranceVO2>{

    /**
     * Kept from the last setData; the click listeners never read it.
     */
    private ShortCutEntranceVO2 data;
    /**
     * May be null; every listener checks for that, so taps are then ignored.
     */
    private final ItemInteract interact;

    @BindView(R.id.shortcut_huodong)
    RelativeLayout shortcutHuodong;
    @BindView(R.id.shortcut_youhuiquan)
    RelativeLayout shortcutYouhuiquan;
    @BindView(R.id.shortcut_bag)
    RelativeLayout shortcutBag;
    @BindView(R.id.shortcut_order)
    RelativeLayout shortcutOrder;
    @BindView(R.id.shortcut_dianpu)
    RelativeLayout shortCutDianpu;

    /**
     * The bound view fields must already be filled when super returns, because they are
     * dereferenced just below.
     */
    public ShortCutEntranceVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Each entrance maps to exactly one ItemInteract method, so adding an entrance means a new
        // field, a listener here, and a method on the interface.
        shortcutHuodong.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(null != interact){
                    interact.navigate2Activities();
                }
            }
        });

        shortcutYouhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(null != interact){
                    interact.navigate2Coupon();
                }
            }
        });

        shortcutBag.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(null != interact){
                    interact.navigate2Bag();
                }
            }
        });

        shortcutOrder.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(null != interact){
                    interact.navigate2Order();
                }
            }
        });

        shortCutDianpu.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              if(null != interact){
                interact.navigate2MyShop();
              }
            }
        });



    }

    @Override
    public void setData(ShortCutEntranceVO2 data) {
        this.data = data;
        // GONE also frees the entrance's space in the layout, unlike INVISIBLE; data must not be
        // null here.
        if(data.hasShop()){
            shortCutDianpu.setVisibility(View.VISIBLE);
        }else{
            shortCutDianpu.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen that owns the list; one callback per shortcut.
     */
    public interface ItemInteract {
        void navigate2Coupon();

        void navigate2Bag();

        void navigate2Order();

        void navigate2Activities();

        void navigate2MyShop();
    }

    /**
     * Builds holders with the plain inflated layout, giving every holder the same interact.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ShortCutEntranceVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_short_cut_entrance, parent, false);

            return new ShortCutEntranceVH2(view, interact);
        }
    }

  public static final class MarginCreator extends ViewHolderCreator{
    private final ItemInteract interact;
    private final int[] margins;

    public MarginCreator(ItemInteract interact, @Size(4) int[] margins) {
      this.interact = interact;
      this.margins = margins;
    }
    @Override
    public AbsViewHolder2<ShortCutEntranceVO2> createViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.app_vh_short_cut_entrance, parent, false);
      // Margins are applied to the freshly inflated view before the holder is built, so every
      // holder from this creator gets them.
      LayoutParamsUtils.helpApplyMargins(parent, view, margins);
      return new ShortCutEntranceVH2(view, interact);
    }
  }
}
