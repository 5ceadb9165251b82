/*
 * Shows the first picture of an ImageSetCardVO2 in one ImageView and forwards taps on it to an
 * ItemInteract. Before loading, ImageUtil resizes the view's layout params from the picture URL.
 * Creator inflates item_moment_single_image and hands its one ItemInteract to every holder it
 * builds. Each holder keeps the last item passed to setData, so a tap can pass the whole image set
 * on with index 0.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.util.ImageUtil;

import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "文章动态-单图",
        usage = "Detail_Moment *动态详情*",
        version = 2
)
public class MomentSingleImageCardVH2
        extends AbsViewHolder2<ImageSetCardVO2> {

    /**
     * The last item from setData. The click listener reads its image set, so setData must run
     * before the picture can be tapped.
     */
    private ImageSetCardVO2 data;

    @BindView(R.id.photo)
    ImageView mImageSingle;
    /**
     * May be null; in that case taps are ignored.
     */
    private final ItemInteract interact;

    public MomentSingleImageCardVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // This relies on super(itemView) having already bound mImageSingle; an unbound field here
        // would be null.
        mImageSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == MomentSingleImageCardVH2.this.interact) return;
                // The index is always 0 because only one picture is shown, but the full list is
                // passed so the receiver can reach the other images too.
                MomentSingleImageCardVH2.this.interact.onItemImageClick(
                        MomentSingleImageCardVH2.this.getContext(),
                        mImageSingle,
                        0,
                        data.getImageSet()
                );
            }
        });
    }

    @Override
    public void setData(ImageSetCardVO2 data) {
        this.data = data;
        // Only the first entry is used. The image set must not be empty, or get(0) throws
        // IndexOutOfBoundsException.
        String imageUrl = this.data.getImageSet().get(0).getImgUrl();
        // size the image view to the picture's aspect ratio before loading
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageSingle.getLayoutParams();
        ImageUtil.initMomentSingleLayoutParams(layoutParams, imageUrl);
        // The params object is set back on the view after ImageUtil has filled it, so the new size
        // takes effect before the image arrives.
        mImageSingle.setLayoutParams(layoutParams);
        ImageLoader.Factory.with(mImageSingle).lazy(mImageSingle, imageUrl);
    }

    public interface ItemInteract {
        /**
         * 图片点击事件
         *
         * @param context    上下文
         * @param imageView  点击的ImageView
         * @param index      点击的索引
         * @param categories 图片集合数据
         */
        void onItemImageClick(Context context,
                              ImageView imageView,
                              int index,
                              List<ImageEntity> categories);
    }

    /**
     * Builds holders for the list. Every holder it creates shares the single ItemInteract given to
     * the constructor.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract intent) {
            this.interact = intent;
        }

        @Override
        public AbsViewHolder2<ImageSetCardVO2> createViewHolder(ViewGroup parent) {
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // turned into parent params; the lint warning about this is suppressed.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment_single_image, null);
            return new MomentSingleImageCardVH2(view, interact);
        }
    }
}
