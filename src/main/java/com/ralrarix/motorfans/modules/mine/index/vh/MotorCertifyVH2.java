/*
 * Shows the user's certified motor as a card with a rounded image, its name and a section label,
 * and sends any tap on the card to navigate2MotorCertify. The Creator hands one ItemInteract to
 * every holder. The constructor wires the click and the elevation once, while setData reloads the
 * image and texts on each bind.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MotorCertifyVH2 extends AbsViewHolder2<MotorCertifyVO2> {

    @BindView(R.id.vh_motor_certify_img_motor) /*default*/ ImageView imgMotor;
    @BindView(R.id.vh_motor_certify_tv_section) /*default*/ TextView tvSection;
    @BindView(R.id.vh_motor_certify_tv_motor) /*default*/ TextView tvMotor;
    private final ItemInteract interact;
    private MotorCertifyVO2 data;

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorCertifyVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_motor_certify, parent, false);
            return new MotorCertifyVH2(root, interact);
        }
    }

    public interface ItemInteract {
        void navigate2MotorCertify();
    }

    public MotorCertifyVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != MotorCertifyVH2.this.interact)
                    MotorCertifyVH2.this.interact.navigate2MotorCertify();
            }
        });

        // setElevation exists only from API 21, so older devices skip it and show the image
        // without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgMotor.setElevation(2f);
        }
    }

    @Override
    public void setData(MotorCertifyVO2 data) {
        this.data = data;
        // CenterCrop runs before RoundedCorners(6), so the 6-pixel corner radius is cut into the
        // already cropped bitmap. motor_moren is passed as the default drawable.
        ImageLoader.Factory.with(imgMotor).custom(imgMotor
                , new RequestOptions().transform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners(6))))
                .loadImg(imgMotor, data.motorImage(), R.drawable.motor_moren);
        // Texts are set on every bind, so a recycled holder never keeps the previous item's name
        // or section.
        tvMotor.setText(data.motorName());
        tvSection.setText(data.sectionName());
    }
}
