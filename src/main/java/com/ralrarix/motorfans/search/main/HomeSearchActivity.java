/*
 * The search entry page. `searchFrom` from the intent picks the hint, the history bucket, and
 * whether hot words or hot motors are fetched. `showSections` rebuilds the whole list from cached
 * history plus `hotSection`. It runs at start, on resume, after any history change and when hot
 * data arrives. Tapped words go through `search`, which saves them and opens `SearchMainActivity`;
 * a hot motor opens its detail page. Requests are held in `disposableHelper` and disposed in
 * `onDestroy`.
 */
package com.ralrarix.motorfans.search.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.search.entity.HistorySectionDTO;
import com.ralrarix.motorfans.search.entity.SearchCarItemDTO;
import com.ralrarix.motorfans.search.entity.SearchHistoryDTO;
import com.ralrarix.motorfans.search.entity.SearchHotCarDTO;
import com.ralrarix.motorfans.search.entity.SearchHotDTO;
import com.ralrarix.motorfans.search.entity.SearchHotItemDTO;
import com.ralrarix.motorfans.search.main.vh.SearchHistoryItemVO2;
import com.ralrarix.motorfans.search.main.vh.SearchHistorySectionVH2;
import com.ralrarix.motorfans.search.main.vh.SearchHistoryVH2;
import com.ralrarix.motorfans.search.main.vh.SearchHotCarItemVO2;
import com.ralrarix.motorfans.search.main.vh.SearchHotCarVH2;
import com.ralrarix.motorfans.search.main.vh.SearchHotVH2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 搜索首页: the search box, the words searched before (three, or all after "全部搜索记录") and what
 * is hot: words from the home page, motors from the car barn. Searching opens SearchMainActivity.
 */
public class HomeSearchActivity extends CommonActivity {

    /**
     * When the extra is missing, `getIntentInfo` falls back to `FROM_HOME`.
     */
    private static final String EXTRA_FROM = "search_from";
    /**
     * History rows shown until the user asks for all.
     */
    private static final int HISTORY_FOLDED = 3;

    @ISearchFrom
    private int searchFrom = ISearchFrom.FROM_HOME;
    /**
     * Set by "view all" and cleared only by "clear all". Once true, history stays unfolded for the
     * rest of the page's life.
     */
    private boolean showAllHistory;

    private EditText vSearchET;
    private RecyclerView vRecyclerView;

    /**
     * This stays null until `initView`, which is why `showSections` checks it.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * Holds at most one entry, either a `SearchHotDTO` or a `SearchHotCarDTO`. It is replaced on
     * each successful fetch and always placed after the history rows.
     */
    private final List<DataSet.Data> hotSection = new ArrayList<>();
    private final RxDisposableHelper disposableHelper = new RxDisposableHelper();

    public static void actionStart(Context context, @ISearchFrom int from) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        searchFrom = getIntent().getIntExtra(EXTRA_FROM, ISearchFrom.FROM_HOME);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        vSearchET = findViewById(R.id.id_et_search);
        vRecyclerView = findViewById(R.id.recyclerView);
        vSearchET.setHint(searchFrom == ISearchFrom.FROM_CAR ? "搜索车型、品牌" : "搜索文章、用户、车辆等");

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Each data class put into the list by `showSections` needs a relation registered here for
        // it to be shown.
        dataSet.registerDVRelation(SearchHistoryDTO.class, new SearchHistoryVH2.Creator(new SearchHistoryVH2.ItemInteract() {
            @Override
            public void notifyDeleteListener(SearchHistoryItemVO2 vo2) {
                // Only cached `SearchEntity` rows are deleted; the list is redrawn either way.
                if (vo2 instanceof SearchEntity) {
                    CacheManager.getInstance().deleteSearchEntity((SearchEntity) vo2);
                }
                showSections();
            }

            @Override
            public void navigate2SearchActivity(String keyword) {
                search(keyword);
            }
        }));
        dataSet.registerDVRelation(HistorySectionDTO.class, new SearchHistorySectionVH2.Creator(new SearchHistorySectionVH2.ItemInteract() {
            @Override
            public void notifyViewAll() {
                showAllHistory = true;
                showSections();
            }

            @Override
            public void notifyClearAll() {
                // Clears only the current source's bucket, so home and car-barn histories stay
                // separate.
                CacheManager.getInstance().deleteAllSearchEntity(searchFrom);
                showAllHistory = false;
                showSections();
            }
        }));
        dataSet.registerDVRelation(SearchHotDTO.class, new SearchHotVH2.Creator(new SearchHotVH2.ItemInteract() {
            @Override
            public void navigate2Detail(SearchHotItemDTO vo2) {
                MotorLogManager.track("A_SS0038000913", Pair.create("tag", vo2.getSubject()));
                search(vo2.getSubject());
            }
        }));
        dataSet.registerDVRelation(SearchHotCarDTO.class, new SearchHotCarVH2.Creator(new SearchHotCarVH2.ItemInteract() {
            @Override
            public void navigate2Detail(SearchHotCarItemVO2 vo) {
                // A hot motor skips `search`: it is not saved to history and opens the detail page
                // by `goodId`.
                MotorLogManager.track("A_400810180", Pair.create("id", vo.getGoodId()));
                MotorDetailActivity2.Starter.start(HomeSearchActivity.this, vo.getGoodId());
            }
        }));

        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // History is drawn at once, before any hot data arrives, while `hotSection` is still
        // empty.
        showSections();
        // `FROM_CAR` fetches hot motors; any other source fetches hot words.
        if (searchFrom == ISearchFrom.FROM_CAR) {
            fetchHotCars();
        } else {
            fetchHotWords();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A search made on the result page adds to the history shown here.
        showSections();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideInputMethod(HomeSearchActivity.this);
                finish();
            }
        });
        vSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is consumed even for an empty box; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = vSearchET.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keyword) {
        // This guard covers hot words with an empty subject as well as the typed box.
        if (TextUtils.isEmpty(keyword)) return;
        // The word is saved before launching, so `onResume` on return already lists it.
        SearchUtil.saveSearchInfo(searchFrom, keyword);
        SearchMainActivity.actionStart(this, keyword, searchFrom);
    }

    /**
     * History first (folded to three rows until "全部搜索记录"), then the hot section.
     */
    private void showSections() {
        if (dataSet == null) return;
        List<SearchEntity> history = CacheManager.getInstance().getSearchListByFlag(searchFrom);
        List<DataSet.Data> items = new ArrayList<>();
        if (!Check.isListNullOrEmpty(history)) {
            // With 5 saved words and `showAllHistory` false, 3 rows show with `TIP_ALL`. With 2
            // words, or with "view all" on, every word shows with `TIP_DELETE`.
            boolean folded = !showAllHistory && history.size() > HISTORY_FOLDED;
            // The three rows are copied out of the `subList` view into a new list.
            items.add(new SearchHistoryDTO(folded ? new ArrayList<>(history.subList(0, HISTORY_FOLDED)) : history));
            items.add(new HistorySectionDTO(folded ? HistorySectionDTO.TIP_STATUE.TIP_ALL : HistorySectionDTO.TIP_STATUE.TIP_DELETE));
        }
        // Hot items always follow the history rows and its section row.
        items.addAll(hotSection);
        dataSet.setData(items);
    }

    private void fetchHotWords() {
        disposableHelper.addDisposable(HomeSearchApi.Factory.getInstance()
                .fetchHotWords()
                .compose(RxSchedulers.<List<SearchHotItemDTO>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<SearchHotItemDTO>>() {
                    @Override
                    public void onSuccess(List<SearchHotItemDTO> data) {
                        super.onSuccess(data);
                        // Clearing first means an empty or null result removes the hot section
                        // that was shown before.
                        hotSection.clear();
                        if (!Check.isListNullOrEmpty(data)) hotSection.add(new SearchHotDTO(data));
                        showSections();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // On failure the previous `hotSection` stays and nothing is redrawn.
                        super.onFailure(e);
                    }
                }));
    }

    private void fetchHotCars() {
        disposableHelper.addDisposable(HomeSearchApi.Factory.getInstance()
                .fetchHotCars()
                .compose(RxSchedulers.<List<SearchCarItemDTO>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<SearchCarItemDTO>>() {
                    @Override
                    public void onSuccess(List<SearchCarItemDTO> data) {
                        super.onSuccess(data);
                        hotSection.clear();
                        // An empty result leaves `hotSection` empty after the clear, so the hot
                        // section disappears.
                        if (!Check.isListNullOrEmpty(data)) hotSection.add(new SearchHotCarDTO(data));
                        showSections();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending fetches from calling `showSections` on a page that is
        // being destroyed.
        disposableHelper.dispose();
        super.onDestroy();
    }
}
