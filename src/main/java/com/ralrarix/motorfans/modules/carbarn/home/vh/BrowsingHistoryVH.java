/*
 * Shows a horizontally scrolling row of recently viewed cars, with one tappable label per history
 * record. Creator inflates the row layout. setData rebuilds the labels inside layoutHistory from
 * the list in the given BrowsingHistoryVO. Each label's click handler captures its own record,
 * logs the car id, and starts the detail screen with that id as a string.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "浏览过的",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class BrowsingHistoryVH extends AbsViewHolder2<BrowsingHistoryVO> {
    private final ItemInteract interact;

    public interface ItemInteract {
        
    }

    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.layoutHistory)
    LinearLayout layoutHistory;

    private BrowsingHistoryVO historyData;

    public BrowsingHistoryVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(BrowsingHistoryVO data) {
        this.historyData = data;

        // With a null or empty list the method returns without touching layoutHistory, so labels
        // from an earlier bind stay on screen.
        if (!Check.isListNullOrEmpty(historyData.historyList)) {
            // Old labels are cleared first so that rebinding a recycled holder does not append to
            // the previous list.
            layoutHistory.removeAllViews();
            for (final MotorHistoryPO history : historyData.historyList) {
                // Null entries are skipped. Given [A, null, B], two labels are added.
                if (history == null) continue;
                // Inflated with no parent. addView below attaches the view, and the container
                // supplies default layout params.
                View view = View.inflate(getContext(), R.layout.app_view_browse_history, null);
                TextView tvName = ((TextView) view.findViewById(R.id.tv_name));
                // The TextView's id is replaced by the car id. After this line the view can no
                // longer be found by R.id.tv_name.
                tvName.setId(history.carId);
                tvName.setText(history.carName);
                view.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        MotorLogManager
                                .getInstance()
                                .updateLog("A_40069000647",
                                        Pair.create("id", "" + history.carId));
                        MotorDetailActivity2.Starter.start(getContext(), "" + history.carId);
                    }
                });
                layoutHistory.addView(view);
            }
        }
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BrowsingHistoryVO> createViewHolder(ViewGroup parent) {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_browsing_history,parent,false);
            return new BrowsingHistoryVH(view, interact);
        }
    }
}
