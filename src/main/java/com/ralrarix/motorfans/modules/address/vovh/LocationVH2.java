/*
 * Shows the location header row: a location text line plus a permission prompt that can be hidden.
 * setData shows or hides the prompt from the value object and displays its prebuilt styled text.
 * Taps on the location text, the prompt and the delete icon all go to ItemInteract. The
 * constructor attaches the first two listeners; LocationVH2_ViewBinding attaches the delete icon's
 * listener through onDeleteClick.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 省份 or城市
 */
@ViewHolder(
        version = 2,
        pic = "https://i.loli.net/2019/04/10/5cad68924e08a.png",
        usage = "\u7701\u4efd\u57ce\u5e02\u9009\u62e9")
public class LocationVH2 extends AbsViewHolder2<LocationVO2Impl> {

    public interface ItemInteract {
        void onLocationClick(LocationVO2Impl data);

        void onPermissionClick();

        void onPermissionDelete();
    }

    @BindView(R.id.view_permission) View mLayoutPermission;
    @BindView(R.id.tv_location) TextView mTextShow;
    private LocationVO2Impl currentItem;
    private final ItemInteract interact;

    /**
     * mLayoutPermission and mTextShow are used right after super, so they must already be bound
     * when the superclass constructor returns.
     */
    public LocationVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        mLayoutPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.onPermissionClick();
                }
            }
        });

        mTextShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    // Passes currentItem, which is null if the text is tapped before setData; the
                    // callback must handle that.
                    interact.onLocationClick(currentItem);
                }
            }
        });
    }

    /**
     * Package-private so the binding class in this package can call it.
     */
    @OnClick(R.id.iv_delete) void onDeleteClick(){
        if(null!=interact){
            interact.onPermissionDelete();
        }
    }    @Override
    public void setData(LocationVO2Impl data) {
        this.currentItem = data;
        // GONE rather than INVISIBLE, so the hidden prompt takes up no space in the row.
        mLayoutPermission.setVisibility(currentItem.isPermissionShow() ? View.VISIBLE : View.GONE);

        // The text is built in LocationVO2Impl.setState, so it reflects whatever state was set
        // there last.
        mTextShow.setText(currentItem.getShowText());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<LocationVO2Impl> createViewHolder(ViewGroup parent) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_header_item_choose_province, parent, false);
            return new LocationVH2(contentView, interact);
        }
    }
}
