/*
 * Paged list of hot short topics built on NewBasePtrLoadMoreListFragment's hooks: invokeListWebAPI
 * requests page mPage with 20 rows, getListJsonParserResult parses the reply into
 * ShortTopicEntity, and parseHasListData and parseListData hand its data list to the base class.
 * Tapping a row opens ShortTopicDetailActivity2 for that topic.
 */
package com.ralrarix.motorfans.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class HotShortTopicListFragment  extends NewBasePtrLoadMoreListFragment {
    ShortTopicAdapter adapter;

    public static HotShortTopicListFragment newInstance(){
        return new HotShortTopicListFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ptr_load_padding_list,container,false);
    }

    @Override protected void initListAdapter() {
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic id is turned into a string by appending an empty string, and the row
                // is read from the same adapter the list shows.
                ShortTopicDetailActivity2.startActivity(getContext(),adapter.getItem(position).id+"",
                        adapter.getItem(position).shortType);
            }
        });
    }

    @Override protected BaseAdapter getListAdapter() {
        // Built lazily with null data and then kept, so repeated calls hand the base class the
        // same adapter the click listener reads from.
        if (adapter==null)adapter = new ShortTopicAdapter(getContext(),null);
        return adapter;
    }

    @Override protected void invokeListWebAPI() {
        WebApi.getHotShortTopicList(mPage,20,getListResponseCallback());
    }

    @Override protected SimpleResult getListJsonParserResult(String data) {
        return new Gson().fromJson(data,ShortTopicEntity.class);
    }

    @Override protected boolean parseHasListData(SimpleResult result) {
        // A null or empty data list reports that the page has no rows.
        return !Check.isListNullOrEmpty(((ShortTopicEntity)result).data);
    }

    @Override protected List<?> parseListData(SimpleResult result) {
        return ((ShortTopicEntity)result).data;
    }
}
