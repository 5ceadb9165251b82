/*
 * Keeps a car's photo categories for a tabbed photo screen and filters them by a chosen color. A
 * subclass must assign buryPoints in initBuryPoint and load data through getPhotoCategory, using
 * the subscriber from newSubscriber. On success, setImageData puts a combined "全部" category first
 * and collects the colors found, and the view then gets the list. A color picked in
 * ColorConditionActivity returns through onActivityResult, and filterByColor then rebuilds
 * displayImages from allImages.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.CheckedTextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.cars.MotorBarnImageActivity;
import com.ralrarix.motorfans.cars.po.MotorBarnBuryPoint;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.color.ColorConditionActivity;
import com.ralrarix.motorfans.modules.global.IConfigsHolder;
import com.ralrarix.motorfans.modules.global.api.CarColor;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public abstract class BasePhotosPresenter extends BasePresenter<MotorPhotosContract.View> {
    /**
     * Tags the color picker request so that onActivityResult acts only on its own result.
     */
    private final int requestCode =101;
    /**
     * Must be assigned by initBuryPoint, because every tracking call reads its keys.
     */
    BuryPointConfig buryPoints;
    /**
     * Distinct image colors in first-seen order, resolved to CarColor objects and passed to the
     * color picker.
     */
    private ArrayList<CarColor> colorList;
    // 已选条件的颜色
    CarColor selectedColor =null;
    // 最初的所有图片
    private ArrayList<ImageList> allImages;
    // 当前展示的图片
    private ArrayList<ImageList> displayImages;
    /**
     * Sent as "id" with every event built by buildTrackParams.
     */
    int targetId;

    BasePhotosPresenter(MotorPhotosContract.View view, int targetId) {
        super(view);
        this.targetId =targetId;
        // Must run before the next tracking call reads buryPoints.pageViewKey. It runs inside the
        // base constructor, so subclass field initializers have not run yet.
        initBuryPoint(); // 配置打点
        colorList =new ArrayList<>(); // 初始化颜色列表
        MotorLogManager.track(buryPoints.pageViewKey, this.buildTrackParams());
    }

    public abstract void initBuryPoint();

    // 按照颜色过滤出数据
    void filterByColor() {
        // With no color picked, displayImages goes back to being the same list object as
        // allImages.
        if (selectedColor ==null) {
            this.displayImages =this.allImages ;
        } else {
            this.displayImages =new ArrayList<>();
            for (ImageList imageList : allImages) {
                // Every category gets a copy even when no image matches, so the filtered list has
                // as many categories as allImages.
                ImageList newList = imageList.copyWithoutList();
                displayImages.add(newList);

                if(Check.isListNullOrEmpty(imageList.getImgList())) continue;

                // 某个分类的图片
                for (BigImageVO2Impl vo : imageList.getImgList()) {
                    // 没有颜色的照片 或者 颜色符合过滤条件 才被保留
                    if (vo.getColor() ==null|| TextUtils.equals(vo.getColor(), String.valueOf(selectedColor.getColorId()))){
                        // Images with no color survive any filter. For example, with colorId 5,
                        // images with color "5" or null are kept.
                        newList.getImgList().add(vo);
                    }
                }
            }
        }
        /**重置下索引*/
        ImageList firstSubList =this.displayImages.get(0) ;
        for (int z=0;z<firstSubList.getImgList().size();z++){
            firstSubList.getImgList().get(z).setTotalIndex(z);
        }

        if(this.view !=null) this.view.onColorChanged(this.displayImages );
    }

    @NonNull
    private Pair<String,String> buildTrackParams(){
        return Pair.create("id",String.valueOf(this.targetId));
    }

    public abstract void initTitleView(CheckedTextView checkedTextView);

    // 接收数据
    void setImageData(ArrayList<ImageList> imageLists) {
        // 添加全部 item
        if (!Check.isListNullOrEmpty(imageLists)) {
            // The combined category takes the images of every category, in order, under the id
            // "-100".
            ImageList allImage = new ImageList("全部", "-100");
            for(ImageList item:imageLists){
                if(Check.isListNullOrEmpty(item.getImgList())) continue;
                allImage.getImgList().addAll(item.getImgList());
            }

            // LinkedHashSet drops duplicate color ids and keeps first-seen order.
            Set<String> set = new LinkedHashSet<>();
            // 给每张照片设置序号
            for (int i = 0; i < allImage.getImgList().size(); i++) {
                allImage.getImgList().get(i).setTotalIndex(i);
                String color = allImage.getImgList().get(i).getColor();
                if (color != null) {
                    set.add(color);
                }
            }
            L.d(TAG, "set size == " + set.size());
            colorList.clear();
            // 将颜色 id 转换为 对象
            for (String color : set) {
                // Color ids that do not resolve to a CarColor are dropped, so the picker only
                // offers known colors.
                CarColor color0 = IConfigsHolder.Helper.searchColor(color);
                if (color0 != null) {
                    colorList.add(color0);
                }
            }
            // Changes the caller's list by inserting the combined category at index 0.
            imageLists.add(0, allImage);
        }
        // For a null or empty input, no combined category is added and colorList keeps its old
        // contents.
        this.displayImages = imageLists;
        this.allImages =this.displayImages ;
    }

    CommonRetrofitSubscriber<ArrayList<ImageList>> newSubscriber(){
        return new CommonRetrofitSubscriber<ArrayList<ImageList>>(){
            @Override
            public void onSuccess(ArrayList<ImageList> result) {
                onDataReceived(result);
            }
            @Override
            protected void onStart() {
                super.onStart();
                if (view!= null) {
                    view.showLoadingView();
                }
            }
            // Stores the data only while a view is attached; otherwise the result is dropped.
            public void onDataReceived(ArrayList<ImageList> result) {
                if (view != null) {
                    setImageData(result);
                    view.onGetImageSuccess(getDataList());
                    view.dismissStateView();
                }
            }

            @Override
            public void onFailure(RetrofitException e) {
                super.onFailure(e);
                if (view != null) {
                    view.showErrorView(new StateView.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            // Retry repeats the subclass's load.
                            BasePhotosPresenter.this.getPhotoCategory();
                        }
                    });
                }
            }
        };
    }

    public abstract void getPhotoCategory() ;

    public ArrayList<ImageList> getDataList() {
        return displayImages;
    }

    public void onItemClick(BigImageVO2Impl vo) {
        MotorLogManager.track(buryPoints.imageClickKey,this.buildTrackParams());
        if (this.view== null|| this.view.getAttachedContext()==null) return;
        // Passes the currently displayed list, so the big-image screen follows the active color
        // filter.
        MotorBarnImageActivity.newInstance(this.view.getAttachedContext(),
                getDataList(),
                vo,getBigImageBuryPoint());
    }

    public abstract MotorBarnBuryPoint getBigImageBuryPoint();

    public void onColorClick(){
        MotorLogManager.track(buryPoints.colorClickKey,this.buildTrackParams());
        if(this.view !=null){
            ColorConditionActivity.Starter.start(this.view.getActivityContainer(),this.requestCode,this.colorList,this.selectedColor);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled results and other request codes are ignored.
        if (requestCode ==this.requestCode &&resultCode== Activity.RESULT_OK){
            CarColor pickedColor =(CarColor) data.getSerializableExtra("extra_color_selected");
            if(pickedColor !=null)MotorLogManager.track(buryPoints.colorSelectKey,this.buildTrackParams(),Pair.create("tag",pickedColor.getName()));
            // A repeated pick of the same color skips refiltering. A result without the extra
            // gives null, which clears the filter.
            if (!Objects.equals(this.selectedColor, pickedColor)){
                this.selectedColor =pickedColor;
                this.filterByColor();
            }
        }
        // Returns false on every path.
        return false;
    }

    public void onBackPressed(){
        MotorLogManager.track(buryPoints.backClickKey);
    }

    public void onTabSelected(XTabLayout.Tab tab){
        if (!TextUtils.isEmpty(tab.getText())){
            MotorLogManager.track(buryPoints.tabClickKey, Pair.create("tag",tab.getText().toString()));
        }
    }

    /**
     * One event key per tracked action, filled in by the subclass.
     */
    class BuryPointConfig{
        /** 进入页面 */
        String pageViewKey;
        /** 后退 */
        String backClickKey;
        /** 点击 Tab */
        String tabClickKey;
        /** 点击图片 */
        String imageClickKey;
        /** 点击颜色筛选 */
        String colorClickKey;
        /** 选择某个颜色 */
        String colorSelectKey;
    }
}
