/*
 * Shows one group in the selection list as an icon, a one-character badge over it and a title, and
 * reports taps through ItemInteract. setData stores the item for the click listener. It then shows
 * either the loaded logo image or a default icon with the title's first character. Creator passes
 * one shared callback to each holder it inflates.
 */
package com.ralrarix.motorfans.group.vo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SelectGroupVH2 extends AbsViewHolder2<SelectGroupVO2> {

    private final ItemInteract itemInteract;
    /**
     * Set by setData and read when the row is tapped, so taps made before any bind are ignored.
     */
    private SelectGroupVO2 data;

    @BindView(R.id.ri_icon)
    ImageView mImageIcon;
    @BindView(R.id.tv_logo)
    TextView mTextLogo;
    @BindView(R.id.tv_name)
    TextView mTextName;

    private SelectGroupVH2(View itemView, final ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=SelectGroupVH2.this.itemInteract && null!=data){
                    SelectGroupVH2.this.itemInteract.onItemClick(data);
                }
            }
        });
    }

    @Override
    public void setData(SelectGroupVO2 data) {
        this.data = data;

        // Both branches set the icon and the badge, so a recycled row never shows the previous
        // group's image or letter. With no logo and the title "Rides", the default icon shows with
        // "R" on it.
        if(TextUtils.isEmpty(this.data.getLogo())){
            mImageIcon.setImageResource(R.drawable.icon_topic_default);
            mTextLogo.setText(TextUtils.isEmpty(data.getTitle())?"":data.getTitle().substring(0, 1));
        }else{
            ImageLoader.Factory.with(mImageIcon)
                    .loadImg(mImageIcon,this.data.getLogo(),R.drawable.icon_topic_default);
            // The badge is cleared so only the loaded logo is visible.
            mTextLogo.setText("");
        }

        mTextName.setText(data.getTitle());

    }

    public interface ItemInteract{
        void onItemClick(SelectGroupVO2 data);
    }

    public static final class Creator extends ViewHolderCreator{

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<SelectGroupVO2> createViewHolder(ViewGroup parent) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_select_group, parent, false);
            return new SelectGroupVH2(itemView,itemInteract);
        }
    }
}
