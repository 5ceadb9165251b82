/*
 * Shows groups of images as one horizontal, page-snapping strip, keeps a group tab bar and an
 * index label in step with it, and saves the current image to the device gallery. The constructor
 * prunes the caller's group list in place, records where each kept group starts in the flat strip
 * and tags every image with its group id; the data set and adapter are built only if a group
 * remains. initRecyclerView must run before scroll or saveImage, since it creates layoutManager
 * and fills the data set. Scroll-idle events and tab selection both pass through decideImage,
 * which maps a flat position back to its group's tab and label. Saving first asks for the storage
 * permission, then downloads the original image into the DCIM folder.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.http.AsyncFileResponseHandler;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.Md5;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.cars.po.MotorBarnBuryPoint;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vovh.BigImageVH2;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

import retrofit2.Call;

public class MotorBarnImagePresenter extends BasePresenter<MotorBarnImageContract.IView> {

    /**
     * Created in initRecyclerView; scroll, the scroll listener and saveImage all read it, so that
     * call must come first.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Built in initDataSet only when at least one group survives filtering; otherwise both stay
     * null and the guarded methods return early.
     */
    private RvAdapter2<PandoraRealRvDataSet<BigImageVO2Impl>> adapter;
    private PandoraRealRvDataSet<BigImageVO2Impl> dataSet;
    /**
     * The caller's own list, pruned in place by filterImageLists; its order is both the tab order
     * and the order of images in the strip.
     */
    private List<ImageList> imageLists;

    /**
     * Supplies the event names and pair id sent with every tracking call.
     */
    private MotorBarnBuryPoint buryPoint;

    /**
     * Request code for the permission settings screen; onActivityResult compares returned codes
     * against it.
     */
    private final int requestCode=101;


    public MotorBarnImagePresenter(@NonNull MotorBarnImageContract.IView iView,
                                   List<ImageList> imageLists,
                                   @NonNull MotorBarnBuryPoint buryPoint) {
        super(iView);
        this.imageLists = imageLists;
        this.buryPoint=buryPoint;
        if (filterImageLists()){
            initDataSet();
        }
    }

    /**
     * Returns whether any group remains, false also for a null list. For each kept group it
     * records the flat start index: groups of 3 and 5 images get starts 0 and 3.
     */
    private boolean filterImageLists() {
        //过滤：1）列表为空，跳过；2）图片列表为空，跳过；3）全部列表，跳过
        if (!Check.isListNullOrEmpty(imageLists)) {
            int startTotalIndex=0;
            for (int i = 0; i < imageLists.size(); i++) {
                ImageList imageList=imageLists.get(i);
                if (Check.isListNullOrEmpty(imageList.getImgList())||imageList.isAll()){
                    imageLists.remove(i);
                    // Step back so the element shifted into slot i by the removal is not skipped.
                    i--;
                }else {
                    imageList.setStartTotalIndex(startTotalIndex);
                    startTotalIndex+=imageList.getImgList().size();

                    //将真实的 groupId 赋给每个 item
                    for (BigImageVO2Impl image : imageList.getImgList()) {
                        image.setRealGroupId(imageList.getId());
                    }
                }
            }
        }
        return imageLists != null && imageLists.size() > 0;
    }

    /**
     * Flattens kept groups in list order, so an image's strip position equals its group's start
     * index plus its index inside the group.
     */
    private List<BigImageVO2Impl> collectImages() {
        List<BigImageVO2Impl> collect=new ArrayList<>();
        for (ImageList imageList : imageLists) {
            collect.addAll(imageList.getImgList());
        }
        return collect;
    }

    private void initDataSet() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        //数据与vh
        dataSet.registerDVRelation(BigImageVO2Impl.class
                , new BigImageVH2.Creator(new BigImageVH2.ItemInteract() {
            }));

        adapter = new RvAdapter2<>(dataSet);

        // Links the data set's underlying list to the adapter; initRecyclerView later fills it
        // through setData.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
    }

    /**
     * Jumps without animation and does not itself update the label or tab.
     */
    public void scroll(int targetIndex){
        layoutManager.scrollToPosition(targetIndex);
    }

    /**
     * Finds the group whose id matches the item's real group id, shows the item's 1-based index
     * over the group size and selects that group's tab. With groups of 3 and 5 images, position 4
     * is the second image of the second group: label 2/5, tab 1. Both settled scrolls and tab
     * selections call this, so both are tracked as scroll events.
     */
    public void decideImage(int position){
        MotorLogManager.track(buryPoint.getScrollEvent(),
                Pair.create("id",String.valueOf(buryPoint.getPairId())));
        L.d(TAG, "decideImage position == " + position);
        // Tracking runs before this guard, so the event is sent even when there is no data.
        if (dataSet == null) return;
        BigImageVO2Impl currentImageData = dataSet.getItem(position);
        String realGroupId = currentImageData.getRealGroupId();
        for (int i = 0; i < imageLists.size(); i++) {
            // Only the first matching group is used; with no attached view nothing is shown.
            if (TextUtils.equals(realGroupId,imageLists.get(i).getId())&&view!=null){
                List<BigImageVO2Impl> currentImageList = imageLists.get(i).getImgList();
                int size = currentImageList.size();
                // indexOf finds the first element equal to this item and one is added for a
                // 1-based label; a miss would show 0.
                int currentIndex=currentImageList.indexOf(currentImageData)+1;
                view.showIndex(String.format("%1$s/%2$s",currentIndex,size));
                view.setTabSelected(i);
                break;
            }
        }
    }

    /**
     * Nothing is set up, layoutManager included, unless the view is attached.
     */
    public void initRecyclerView(RecyclerView recyclerView){
        if (view == null || view.getAttachedContext()==null) return;

        layoutManager = new LinearLayoutManager(
                view.getAttachedContext(), LinearLayoutManager.HORIZONTAL, false
        );

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once a drag or fling settles does the first visible item drive the label
                // and tab.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    decideImage(layoutManager.findFirstVisibleItemPosition());
            }
        });

        // With no surviving group the list gets its manager and listener but no data and no tabs.
        if (dataSet == null) return;
        dataSet.setData(collectImages());
        view.initTab(imageLists);
    }

    /**
     * Takes the tab position as the group index in imageLists, the list handed to initTab, then
     * updates label and tab and jumps to the group's first image.
     */
    public void onTabSelected(XTabLayout.Tab tab){
        int selectedGroup = tab.getPosition();
        int startIndex = imageLists.get(selectedGroup).getStartTotalIndex();
        decideImage(startIndex);
        scroll(startIndex);
    }

    /**
     * On grant it saves; on denial it shows a dialog whose negative button does nothing and whose
     * positive button opens the app's permission settings with requestCode.
     */
    public void prepareDownload() {

        if (view == null || view.getAttachedContext() == null) return;

        Context context = view.getAttachedContext();
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        saveImage();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The denial can arrive after the view has detached, so the view is
                        // checked again before building the dialog.
                        if (view == null || view.getAttachedContext()==null) {
                            return;
                        }
                        new CommonDialog(view.getAttachedContext(), null,
                                "保存图片需要存储权限，前去设置？", "不了",
                                "设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndPermission.with(ApplicationContext.getActivityContext(view.getAttachedContext()))
                                        .runtime()
                                        .setting()
                                        .start(requestCode);
                            }
                        }).showDialog();
                    }
                })
                .start();
    }

    /**
     * Saves the original URL of the first visible image; it relies on layoutManager and dataSet
     * being set, and runs only after the permission is granted.
     */
    private void saveImage() {
        MotorLogManager.track(buryPoint.getSaveClick(),
                Pair.create("id",String.valueOf(buryPoint.getPairId())));
        int position=layoutManager.findFirstVisibleItemPosition();
        BigImageVO2Impl currentImageData = dataSet.getItem(position);
        String url = currentImageData.getOrgUrl();
        // Hashing the URL together with the current time gives each save a new name, so saving the
        // same image twice keeps both files.
        String name=Md5.calculateMD5(url+System.currentTimeMillis())+".jpg";
        final File imageFile = new File(FileUtils.getDcim(MyApplication.getInstance()), name);

        CommonUtil.download(url, new AsyncFileResponseHandler(imageFile) {
            @Override
            public void onResponse(Call<ResponseBody> call, File file) {
                // Asks the media scanner to index the new file so it appears in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                MyApplication.getInstance().sendBroadcast(
                        intent);

                OrangeToast.showToast("图片保存成功！");
            }

            // HTTP failures and thrown errors both end in the same failure toast.
            @Override
            public void onFailure(int statusCode, Call<ResponseBody> call) {
                showFailToast();
            }

            @Override
            public void onThrow(Throwable t) {
                showFailToast();
            }

            @Override
            public void onProgress(Call<ResponseBody> call, long current, long total) {
            }

            private void showFailToast() {
                OrangeToast.showToast("图片保存失败！");
            }
        });
    }

    public void onMoreClick(){
        MotorLogManager.track(buryPoint.getMoreClick(),
                Pair.create("id",String.valueOf(buryPoint.getPairId())));
    }

    /**
     * Returns true only when the result belongs to the settings screen opened from the denial
     * dialog; nothing else is done here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent){
        if (this.requestCode==requestCode){
            return true;
        }
        return false;
    }

}
