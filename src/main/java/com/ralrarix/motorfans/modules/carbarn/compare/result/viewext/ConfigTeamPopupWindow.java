/*
 * Shows a list of strings as a three-column grid in a popup window. Each string is wrapped in a
 * ConfigTeamItem and put into a Pandora data set that backs an RvAdapter2; the registered creator
 * builds a ConfigTeamViewHolder for each row, and each item fills its holder with its text.
 * Tapping a name reports its position and text through IItemInteract and closes the popup, while
 * closing it any other way calls the cancel listener instead. The click handler and dismiss share
 * the skipDismissCallback flag for this, and setDataList needs the data set that initView creates.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class ConfigTeamPopupWindow extends BasePopupWindow {

    /**
     * Assigned by ConfigTeamPopupWindow_ViewBinding from the view with id recycler.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private PandoraRealRvDataSet<ConfigTeamItem> dataSet;
    private IItemInteract itemInteract;
    private List<String> teamNames;
    private PopupWindow.OnDismissListener cancelListener;

    public ConfigTeamPopupWindow(@NonNull Context context) {
        super(context, null, -1, -2);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.pop_window_team_config;
    }

    @Override
    public void initView() {
        // Registering ConfigTeamItem against its creator is what makes every row of that type get
        // a ConfigTeamViewHolder.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(ConfigTeamItem.class, new ConfigTeamViewHolderCreator());

        RvAdapter2<PandoraRealRvDataSet<ConfigTeamItem>> adapter2 = new RvAdapter2<>(dataSet);

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter2);

        mRecyclerView.setAdapter(adapter2);
        // Three spans, so the names fill rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void initListener() {

    }

    public void setCancelListener(PopupWindow.OnDismissListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    // set when an item was picked, so the cancel listener is not notified
    private boolean skipDismissCallback;

    /**
     * The flag is consumed and reset here, so after a pick the next dismissal from any other cause
     * notifies the cancel listener again; the listener runs before the window actually closes.
     */
    @Override
    public void dismiss() {
        if (skipDismissCallback) {
            skipDismissCallback = false;
        } else {
            if (null != cancelListener) {
                cancelListener.onDismiss();
            }
        }
        super.dismiss();
    }

    /**
     * Null or empty input returns without touching the data set, so the previous names stay on
     * screen; otherwise every string becomes one item in order, duplicates included, and replaces
     * the old list.
     */
    public void setDataList(List<String> data) {
        if (!Check.isListNullOrEmpty(data)) {
            ArrayList<ConfigTeamItem> list = new ArrayList<>();
            for (String s : data) {
                list.add(new ConfigTeamItem(s));
            }

            dataSet.setData(list);
        }
    }

    /**
     * pos is the adapter position of the tapped row and name is the text it shows.
     */
    public interface IItemInteract {
        void onItemClick(int pos, String name);
    }

    public void setItemInteract(IItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }

    private final class ConfigTeamViewHolderCreator extends ViewHolderCreator {

        @Override
        public IViewHolder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public AbsViewHolder2<ConfigTeamItem> createHolder(ViewGroup parent) {
            // Inflates app_vh_config_team against the parent without attaching it, as RecyclerView
            // attaches rows itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_config_team, parent, false);
            return new ConfigTeamViewHolder(v);
        }
    }

    private class ConfigTeamViewHolder extends AbsViewHolder2<ConfigTeamItem> {
        TextView nameView;

        private ConfigTeamViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);

            // Notifies the item listener first, then sets skipDismissCallback before dismissing;
            // set in the other order, dismiss would call the cancel listener for a pick.
            this.nameView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View view) {
                    if (null != itemInteract) {
                        // The name is read back from the TextView, which bindItem filled from the
                        // item's text.
                        itemInteract.onItemClick(getAdapterPosition(), nameView.getText().toString());
                    }
                    skipDismissCallback = true;
                    ConfigTeamPopupWindow.this.dismiss();
                }
            });
        }

        @Override
        public void setData(@NonNull ConfigTeamItem data) {
            bindItem(data);
        }

        public void bindItem(@NonNull ConfigTeamItem item) {
            this.nameView.setText(item.getText());
        }
    }

    private class ConfigTeamItem implements DataSet.Data {
        private String text;

        private ConfigTeamItem(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }

        /**
         * The cast holds because registerDVRelation pairs ConfigTeamItem only with
         * ConfigTeamViewHolderCreator, whose holders are ConfigTeamViewHolder.
         */
        @Override
        public void setToViewHolder(@NonNull IViewHolder viewHolder) {
            bindToHolder((AbsViewHolder2<ConfigTeamItem>) viewHolder);
        }

        public void bindToHolder(@NonNull AbsViewHolder2<ConfigTeamItem> holder) {
            holder.setData(this);
        }
    }
}
