/*
 * Loads one page of items for a tag sub-list and passes the outcome to the attached view.
 * fetchNetTask puts id, page and positionType into a parameter map and calls the SubApi endpoint
 * with RxSchedulers' IO scheduling. It registers the resulting subscription through addDisposable.
 * On success the item list goes to showTasks, and on a failure code or a Retrofit error the view
 * shows its network error state.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public SubPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchNetTask(int id, int page , int positionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("positionType", positionType);

        // The subscriber returned by subscribeWith is the object handed to addDisposable, so the
        // base presenter holds this request.
        addDisposable(SubApi.Factory.getInstance().fetchAction20003(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ItemEntity>>() {
                    @Override
                    public void onSuccess(List<ItemEntity> data) {
                        onTasksLoaded(data);
                    }

                    public void onTasksLoaded(List<ItemEntity> playList){
                        // Each callback checks view for null before using it, so a result that
                        // arrives with no view set is dropped.
                        if (view != null){
                            view.showTasks(playList);
                        }
                    }

                    // A failure code and a transport error end in the same error view, and neither
                    // the code nor the result body is inspected.
                    @Override
                    protected void onFailureCode(int code, Result<List<ItemEntity>> result) {
                        if (view != null){
                            view.showNetErrorView();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null){
                            view.showNetErrorView();
                        }
                    }
                })
        );

    }


}
