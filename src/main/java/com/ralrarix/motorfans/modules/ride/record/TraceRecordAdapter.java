/*
 * Builds the record screen's adapter over TraceRecordDataSet and defines a holder for each row
 * kind, each with a nested Creator that inflates its layout. The local and uploaded trace creators
 * wrap the inflated content in a swipe view from a shared SwipeMenuAdapterHelper. Their holders
 * call helpOnBindViewHolder on each bind so the reused swipe view follows the row's current
 * position. A click hands the row's last bound data to the matching Contact interact callback.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;

import java.util.Locale;

import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;

/**
 * Rows of the trace record screen: the user's riding summary, the "not uploaded" sub title, local
 * traces and uploaded traces (both can be swiped to delete), all over TraceRecordDataSet.
 */
final class TraceRecordAdapter {

    /**
     * Only a holder of static members, so it is never instantiated.
     */
    private TraceRecordAdapter() {
    }

    /**
     * The adapter draws its rows from the given data set.
     */
    static RvAdapter<TraceRecordDataSet> newAdapter(@NonNull TraceRecordDataSet dataSet) {
        return new RvAdapter<>(dataSet);
    }

    /**
     * 骑行汇总：总里程、次数、总时长、均速、最长距离、最高时速
     */
    static final class UserTraceInfoViewHolder extends RidingDetailEntity.AbsVH {
        @BindView(R.id.trace_item_user_tv_total)
        TextView tvTotalLength;
        /**
         * Despite the names, this view shows the ride count and tvTotalTime shows the total
         * duration.
         */
        @BindView(R.id.trace_item_user_tv_total_times)
        TextView tvTotalTimes1;
        @BindView(R.id.trace_item_user_tv_total_times2)
        TextView tvTotalTime;
        @BindView(R.id.trace_item_uinfo_tv_average_speed)
        TextView tvAverageSpeeds;
        @BindView(R.id.trace_item_uinfo_tv_maxlength)
        TextView tvMaxLength;
        @BindView(R.id.trace_item_uinfo_tv_maxspeed)
        TextView tvMaxSpeed;

        UserTraceInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(RidingDetailEntity data) {
            // Distance is formatted by the entity's helper; the other fields are shown as they
            // are, with an empty fallback.
            tvTotalLength.setText(RidingDetailEntity.getDisplayTotalDistance(data));
            tvTotalTimes1.setText(orZero(data.counts));
            tvTotalTime.setText(orZero(data.sumTime));
            tvAverageSpeeds.setText(orZero(data.avrSpeed));
            tvMaxLength.setText(orZero(data.maxDistance));
            tvMaxSpeed.setText(orZero(data.maxSpeed));
        }

        /**
         * Null or empty becomes "0", so a missing count shows "0" and "12" stays "12".
         */
        private static String orZero(String s) {
            return s == null || s.length() == 0 ? "0" : s;
        }

        static final class Creator extends ViewHolderCreator {
            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                return new UserTraceInfoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_trace_user_info, parent, false));
            }
        }
    }

    static final class SubTitleHolder extends AbsViewHolder<SectionSubTitleBean> {
        private final TextView tvTitle;

        SubTitleHolder(View itemView) {
            super(itemView);
            // Looked up directly, because this holder uses no @BindView field.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(SectionSubTitleBean data) {
            tvTitle.setText(data.getTitle());
        }

        static final class Creator extends ViewHolderCreator {
            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                return new SubTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_trace_subtitle, parent, false));
            }
        }
    }

    /**
     * 未上传的轨迹：点击查看详情（从本地读），左滑删除
     */
    static final class LocalTraceViewHolder extends RideData.AbsRvVH {
        @BindView(R.id.trace_item_local_info)
        TextView tvTraceInfo;
        @BindView(R.id.trace_item_local_img)
        ImageView imageView;

        private final SwipeMenuAdapterHelper swipeHelper;
        /**
         * The last bound ride, read by the click listener; it is null until the first bind, so an
         * earlier click does nothing.
         */
        private RideData data;

        LocalTraceViewHolder(View itemView, SwipeMenuAdapterHelper swipeHelper,
                             final Contact.LocalItemInteract interact) {
            super(itemView);
            this.swipeHelper = swipeHelper;
            // Set once per holder, but it reads the data field when clicked, so a recycled holder
            // opens the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interact != null && data != null) {
                        interact.navigate2detail(data);
                    }
                }
            });
        }

        @Override
        public void setData(RideData data) {
            this.data = data;
            // Re-applies swipe handling for the current adapter position on every bind, because
            // holders are reused across rows.
            swipeHelper.helpOnBindViewHolder(this, getAdapterPosition(), null);
            // Distance divided by 1000 with two decimals in the default locale, e.g. 12340 gives
            // "12.34".
            String distance = String.format(Locale.getDefault(), "%.2f", data.distance / 1000f);
            // Whole seconds from continueTime minus pauseTime, e.g. continueTime 3600000 and
            // pauseTime 600 give 3000 seconds for secToTime.
            String time = TimeUtils.secToTime((int) (data.continueTime / 1000L - data.pauseTime));
            tvTraceInfo.setText(TimeUtils.getRidingTimeStr(data.startTime, distance, time));
            ImageLoader.Factory.with(imageView.getContext()).lazy(imageView, data.imageUrl);
        }

        static final class Creator extends ViewHolderCreator {
            private final SwipeMenuAdapterHelper swipeHelper;
            private final Contact.LocalItemInteract interact;

            /**
             * Every holder this creator builds shares the same swipe helper and callback.
             */
            Creator(SwipeMenuAdapterHelper swipeHelper, Contact.LocalItemInteract interact) {
                this.swipeHelper = swipeHelper;
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View content = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_trace_local, parent, false);
                // The swipe wrapper becomes the holder's itemView, so the row click listener is
                // set on the wrapper.
                View itemView = swipeHelper.helpCreateSwipeView(parent, content, 0);
                return new LocalTraceViewHolder(itemView, swipeHelper, interact);
            }
        }
    }

    /**
     * 已上传的轨迹：点击查看详情，左滑删除
     */
    static final class NetTraceViewHolder extends AbsViewHolder<NetTraceRecordVO> {
        @BindView(R.id.trace_item_net_img)
        ImageView imgRoute;
        @BindView(R.id.trace_item_net_tv_info)
        TextView tvInfo;

        private final SwipeMenuAdapterHelper swipeHelper;
        private NetTraceRecordVO data;

        NetTraceViewHolder(View itemView, SwipeMenuAdapterHelper swipeHelper,
                           final Contact.NetItemInteract interact) {
            super(itemView);
            this.swipeHelper = swipeHelper;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interact != null && data != null) {
                        interact.navigate2detail(data);
                    }
                }
            });
        }

        @Override
        public void setData(NetTraceRecordVO data) {
            this.data = data;
            swipeHelper.helpOnBindViewHolder(this, getAdapterPosition(), null);
            // Uploaded traces arrive with distance and time already as strings, so they go to the
            // formatter as they are, unlike local rows.
            tvInfo.setText(TimeUtils.getRidingTimeStr(data.getBeginTime(), data.getSumDistance(), data.getSumTime()));
            ImageLoader.Factory.with(imgRoute.getContext()).lazy(imgRoute, data.getUrl1());
        }

        static final class Creator extends ViewHolderCreator {
            private final SwipeMenuAdapterHelper swipeHelper;
            private final Contact.NetItemInteract interact;

            Creator(SwipeMenuAdapterHelper swipeHelper, Contact.NetItemInteract interact) {
                this.swipeHelper = swipeHelper;
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View content = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_trace_net, parent, false);
                // Wrapped the same way as local rows, so uploaded traces can also be swiped.
                View itemView = swipeHelper.helpCreateSwipeView(parent, content, 0);
                return new NetTraceViewHolder(itemView, swipeHelper, interact);
            }
        }
    }
}
