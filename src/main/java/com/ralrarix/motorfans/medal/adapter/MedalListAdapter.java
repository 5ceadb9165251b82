/*
 * Renders a medal list as a three-column grid of medal cells broken up by section title rows and
 * section bottom rows. Each row's type comes from the item's achvId: the negative marker ids from
 * MedalEntity select the title or bottom layout, and every other id, including ID_NULL padding
 * cells, uses the single-medal layout. onBind then fills only title and medal cells. It also
 * compares the list owner's userId with the logged-in user to decide whether the badge on a medal
 * is shown.
 */
package com.ralrarix.motorfans.medal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class MedalListAdapter extends BaseRecyclerViewAdapter<MedalEntity> {

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBind, so all three must stay in agreement.
     */
    private final int typeTitle = 0, typeSingle = 1, typeBottom = 2;
    /**
     * Owner of the medal list, compared with the logged-in uid in onBind.
     */
    private int userId;

    public MedalListAdapter(int userId) {
        super(true);
        this.userId = userId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the single-medal layout, the same one ID_NULL padding
        // cells get.
        switch (viewType) {
            case typeTitle:
                return BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_title);

            default:
            case typeSingle:
                return BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_single);

            case typeBottom:
                return BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_bottom);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ID_NULL (-3) matches no case and lands on default, so padding cells are laid out like
        // real medals and told apart only in onBind.
        switch (getItem(position).achvId) {
            default:
            case 0:
                return typeSingle;

            case MedalEntity.ID_TITLE:
                return typeTitle;

            case MedalEntity.ID_BOTTOM:
                return typeBottom;
        }
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, MedalEntity item) {
        // Bottom rows match no case and are left exactly as inflated.
        switch (getItemViewType(position)) {
            case typeTitle:
                TextView tvMedalType = holder.getView(R.id.tv_medal_type);
                tvMedalType.setText(item.name);
                break;

            case typeSingle:
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivGet = holder.getView(R.id.iv_get);

                // Holders are recycled, so a padding cell must clear the icon, name and badge a
                // previous medal may have left in this view.
                if (item.achvId == MedalEntity.ID_NULL){
                    ivIcon.setImageDrawable(null);
                    tvName.setText("");
                    ivGet.setVisibility(View.GONE);
                    return;
                }
                // Only the GET state shows the complete logo; INIT and COMPLETE both show the
                // incomplete one.
                String url = item.status == MedalEntity.MedalState.GET ? item.completeLogo : item.incompleteLogo;
                ImageLoader.Factory.with(ivIcon).loadImg(ivIcon, url, DayNightDao.getPlaceHolderId());

                tvName.setText(item.name);
                // The badge shows only when the medal is COMPLETE and the list belongs to the
                // logged-in user, so the same medal shows no badge on someone else's list.
                ivGet.setVisibility(item.status == MedalEntity.MedalState.COMPLETE && userId == IUserInfoHolder.userInfo.getUid() ? View.VISIBLE : View.GONE);
                break;

        }


    }
}
