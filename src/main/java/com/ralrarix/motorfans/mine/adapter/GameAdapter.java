/*
 * Binds banner entries into game rows. The picture is loaded with the day/night placeholder, the
 * subject becomes the name, and the status picks the badge. Status 1 gets the alive text in an
 * orange padded pill. Status 3 reads as ended and any other value as upcoming, both as plain text
 * in the third text colour.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class GameAdapter extends BaseRecyclerViewAdapter<BannerEntity> {

    public GameAdapter() {
        super(R.layout.item_energy_sign_game);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, BannerEntity data) {
        ImageView imageIcon = holder.getView(R.id.iv_game_icon);
        ImageLoader.Factory.with(imageIcon).loadImg(imageIcon, data.getPic(), DayNightDao.getPlaceHolderId());

        TextView textName = holder.getView(R.id.tv_game_name);
        textName.setText(data.getSubject());

        TextView textState = holder.getView(R.id.tv_game_state);
        if (data.getStatus() == 1) {
            textState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
            textState.setText(R.string.mf_banner_state_alive);
            // The padding is converted from 5 and 2 dp, so the pill keeps the same proportions on
            // every screen density.
            textState.setPadding(Utility.dip2px(5f), Utility.dip2px(2f),
                    Utility.dip2px(5f), Utility.dip2px(2f));

            textState.setBackgroundResource(R.drawable.bg_ff8400_radius_60);
        } else {
            textState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextThird));
            textState.setText(data.getStatus() == 3 ? R.string.mf_banner_state_end : R.string.mf_banner_state_future);
            // Rows are recycled, so this branch clears the background and padding that an earlier
            // status 1 binding may have set.
            textState.setBackgroundColor(0);
            textState.setPadding(0, 0, 0, 0);
        }
    }
}
