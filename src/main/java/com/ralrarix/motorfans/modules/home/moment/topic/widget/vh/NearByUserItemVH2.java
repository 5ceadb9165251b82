package com.ralrarix.motorfans.modules.home.moment.topic.widget.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A rider's head in NearByUserView: avatar in a gender ring, with the regional knight mark.
 */
public class NearByUserItemVH2 extends AbsViewHolder2<NearByUserItemVO2> {

    @BindView(R.id.iv_left)
    MotorGenderView vLeftIV;
    @BindView(R.id.iv_icon)
    ImageView mImageIcon;

    public NearByUserItemVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(NearByUserItemVO2 data) {
        vLeftIV.setData(data.getGender(), data.getAvatar());
        mImageIcon.setVisibility(data.isRegionalKnight() ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same item layout as UserAnimItemView, the head that slides into the row.
     */
    public static final class Creator extends ViewHolderCreator {

        @Override
        public AbsViewHolder2<NearByUserItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_widget_user_item, parent, false);
            return new NearByUserItemVH2(itemView);
        }
    }
}
