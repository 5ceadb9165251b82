/*
 * Binds visitors to rows of the visitor list, whose items and day grouping come from the
 * GuestHistoryDataSet passed in. The creator builds each visitor row with the page's callback.
 * Each bind fills in the avatar, name, signature and visit time, and keeps the visitor so a tap
 * can open his profile.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The visitors list, grouped by day (the day names come from GuestHistoryDataSet).
 */
public class GuestListAdapter extends RvAdapter<GuestHistoryDataSet> {

    GuestListAdapter(GuestHistoryDataSet dataSet) {
        super(dataSet);
    }

    /**
     * Common base for the list's visitor rows; it adds nothing to AbsViewHolder.
     */
    public abstract static class AbsGuestListViewHolder extends AbsViewHolder<GuestBeanComplex> {
        AbsGuestListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One visitor: avatar, name, signature and the time of the visit; a tap opens his page.
     */
    static final class GuestViewHolder extends AbsGuestListViewHolder {
        private final MotorGenderView vAvatar;
        private final TextView vNameTV, vBriefTV, vTimeTV;
        /**
         * Set on each bind; until then a tap does nothing.
         */
        private GuestBeanComplex guest;

        GuestViewHolder(View itemView, final Contact.ItemInteract interact) {
            super(itemView);
            vAvatar = itemView.findViewById(R.id.guest_item_img_avatar);
            vNameTV = itemView.findViewById(R.id.tv_name);
            vBriefTV = itemView.findViewById(R.id.tv_content);
            vTimeTV = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interact != null && guest != null) interact.navigate2Profile(guest);
                }
            });
        }

        @Override
        public void setData(GuestBeanComplex data) {
            this.guest = data;
            // The gender view gets the gender as well as the avatar, so both come from the same
            // visitor.
            vAvatar.setData(data.getGender(), data.getAvatar());
            vNameTV.setText(data.getUsername());
            // The brief text comes from GuestBeanComplex.getDisplayBrief, not straight from the
            // signature field.
            vBriefTV.setText(GuestBeanComplex.getDisplayBrief(data));
            // Only hour and minute are shown, as in 14:05; the day comes from the grouping. A new
            // formatter is made on every bind.
            vTimeTV.setText(TimeUtil.getTime(data.getTimeStamp(), new SimpleDateFormat("HH:mm", Locale.CHINA)));
        }

        static final class Creator extends ViewHolderCreator {
            private final Contact.ItemInteract interact;

            Creator(Contact.ItemInteract interact) {
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                return new GuestViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_guest_history, parent, false), interact);
            }
        }
    }
}
