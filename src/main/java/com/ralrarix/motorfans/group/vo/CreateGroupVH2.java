/*
 * Shows one create-group row in a list: a one-character badge and the full name, both taken from a
 * CreateGroupVO2. Taps on the row go to an ItemInteract callback. Creator inflates the row layout
 * and gives every holder it builds the same callback, and setData stores the item that the click
 * listener later reads.
 */
package com.ralrarix.motorfans.group.vo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CreateGroupVH2 extends AbsViewHolder2<CreateGroupVO2> {

    private final ItemInteract itemInteract;
    /**
     * Holds the last item passed to setData and is read at click time, so a tap reports the item
     * the row currently shows.
     */
    private CreateGroupVO2 data;

    @BindView(R.id.tv_logo)
    TextView mTextLogo;
    @BindView(R.id.tv_name)
    TextView mTextName;

    private CreateGroupVH2(View itemView, final ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips taps made before the first setData or when no callback was given.
                if(null!=CreateGroupVH2.this.itemInteract && null!=data){
                    CreateGroupVH2.this.itemInteract.onItemClick(data);
                }
            }
        });
    }

    @Override
    public void setData(CreateGroupVO2 data) {
        this.data = data;

        // Expects a non-null item. An empty or null name blanks both views so a recycled row drops
        // the previous item's text, while a name such as "Ducati" gives the badge "D".
        if(TextUtils.isEmpty(this.data.getName())){
            mTextLogo.setText("");
            mTextName.setText("");
        }else{
            mTextName.setText(this.data.getName());
            mTextLogo.setText(this.data.getName().substring(0,1));
        }

    }

    public interface ItemInteract{
        void onItemClick(CreateGroupVO2 data);
    }
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<CreateGroupVO2> createViewHolder(ViewGroup parent) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_create_group, parent, false);
            return new CreateGroupVH2(itemView,itemInteract);
        }
    }

}
