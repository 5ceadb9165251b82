/*
 * Loads one page of the 摩友说 feed. getMoyoushuoList turns its arguments into query parameters,
 * calls the carport API and passes either the list or a failure to the view. The view is also told
 * that its parent's refresh is done when the request ends, whether it succeeded or failed.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.List;

/**
 * 摩友说列表
 */

public class MoyoushuoListPresenter extends BasePresenter<MoyoushuoListContract.View>
        implements MoyoushuoListContract.Presenter {

    /**
     * 加载分页
     */
    public Pagination<MotionEntity> page = new Pagination<>();

    public MoyoushuoListPresenter(MoyoushuoListContract.View view) {
        super(view);
    }

    /**
     * 获取摩友说列表
     * @param pageNo 页码
     * @param relatedId 关联Id，为空时不传
     * @param digest
     * @param isWaterFall 是否是waterfall 有这个参数就行
     * @param lastPartId 最后一条的partid
     * @param lastScore 最后一条的score
     * @param type 类型，为空时不传
     * @param content 内容，为空时不传
     * @param lastTime "请求更多" 的字段：最后一条数据的时间，为空时不传
     * @param shortType "加载更多"的类型，为空时不传
     */
    public void getMoyoushuoList(int pageNo,
                                 String relatedId,
                                 String digest,
                                 boolean isWaterFall,
                                 String lastPartId,
                                 String lastScore,
                                 String type,
                                 String content,
                                 String lastTime,
                                 String shortType) {
        HashMap<String, String> params = new HashMap<String, String>();
        // digest goes through String.valueOf, so a null digest is sent as the text "null".
        // relatedId, type, content, lastTime and shortType are sent only when non-empty.
        params.put("page", String.valueOf(pageNo));
        params.put("digest", String.valueOf(digest));
        if (!TextUtils.isEmpty(relatedId)) {
            params.put("relatedId", relatedId);
        }

        if (isWaterFall) {
            params.put("waterfall", "waterfall");
        }
        // These two are added even when null or empty, unlike the optional fields.
        params.put("lastPartId", lastPartId);
        params.put("lastScore", lastScore);

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(lastTime)) {
            params.put("lastTime", lastTime);
        }
        if (!TextUtils.isEmpty(shortType)) {
            params.put("shortType", shortType);
        }

        // Page size is fixed at 20 items.
        params.put("limit", "20");

        // autherid is sent only for a logged-in uid above 0.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        addDisposable(CarportApiManager.getApi()
        .getMoyoushuoList(params)
        .compose(RxSchedulers.applyFlowableIo())
        .doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                if (view != null) {
                    view.notifyParentRefreshComplete();
                }
            }
        })
        .subscribeWith(new CommonRetrofitSubscriber<List<MotionEntity>>() {
            @Override
            public void onSuccess(List<MotionEntity> o) {
                showList(o);
            }

            void showList(List<MotionEntity> list) {
                // The list goes to the view as received, with no empty check.
                super.onSuccess(list);
                if (view != null) {
                    view.showMoyoushuoList(list);
                }
            }

            @Override
            public void onFailure(RetrofitException e) {
                // Skips the base onFailure handling and only tells the view, unlike showList,
                // which calls super.onSuccess first.
                if (view != null) {
                    view.showMoyoushuoListFailed();
                }
            }
        }));
    }
}
