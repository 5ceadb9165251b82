/*
 * Holds mutable filter and paging state for the brand motor list, which toRetrofitParam turns into
 * a request parameter map. Callers call prepare to snapshot the filters. Later, checkChange emits
 * the same instance with page reset to 1, but only if the snapshot changed, while nextPage
 * advances the page and emits unconditionally. Both emitters receive this object itself, so
 * subscribers see later mutations.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.bean;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.ui.StringUtil;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

public final class MotorsQueryDTO {
    @Nullable private Integer seriesId;
    private String goodMinVolume;
    private String goodMaxVolume;
    private String goodMinPrice;
    private String goodMaxPrice;

    // 从一开始
    @IntRange(from = 1)
    private int page = 1;

    /**
     * Fixed page size, sent as the "rows" parameter and part of the snapshot.
     */
    private final int row = 20;

    private final Map<String, String> retrofitParams;

    /**
     * Filter snapshot from the last prepare or checkChange; transient keeps it out of Java and
     * Gson default serialization.
     */
    private transient String lastSnapshot;

    public MotorsQueryDTO() {
        retrofitParams = new HashMap<>();
    }

    public void nextPage(ObservableEmitter<MotorsQueryDTO> emitter){
        // No upper bound is checked here.
        page++;
        emitter.onNext(this);
    }
    public void prepare() {
        lastSnapshot = toString();
    }

    public void checkChange(ObservableEmitter<MotorsQueryDTO> emitter) {
        String snapshot = StringUtil.null2Empty(lastSnapshot);
        // The snapshot is refreshed on every check, so two checks with no edit between them emit
        // at most once.
        lastSnapshot = toString();
        if (!snapshot.equals(lastSnapshot)) {
            // Only the filters make up the snapshot, so paging alone never counts as a change. A
            // changed filter starts over from page 1.
            page = 1;
            emitter.onNext(this);
        }
    }

    @Nullable
    public Integer getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(@Nullable Integer seriesId) {
        this.seriesId = seriesId;
    }

    public String getGoodMinVolume() {
        return goodMinVolume;
    }

    public void setGoodMinVolume(String goodMinVolume) {
        this.goodMinVolume = goodMinVolume;
    }

    public String getGoodMaxVolume() {
        return goodMaxVolume;
    }

    public void setGoodMaxVolume(String goodMaxVolume) {
        this.goodMaxVolume = goodMaxVolume;
    }

    public String getGoodMinPrice() {
        return goodMinPrice;
    }

    public void setGoodMinPrice(String goodMinPrice) {
        this.goodMinPrice = goodMinPrice;
    }

    public String getGoodMaxPrice() {
        return goodMaxPrice;
    }

    public void setGoodMaxPrice(String goodMaxPrice) {
        this.goodMaxPrice = goodMaxPrice;
    }

    public int getRows() {
        return row;
    }

    public int getPage() {
        return page;
    }

    public void setPage(@IntRange(from = 1) int page) {
        this.page = page;
    }

    public Map<String, String> toRetrofitParam() {
        // The same map instance is cleared, refilled and returned on each call, so a map from an
        // earlier call changes too.
        retrofitParams.clear();

        // Null seriesId and null or empty strings are omitted; page and rows are always sent. For
        // example, seriesId 3, goodMinPrice "5000" and page 2 yield seriesId=3, goodMinPrice=5000,
        // page=2, rows=20.
        if(null != seriesId){
            retrofitParams.put("seriesId", String.valueOf(seriesId));
        }

        if(!TextUtils.isEmpty(goodMaxPrice)){
            retrofitParams.put("goodMaxPrice", goodMaxPrice);
        }

        if(!TextUtils.isEmpty(goodMinPrice)){
            retrofitParams.put("goodMinPrice", goodMinPrice);
        }

        if(!TextUtils.isEmpty(goodMaxVolume)){
            retrofitParams.put("goodMaxVolume", goodMaxVolume);
        }

        if(!TextUtils.isEmpty(goodMinVolume)){
            retrofitParams.put("goodMinVolume", goodMinVolume);
        }

        retrofitParams.put("page", String.valueOf(page));
        retrofitParams.put("rows",String.valueOf(row));

        return retrofitParams;
    }

    @Override
    public String toString() {
        // This string is the change snapshot. It leaves out page and the reused param map, so
        // paging or calling toRetrofitParam between prepare and checkChange does not alter it.
        return "MotorsQueryDTO{" +
                "seriesId=" + seriesId +
                ", goodMinVolume='" + goodMinVolume + '\'' +
                ", goodMaxVolume='" + goodMaxVolume + '\'' +
                ", goodMinPrice='" + goodMinPrice + '\'' +
                ", goodMaxPrice='" + goodMaxPrice + '\'' +
                ", rows=" + row +
                '}';
    }
    @StringDef(value = {
            OrderRule.BY_INTEREST_DESC,
            OrderRule.BY_PRICE_ASC,
            OrderRule.BY_PRICE_DESC})
    public @interface OrderRule{
            /**
             * 按兴趣降序
             */
            String BY_INTEREST_DESC = "1";
            /**
             * 按价格升序
             */
            String BY_PRICE_ASC = "3";
            /**
             * 按价格降序
             */
            String BY_PRICE_DESC = "2";
    }

}
