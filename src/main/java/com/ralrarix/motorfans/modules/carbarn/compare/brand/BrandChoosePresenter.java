/*
 * Loads the brand list for the brand chooser, first from the local LitePal table and, when that
 * table is empty, from the server. A server result is shown first and then written back to the
 * table. fetchAllBrandsInfo shows the loading dialog, reads the table on the calling thread and
 * posts the rows to the main thread, where LocalBrandsListener either shows them or starts the
 * server request. Reads and rewrites of the table both lock on the presenter class, so a read
 * never runs in the middle of the delete-and-save. destroy drops the listener, so a read posted
 * before it does nothing afterwards.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrandsEntity;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApiManager;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePal;

public class BrandChoosePresenter extends AbstractPresenter<Contact.View> implements Contact.Presenter {

    private OnAllBrandsLoadedListener brandsLoadedListener;

    BrandChoosePresenter(Executor executor, MainThread mainThread) {
        super(executor, mainThread);
        // start runs inside the constructor, so the listener exists before the view can call
        // fetchAllBrandsInfo.
        start();
    }

    @Override
    public void start() {
        super.start();
        brandsLoadedListener = new LocalBrandsListener();
    }

    @Override
    public void fetchAllBrandsInfo() {
        // Needs a bound view, so bindView must already have been called.
        getViewInterface().showLoadingDialog(false);
        loadBrandsFromDb();
    }

    /**
     * 生成 侧边栏的 字母索引
     */
    @Override
    public String[] generateAlphaBets(List<CarBrand> beans) {
        if (null == beans) return new String[0];
        // Letters are joined with commas in the order they first appear; alephs b, a, B give
        // "B,A," and split returns {"B", "A"}, while an empty list gives one empty string.
        String result = "";
        for (CarBrand carBrand : beans) {
            String alphaBet = carBrand.getAleph().toUpperCase();
            if (!result.contains(alphaBet)) {
                result += alphaBet + ",";
            }
        }
        return result.split(",");
    }

    private void loadBrandsFromDb() {
        synchronized (BrandChoosePresenter.class) {
            // The query runs on the calling thread; only the delivery of its result moves to the
            // main thread.
            final List<CarBrand> brands = LitePal.findAll(CarBrand.class);
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Null after destroy, so a result posted late is dropped.
                    if (null != brandsLoadedListener) {
                        brandsLoadedListener.onAllBrandsLoaded(brands);
                    }
                }
            });
        }
    }

    private void fetchBrandsFromServer() {
        CarportHomeApiManager.getApi().queryAllBrandsForDb().compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        onBrandsLoaded((List<CarBrand>) o);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // The view may already be unbound, so the dialog is only closed when it is
                        // still there.
                        if (null != viewInterface) {
                            viewInterface.cancelLoadingDialog();
                        }
                    }

                    public void onBrandsLoaded(List<CarBrand> brands) {
                        // onSuccess sends the response here after casting it; super.onSuccess is
                        // called with the brands before they are shown.
                        super.onSuccess(brands);
                        if (null == viewInterface) return;
                        if (null == brands) {
                            viewInterface.displayAllBrandsInfo(new ArrayList<CarBrand>());
                        } else {
                            // The view gets a copy with a non-null list, and the rows are saved
                            // only after they have been shown.
                            ArrayList<CarBrand> data = new ArrayList<>(CommonUtil.nonnullList(brands));
                            viewInterface.displayAllBrandsInfo(data);
                            saveBrandsToDb(brands);
                        }
                        viewInterface.cancelLoadingDialog();
                    }
                });
    }

    private void saveBrandsToDb(final List<CarBrand> brands) {
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                synchronized (BrandChoosePresenter.class) {
                    // The table is cleared before the null check, so a null list leaves it empty.
                    LitePal.deleteAll(CarBrand.class);
                    if (null == brands) return;
                    for (CarBrand brand : brands) {
                        if (null == brand) continue;
                        if (brand.getBrandId() == CarBrand.AllBrand.getBrandId()) continue; // 全 不存入数据库
                        brand.save();
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        brandsLoadedListener = null;
        WebApi.cancel(getViewInterface());
        super.destroy();
    }

    public interface OnAllBrandsLoadedListener {
        void onAllBrandsLoaded(List<CarBrand> brands);
    }

    private final class LocalBrandsListener implements OnAllBrandsLoadedListener {

        @Override
        public void onAllBrandsLoaded(List<CarBrand> brands) {
            // An empty table is the only trigger for the server request; a non-empty one is shown
            // as it is and closes the dialog.
            if (null == brands || brands.isEmpty()) {
                fetchBrandsFromServer();
            } else {
                getViewInterface().displayAllBrandsInfo(brands);
                getViewInterface().cancelLoadingDialog();
            }
        }
    }

    /**
     * Callback for the okhttp request library: it parses the body as a JSON array of CarBrand,
     * wraps it in CarBrandsEntity, then shows and saves it like the server path.
     */
    private final class BrandsResponseCallback extends Callback {

        @Override
        public void onResponse(Object response, int id) {
            deliverBrands((CarBrandsEntity) response, id);
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return parseBrands(response, id);
        }

        public CarBrandsEntity parseBrands(Response response, int id) throws Exception {
            // The body can only be read once, so it is turned into a string before parsing.
            String resp = response.body().string();
            List<CarBrand> brands = Utility.getGson().fromJson(resp,
                    new TypeToken<List<CarBrand>>() {
                    }.getType());
            CarBrandsEntity brandsEntity = new CarBrandsEntity();// 包装到一个实体
            brandsEntity.setData(brands);
            return brandsEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            getViewInterface().cancelLoadingDialog();
        }

        public void deliverBrands(CarBrandsEntity brands, int id) {
            // A null entity still shows an empty list, so the page and its dialog are never left
            // waiting.
            if (null == brands) {
                getViewInterface().displayAllBrandsInfo(new ArrayList<CarBrand>());
            } else {
                ArrayList<CarBrand> data = new ArrayList<>(CommonUtil.nonnullList(brands.getData()));
                getViewInterface().displayAllBrandsInfo(data);
                saveBrandsToDb(brands.getData());
            }
            getViewInterface().cancelLoadingDialog();
        }
    }
}
