/*
 * Binds one nearby-person row in a map search list and routes taps back to an ItemInteract. The
 * constructor attaches the row, greeting and phone listeners once; each reads the data field that
 * setData stores, so a tap before the first setData does nothing. setData redraws every view on
 * each bind, because a recycled holder still shows the last person's state. Creator inflates the
 * row layout and gives its one ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.map.vovh;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MapSearchPeopleVH2 extends AbsViewHolder2<MapSearchPeopleVO2> {

    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_hello)
    ImageView ivHello;
    @BindView(R.id.motor_gender_view)
    MotorGenderView motorGenderView;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.iv_1)
    ImageView ivFirst;
    @BindView(R.id.iv_2)
    ImageView ivSecond;
    @BindView(R.id.tv_author_motor)
    TextView tvAuthorMotor;
    @BindView(R.id.tv_author_marker)
    TextView tvAuthorMarker;
    @BindView(R.id.tv_hello)
    TextView tvHello;
    @BindView(R.id.layout_hello_click)
    View layoutHelloClick;
    @BindView(R.id.layout_hello)
    FrameLayout layoutHello;
    @BindView(R.id.iv_telephone)
    ImageView mImagePhone;
    /**
     * May be null; every listener checks it before calling it.
     */
    private final MapSearchPeopleVH2.ItemInteract interact;

    private MapSearchPeopleVO2 data;

    public MapSearchPeopleVH2(View itemView, MapSearchPeopleVH2.ItemInteract interact) {
        // The BindView fields must already be set when super returns, since listeners are attached
        // to them right below.
        super(itemView);
        this.interact = interact;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != MapSearchPeopleVH2.this.interact && null != MapSearchPeopleVH2.this.data) {
                    MapSearchPeopleVH2.this.interact.onItemClick(MapSearchPeopleVH2.this.data);
                }
            }
        });


        layoutHelloClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != MapSearchPeopleVH2.this.interact && null != MapSearchPeopleVH2.this.data) {
                    MapSearchPeopleVH2.this.interact.onHelloClick(MapSearchPeopleVH2.this.data);
                }
            }
        });
        mImagePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a number there is neither a callback nor a dial.
                if (data == null || TextUtils.isEmpty(data.getMobile())) {
                    return;
                }
                if (interact != null) {
                    interact.onPhoneClick(data);
                }
                // Dialing follows the callback and happens whether or not an interact is set.
                Utility.makePhoneCall(getContext(), data.getMobile());
            }
        });
    }

    @Override
    public void setData(MapSearchPeopleVO2 data) {
        this.data = data;
        motorGenderView.setData(this.data.getGender(), this.data.getAvatar());

        tvAuthorName.setText(this.data.getAuthorName());
        // Selected rows show the name in the brand colour, others in the first text colour.
        tvAuthorName.setTextColor(data.isSelected() ? ContextCompat.getColor(getContext(), R.color.colorAppBrand) : ContextCompat.getColor(getContext(), R.color.colorTextFirst));

        bindCertifyList(this.data.getAuthorCertifyList());
        // Once a greeting is sent the icon turns INVISIBLE, keeping its space, and the greeting
        // area stops taking clicks; the else branch restores all three so a recycled row can greet
        // again.
        if (this.data.isHello()) {
            ivHello.setVisibility(View.INVISIBLE);
            tvHello.setText("已发送");
            tvHello.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
            layoutHelloClick.setClickable(false);
        } else {
            ivHello.setVisibility(View.VISIBLE);
            tvHello.setText("打招呼");
            tvHello.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
            layoutHelloClick.setClickable(true);
        }
        tvDistance.setText(this.data.getShowDistance());
        if (TextUtils.isEmpty(this.data.getAuthorMarker())) {
            tvAuthorMarker.setVisibility(View.GONE);
        } else {
            tvAuthorMarker.setVisibility(View.VISIBLE);
            tvAuthorMarker.setText(this.data.getAuthorMarker());
        }
        // The phone icon shows only with a number, matching the early return in the phone
        // listener.
        mImagePhone.setVisibility(TextUtils.isEmpty(this.data.getMobile()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows at most one motor certification: the first entry with status 1 and type 3 sets
     * tvAuthorMotor's text and click action, and the loop stops there. With a null or empty list,
     * or no match, that view stays hidden.
     */
    private void bindCertifyList(List<AuthorCertifyEntity> authorCertifyList) {
        int motorVisibility = View.GONE;
        if (!Check.isListNullOrEmpty(authorCertifyList)) {
            for (AuthorCertifyEntity entity : authorCertifyList) {
                if (entity.getStatus() == 1) {
                    if (entity.getType() == 3){
                        tvAuthorMotor.setText(entity.getCertifyName());
                        motorVisibility = View.VISIBLE;

                        tvAuthorMotor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads data at click time, so the page opens for the author bound
                                // at that moment.
                                WebActivityStarter.startMotorAuthentication(getContext(), String.valueOf(data.getAuthorId()));
                            }
                        });

                        break;
                    }
                }
            }
        }

        // Both badge images are hidden first and then passed with the list to the default display
        // handler chain, so a badge from an earlier bind does not persist unless the chain shows
        // it again.
        ivFirst.setVisibility(View.GONE);
        ivSecond.setVisibility(View.GONE);

        tvAuthorMotor.setVisibility(motorVisibility);

        AuthorCertifyEntity.DisplayHandlerChain.getDefaultHandler().handle(authorCertifyList, ivFirst, ivSecond);
    }

    public final static class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MapSearchPeopleVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent still
            // supplies layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_map_search_people, parent, false);
            return new MapSearchPeopleVH2(view, interact);
        }
    }

    /**
     * Callbacks for a row tap, a greeting tap and a phone tap; each receives the bound item.
     */
    public interface ItemInteract {
        void onItemClick(MapSearchPeopleVO2 bo2);

        void onHelloClick(MapSearchPeopleVO2 bo2);

        /**
         * 点击了打电话
         *
         * @param bo2 item data
         */
        void onPhoneClick(MapSearchPeopleVO2 bo2);
    }
}
