/*
 * Binds a topic-group row: setData shows the logo or a fallback letter, then the name and
 * description. A click anywhere on the row reports the bound group to the ItemInteract given by
 * the nested Creator.
 */
package com.ralrarix.motorfans.home.vovh;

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

/**
 * 话题组 ViewHolder
 *
 */
public class LabelGroupVH2 extends AbsViewHolder2<LabelGroupVO2> {
    @BindView(R.id.iv_logo)
    ImageView mImageLogo;

    @BindView(R.id.tv_logo)
    TextView mTextLogo;

    @BindView(R.id.tv_name)
    TextView mTextName;

    @BindView(R.id.tv_desc)
    TextView mTextDesc;

    /**
     * Null until setData runs, so clicks before the first bind are ignored.
     */
    private LabelGroupVO2 data;

    private final ItemInteract interact;

    public LabelGroupVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the default branch exists, so every click on the row takes it whatever the
                // view id.
                switch (v.getId()){
                    default:
                        if (null!=LabelGroupVH2.this.interact && null != data){
                            LabelGroupVH2.this.interact.onItemClick(data);
                        }
                        break;
                }

            }
        });
    }

    /**
     * Expects a non-null item, since getLogo is called on it without a check.
     */
    @Override
    public void setData(LabelGroupVO2 data) {
        this.data = data;
        // With no logo, the placeholder icon shows and the first character of the name is drawn
        // over it. For example, name "Moto" gives "M", and an empty or null name gives "".
        if (TextUtils.isEmpty(data.getLogo())) {
            mImageLogo.setImageResource(R.drawable.icon_topic_default);
            mTextLogo.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName().substring(0, 1));
        } else {
            // The text is cleared because holders are reused; otherwise a letter from an earlier
            // row without a logo would stay on top of the loaded image.
            ImageLoader.Factory.with(mImageLogo).loadImg(mImageLogo, data.getLogo(), R.drawable.icon_topic_default);
            mTextLogo.setText("");
        }
        mTextName.setText(data.getName());
        mTextDesc.setText(data.getDesc());

    }

    public interface ItemInteract {
        void onItemClick(LabelGroupVO2 data);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<LabelGroupVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.app_vh_create_group, parent, false);
            return new LabelGroupVH2(view, interact);
        }
    }
}
