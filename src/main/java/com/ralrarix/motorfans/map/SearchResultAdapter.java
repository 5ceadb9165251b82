/*
 * Adapter for a list of AMap PoiItems. Each row shows the item's title and snippet, plus a check
 * mark on the selected position.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around the user on the location picker; the picked one is marked. The list handed to
 * setData is kept (not copied), so items added to it show after notifyDataSetChanged.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: setData swaps null for an empty list, so getCount and getView never see null.
     */
    private List<PoiItem> data = new ArrayList<>();
    private int selectedPosition = -1;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PoiItem> data) {
        this.data = data == null ? new ArrayList<PoiItem>() : data;
        notifyDataSetChanged();
    }

    /**
     * -1 when none of the places is picked.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the rows by itself. Call notifyDataSetChanged afterwards so the check mark
     * moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and the check mark's visibility is set on every bind, so a recycled row
        // never keeps an old mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.ralrarix.motorfans.R.layout.app_item_poi_result, parent, false);
        }
        PoiItem item = data.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(com.ralrarix.motorfans.R.id.tv_title);
        TextView tvSnippet = (TextView) convertView.findViewById(com.ralrarix.motorfans.R.id.tv_snippet);
        View ivCheck = convertView.findViewById(com.ralrarix.motorfans.R.id.iv_check);
        tvTitle.setText(item.getTitle());
        tvSnippet.setText(item.getSnippet());
        ivCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
