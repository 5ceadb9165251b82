/*
 * Shows one recommended image set as a thumbnail with a caption. The constructor sizes the image
 * to half the screen width minus a margin, at a 3:2 ratio. setData shows the info text and lazily
 * loads the first image. A tap on the container passes the item's AllImagesDto to the ItemInteract
 * given through Creator.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class ImgRecommendItemVH2 extends AbsViewHolder2<ImgRecommendItemVO2> {

    @BindView(R.id.iv_recommend_item)
    ImageView vImageView;

    @BindView(R.id.tv_recommend_item)
    TextView vTextView;

    @BindView(R.id.container)
    LinearLayout vContainerLL;

    private final ItemInteract interact;

    private ImgRecommendItemVO2 data;

    public ImgRecommendItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        LinearLayout.LayoutParams vImageLayoutParams = (LinearLayout.LayoutParams) vImageView.getLayoutParams();
        // Worked example: on a 1080 px wide screen where dip2px(4.0F) returns 12, width is 540 -
        // 12 = 528 px and height is 528 / 1.5 = 352 px; the int cast drops any fraction.
        vImageLayoutParams.width = ScreenUtil.getScreenWidth(getContext()) / 2 - Utility.dip2px(4.0F);
        vImageLayoutParams.height = (int) (vImageLayoutParams.width / 1.5);
        vImageView.setLayoutParams(vImageLayoutParams);

        vContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImgRecommendItemVH2.this.interact != null) {
                    // data is read at click time, so the tap uses the item from the latest
                    // setData.
                    ImgRecommendItemVH2.this.interact.navigate2Detail(data.getAllImagesDto());
                }
            }
        });
    }

    @Override
    public void setData(ImgRecommendItemVO2 data) {
        this.data = data;
        vTextView.setText(data.getInfo());
        // The image list must hold at least one entry, since get(0) throws on an empty list.
        ImageLoader.Factory.with(vImageView).lazy(vImageView, data.getImages().get(0).imgUrl);
    }

    public interface ItemInteract {
        void navigate2Detail(AllImagesDto dto);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ImgRecommendItemVO2> createViewHolder(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.app_image_display_recommend_item, viewGroup, false);
            return new ImgRecommendItemVH2(v, interact);
        }
    }

}
