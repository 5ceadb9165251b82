/*
 * Loads one page of cloud questions by cursor. It turns the items into list data, with Mtg and Mob
 * ads at point "12", and passes the list and the next cursor to the view. A failed request reports
 * the error through the base subscriber and then tells the view. The page number sent to the
 * server is the one captured when the call starts, and the same number decides page-limited ads.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.app.Activity;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 云问答列表：按游标分页，每页 20 条，广告按车型详情的点位("12")插入
 */
public class QuestionListPresenter extends BasePresenter<QuestionListContract.View>
        implements QuestionListContract.Presenter {

    /**
     * Items asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Public so callers can set the page; this presenter only reads page.page and never advances
     * it.
     */
    public Pagination<ItemEntity> page = new Pagination<>();

    public QuestionListPresenter(QuestionListContract.View view) {
        super(view);
    }

    @Override
    public void queryQuestionList(String topicId, String lastPartId) {
        // Captured before the async call, so a later change to page does not affect this
        // response's ad injection.
        final int pageNo = page.page;
        addDisposable(CarportApiManager.getApi()
                .queryQuestionList(topicId, lastPartId, pageNo, PAGE_SIZE)
                .compose(RxSchedulers.<List<ItemEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ItemEntity>>() {
                    @Override
                    public void onSuccess(List<ItemEntity> result) {
                        showList(result);
                    }

                    void showList(List<ItemEntity> items) {
                        // The view may be detached by the time the response arrives, so nothing is
                        // shown.
                        if (view == null) return;
                        List<DataSet.Data> data = new ArrayList<>();
                        // Stays null for an empty page, and the view gets no cursor.
                        String pc = null;
                        if (items != null && !items.isEmpty()) {
                            data.addAll(items);
                            // The cursor is the last item's id as text; for example, items ending
                            // with id 537 give "537".
                            pc = String.valueOf(items.get(items.size() - 1).id);
                            // Ads go in only around real rows, Mtg first, then Mob when an
                            // Activity can be resolved.
                            data = MtgAdInjector.injectV1("12", pageNo, data);
                            // Mob ads need an Activity for their loader; without one, this page
                            // carries only Mtg ads.
                            Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
                            if (activity != null) {
                                data = MobAdInjector.injectV1(activity, "12", pageNo, data);
                            } else {
                                L.e("lmsg", "mobad activity null");
                            }
                        }
                        // Runs for empty pages too, so the view always receives a result, even an
                        // empty list with a null cursor.
                        view.showQuestionList(data, pc);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base handling runs first, and then the view is told to show its
                        // error state.
                        super.onFailure(e);
                        if (view != null) {
                            view.showQuestionListError();
                        }
                    }
                }));
    }
}
