package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.view.LayoutInflater;
import android.view.LayoutParamsUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * The closing line of the mine tab and of the bio page: where and when the user joined.
 */
public class SloganVH2 extends AbsViewHolder2<SloganVO2> {

    @BindView(R.id.vh_slogan_tv_signupfrom) /*default*/ TextView tvSignUpFrom;

    public SloganVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SloganVO2 data) {
        tvSignUpFrom.setText(data.signUpFrom());
    }

    /**
     * margins (left, top, right, bottom) are applied to the row when given.
     */
    public static class Creator extends ViewHolderCreator {
        @Nullable
        private final int[] margins;

        public Creator(@Nullable @Size(value = 4) int[] margins) {
            this.margins = margins;
        }

        @Override
        public AbsViewHolder2<SloganVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_slogan, parent, false);
            if (margins != null) LayoutParamsUtils.helpApplyMargins(parent, root, margins);
            return new SloganVH2(root);
        }
    }

    /**
     * The bio page's slogan row (SloganVO2.Impl2).
     */
    public static final class CreatorForBio extends Creator {
        public CreatorForBio(@Nullable @Size(value = 4) int[] margins) {
            super(margins);
        }
    }
}
