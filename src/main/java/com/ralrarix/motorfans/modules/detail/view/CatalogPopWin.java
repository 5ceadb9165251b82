/*
 * Popup that lists article catalog entries and highlights the selected one. The adapter is created
 * in initView, and setSelectedIndex and setData both go through it. The constructor therefore
 * relies on initView having run during the super constructor. Tapping a row stores the position,
 * moves the highlight, notifies the listener with the position and the entry's index field, then
 * dismisses the popup. Tapping the dimmed background only dismisses. The list container is capped
 * at 400dp tall.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.BaseAdapter;
import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.bean.CatalogBean;

import java.util.List;

public class CatalogPopWin extends BasePopupWindow {
    int selectedIndex;

    CatalogAdapter adapter;

    @BindView(R.id.layout)
    FrameLayout layoutContent;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.blackView)
    View blackView;

    List<CatalogBean> catalogs;
    int maxListHeight;

    public CatalogPopWin(Context context, int selectedIndex) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.selectedIndex = selectedIndex;
        setSelectedIndex(selectedIndex);
    }

    @Override
    public void initView() {
        adapter = new CatalogAdapter(R.layout.app_item_detail_catalog);

        listView.setAdapter(adapter);

        // Converts the 400dp cap to pixels, e.g. 1200px at density 3.
        maxListHeight = CommonUtil.dpToPx(ApplicationContext.getApplicationContext(), 400.0F);

        // measure(0, 0) passes UNSPECIFIED for both axes, so the list reports its full content
        // height. The posted check runs after layout and cuts the container down to the cap. The
        // cast requires that layoutContent sits inside a LinearLayout.
        listView.measure(0, 0);
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getMeasuredHeight() > maxListHeight) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
                    params.height = maxListHeight;
                    layoutContent.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the highlight before the callback and the dismiss, so selectedIndex
                // already matches the tapped row if the popup is shown again.
                selectedIndex = position;
                setSelectedIndex(selectedIndex);

                if (listener != null)
                    listener.onCatalogSelected(position, adapter.getItem(position).index);
                dismiss();
            }
        });

        blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_popwin_detail_catalog;
    }


    public interface OnCatalogSelectedListener {
        /**
         * pager is marked deprecated; callers should key off position.
         */
        void onCatalogSelected(int position, @Deprecated int pager);
    }

    OnCatalogSelectedListener listener;

    public void setListener(OnCatalogSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // A negative index such as -1 is ignored, leaving the previous highlight in place.
        if (index > -1) {
            selectedIndex = index;
            adapter.setSelection(selectedIndex);
        }
    }

    public void setData(List<CatalogBean> list) {
        catalogs = list;
        adapter.setData(catalogs);
    }

    public static class CatalogAdapter extends BaseAdapter<CatalogBean> {

        public CatalogAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Defaults to 0, so the first row is highlighted until setSelection is called.
         */
        int selectedPosition;

        @Override
        @SuppressLint("DefaultLocale")
        protected void bindView(int position, View convertView, CatalogBean data) {
            TextView tvTitle = (TextView) getViewFromHolder(convertView, R.id.tv_title);
            TextView tvIndex = (TextView) getViewFromHolder(convertView, R.id.tv_index);

            tvTitle.setText(CommonUtil.isNull(data.title));
            // Pads the 1-based row number to two digits: position 0 shows "01", position 11 shows
            // "12", and position 99 shows "100".
            tvIndex.setText(String.format("%02d", position + 1));
            // Both branches set the state explicitly because convertView rows are recycled and
            // could otherwise keep a stale highlight.
            if (position == selectedPosition) {
                tvTitle.setSelected(true);
                tvIndex.setSelected(true);
            } else {
                tvTitle.setSelected(false);
                tvIndex.setSelected(false);
            }
        }

        public void setSelection(int pos) {
            selectedPosition = pos;
            // Rebinds every visible row, so the old highlighted row is cleared and the new one is
            // marked.
            notifyDataSetChanged();
        }
    }
}
