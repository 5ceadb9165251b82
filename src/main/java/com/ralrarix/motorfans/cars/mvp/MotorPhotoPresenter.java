/*
 * Presenter for one motorcycle's photo gallery, built on BasePhotosPresenter with targetId as the
 * motorcycle id. The title view becomes an entry that opens ChoosePatternActivity with the current
 * color and car id. The chosen model comes back through onActivityResult, which stores
 * selectedCarId, updates the title and reloads the photos. Requests always send goodId and send
 * carId only when a model is chosen, so selectedCarId 0 stands for all models. Loaded images go to
 * setImageData and then to filterByColor.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckedTextView;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.po.MotorBarnBuryPoint;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;

/**
 * 摩托车图片presenter
 */

public class MotorPhotoPresenter extends BasePhotosPresenter {

    /**
     * Must stay equal to the case 102 that onActivityResult handles, since the chooser is started
     * with this value.
     */
    private final int requestCode = 102;// 选择车型的requestCode

    /**
     * 0 means all models; only values above 0 are sent as carId.
     */
    private int selectedCarId;// 当前浏览的车型

    private final String allModelsLabel = "全部款型";// 全部款型

    private String titleText;// 初始化浏览的车型的名字

    public MotorPhotoPresenter(MotorPhotosContract.View view, int targetId) {
        super(view, targetId); // targetId为摩托车的Id
        // Shows the color entry right after the base constructor has stored the view.
        this.view.showColorEntry();
    }

    /**
     * 初始化摩托车图片的埋点
     */
    @Override
    public void initBuryPoint() {
        this.buryPoints = new BuryPointConfig();
        this.buryPoints.pageViewKey = "P_40078";
        this.buryPoints.backClickKey = "A_400780175";
        this.buryPoints.colorClickKey = "A_40078001070";
        this.buryPoints.tabClickKey = "A_400780560";
        this.buryPoints.imageClickKey = "A_40078001074";
        this.buryPoints.colorSelectKey = "A_40078001071";
    }

    /**
     * 大图界面的埋点
     */
    @Override
    public MotorBarnBuryPoint getBigImageBuryPoint() {
        return MotorBarnBuryPoint.createMotorPoint(this.targetId);
    }

    /**
     * 初始化筛选车型入口
     */
    @Override
    public void initTitleView(CheckedTextView tvTitleName) {
        // Read before the setText below replaces it, so titleText keeps the initial model name
        // rather than allModelsLabel.
        this.titleText = tvTitleName.getText().toString();
        // 筛选、过滤车型
        tvTitleName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // 埋点
                buildTrackParams();
            }
        });
        tvTitleName.setText(allModelsLabel);
    }

    private void buildTrackParams() {
        // Logs the click event first. It then opens the chooser with the current filter: the color
        // id, or an empty string when no color is selected, and selectedCarId, which is 0 for all
        // models.
        MotorLogManager.track("A_40078001156");
        ChoosePatternActivity.newInstanceForMotorPic(view.getActivityContainer(),
                requestCode,
                titleText,
                this.targetId,
                this.selectedColor == null ? "" : String.valueOf(selectedColor.getColorId()),
                this.selectedCarId);

    }

    /**
     * 获取摩托车图片分类
     */
    @Override
    public void getPhotoCategory() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("goodId", String.valueOf(this.targetId));
        // Example: selectedCarId 57 sends goodId and carId 57, while 0 sends goodId only and so
        // lists all models.
        if (this.selectedCarId > 0) {
            params.put("carId", String.valueOf(this.selectedCarId));
        }

        // Results go to the subscriber that the base class builds in newSubscriber().
        addDisposable(CarportApiManager.getApi().getSingleMotorPhotos(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(newSubscriber()));
    }

    /**
     * 加载某辆车的图片
     */
    private void loadSinglePhotos() {
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("goodId", String.valueOf(this.targetId));
        if (selectedCarId > 0) {
            arrayMap.put("carId", String.valueOf(selectedCarId));
        }

        // Unlike getPhotoCategory, this handles results inline: a loading view on start, the
        // images on success and a retry view on failure.
        addDisposable(CarportApiManager.getApi().getSingleMotorPhotos(arrayMap)
                .compose(RxSchedulers.<ArrayList<ImageList>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<ArrayList<ImageList>>() {
                    @Override
                    public void onSuccess(ArrayList<ImageList> o) {
                        showImages(o);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    void showImages(ArrayList<ImageList> data) {
                        // Clears the loading view, then stores the images before filterByColor
                        // runs, so the color entry is filled from the new data.
                        view.dismissStateView();
                        setImageData(data);
                        filterByColor();// 填充颜色入口
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.showErrorView(e.msg, new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                // The retry reads selectedCarId when it is tapped, so it repeats
                                // the latest filter.
                                loadSinglePhotos();
                            }
                        });
                    }
                }));
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从车型列表页面过来
        switch (requestCode) {
            case 102:
                // A null selection becomes 0, the all-models state; resultCode is not consulted.
                MotorStyleModelEntity selectedModel = ChoosePatternActivity.parseSelected(data);
                int modelId = selectedModel == null ? 0 : selectedModel.getCarId();// 选中车型的carId，为0时代表全部车型
                // Reloads only when the model actually changed. Example: from 0, choosing carId 57
                // stores 57, sets the title to the model name and reloads; choosing 57 again does
                // nothing but still reports the result as handled.
                if (selectedCarId != modelId) {
                    this.selectedCarId = modelId;
                    view.setTitleText(this.selectedCarId > 0 ? selectedModel.getGoodsCarName() : allModelsLabel);
                    loadSinglePhotos();
                }
                return true;
            default:
                return super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
