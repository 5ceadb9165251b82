/*
 * Renders a single motor card, with its picture and its brand and good name joined. Tapping the
 * card opens the motor detail screen. It is built on the project's AbsViewHolder and
 * ViewHolderCreator types from the vh package, which match the DataSet that MotorCardListVH
 * registers it with. After navigating, it passes the tapped position to the optional ItemInteract
 * so the owner can log the click.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class MotorCardVH extends AbsViewHolder<MotorCardVO> {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    private final ItemInteract itemInteract;

    private MotorCardVO data;


    public MotorCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(MotorCardVO data) {
        this.data = data;

        // Loads the WebP variant of goodPic with the day/night failure placeholder. The picture is
        // center-cropped first, then given 6 pixel rounded corners.
        ImageLoader.Factory.with(getContext()).custom(img)
                .load(GlideUrlFactory.webp(this.data.goodPic))
                .error(DayNightDao.getLoadFailedImageId())
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(img);

        tvName.setText(CommonUtil.isNull(this.data.getMotorName()));

        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Opens the detail screen first, passing goodId as a string. It then forwards the
                // view and its current adapter position to the listener, but only when one was
                // supplied.
                MotorDetailActivity2.Starter.start(getContext(), MotorCardVH.this.data.goodId + "");
                if (itemInteract != null) {
                    itemInteract.onClick(v, getAdapterPosition());
                }
            }
        });
    }

    public interface ItemInteract {

        void onClick(View view, int position);
    }

    public static final class Creator extends ViewHolderCreator<MotorCardVO> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder<MotorCardVO> createViewHolder(ViewGroup parent) {
            // Inflated with no parent, so the root view's layout params are supplied by the
            // RecyclerView on attach rather than taken from the layout file.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_motor_card, null);
            return new MotorCardVH(itemView, interact);
        }
    }
}
