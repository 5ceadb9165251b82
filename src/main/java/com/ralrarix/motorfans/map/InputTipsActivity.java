/*
 * Searches places as the user types. Each edit of the search box sends an asynchronous AMap
 * input-tips request for the trimmed text, and an empty box clears the list at once. A reply is
 * shown only if the box still holds the keyword it was sent for, so a slow reply to an older
 * keyword cannot overwrite newer results. Tapping a row puts that Tip into the result under
 * SelectLocationActivity.EXTRA_TIP with result code RESULT_CODE_INPUTTIPS and closes the page;
 * Back closes it with no result.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点：输入关键字，列出高德的输入提示；点击一个提示返回给选择位置页
 * （SelectLocationActivity.RESULT_CODE_INPUTTIPS，提示在 EXTRA_TIP 中）
 */
public class InputTipsActivity extends Activity implements Inputtips.InputtipsListener {

    private static final String TAG = "InputTipsActivity";

    private EditText searchText;
    private TipsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tips);
        searchText = (EditText) findViewById(R.id.et_search);
        ListView listView = (ListView) findViewById(R.id.list_tips);
        adapter = new TipsAdapter();
        listView.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces counts as empty and clears the
                // list instead of sending a query.
                requestTips(s.toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's list is what the rows display, so position picks the same Tip that
                // was drawn in that row.
                Tip tip = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(SelectLocationActivity.EXTRA_TIP, tip);
                setResult(SelectLocationActivity.RESULT_CODE_INPUTTIPS, intent);
                finish();
            }
        });
    }

    private void requestTips(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            adapter.setTips(null);
            return;
        }
        // A new Inputtips object is created for each edit, each with its own listener that
        // remembers its keyword.
        InputtipsQuery query = new InputtipsQuery(keyword, "");
        Inputtips inputtips = new Inputtips(this, query);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int code) {
                // Example: typing "上" and then "上海" sends two requests. If the reply for "上"
                // arrives after the box already reads "上海", this comparison fails and that reply
                // is dropped. Replies are checked against the text at arrival time, not against
                // the order the requests were sent.
                if (keyword.equals(searchText.getText().toString().trim())) {
                    InputTipsActivity.this.onGetInputtips(tips, code);
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    /**
     * 1000 is AMap's success code; anything else keeps the list as it is.
     */
    @Override
    public void onGetInputtips(List<Tip> tips, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            // A successful reply replaces the whole list, and a null tips list empties it.
            adapter.setTips(tips);
        } else {
            L.e(TAG, "input tips failed: " + code);
        }
    }

    /**
     * Keeps its own copy of the tips, so later changes to a list passed to setTips don't reach the
     * view until setTips is called again.
     */
    private final class TipsAdapter extends BaseAdapter {
        private final List<Tip> tips = new ArrayList<>();

        void setTips(List<Tip> list) {
            tips.clear();
            if (list != null) {
                tips.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Tip getItem(int position) {
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when ListView offers one, and inflates a new row only when
            // none is available.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_poi_result, parent, false);
            }
            Tip tip = tips.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(tip.getName());
            ((TextView) convertView.findViewById(R.id.tv_snippet)).setText(tip.getDistrict() + tip.getAddress());
            // The shared row layout has a check mark that tip rows do not show.
            convertView.findViewById(R.id.iv_check).setVisibility(View.GONE);
            return convertView;
        }
    }
}
