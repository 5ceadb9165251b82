/*
 * Binds one home-grid entry (a HomeGridVO) to an icon, a name and a clickable container. setData
 * keeps the item and draws either a remote icon or, when the URL is empty, a local icon resource.
 * The remote icon is loaded through ImageLoader, center-cropped, with 6-pixel rounded corners and
 * the error image from DayNightDao. Clicking the container reports the item's type, name and id to
 * the ItemInteract supplied by Creator, which inflates app_home_item_top for each holder.
 */
package com.ralrarix.motorfans.modules.home.top;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * @Description 首页 主题 列表 ViewHolder
 */
public class HomeGridVH extends AbsViewHolder2<HomeGridVO> {
    @BindView(R.id.item_top_icon)
    ImageView vIconIV;

    @BindView(R.id.item_top_name)
    TextView vTopName;

    @BindView(R.id.item_top_container)
    LinearLayout vTopContainerLL;
    /**
     * Holds the last item passed to setData. The click listener reads it at click time, so a click
     * before the first setData would find it null.
     */
    private HomeGridVO gridItem;

    private final ItemInteract interact;


    public HomeGridVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The listener is installed once per holder and reads gridItem when clicked, so after
        // recycling it reports whichever item was bound last.
        vTopContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.OnClickItemInteract(gridItem.getType(), gridItem.getTypeName(), gridItem.getId());
                }
            }
        });

    }

    @Override
    public void setData(HomeGridVO data) {
        this.gridItem = data;

        // TextUtils.isEmpty treats null and "" alike, and HomeTopItem's getter already returns ""
        // in place of null.
        if (!TextUtils.isEmpty(data.getUrlIcon())){
            ImageLoader.Factory
                    .with(getContext())
                    .custom(vIconIV)
                    .load(GlideUrlFactory.webp(data.getUrlIcon()))
                    .error(DayNightDao.getLoadFailedImageId())
                    .transforms(new CenterCrop(), new RoundedCorners(6))
                    .into(vIconIV);
        }else{
            // Used when no icon URL is given; getTypeIcon supplies a drawable resource id.
            vIconIV.setImageResource(data.getTypeIcon());
        }

        vTopName.setText(data.getTypeName());

    }

    /**
     * Passes one ItemInteract into every holder it creates. The layout is inflated against parent
     * with attachToRoot false, so the parent's layout params apply but the RecyclerView attaches
     * the view itself.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<HomeGridVO> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_home_item_top, parent,
                            false);
            return new HomeGridVH(view, interact);
        }
    }

    /**
     * Receives container clicks; type is expected to be one of the HomeTopItem.TopType strings.
     */
    public interface ItemInteract {
        void OnClickItemInteract(@HomeTopItem.TopType String type, String typeName, String id);
    }
}
