/*
 * Presenter for the quick publish screen, which holds a text body, up to nine images or one video,
 * a location and topics. Subclasses supply the hints, tracking codes, emptiness rule and type.
 * initParams must run first: it stores the params, snapshots them as JSON and fills the view.
 * Picked media come back through onActivityResult or the EventBus image event and all go into
 * mediaContents. That list normally ends with an empty "add image" slot while fewer than nine
 * items are held. On publish or back, updatePublishPublishParams rebuilds publishParams.content
 * from the view text and mediaContents. A draft is then written before PublishService starts, or
 * the JSON is compared with the snapshot to decide whether to ask before leaving.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaPresenter;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.TitleEditActivity;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.event.ImageSelectEntity;
import com.ralrarix.motorfans.group.SelectGroupActivity;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.map.SelectLocationActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ugc.media.edit.VideoPlayActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *  1.区别两种发布显示状态
 *
 *  *********************************
 *
 *  2.理一理两种发布的过程
 *
 *          1         2           3
 *      生命周期 -> 用户选择 -> 用户操作 -> UI变化
 * *** 发布文字
 * <page>      :   type:   action:    view:
 *  aty         文字          关闭       弹框
 *              +图         发布       完成
 *              +位置      长按        选择图片
 *              +话题                  拖动布局
 *                         打开        选择图片
 *                                    进入话题
 *                                    获取定位
 *――――――――――――――――――――――――――――――――――――
 *  ask        标题        关闭        弹框
 *              +内容      发布        完成
 *              +位置      打开        选择图片
 *                                 进入话题
 *  **************************************************
 */
public abstract class BaseQuickPublishPresenter extends BasePresenter<QuickPublishContract.View>
        implements QuickPubPicAdapter.OnChildViewClickListener, QuickPublishContract.Presenter, IUserInfoHolder {

    private final String logTag = "BaseQuickPublishPresenter";

    public static final int TYPE_MOTION = 0; // Moment, 动态信息, 典型的如 文字，图片
    public static final int TYPE_ASK = 1; //提问

    private final int REQUEST_SELECT_IMAGE = 100;
    protected final int REQUEST_SELECT_SHORT_TOPIC = 102;
    private final int REQUEST_SELECT_LOCATION = 103;
    private final int REQUEST_EDIT_TITLE = 104;

    /**
     * Counts the empty add-slot as well, so the list holds at most nine entries in total.
     */
    private final int MAX_IMAGE_COUNT = 9;
    public final static int MAX_WORDS_COUNT = 1000; // 限制输入最大字符数量

    private QuickPubPicAdapter picAdapter; // 图片适配器
    /**
     * The JSON of the params as they were passed to initParams, compared in onBackPressed to
     * detect whether anything changed.
     */
    private String originalParamsJson; //最初的草稿json
    private String oldDraftId;

    /**
     * Image or video entries shown by picAdapter. The add-slot is an image bean with an empty img,
     * so it is left out wherever only real media is counted.
     */
    private List<ContentBean> mediaContents = new ArrayList<>();

    /**
     * Set once the user has picked a location, once params already carry one, or once a photo
     * location has been reverse-geocoded. After that, photo locations are no longer looked up or
     * applied.
     */
    private boolean locationResolved;
    private LatAndLonEntity photoLocation = new LatAndLonEntity();

    CollectPoint collectPoint;

    /**
     * collectPoint is created before initCollectPoints() so that subclasses can fill its fields.
     * pageCode is logged only after they have done so.
     */
    BaseQuickPublishPresenter(QuickPublishContract.View view) {
        super(view);
        // The list starts with just the add-slot, so a new screen shows one tile for picking
        // media.
        mediaContents.add(ContentBean.createImageBean(""));

        collectPoint = new CollectPoint();

        initCollectPoints();
        // Registration is undone in onDestroy(). Without it, onImageSelectEntity would never
        // receive image selection events.
        EventBus.getDefault().register(this);

        MotorLogManager.getInstance().updateLog(collectPoint.pageCode);
    }

    PublishParams publishParams;

    public PublishParams getPublishParams() {
        return publishParams;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getOldDraftId() {
        return oldDraftId;
    }

    /**
     * Filters the stored content before showing it. The code treats types "2"/"3" as images (kept
     * only with an img) and "6"/"7" as videos (kept only with a link). Type "1" is the text body,
     * and if several appear the last one wins. Any other type is dropped.
     */
    public void initParams(PublishParams params, String oldDraftId) {
        publishParams = params;
        //原始参数的字符串记录下来
        originalParamsJson = publishParams == null ? "" : GsonUtil.toJsonDisableHtml(publishParams);
        this.oldDraftId = oldDraftId;
        String title = TextUtils.isEmpty(params.title) ? "" : params.title;
        String content = "";
        List<ContentBean> list = new ArrayList<>();
        if (!Check.isListNullOrEmpty(params.content)) {
            for (ContentBean contentBean : params.content) {
                if (contentBean == null) continue;

                switch (contentBean.type) {
                    case "2":
                    case "3":
                        if (!TextUtils.isEmpty(contentBean.img)) {
                            list.add(contentBean);
                        }
                        break;
                    case "6":
                    case "7":
                        if (!TextUtils.isEmpty(contentBean.link)) {
                            list.add(contentBean);
                        }
                        break;
                    case "1":
                        content = contentBean.content;
                        break;
                    default:
                        break;
                }
            }
        }
        init(title, content, list);
    }

    protected void init(String title, String content, List<ContentBean> contents) {
        //防止定位权限没有赋予的情况位置为空
        if (TextUtils.isEmpty(publishParams.actualLatitude) || TextUtils.isEmpty(publishParams.actualLongitude)) {
            LatLng location = LocationManager.getCacheUserLocation();

            publishParams.actualLatitude = String.valueOf(location.latitude);
            publishParams.actualLongitude = String.valueOf(location.longitude);
        }
        viewInterface().setContentHint(getHint());
        viewInterface().initViewData(title, content);

        // The adapter must exist before updateMediaList, which passes the list to it.
        picAdapter = new QuickPubPicAdapter(this);
        viewInterface().setPicAdapter(picAdapter);
        updateMediaList(contents);
    }

    @Override
    public void onTitleClick(String title){
        TitleEditActivity.newInstanceForResult(
                viewInterface().getAttachActivity(),
                REQUEST_EDIT_TITLE,
                title,
                getTitleHint(),
                viewInterface().getAttachActivity().getString(R.string.mf_publish_ask_hint),viewInterface().getAttachActivity().getString(R.string.mf_title_ask));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelectEntity(ImageSelectEntity imageSelectEntity) {
        // Only a completed selection is applied. It replaces every previous media entry with the
        // selected paths, then appends the add-slot if fewer than nine were chosen.
        if (imageSelectEntity.isComplete) {
            if (imageSelectEntity.list != null) {
                mediaContents.clear();
                for (int i = 0; i <= imageSelectEntity.list.size() - 1; i++) {
                    if (imageSelectEntity.list.get(i).isSelect) {
                        mediaContents.add(ContentBean.createImageBean(imageSelectEntity.list.get(i).path));
                    }
                }

                if (mediaContents.size() < MAX_IMAGE_COUNT) {
                    mediaContents.add(ContentBean.createImageBean(""));
                }
                picAdapter.replaceAll(mediaContents);
                updateImageSpace(mediaContents.size());
            }
        }
    }

    /**
     * The branch depends on the type of the first new entry only. For images, the current list
     * minus its last entry (normally the add-slot) is extended with the new images and capped at
     * nine. For example, 7 images plus the slot, with 4 more added, gives 11, which is cut to the
     * first 9 with no slot. Under nine, the slot is appended again. A video replaces everything
     * and gets no slot. Images also trigger the photo-location lookup.
     */
    private void updateMediaList(List<ContentBean> contents) {
        if (!Check.isListNullOrEmpty(contents)) {
            switch (contents.get(0).type) {
                case "2":
                case "3":
                    List<ContentBean> targetValues = new ArrayList<>();
                    targetValues.addAll(mediaContents);
                    targetValues.remove(targetValues.size() - 1);
                    for (ContentBean contentBean : contents) {
                        if (TextUtils.isEmpty(contentBean.img)) continue;
                        targetValues.add(contentBean);
                    }

                    if (targetValues.size() > MAX_IMAGE_COUNT) {
                        mediaContents = targetValues.subList(0, MAX_IMAGE_COUNT);
                    } else if (targetValues.size() < MAX_IMAGE_COUNT) {
                        targetValues.add(ContentBean.createImageBean(""));
                        mediaContents = targetValues;
                    } else {
                        mediaContents = targetValues;
                    }
                    resolveLocationFromImages();
                    break;
                case "6":
                case "7":
                    mediaContents.clear();
                    mediaContents.add(contents.get(0));
                    break;
                default:
                    break;
            }
        }
        picAdapter.replaceAll(mediaContents);
        updateImageSpace(mediaContents.size());
    }

    /**
     * 是否允许选择视频
     */
    protected boolean canSelectVideo() {
        // True only when the list holds just the add-slot, so a video can be picked only while no
        // media is present.
        return mediaContents.size() == 1 && TextUtils.isEmpty(mediaContents.get(0).img);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int dataIndex, View view) {

        // Guards against positions beyond the adapter's data.
        if (dataIndex >= picAdapter.getItemCount()) {
            return;
        }
        ContentBean contentBean = picAdapter.getItem(dataIndex);
        switch (contentBean.type) {
            case "6":
            case "7":
                VideoPlayActivity.newInstance(viewInterface().getAttachActivity(), contentBean.link,contentBean.img);
                break;
            case "2":
            case "3":
                if (!TextUtils.isEmpty(contentBean.img)) {
                    ImageBrowseActivity.startActivity(viewInterface().getAttachActivity(), dataIndex, collectSelectedImages());
                } else {
                    MotorLogManager.getInstance().updateLog(collectPoint.addImageClick);

                    // The allowed count counts the add-slot as a free place. With 3 images plus
                    // the slot (4 items), 9 - 4 + 1 = 6 more can be picked.
                    SelectMediaActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                            REQUEST_SELECT_IMAGE,
                            canSelectVideo() ? SelectMediaPresenter.TYPE_MEDIA : SelectMediaPresenter.TYPE_IMAGE,
                            MAX_IMAGE_COUNT - picAdapter.getItemCount() + 1,
                            canSelectVideo() ? SelectMediaPresenter.TYPE_MEDIA : SelectMediaPresenter.TYPE_IMAGE,
                            userInfo.getVideoDuration());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skips the add-slot, so browser positions match dataIndex only while real images come before
     * the slot, as every list-building path arranges.
     */
    private ArrayList<ImageItem> collectSelectedImages() {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < mediaContents.size(); i++) {
            ContentBean contentBean = mediaContents.get(i);
            if (!TextUtils.isEmpty(contentBean.img)) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = mediaContents.get(i).img;
                imageItem.isSelect = true;
                list.add(imageItem);
            }
        }
        return list;
    }

    /**
     * 选择话题
     */
    public void selectShortTopic() {
        MotorLogManager.getInstance().updateLog(collectPoint.shortTopicClick);
        QuickPublishContract.View view = BaseQuickPublishPresenter.this.view;
        // At most three topics; a fourth attempt shows a toast instead of opening the picker.
        if (view != null && view.getSelectedFlex().getFlexItemCount() < 3) {
            SelectGroupActivity.newInstanceForResult(view.getAttachActivity(), REQUEST_SELECT_SHORT_TOPIC);
        } else {
            //已经选了三个标签
            OrangeToast.showToast(R.string.hm_select_group_max);
        }
    }

    /**
     * 增加地理位置
     */
    public void selectLocation() {
        MotorLogManager.getInstance().updateLog(collectPoint.locationClick);
        SelectLocationActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_SELECT_LOCATION);
    }

    /**
     * Returns false only for request codes this presenter does not own, so the caller can pass
     * those on elsewhere.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = true;

        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ContentBean> urls = data.getParcelableArrayListExtra("d");
                    if (!Check.isListNullOrEmpty(urls)) {
                        updateMediaList(urls);
                    }
                }
                break;
            case REQUEST_SELECT_LOCATION:
                // 选择位置页面返回的结果码
                if (resultCode == SelectLocationActivity.RESULT_CODE_INPUTTIPS) {
                    if (data != null) {
                        publishParams.location = data.getStringExtra("adress");
                        publishParams.latitude = data.getStringExtra("lat");
                        publishParams.longitude = data.getStringExtra("lon");
                        // The "do not show location" choice keeps its label as the location text
                        // but clears both coordinates.
                        if ("不显示位置".equals(publishParams.location)) {
                            publishParams.latitude = publishParams.longitude = "";
                        }
                        // Marks the location as resolved, so a later photo reverse-geocode result
                        // will not overwrite the user's choice.
                        locationResolved = true;
                        viewInterface().setLocation(publishParams.location, false);
                    }
                }
                break;
            case REQUEST_EDIT_TITLE:
                if (resultCode == Activity.RESULT_OK) {
                    String newTitle = data.getStringExtra("t");
                    viewInterface().setTitle(newTitle);
                }
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    private void resolveLocationFromImages() {

        // Photo locations apply only to TYPE_MOTION, and only until a location is known.
        if (getType() != TYPE_MOTION || locationResolved) return;

        // Any existing location field counts as a user-supplied location and stops the lookup.
        if (!TextUtils.isEmpty(publishParams.location)
                || !TextUtils.isEmpty(publishParams.latitude)
                || !TextUtils.isEmpty(publishParams.longitude)) {

            locationResolved = true;
            return;
        }
        // Remote (http) images are skipped. The first local image that yields coordinates is
        // looked up, and the loop then stops, so only one request is sent.
        for (ContentBean contentBean : mediaContents) {
            if (TextUtils.isEmpty(contentBean.img)) continue;
            if (contentBean.img.startsWith("http")) continue;
            float[] latitudeLongitude = FileUtils.getLocalImageLocationInfo(contentBean.img);
            if (latitudeLongitude == null) {
                continue;
            }

            L.d(logTag, "latitude:" + latitudeLongitude[0] + " longitude:" + latitudeLongitude[1]);
            photoLocation.lat = latitudeLongitude[0];
            photoLocation.lon = latitudeLongitude[1];

            // 逆地址解析
            String input = photoLocation.lon + "," + photoLocation.lat;
            requestGeocode(input);

            break;
        }
    }

    private void requestGeocode(String location) {
        addDisposable(PublishApiManager
                .getApi()
                .getGeocode("YOUR_AMAP_KEY", location)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {
                    @Override
                    public void onSuccess(AmapData data) {
                        applyGeocodeResult((GeocodeBean) data);
                    }

                    // Runs on the main thread. The locationResolved check drops the result if the
                    // user picked a location while the request was running. When the city name
                    // appears in the formatted address, the text after it is kept. For
                    // "ProvinceCityStreet" with city "City", the result is "Street". If nothing
                    // follows the city, the city is removed instead.
                    void applyGeocodeResult(GeocodeBean geoCode) {
                        if (!locationResolved) {
                            String city = geoCode.regeocode.addressComponent.city;

                            if (TextUtils.isEmpty(city)) {
                                photoLocation.location = geoCode.regeocode.formattedAddress;
                            } else {
                                String address;

                                if (geoCode.regeocode.formattedAddress.contains(city)) {
                                    String[] addresses = geoCode.regeocode.formattedAddress.split(city);
                                    if (addresses.length > 1) {
                                        address = addresses[1];
                                    } else {
                                        address = geoCode.regeocode.formattedAddress.replace(city, "");
                                    }
                                } else {
                                    address = geoCode.regeocode.formattedAddress;
                                }
                                photoLocation.location = address;
                            }

                            // The true flag marks this as a photo-derived suggestion. The params
                            // are not changed until addPhotoLocation() is called.
                            viewInterface().setLocation(photoLocation.location, true);
                            locationResolved = true;
                        }
                    }
                }));
    }

    /**
     * Copies the photo suggestion into the params and shows it as a chosen location (flag false).
     */
    public void addPhotoLocation() {
        publishParams.latitude = photoLocation.lat + "";
        publishParams.longitude = photoLocation.lon + "";
        publishParams.location = photoLocation.location;
        viewInterface().setLocation(publishParams.location, false);
    }

    /**
     * Rebuilds content from scratch on each call, so calling it repeatedly never duplicates
     * entries. The text entry comes first and is followed by the media, without the add-slot.
     */
    public void updatePublishPublishParams() {
        publishParams.content.clear();
        if (!TextUtils.isEmpty(viewInterface().getContentText())) {
            publishParams.content.add(ContentBean.createTextBean(viewInterface().getContentText()));
        }
        for (ContentBean contentBean : mediaContents) {
            if (!TextUtils.isEmpty(contentBean.img)) {
                publishParams.content.add(contentBean);
            }
        }
    }

    // 发布按钮事件
    public void onPublishClick(int contentLength) {
        MotorLogManager.getInstance().updateLog(collectPoint.publishClick);
        if (Utility.checkHasLogin()) {
            // The length check uses the count passed in by the caller and runs before the params
            // are rebuilt.
            if (contentLength > MAX_WORDS_COUNT) {
                CenterToast.showToast(R.string.mf_tip_text_overflow);
            } else {
                updatePublishPublishParams();
                if (getPublishParams().isTitleNull()) {
                    OrangeToast.showToast("请填写标题");
                } else if (getPublishParams().isContentNull() && !"ask_self".equals(getPublishParams().type)) {
                    OrangeToast.showToast(R.string.mf_publish_null);
                } else {
                    // The draft is written first so that PublishService gets a draft id. If the
                    // write fails (a null entity), the screen stays open with an error toast.
                    DraftUtil.writePublishDraft(oldDraftId, getPublishParams()
                            , new DraftUtil.SaveDraftListener() {
                                @Override
                                public void onFinish(DraftEntity draftEntity) {
                                    if (draftEntity == null) {
                                        OrangeToast.showToast("发布失败！");
                                    } else {
                                        PublishService.newInstance(viewInterface().getAttachActivity(), draftEntity.getId(), getPublishParams());
                                        viewInterface().getAttachActivity().finish();
                                    }
                                }
                            });
                }
            }
        } else {
            Utility.startLogin(viewInterface().getAttachActivity());
        }
    }

    public void onBackPressed() {

        // The params are rebuilt so the JSON reflects what is on screen. A match with the
        // initParams snapshot means nothing changed, and the screen closes without a prompt.
        updatePublishPublishParams();

        String jsonParams = GsonUtil.toJsonDisableHtml(publishParams);

        if (originalParamsJson.equals(jsonParams)) {
            //没有做过任何更改
            viewInterface().getAttachActivity().finish();
            return;
        }

        // If something changed but nothing remains, the old draft is deleted and a sticky event is
        // posted so later subscribers learn the draft changed.
        if (isDataNull()) {
            viewInterface().getAttachActivity().finish();
            DraftUtil.deleteDraft(oldDraftId);
            EventBus.getDefault().postSticky(new DraftSaveEvent("BaseQuick"));
        } else {
            CommonDialog dialog = new CommonDialog(viewInterface().getAttachActivity(),
                    null,
                    "是否放弃本次发布？",
                    "放弃发布",
                    "再想想",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MotorLogManager.getInstance().updateLog(collectPoint.discardClick);
                            viewInterface().getAttachActivity().finish();
                        }
                    }, new View.OnClickListener() {
                // "Keep thinking" only logs the click, and the dialog's own handling leaves the
                // screen open.
                @Override
                public void onClick(View v) {
                    MotorLogManager.getInstance().updateLog(collectPoint.keepDraftClick);
                }
            });

            dialog.showDialog();
        }
    }

    /**
     * 1.判断是否为空
     * 2.是否需要存草稿
     */
    abstract public boolean isDataNull();


    public abstract String getHint();

    public abstract String getTitleHint();

    // 根据图片数量切换图片占位区域的显示状态
    private void updateImageSpace(int count) {
        if (view != null) {
            // With more than six tiles the placeholder area is hidden. For example, 6 images plus
            // the add-slot make 7 tiles, which hides it.
            view.setImageSpaceVisibility(count > 6 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLongPressed(RecyclerView.ViewHolder vh, ContentBean contentBean) {
        // Only real media can be dragged, so the add-slot never starts a drag.
        if (contentBean != null && vh != null && !TextUtils.isEmpty(contentBean.img)) {

            if (view != null) {
                view.startDrag(vh);
            }
        }
    }

    @Override
    public boolean canDragMove(RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH) {

        int from = srcVH.getAdapterPosition();
        int to = targetVH.getAdapterPosition();

        L.d("test", " from = " + from + " tpPos = " + to);

        // The move happens only when the target tile holds media, which keeps the add-slot last.
        // Returns true either way.
        ContentBean item = picAdapter.getItem(to);

        if (!TextUtils.isEmpty(item.img)) {
            // mediaContents is reordered together with the adapter so the publish order matches
            // what is shown.
            ContentBean imgBeanTemp = mediaContents.remove(from);
            mediaContents.add(to, imgBeanTemp);
            picAdapter.swapData(from, to);
        }
        return true;
    }


    /**
     * 动效移除
     */
    public void deleteViewHolder(int position) {
        MotorLogManager.getInstance().updateLog(collectPoint.deleteImageClick);

        mediaContents.remove(position);
        // The add-slot is appended again when the removal leaves eight entries ending in media,
        // meaning the list was full at nine with no slot. It is also appended when the list became
        // empty, as after removing a single video.
        if (mediaContents.size() == MAX_IMAGE_COUNT - 1 && !TextUtils.isEmpty(mediaContents.get(mediaContents.size() - 1).img)
                || mediaContents.size() < 1) {
            mediaContents.add(ContentBean.createImageBean(""));
        }
        picAdapter.replaceAll(mediaContents);
        updateImageSpace(mediaContents.size());
    }

    abstract public int getType();

    public abstract void initCollectPoints();


    /**
     * Tracking codes for one screen, filled in by each subclass's initCollectPoints(). A field
     * that is never set is passed to the logger as null.
     */
    protected static class CollectPoint {
        String pageCode;
        String publishClick,
                shortTopicClick,
                extraClick,
                keepDraftClick,
                discardClick,
                addImageClick,
                deleteImageClick,
                locationClick;
    }
}
