/*
 * Binds one home feed row that shows a title over a horizontal strip or a two-column grid of
 * module cards. setupRecycler runs from each constructor. It builds a data set that picks a child
 * view holder from each ModuleEntity's type token, connects that data set to an adapter and the
 * inner RecyclerView, and installs a scroll listener. setData then fills the title and replaces
 * the data set's contents. Child clicks start the matching screen and report an id and type
 * through the optional ItemInteract. When scrolling stops, the visible cards are reported for
 * caching.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.index.motor.IndexMotorSubVH2;
import com.ralrarix.motorfans.modules.index.topic.IndexTopicItemVH2;
import com.ralrarix.motorfans.modules.index.topic.IndexTopicItemVO2;
import com.ralrarix.motorfans.modules.index.user.IndexUserItemVH2;
import com.ralrarix.motorfans.modules.index.user.IndexUserItemVO2;
import com.ralrarix.motorfans.modules.index.vh.recommend.IndexSearchItemVH2;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * A row view holder whose data is an IndexMiniVideoVO2. The layout type chosen at construction
 * fixes the inner layout manager for the holder's whole lifetime.
 */
@ViewHolder(alias = "首页-推荐集合", version = 2, usage = "Index *首页*")
public class IndexCollectionVH2 extends AbsViewHolder2<IndexMiniVideoVO2> {
    @BindView(R.id.mini_video_title)
    TextView miniVideoTitle;

    @BindView(R.id.mini_video_recycler)
    RecyclerView miniVideoRecycler;

    private IndexMiniVideoVO2 data;

    private RvAdapter2<PandoraRealRvDataSet<ModuleEntity>> adapter;
    private PandoraRealRvDataSet<ModuleEntity> dataSet;

    @LayoutType
    private int layoutType = LayoutType.LAYOUT_HORIZONT;

    /**
     * LAYOUT_HORIZONT (0) gives a single horizontal row and LAYOUT_GRID (1) gives a two-column
     * grid. Any other value also gets the grid, because setupRecycler only tests for horizontal.
     */
    public @interface LayoutType {
        int LAYOUT_HORIZONT = 0;
        int LAYOUT_GRID = 1;
    }

    /**
     * May be null, and every callback checks it before use.
     */
    private final ItemInteract interact;

    /**
     * Uses the default horizontal layout.
     */
    public IndexCollectionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        setupRecycler();
    }

    public IndexCollectionVH2(View itemView, ItemInteract interact, int layoutType) {
        super(itemView);
        this.interact = interact;
        this.layoutType = layoutType;
        setupRecycler();
    }

    /**
     * Dereferences miniVideoRecycler, so the view fields must already be assigned when a
     * constructor calls this method.
     */
    private void setupRecycler() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Routes each item by ModuleEntity.getType(). The token selects one of five child
        // creators, and any token outside those five gets null from getVhCreator.
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @NonNull
            @Override
            public String subTypeToken(@NonNull Object data) {
                return typeOf((ModuleEntity) data);
            }

            @Override
            public Class<? extends DataSet.Data> getDataClz() {
                return ModuleEntity.class;
            }

            public String typeOf(@NonNull ModuleEntity data) {
                return data.getType();
            }

            @SuppressWarnings("rawtypes")
            @Override
            public ViewHolderCreator getVhCreator(@NonNull String sub_type) {
                // car_detail_block opens the motor detail screen first and then reports the motor
                // id with the type "car_detail".
                if (TextUtils.equals(sub_type, "car_detail_block")) {
                    return new IndexMotorSubVH2.Creator(new IndexMotorSubVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(String motorId) {
                            MotorDetailActivity2.Starter.start(getContext(), motorId);

                            if(interact!=null) interact.notifyUpdateItemEvent(motorId,"car_detail");
                        }
                    });
                } else if (TextUtils.equals(sub_type, "micro_video_block")) {
                    // micro_video_block opens the mini video list at the tapped moment, passing
                    // the sub item converted by BeanUtil. It then reports the click both as CTR
                    // data and as an item event. A null item does nothing.
                    return new IndexMiniVideoSubVH2.Creator(new IndexMiniVideoSubVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(IndexMiniVideoSubVO2 vo) {
                            if (vo != null) {
                                MiniVideoListActivity.startActivity(getContext(), String.valueOf(vo.getMomentId()), false, 
                                        BeanUtil.revertIndexSubMiniVideo2DyMiniMomentVoImpl(vo));
                                if(null!=interact){
                                    interact.notifyUpdateCtrData(vo);
                                    interact.notifyUpdateItemEvent(vo.getMomentId()+"",vo.getType());
                                }
                            }
                        }
                    });
                } else if (TextUtils.equals(sub_type, "user_block")) {
                    // user_block reports the click first and then navigates using the author id
                    // turned into a string. Follow results are shown as a toast.
                    return new IndexUserItemVH2.Creator(new IndexUserItemVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(IndexUserItemVO2 vo) {
                            if(interact!=null)interact.notifyUpdateItemEvent(vo.getAuthor().autherid+"","user_detail");
                            IntentUtil.toIntent(
                                    getContext(),
                                    String.valueOf(vo.getAuthor().autherid),
                                    "user_detail"
                            );
                        }

                        @Override
                        public void onFollowClickEvent(String msg) {
                            OrangeToast.showToast(msg);
                        }
                    });
                } else if (TextUtils.equals(sub_type, "short_topic_block")) {
                    // short_topic_block reports the motor id first and then opens it under the
                    // "short_topic" type.
                    return new IndexTopicItemVH2.Creator(new IndexTopicItemVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(IndexTopicItemVO2 vo) {
                            if(interact!=null) interact.notifyUpdateItemEvent(vo.getMotorId(),"short_topic");
                            IntentUtil.toIntent(
                                    getContext(),
                                    vo.getMotorId(),
                                    "short_topic"
                            );
                        }

                    });
                } else if(TextUtils.equals(sub_type, "search_block")){
                    // The type argument is not used. The name is reported and then used as the
                    // search query.
                    return new IndexSearchItemVH2.Creator(new IndexSearchItemVH2.ItemInteract() {
                        @Override
                        public void navigate2Detail(int type, String name) {
                            if(interact!=null) interact.notifyUpdateItemEvent(name,"search_block");
                            SearchMainActivity.actionStart(getContext(), name, 0);
                        }
                    });
                }

                return null;
            }

            // Returns 5, which matches the number of type tokens getVhCreator handles.
            @Override
            public int one2N() {
                return 5;
            }
        });

        adapter = new RvAdapter2<>(dataSet);
        // Links the data set's backing data to the adapter, so the notifyChanged call in setData
        // reaches the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        miniVideoRecycler.setLayoutFrozen(false);
        // Keeps the inner list out of nested scrolling with the outer feed.
        miniVideoRecycler.setNestedScrollingEnabled(false);
        if (layoutType == LayoutType.LAYOUT_HORIZONT) {
            miniVideoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            miniVideoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        miniVideoRecycler.setAdapter(adapter);
        // When scrolling comes to rest, collects the visible cards into IndexItemEntity records
        // holding id, type and content, and passes a non-empty batch to notifyCacheCtrData. The
        // cast works for both layouts because GridLayoutManager extends LinearLayoutManager. Only
        // idle transitions report, so cards that were shown before any scroll are not reported
        // here.
        miniVideoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible = -1;
            int firstVisible = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    List<IndexItemEntity> list = new ArrayList<>();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        // Skips positions outside the data, such as -1 when nothing is visible.
                        // For example, first 2 and last 4 with five items yields three records.
                        if (i < 0 || i >= dataSet.getCount()) {
                            continue;
                        }
                        DataSet.Data item = dataSet.getDataByIndex(i);
                        if (null != item && item instanceof ModuleEntity) {
                            IndexItemEntity entity = new IndexItemEntity();
                            entity.id = Integer.valueOf(((ModuleEntity) item).getMomentId());
                            entity.type = ((ModuleEntity) item).getType();
                            entity.subject = ((ModuleEntity) item).getContent();
                            list.add(entity);
                        }
                    }
                    if (!Check.isListNullOrEmpty(list) && interact != null) { //缓存
                        interact.notifyCacheCtrData(list);
                    }
                }
            }
        });
    }

    /**
     * An empty or null list hides the recycler and returns early, which leaves the previous items
     * in dataSet. Otherwise the recycler is shown, its contents are replaced and the adapter is
     * notified.
     */
    @Override
    public void setData(IndexMiniVideoVO2 data) {
        this.data = data;
        // An empty subject clears the title text.
        if (!TextUtils.isEmpty(this.data.getSubject())) {
            miniVideoTitle.setText(this.data.getSubject());
        } else {
            miniVideoTitle.setText("");
        }

        if (Check.isListNullOrEmpty(data.getDataList())) {
            miniVideoRecycler.setVisibility(View.GONE);
            return;
        }
        miniVideoRecycler.setVisibility(View.VISIBLE);

        dataSet.setData(data.getDataList());
        dataSet.notifyChanged();
    }

    // -----> 结构相关 <-----
    public static final class Creator extends ViewHolderCreator {
        /**
         * Passed to every holder this creator makes, so all of them share the same callbacks and
         * layout type.
         */
        private final ItemInteract interact;
        private int layoutType = LayoutType.LAYOUT_HORIZONT;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        public Creator(ItemInteract interact, @LayoutType int layoutType) {
            this.interact = interact;
            this.layoutType = layoutType;
        }

        /**
         * Inflates the row layout without attaching it, because RecyclerView attaches holders
         * itself.
         */
        @Override
        public AbsViewHolder2<IndexMiniVideoVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_mini_video, parent, false);
            return new IndexCollectionVH2(view, interact, layoutType);
        }
    }

    /**
     * Callbacks to the host feed. Each call comes either from a child click or from the idle
     * scroll listener.
     */
    public interface ItemInteract {
        /**
         * Called only from micro video card clicks, just before the matching item event.
         */
        void notifyUpdateCtrData(IndexMiniVideoSubVO2 mini);

        /**
         * 通知上层缓存 ctr 数据
         *
         * @param items
         */
        void notifyCacheCtrData(List<IndexItemEntity> items);

        /**
         *
         * @param id  id
         * @param type 类型
         */
        void notifyUpdateItemEvent(String id, String type);
    }
}
