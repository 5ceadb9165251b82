/*
 * Loads two lists for one goods id: recommended cars, trimmed to six, and a paged moyoushuo post
 * list. The post list pages with a cursor. transform converts each response for the view and
 * stores the last item's id, score and dateline, and the next fetchMoyouShuoList sends these back
 * together with mPage. Both fetches read goodsId, so setGoodsId comes first.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class MotorIndexPresenter extends BasePresenter<MotorIndexContract.View> implements MotorIndexContract.Presenter {
    String goodsId;

    /**
     * Cursor values taken from the last item of the previous page; they are null before the first
     * page.
     */
    String lastPartId;
    String lastTime;
    String lastScore;

    /**
     * Page number sent with each post request. This class never changes it, so callers advance or
     * reset it.
     */
    public int mPage = 1;

    public MotorIndexPresenter(@NonNull MotorIndexContract.View view) {
        super(view);
    }

    @Override
    public void fetchMoyouShuoList() {
        HashMap param = new HashMap();
        param.put("page", String.valueOf(mPage));
        param.put("digest", String.valueOf(3));
        param.put("relatedId", goodsId);
        // Empty cursors are sent as "-1", and lastTime is left out until a page has set it. For
        // example, a first call sends page "1", lastPartId "-1", lastScore "-1" and no lastTime.
        param.put("lastPartId", TextUtils.isEmpty(lastPartId) ? "-1" : lastPartId);
        param.put("lastScore", TextUtils.isEmpty(lastScore) ? "-1" : lastScore);
        param.put("type", "3");
        if (!TextUtils.isEmpty(lastTime)) {
            param.put("lastTime", lastTime);
        }
        param.put("limit", "20");
        // The author id is added only for a logged-in user.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            param.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(
                (Disposable) CarportApiManager.getApi()
                        .getMoyoushuoList(param)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object result) {
                                handleMoyoushuoList((List<MotionEntity>) result);
                            }

                            public void handleMoyoushuoList(List<MotionEntity> result) {
                                super.onSuccess(result);
                                if (view != null) {
                                    // transform runs here, so the cursor fields change only after
                                    // a successful response.
                                    view.showMoyoushuoList(transform(result));
                                }

                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // A failure leaves the cursor as it was, so repeating the fetch
                                // asks for the same page again.
                                if (view != null) {
                                    view.showMoyoushuoListFailed();
                                }
                            }

                        })
        );
    }

    @Override
    public void fetchRecommendList() {
        addDisposable(
                CarportApiManager.getApi()
                        .getRecommendList(goodsId)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            // There is no onFailure override, so a failed recommend request never
                            // calls the view.
                            @Override
                            public void onSuccess(Object result) {
                                handleRecommendList((List<MotorDetailRecommendCar>) result);
                            }

                            public void handleRecommendList(List<MotorDetailRecommendCar> vo) {
                                super.onSuccess(vo);
                                if (view != null) {
                                    // The list is already in memory, so blockingGet returns at
                                    // once. take(6) keeps at most the first six: ten cars become
                                    // six, and four stay four.
                                    view.showRecommendCarList(
                                            Observable.fromIterable(vo)
                                                    .take(6)
                                                    .toList()
                                                    .blockingGet()
                                    );
                                }
                            }
                        })

        );

    }

    /**
     * Keeps only items whose car-detail moment view is non-null, so the output can be shorter than
     * the input. A null or empty input returns an empty list and leaves the cursor unchanged.
     * Otherwise the cursor comes from the last raw item, even when that item was dropped.
     */
    public List<DataSet.Data> transform(List<MotionEntity> vos) {
        List<DataSet.Data> vosOut = new ArrayList<>();
        if (Check.isListNullOrEmpty(vos)) return vosOut;
        for (MotionEntity vo : vos) {
            MomentWholeVo wholeVo = vo.getMomentWholeVoInCarDetail();
            if (wholeVo != null)
                vosOut.add(wholeVo);
        }
        // id and dateline become strings through String.valueOf, while score is stored as given.
        setLastPartId(String.valueOf(vos.get(vos.size() - 1).id));
        setLastScore(vos.get(vos.size() - 1).score);
        setLastTime(String.valueOf(vos.get(vos.size() - 1).dateline));
        return vosOut;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }
}
