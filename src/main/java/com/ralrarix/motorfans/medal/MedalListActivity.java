/*
 * Shows one user's medal grid. newInstance puts the user id in the Intent, and initView reads it
 * and builds a GridLayoutManager whose span lookup sizes rows by item kind. initData then creates
 * the presenter with that id and starts loading, so userId must be set before initPresenter runs.
 * The presenter calls back setData with medals already arranged into sections, setRank with the
 * counts, and onMedalGet when a medal is awarded. onDestroy releases the presenter before the
 * activity goes.
 */
package com.ralrarix.motorfans.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.medal.adapter.MedalListAdapter;
import com.ralrarix.motorfans.medal.mvp.MedalListContract;
import com.ralrarix.motorfans.medal.mvp.MedalListPresenter;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.List;

/**
 * 成就勋章：the medals of one user in sections of MedalEntity.COLUMN columns, under his rank.
 */
public class MedalListActivity extends CommonActivity implements MedalListContract.View {
    private static final String EXTRA_USER_ID = "user_id";

    private int userId;
    private MedalListAdapter adapter;
    private MedalListContract.Presenter presenter;
    private TextView tvTitle, tvComplete, tvPercent;

    public static void newInstance(Context context, int userId) {
        // A null context is ignored, so the screen simply does not open.
        if (context == null) return;
        Intent intent = new Intent(context, MedalListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_medal_list;
    }

    @Override
    protected void initView() {
        // With no extra, the signed-in user's own medals are shown. A different uid switches the
        // title to TA的勋章 just below.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, IUserInfoHolder.userInfo.getUid());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(
                userId == IUserInfoHolder.userInfo.getUid() ? "我的勋章" : "TA的勋章");
        tvTitle = findViewById(R.id.tv_1);
        tvComplete = findViewById(R.id.tv_complete);
        tvPercent = findViewById(R.id.tv_percent);

        RecyclerView recyclerView = findViewById(R.id.recycler_medal);
        adapter = new MedalListAdapter(userId);
        GridLayoutManager layoutManager = new GridLayoutManager(this, MedalEntity.COLUMN);
        // Titles and bottoms take the whole row, each medal (or filler) one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup runs for every position during layout, so every adapter item must be
                // a MedalEntity. With a COLUMN of 4, for example, a title row returns 4 and fills
                // its row, while a medal returns 1, so four medals share a row.
                int achvId = adapter.getItem(position).achvId;
                return achvId == MedalEntity.ID_TITLE || achvId == MedalEntity.ID_BOTTOM ? MedalEntity.COLUMN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPresenter();
        presenter.init();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initPresenter() {
        presenter = new MedalListPresenter(this, userId);
    }

    @Override
    public void setData(List<MedalEntity> medals) {
        // A null or empty list shows the empty view and leaves the adapter's earlier contents
        // untouched.
        if (medals == null || medals.isEmpty()) {
            showEmptyView();
            return;
        }
        adapter.replaceAll(medals);
    }

    @Override
    public void setRank(RankEntity rank) {
        tvTitle.setText("已获得勋章");
        // For example, completed 3, total 20 and rank "80%" show 3/20 and 超过了80%的摩友, since rank is
        // inserted as text.
        tvComplete.setText(rank.completed + "/" + rank.total);
        tvPercent.setText("超过了" + rank.rank + "的摩友");
    }

    @Override
    public void onMedalGet(int medalId) {
        // The scan stops at the first entry whose achvId matches. It changes that entry's status
        // in place, rebinds only that row and shows a toast. An id not in the list does nothing.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MedalEntity medal = adapter.getItem(i);
            if (medal.achvId == medalId) {
                medal.status = MedalEntity.MedalState.GET;
                adapter.notifyItemChanged(i);
                OrangeToast.showToast("荣获勋章「" + medal.name + "」");
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null if the activity is destroyed before initData created it.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
