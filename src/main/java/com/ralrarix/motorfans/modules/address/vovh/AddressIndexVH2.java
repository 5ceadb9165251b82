/*
 * Shows one section label as a list row. The Creator inflates the address-index row layout and
 * wraps it in a holder. setData copies the value object's name into mTextSection, which
 * AddressIndexVH2_ViewBinding must have filled first.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        version = 2,
        pic = "https://i.loli.net/2019/04/09/5cac6a15da8ed.jpg",
        usage = "\u7701\u4efd\u57ce\u5e02\u9009\u62e9"
)
public class AddressIndexVH2 extends AbsViewHolder2<AddressIndexVO2Impl> {

    /**
     * Assigned by AddressIndexVH2_ViewBinding from the view with id tv_section, and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_section) TextView mTextSection;

    public AddressIndexVH2(View itemView) {
        super(itemView);
    }    @Override
    public void setData(AddressIndexVO2Impl data) {
        mTextSection.setText(data.getName());
    }

    public static final class Creator extends ViewHolderCreator {

        @Override
        public AbsViewHolder2<AddressIndexVO2Impl> createViewHolder(ViewGroup parent) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
            // parent still supplies the layout params.
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_address_index, parent, false);
            return new AddressIndexVH2(contentView);
        }
    }

}
