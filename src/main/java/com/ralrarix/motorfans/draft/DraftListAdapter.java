/*
 * ListView adapter over its own copy of the drafts. updateData and clearData replace that list and
 * notify the view. getView reuses recycled rows and sends delete taps to
 * DraftFragment.deleteDraft. sendDraft checks the draft's PublishParams and starts PublishService
 * with the draft's id.
 */
package com.ralrarix.motorfans.draft;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.po.PublishParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the draft list: kind, title (or the content preview), preview and save time, with a
 * delete button. Sending a draft hands it to PublishService under its draft id.
 */
public class DraftListAdapter extends BaseAdapter {

    /**
     * The constructor and updateData copy the caller's list, so later changes to the caller's list
     * show only after updateData.
     */
    private final List<DraftEntity> mData = new ArrayList<>();
    private final Activity activity;
    private final DraftFragment fragment;

    public DraftListAdapter(List<DraftEntity> data, Activity activity, DraftFragment fragment) {
        if (data != null) {
            mData.addAll(data);
        }
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Returns the internal list, not a copy; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<DraftEntity> getmData() {
        return mData;
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void updateData(List<DraftEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DraftEntity getItem(int position) {
        // A position out of range returns null instead of throwing.
        if (position < 0 || position >= mData.size()) return null;
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep their old values, so every field below is set again, including
            // the title's visibility in both branches.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_draft, parent, false);
        }
        final DraftEntity draft = mData.get(position);
        TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);

        tvType.setText(getTypeLabel(draft.getType()));
        // Drafts whose data is not a PublishParams show no title and an empty preview.
        String title = null;
        String des = "";
        if (draft.getData() instanceof PublishParams) {
            PublishParams params = (PublishParams) draft.getData();
            title = params.title;
            des = params.getDraftDes();
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(des);
        // draft.getTime() is read as epoch milliseconds and formatted in the default locale and
        // time zone.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(draft.getTime())));
        // The listener is replaced on every bind, so a recycled row deletes the draft it currently
        // shows.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteDraft(draft);
            }
        });
        return convertView;
    }

    /**
     * Publishes the draft as it was saved; titles and content are checked as on the publish screens.
     */
    public void sendDraft(DraftEntity draft) {
        // A draft without PublishParams is ignored without a message.
        if (draft == null || !(draft.getData() instanceof PublishParams)) return;
        PublishParams params = (PublishParams) draft.getData();
        if (params.isTitleNull()) {
            OrangeToast.showToast("请填写标题");
        } else if (params.isContentNull() && !"ask_self".equals(params.type)) {
            OrangeToast.showToast(R.string.mf_publish_null);
        } else {
            // Passing the draft id links this publish to the stored draft.
            PublishService.newInstance(activity, draft.getId(), params);
        }
    }

    private String getTypeLabel(int draftType) {
        // Types 8, 10 and 11 have their own labels; every other value, including unknown ones, is
        // shown as an article.
        switch (draftType) {
            case 8:
                return "动态";
            case 10:
                return "回答";
            case 11:
                return "问题";
            default:
                return "文章";
        }
    }
}
