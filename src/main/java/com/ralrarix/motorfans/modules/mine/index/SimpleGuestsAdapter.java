/*
 * RecyclerView adapter that shows visitors as gender-and-avatar views. setData replaces the list
 * and redraws every row. Each bind fills a row and attaches a click that passes that row's guest
 * to the ItemInteract.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

import java.util.List;

public class SimpleGuestsAdapter extends RecyclerView.Adapter<SimpleGuestsAdapter.GuestViewHolder> {

    private ItemInteract itemInteract;

    public SimpleGuestsAdapter() {

    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_mine_guest_simple, null);
        return new GuestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GuestViewHolder holder, int position) {
        // With a null list, getItemCount returns 0, so this guard only matters if a bind arrives
        // anyway.
        if (guests == null) return;
        GuestBean bean = guests.get(position);
        holder.bindGuest(bean);
        // The order does not matter, because the click reads itemInteract only when the row is
        // tapped.
        holder.bindInteract(itemInteract);
    }

    /**
     * The list is kept by reference; changes made to it later without another setData are not
     * announced to the view.
     */
    public void setData(@Nullable List<GuestBean> guests) {
        this.guests = guests;
        notifyDataSetChanged();
    }

    @Nullable
    private List<GuestBean> guests;

    @Override
    public int getItemCount() {
        if (guests == null) return 0;
        return guests.size();
    }

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }

    static final class GuestViewHolder extends AbsViewHolder {

        private MotorGenderView genderView;

        private GuestBean guest;

        /**
         * The cast throws a ClassCastException when the data is not a GuestBean.
         */
        @Override
        public void setData(Object data){
            bindGuest((GuestBean)data);
        }

        private ItemInteract itemInteract;

        GuestViewHolder(View view) {
            super(view);
            genderView = view.findViewById(R.id.guest_item_img_avatar);
        }

        void bindInteract(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        public void bindGuest(GuestBean guestBean) {
            genderView.setData(guestBean.getGender(),guestBean.getAvatar());

            this.guest = guestBean;
            // A new listener is set on each bind, and it reads the guest field at tap time, so it
            // always opens the guest bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemInteract!=null){
                        itemInteract.navigate2Profile(guest);
                    }
                }
            });
        }
    }

    public interface ItemInteract {
        void navigate2Profile(GuestBean guestBean);
    }
}
