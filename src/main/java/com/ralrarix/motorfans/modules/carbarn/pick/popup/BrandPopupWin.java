/*
 * Shows a popup that lists car brands: an optional hot-brand header built from a JSON string in
 * shared preferences, then brand rows grouped under letter section rows. initView creates the two
 * data sets and maps each item class to its view holder. initListener ties the side bar's letters
 * to scrolling. initData uses these data sets, so it relies on initView having run. It takes
 * brands from the field, then the LitePal table, then the network, and writes network results back
 * to the table. Every tap on a hot or line brand goes through selectBrand, which stores the choice
 * and reports the old and new brand to the listener.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrandsEntity;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApiManager;
import com.ralrarix.motorfans.util.Check;
import com.zhy.http.okhttp.callback.Callback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePal;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 品牌弹窗
 */
public class BrandPopupWin extends BasePopupWindow {
    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;
    @BindView(R.id.motor_filter_popup_tv_letter)
    TextView tvLetter;
    @BindView(R.id.motor_filter_popup_sidebar)
    SideBar sideBar;

    /**
     * Read by scrollToBrandIndex and PendingScrollListener to get the first and last visible
     * adapter positions.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Carries a jump target that lies past the visible range, so the list can be corrected after
     * its first coarse scroll.
     */
    private PendingScrollListener scrollListener;
    private OnBrandSelectedListener listener;
    /**
     * Source list for both the side-bar letters and the rows. It stays null or empty until the
     * field is set, or the database or network fills it.
     */
    private List<CarBrand> brands;

    /**
     * Backs the adapter. When hot brands exist, index 0 holds the RecommendHeaderItem, followed by
     * section headers and brand rows. That is why the "热" letter jumps to index 0.
     */
    private PandoraRealRvDataSet<DataSet.Data> brandDataSet;

    /**
     * 热门品牌
     */
    private PandoraRealRvDataSet<DataSet.Data> hotDataSet;

    /**
     * Starts null, so the first callback reports null as the old brand.
     */
    @Nullable private BrandVO selectedBrand;

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Assigns the new brand before notifying, so the listener sees it already stored. Tapping the
     * same brand twice reports it as both old and new.
     */
    private void selectBrand(BrandVO brand){
        BrandVO old = selectedBrand;
        selectedBrand = brand;
        if (null != listener){
            listener.onSelectBrand(this, old, selectedBrand);
        }
    }

    public BrandPopupWin(Context context, int width, int height) {
        super(context, null, width, height);
    }

    @Override
    public void initView() {
        // hotDataSet is not given to any adapter here. It only reaches the screen through the
        // RecommendHeaderItem that holds it.
        brandDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        hotDataSet = new PandoraRealRvDataSet<>(Pandora.real());

        hotDataSet.registerDVRelation(GridBrandItem.class, new GridBrandVH.Creator(new GridBrandVH.ItemInteract() {
            @Override
            public void onSelect(int itemIndex, BrandVO brand) {
                selectBrand(brand);
            }
        }));

        brandDataSet.registerDVRelation(RecommendHeaderItem.class, new RecommendBrandHeaderVH.Creator(null));
        // One item class maps to two view types. subTypeToken turns the item's type into the key:
        // 0 for a brand row, and 1 (from insertSectionHeaders) for a letter header.
        brandDataSet.registerDVRelation(new DateVhMappingPool.DVRelation<LineBrandItem>() {
            @Override
            public int one2N() {
                return 2;
            }

            @Override
            public Class<LineBrandItem> getDataClz() {
                return LineBrandItem.class;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String type) {
                // Key "0" gives a brand card. Any other key, in practice "1", gives a section row.
                if (String.valueOf(0).equals(type)) {
                    return new LineBrandVH.Creator(new LineBrandVH.ItemInteract() {
                        @Override
                        public void onSelect(int itemIndex, BrandVO brand) {
                            selectBrand(brand);
                        }
                    });
                }
                return new LineSectionVH.Creator(null);
            }

            @Override
            public String subTypeToken(@NonNull LineBrandItem dataClz) {
                return String.valueOf(dataClz.getType());
            }
        });


        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter = new RvAdapter2<>(brandDataSet);
        // Links the data set to the adapter so that rows added later by initData and
        // refreshBrandList show up in the list.
        Pandora.bind2RecyclerViewAdapter(brandDataSet.getRealDataSet(), adapter);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        scrollListener = new PendingScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        // Shows the touched letter in the large bubble while the finger is on the side bar, and
        // hides it afterwards.
        sideBar.setDisplayWidget(new SideBar.DisplayWidget() {
            @Override
            public void show(int position, CharSequence s) {
                tvLetter.setText(s);
                tvLetter.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                tvLetter.setVisibility(View.GONE);
            }
        });
        // Entry 0 (the "热" letter) gets red text on a transparent background. A selected letter
        // gets white text on red. Other letters only get the normal text colour, so their
        // background keeps whatever the delegate already has.
        sideBar.setItemLookup(new SideBar.ItemLookup() {
            int selectedTextColor = ContextCompat.getColor(getContext(), R.color.cffffff);
            int normalTextColor = ContextCompat.getColor(getContext(), R.color.c333333);
            int headerTextColor = ContextCompat.getColor(getContext(), R.color.ce5332c);

            int selectedBackground = ContextCompat.getColor(getContext(), R.color.ce5332c);
            int headerBackground = ContextCompat.getColor(getContext(), R.color.transparent);

            @Override
            public void decor(int position, CharSequence s, boolean isSelected, SideBar.LookupDecorDelegate delegate) {
                if (position == 0) {
                    delegate.setTextColor(headerTextColor);
                    delegate.setBackgroundColor(headerBackground);
                } else if (isSelected) {
                    delegate.setTextColor(selectedTextColor);
                    delegate.setBackgroundColor(selectedBackground);
                } else {
                    delegate.setTextColor(normalTextColor);
                }
                delegate.setBgAntiAlias(true);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if ("热".equals(s)) {
                    scrollToBrandIndex(0);
                } else {
                    // A letter with no matching row gives null and causes no scroll.
                    Integer index = findSectionPosition(s);
                    if (null != index) scrollToBrandIndex(index);
                }

            }
        });
    }

    /**
     * Scans in order and returns the first LineBrandItem whose section token equals the letter, or
     * null. Brand rows carry the same token as their header, but each header is inserted before
     * its brands, so the header's index is the one returned.
     */
    private Integer findSectionPosition(String section) {
        for (int i = 0; i < brandDataSet.getCount(); i++) {
            DataSet.Data data = brandDataSet.getDataByIndex(i);
            if (data instanceof LineBrandItem) {
                LineBrandItem item = (LineBrandItem) data;
                if (TextUtils.equals(item.getDisplayText(), section)) {
                    return i;
                }
            }
        }
        return null;
    }

    @Override
    public void initData() {

        //展示热门品牌
        String jsonString = (String) SharePrefrenceUtil.getInstance().read("CAR_HOT", null);
        // Hot brands are parsed as a JSON array of GridBrandItem. Any parse exception is printed
        // and skipped, so no header is added. The header is added only when at least one hot brand
        // was parsed.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Type collectionType = new TypeToken<ArrayList<GridBrandItem>>() {
                }.getType();
                Gson gson = new Gson();
                List<GridBrandItem> gridBranList = new ArrayList<>();
                gridBranList.addAll(gson.<List<GridBrandItem>>fromJson(jsonString, collectionType));
                hotDataSet.addAll(gridBranList);
                RecommendHeaderItem item = new RecommendHeaderItem(hotDataSet);
                if (gridBranList.size() > 0) {
                    brandDataSet.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back from the current field to all CarBrand rows stored by LitePal.
        if (Check.isListNullOrEmpty(brands)) {
            brands = LitePal.findAll(CarBrand.class);
        }
        if (Check.isListNullOrEmpty(brands)) {
            // Only runs when both sources are empty. On success the list is rebuilt and the stored
            // table is replaced through saveBrands.
            CarportHomeApiManager.getApi().queryAllBrandsForDb()
                    .compose(RxSchedulers.<List<CarBrand>>applyFlowableIo())
                    .subscribe(new CommonRetrofitSubscriber<List<CarBrand>>() {
                        @Override
                        public void onSuccess(List<CarBrand> data) {
                            super.onSuccess(data);
                            brands = data;
                            refreshBrandList();
                            saveBrands(brands);
                        }
                    });
        }
        // Runs immediately even while a fetch is in flight. With brands null, the side bar gets
        // zero letters and no rows are added. With an empty list, the side bar gets only "热".
        refreshBrandList();
    }

    /**
     * Appends rows after whatever brandDataSet already holds, such as the hot header. It never
     * removes earlier rows.
     */
    private void refreshBrandList() {
        sideBar.setAz(buildLetters(brands));
        List<LineBrandItem> letteredItems = wrapBrands(brands);

        if (!Check.isListNullOrEmpty(letteredItems)) {
            // Sorting must come first, because insertSectionHeaders starts a new header only when
            // the token changes from the previous item. Unsorted input would repeat a letter's
            // header.
            PinYinOrderBean.sort(letteredItems);
            List<DataSet.Data> data = new ArrayList<>();
            data.addAll(insertSectionHeaders(letteredItems));
            brandDataSet.addAll(data);
        }
    }

    /**
     * Runs on the io scheduler. It deletes every stored CarBrand before saving the new list, so
     * the table mirrors the latest fetch. Null entries and any brand whose id equals
     * CarBrand.AllBrand's id are not saved. Errors are ignored.
     */
    private void saveBrands(final List<CarBrand> brands) {
        Observable.create(new ObservableOnSubscribe<List<CarBrand>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CarBrand>> emitter) throws Exception {
                emitter.onNext(CommonUtil.nonnullList(brands));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableObserver<List<CarBrand>>() {
                    @Override
                    public void onNext(List<CarBrand> carBrands) {
                        LitePal.deleteAll(CarBrand.class);
                        L.d("lmsg", "save all brands");
                        if (null == carBrands) return;
                        for (CarBrand brand : carBrands) {
                            if (null != brand && brand.getBrandId() != CarBrand.AllBrand.getBrandId())
                                brand.save();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Places a header row before each run of equal tokens. For example, tokens A, A, B give
     * [header A, A1, A2, header B, B1]. An empty input returns null, because items is only created
     * on the first element.
     */
    private List<LineBrandItem> insertSectionHeaders(List<LineBrandItem> data) {
        List<LineBrandItem> items = null;
        for (LineBrandItem item : data) {
            if (null == items) {
                items = new ArrayList<>();

                // Headers wrap a null bean, so the BrandVO getters must not be called on them.
                // Type 1 routes them to LineSectionVH instead.
                LineBrandItem header = new LineBrandItem(null);//字母标题
                header.setSectionToken(String.valueOf(item.getSectionToken()));
                header.setType(1);
                items.add(header);
                items.add(item);
            } else {
                String have = String.valueOf(item.getSectionToken());
                if (!items.get(items.size() - 1).getSectionToken().equals(have)) {
                    LineBrandItem header = new LineBrandItem(null);//字母标题
                    header.setSectionToken(String.valueOf(item.getSectionToken()));
                    header.setType(1);
                    items.add(header);

                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds a comma-joined string that starts with "热" and adds each new first letter of aleph,
     * upper-cased. An empty aleph or a letter outside A–Z becomes "#". Letters follow the order of
     * first appearance, not the alphabet. For example, alephs "bmw", "Audi", "3x" give 热, B, A, #.
     */
    private SideBar.LetterPlus[] buildLetters(List<CarBrand> brands) {
        if (null == brands) return new SideBar.LetterPlus[0];
        String letters = "热,";
        for (CarBrand brand : brands) {
            String aleph = brand.getAleph();
            aleph = TextUtils.isEmpty(aleph) ? "#" : String.valueOf(aleph.toUpperCase().charAt(0));
            if (!aleph.matches("[A-Z]")) aleph = "#";
            if (!letters.contains(aleph)) {
                letters += aleph + ",";
            }
        }
        SideBar.LetterPlus[] letterPlus = SideBar.LetterPlus.of(letters.split(","));
        // Calls setShow(true) on the first entry ("热").
        if (letterPlus.length > 0) letterPlus[0].setShow(true);
        return letterPlus;
    }

    /**
     * Skips null brands and marks each row as type 0. The section token is the upper-cased first
     * letter of aleph, or "#" when aleph is empty or not A–Z. Returns null for a null list and an
     * empty list for an empty one.
     */
    private static List<LineBrandItem> wrapBrands(List<CarBrand> brands) {
        if (null == brands) return null;

        List<LineBrandItem> items = new ArrayList<>();

        for (CarBrand brand : brands) {
            if (null == brand) continue;
            LineBrandItem item = new LineBrandItem(brand);
            item.setType(0);
            String unionBy = brand.getAleph();
            if (!TextUtils.isEmpty(unionBy))
                unionBy = String.valueOf(unionBy.toUpperCase().charAt(0));
            if (!TextUtils.isEmpty(unionBy) && unionBy.matches("[A-Z]"))
                item.setSectionToken(unionBy);
            else
                item.setSectionToken("#");

            items.add(item);
        }

        return items;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup2;
    }

    /**
     * There are three cases. A target at or above the first visible row is brought into view
     * directly. A target inside the visible range is moved to the top by scrolling its top offset;
     * for example, with first=5 and target=8, child 3's top is used. A target beyond the visible
     * range is scrolled into view, and PendingScrollListener then lifts it to the top.
     */
    private void scrollToBrandIndex(int brandListIndex) {
        // 获取当前可视范围的第一个索引
        int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
        // 获取当前可视范围的最后一个索引
        int lastItemIndex = layoutManager.findLastVisibleItemPosition();

        int jumpIndex = brandListIndex;
        if (jumpIndex <= firstItemIndex) {
            // 跳转位置在第一个可见位置之前，直接滚动到该位置
            recyclerView.scrollToPosition(jumpIndex);
        } else if (jumpIndex <= lastItemIndex) {
            // 跳转位置在第一个可见项之后，且在最后一个可见项之内
            int movePosition = jumpIndex - firstItemIndex;
            // Children are laid out in adapter order starting from the first visible position, so
            // the adapter offset gives the child index.
            int top = recyclerView.getChildAt(movePosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            scrollListener.setScrollTarget(brandListIndex);
            scrollListener.setPendingScroll(true);
            recyclerView.scrollToPosition(brandListIndex);
        }

    }

    /**
     * Makes a one-shot correction after scrollToPosition. The flag is cleared before calling
     * scrollBy, so the extra onScrolled that the scrollBy triggers does not repeat the correction.
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener {
        private boolean pendingScroll;
        private int targetPosition;


        public void setScrollTarget(int brandListIndex) {
            targetPosition = brandListIndex;
        }

        void setPendingScroll(boolean bool) {
            pendingScroll = bool;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                // 将目标项滚动到列表顶部
                pendingScroll = false;
                int startPosition = targetPosition - layoutManager.findFirstVisibleItemPosition();
                // If the target is not among the attached children, the correction is skipped and
                // the row stays wherever scrollToPosition left it.
                if (startPosition >= 0 && startPosition < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(startPosition).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }

    /**
     * Receives this popup as the window, the earlier selection (null the first time), and the
     * brand just tapped.
     */
    public interface OnBrandSelectedListener {
        void onSelectBrand(@NonNull PopupWindow window, @Nullable BrandVO old, @NonNull BrandVO newly);
    }

    /**
     * A hot brand built by Gson from the preference JSON. It exposes the inherited brand fields,
     * with the id as a string for the key and group index 10.
     */
    private static class GridBrandItem extends BrandEntity implements BrandVO {

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }

        @Override
        public int getGroupIndex() {
            return 10;
        }

        @Override
        public String getBrandName() {
            return brandName;
        }

        @Override
        public String getBrandLogo() {
            return brandLogo;
        }

        @Override
        public String getKey() {
            return String.valueOf(brandId);
        }

        @Override
        public int getBrandId() {
            return brandId;
        }
    }

    /**
     * One row of the main list. It wraps a CarBrand for brand rows (type 0) or null for letter
     * headers (type 1). Its display text is the section token that the side-bar lookup matches.
     */
    private static class LineBrandItem extends PinYinOrderBean<CarBrand> implements BrandVO, PopupItem {

        LineBrandItem(CarBrand bean) {
            super(bean);
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            bindHolder(holder);
        }

        @Override
        public String getBrandName() {
            return getBean().getBrandName();
        }

        @Override
        public String getBrandLogo() {
            return getBean().getBrandLogo();
        }

        @Override
        public String getKey() {
            return String.valueOf(getBean().getBrandId());
        }

        @Override
        public int getBrandId() {
            return getBean().getBrandId();
        }

        @Override
        public int getGroupIndex() {
            return 10;
        }

        public void bindHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }

        @Override
        public String getDisplayText() {
            return getSectionToken();
        }
    }

    /**
     * Parses the response body as a JSON list of CarBrand using Utility's Gson and wraps it in a
     * CarBrandsEntity. On a response it replaces brands, rebuilds the list and saves each non-null
     * brand with saveOrUpdateAsync, without clearing the table first. Errors are ignored.
     */
    private final class BrandsCallback extends Callback<CarBrandsEntity> {

        @Override
        public CarBrandsEntity parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Type collectionType = new TypeToken<List<CarBrand>>() {
            }.getType();
            List<CarBrand> carBrandEntities = Utility.getGson().fromJson(jsonString, collectionType);
            CarBrandsEntity brandsEntity = new CarBrandsEntity();
            brandsEntity.setData(carBrandEntities);
            return brandsEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(CarBrandsEntity response, int id) {
            if (null != response) {
                brands = response.getData();
                refreshBrandList();
                // 数据持久化
                if (!Check.isListNullOrEmpty(brands)) {

                    for (CarBrand brand : brands) {
                        if (null == brand) continue;
                        brand.saveOrUpdateAsync();
                    }
                }
            }
        }
    }

    private static class RecommendHeaderItem implements RecommendBrandData {
        private final PandoraRealRvDataSet<DataSet.Data> dataSet;

        @Override
        public void setToViewHolder(IViewHolder holder) {
            // The cast assumes the holder created for this item type is an AbsViewHolder2.
            bindHolder((AbsViewHolder2<DataSet.Data>) holder);
        }

        // 持有对象，如果以后业务更新这个数据，他就作为一个子数据源，也是可以更新的。
        @Override
        public PandoraRealRvDataSet<DataSet.Data> getDataSet() {
            return this.dataSet;
        }

        RecommendHeaderItem(PandoraRealRvDataSet<DataSet.Data> dataSet) {
            this.dataSet = dataSet;
        }

        public void bindHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
