/*
 * Presenter behind a rich-text publishing screen. It keeps a RichPublishDataSet whose item types
 * are each bound to a view-holder creator that calls back into this presenter. Item taps open
 * editor or picker activities under separate request codes, and onActivityResult writes each
 * result back into the data set, using an index carried through the editor or a position saved
 * before launch. initData must run first: it fills collectPoint, picks either a stored draft or
 * the given params, and loads the data set. Each later data change starts an 8-second autosave
 * timer that writes drafts; back and publish stop the timers and flush the data set into
 * publishParams. Subclasses supply draft lookup, hints, the title and the autosave, location and
 * emptiness rules.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaPresenter;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.draft.MD5;
import com.ralrarix.motorfans.edit.ChooseRidingActivity;
import com.ralrarix.motorfans.edit.ContentEditActivity;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.TitleEditActivity;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.ContentEditData;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.RichPublishDataSet;
import com.ralrarix.motorfans.edit.view.PublishAddVH;
import com.ralrarix.motorfans.edit.view.PublishContentVH;
import com.ralrarix.motorfans.edit.view.PublishImageVH;
import com.ralrarix.motorfans.edit.view.PublishLinkVH;
import com.ralrarix.motorfans.edit.view.PublishLocationVH;
import com.ralrarix.motorfans.edit.view.PublishParagraphVH;
import com.ralrarix.motorfans.edit.view.PublishTitleVH;
import com.ralrarix.motorfans.edit.view.PublishVideoVH;
import com.ralrarix.motorfans.edit.vo.AddVOImpl;
import com.ralrarix.motorfans.edit.vo.LocationVO;
import com.ralrarix.motorfans.edit.vo.LocationVOImpl;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.map.SelectLocationActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ugc.media.edit.VideoPlayActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.storage.StoragePathManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 富文本发布输入
 */
public abstract class RichPublishPresenter extends BasePresenter<RichPublishContract.View>
        implements RichPublishDataSet.DataChangedListener,
        PublishContentVH.ItemInteract,
        PublishImageVH.ItemInteract,
        PublishLinkVH.ItemInteract,
        PublishLocationVH.ItemInteract,
        PublishParagraphVH.ItemInteract,
        PublishTitleVH.ItemInteract,
        PublishVideoVH.ItemInteract {

    /**
     * Used only as the debug-log tag when a photo location is read in tryLocateFromPhotos.
     */
    private final String tag = "RichPublishPresenter";

    /*data*/
    private RichPublishDataSet dataSet;

    /*params*/
    PublishParams publishParams;
    /**
     * Empty until a draft is adopted in showSelectDialog or an autosave returns one; autosave
     * stores the returned id so later writes go to the same draft, and back and publish pass it to
     * DraftUtil.
     */
    String draftId;
    /**
     * Filled by the subclass in initCollectPoint; the logging calls read its keys, so they depend
     * on initData having run.
     */
    CollectPoint collectPoint;
    /**
     * The autosave timer is created on the first data change and recreated only after it is
     * disposed; the tip disposable makes a pending toolbar tip drop any newer one.
     */
    private Disposable autoSaveDisposable, toolbarTipDisposable;
    /**
     * Set by onDataChanged and never cleared here; onBackPressed uses it to close at once when
     * nothing was edited.
     */
    private boolean dataChanged;

    /*request code*/
    private final int REQUEST_CONTENT_EDIT = 200, REQUEST_IMAGE_DESC = 201, REQUEST_RESERVED = 202,
            REQUEST_SELECT_MEDIA = 203, REQUEST_PARAGRAPH = 204, REQUEST_LOCATION = 205,
            REQUEST_TITLE = 206, REQUEST_ADD_CONTENT = 207, REQUEST_ADD_PARAGRAPH = 209,
            REQUEST_ROUTE = 210, REQUEST_VIDEO_DESC = 211;

    //position
    private int photoPosition, paragraphPosition, routePosition;

    private File tempFile;

    /**
     * False only when setData finds no location text and the subclass needs a location. It turns
     * true once the user picks a place, the params already hold one, or reverse geocoding
     * succeeds. While false, photos added later may fill in the location.
     */
    private boolean locationResolved;

    /**
     * Each creator receives this presenter as its interaction callback, so clicks on items of all
     * eight registered item types arrive at the ItemInteract methods below.
     */
    RichPublishPresenter(RichPublishContract.View view) {
        super(view);
        dataSet = new RichPublishDataSet();
        dataSet.registerDVRelation(TitleVoImpl.class, new PublishTitleVH.Creator(this));
        dataSet.registerDVRelation(AddVOImpl.class, new PublishAddVH.Creator(this));
        dataSet.registerDVRelation(PlainTextVoImplFix.class, new PublishContentVH.Creator(this));
        dataSet.registerDVRelation(ImageVoImplFix.class, new PublishImageVH.Creator(this));
        dataSet.registerDVRelation(VideoVoImpl.class, new PublishVideoVH.Creator(this));
        dataSet.registerDVRelation(ParagraphVoImplFix.class, new PublishParagraphVH.Creator(this));
        dataSet.registerDVRelation(LocationVOImpl.class, new PublishLocationVH.Creator(this));
        dataSet.registerDVRelation(LinkVoImpl.class, new PublishLinkVH.Creator(this));
    }

    public RichPublishDataSet getDataSet() {
        return dataSet;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public PublishParams getPublishParams() {
        return publishParams;
    }

    /**
     * The draft directory is searched only when no draft id was passed and the params carry a
     * non-empty id. Otherwise the given params are used directly. On the draft path, publishParams
     * may stay unset until the subclass or the draft dialog decides.
     */
    public void initData(@NonNull PublishParams publishParams, String draftId) {
        this.initCollectPoint();
        this.draftId = draftId;
        if (TextUtils.isEmpty(this.draftId) && !TextUtils.isEmpty(publishParams.id)) {
            loadDraftOrStart(publishParams);
        } else {
            this.publishParams = publishParams;
            setData();
        }
        // enterPoint is logged on both branches, which is why initCollectPoint has to run at the
        // top of this method.
        MotorLogManager.getInstance().updateLog(collectPoint.enterPoint);
    }

    /**
     * Drafts sit in a per-user directory named by the MD5 of the uid string, and the subclass
     * filter picks the files in it. If handlerDraft returns true, this method neither sets
     * publishParams nor calls setData; the subclass then takes over, for example through
     * showSelectDialog.
     */
    private void loadDraftOrStart(PublishParams publishParams) {
        boolean isShowDraftTip = false;
        File file = StoragePathManager.getInstance().getDraftFile(MD5.encode(String.valueOf(IUserInfoHolder.userInfo.getUid())));
        // A missing directory, a null listing or an empty listing all fall through to starting
        // from the given params.
        if (file.exists()) {
            File[] files = file.listFiles(getDraftFileFilter());
            if (null != files && files.length > 0) {
                isShowDraftTip = handlerDraft(files, publishParams);
            }
        }

        if (!isShowDraftTip) {
            this.publishParams = publishParams;
            setData();
        }
    }

    /**
     * Both buttons end in setData, so the list is filled only after the user chooses. Discarding
     * deletes the draft and uses the passed params. Using it adopts the draft id, so later saves
     * overwrite that draft, and replaces the params with the draft data cast to PublishParams.
     */
    protected void showSelectDialog(DraftEntity draftEntity, PublishParams publishParams) {
        // The draft time in milliseconds is formatted with the date pattern given here for the
        // dialog text.
        String timeTip = Transformation.dateConverToString(new Date(draftEntity.getTime()), "(yyyy年MM月dd日 HH:mm)");
        CommonDialog dialogFragment = new CommonDialog(viewInterface().getAttachActivity(), null,
                "是否使用草稿？草稿保存于" + timeTip, "舍弃草稿", "使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {//舍弃草稿
                DraftUtil.deleteDraft(draftEntity);
                RichPublishPresenter.this.publishParams = publishParams;
                setData();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//使用草稿
                draftId = draftEntity.getId();
                RichPublishPresenter.this.publishParams = (PublishParams) draftEntity.getData();
                setData();
            }
        });
        // Because the dialog cannot be cancelled, one of the two buttons has to run; without that,
        // publishParams could stay unset and the list would never be filled.
        dialogFragment.setCancelable(false);
        dialogFragment.showDialog();
    }

    /**
     * Loads the list from publishParams, decides locationResolved, sets the toolbar title and
     * makes sure the actual coordinates exist. The actual coordinates are kept separate from the
     * location, latitude and longitude the user picks.
     */
    protected void setData() {
        dataSet.setDataList(publishParams, this);
        // For example, a new post with no location and needLocation() true leaves this false, so
        // the first local photo with position data can supply the location.
        if (TextUtils.isEmpty(publishParams.location) && needLocation()) {
            this.locationResolved = false;
        } else {
            this.locationResolved = true;
        }
        viewInterface().setToolbarTitle(getToolBarTitle());
        // If either actual coordinate is missing, both are replaced with the cached user location,
        // so the pair always comes from the same source.
        if (TextUtils.isEmpty(publishParams.actualLongitude) || TextUtils.isEmpty(publishParams.actualLatitude)) {
            LatLng latLng = LocationManager.getCacheUserLocation();
            publishParams.actualLatitude = String.valueOf(latLng.latitude);
            publishParams.actualLongitude = String.valueOf(latLng.longitude);
        }
    }

    /**
     * Dispatches on the request code. Most branches act only on RESULT_OK. Edit results arrive as
     * ContentEditData under the extra "d", and the item at its index is cast to the type that
     * launched the editor, so the list must not have changed shape in between.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CONTENT_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData contentEditData = data.getParcelableExtra("d");
                    PlainTextVoImplFix plainTextVoImplFix = (PlainTextVoImplFix) dataSet.getItem(contentEditData.index);
                    plainTextVoImplFix.content = contentEditData.text;
                    dataSet.notifyChanged();
                }
                break;
            case REQUEST_IMAGE_DESC:
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData contentEditData = data.getParcelableExtra("d");
                    ImageVoImplFix imageVoImplFix = (ImageVoImplFix) dataSet.getItem(contentEditData.index);
                    imageVoImplFix.content = contentEditData.text;
                    dataSet.notifyChanged();
                }
                break;
            case REQUEST_LOCATION:
                // This branch checks the picker's own result code instead of RESULT_OK, and it
                // also checks for null data.
                if (resultCode == SelectLocationActivity.RESULT_CODE_INPUTTIPS && data != null) {
                    publishParams.location = data.getStringExtra("adress");
                    publishParams.latitude = data.getStringExtra("lat");
                    publishParams.longitude = data.getStringExtra("lon");
                    // The "do not show location" choice keeps that text as the location but clears
                    // both coordinates.
                    if ("不显示位置".equals(publishParams.location)) {
                        publishParams.latitude = "";
                        publishParams.longitude = "";
                    }
                    // Marking the location resolved here stops a later photo geocode from
                    // overwriting what the user chose; user choices pass false to refreshLocation,
                    // while the geocode path passes true.
                    this.locationResolved = true;
                    dataSet.refreshLocation(publishParams.location, publishParams.latitude, publishParams.longitude, false);
                }
                break;
            case REQUEST_TITLE: {
                if (resultCode == Activity.RESULT_OK) {
                    String title = data.getStringExtra("t");
                    // The new title goes into the data set only; it reaches publishParams at the
                    // next convertToPublishParam.
                    dataSet.setTitle(title);
                }
            }
            break;
            case REQUEST_ADD_CONTENT:
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData contentEditData = data.getParcelableExtra("d");
                    // The index is the add position from onAddContentClick, passed through the
                    // editor and back.
                    dataSet.addContext(contentEditData.index, contentEditData.text, publishParams.type);
                    scrollNearPosition(contentEditData.index);
                }
                break;
            case REQUEST_PARAGRAPH:
                if (resultCode == Activity.RESULT_OK) {
                    String title = data.getStringExtra("t");
                    // The title editor returns only the text "t", so the target item comes from
                    // paragraphPosition, saved in publishParagraphClick.
                    ParagraphVoImplFix paragraphVoImplFix = (ParagraphVoImplFix) dataSet.getItem(paragraphPosition);
                    paragraphVoImplFix.content = title;

                    dataSet.notifyChanged();
                }
                break;
            case REQUEST_ADD_PARAGRAPH:
                if (resultCode == Activity.RESULT_OK) {
                    String title = data.getStringExtra("t");
                    // paragraphPosition here was saved by onAddParagraphClick before the editor
                    // opened.
                    dataSet.addParagraph(paragraphPosition, title);
                    scrollNearPosition(paragraphPosition);
                }
                break;
            case REQUEST_SELECT_MEDIA:
                if (resultCode == Activity.RESULT_OK) {
                    // The first bean picks the branch: a one-item list whose type is "7", or any
                    // list whose first type is "6", adds only that first bean through addVideo.
                    // Any other list, such as two images, is added as images, and only this image
                    // branch tries to read a location from the photos.
                    ArrayList<ContentBean> beanList = data.getParcelableArrayListExtra("d");
                    if (!Check.isListNullOrEmpty(beanList)) {
                        ContentBean temp = beanList.get(0);
                        if ((beanList.size() == 1 && "7".equals(temp.type)) || "6".equals(temp.type)) {//单视频
                            dataSet.addVideo(photoPosition, temp);
                        } else {
                            dataSet.addImageList(photoPosition, beanList);
                            scrollNearPosition(photoPosition);
                            tryLocateFromPhotos(beanList);
                        }
                        scrollNearPosition(photoPosition);
                    }
                }
                break;
            case REQUEST_ROUTE://选择轨迹
                if (resultCode == Activity.RESULT_OK) {
                    // Routes go in at routePosition, saved in onAddRouteClick; a null or empty
                    // list changes nothing.
                    ArrayList<ContentBean> list = data.getParcelableArrayListExtra("d");
                    if (!Check.isListNullOrEmpty(list)) {
                        dataSet.addRelateList(routePosition, list);
                        scrollNearPosition(routePosition);
                    }
                }
                break;
            case REQUEST_VIDEO_DESC: {
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData contentEditData = data.getParcelableExtra("d");
                    // Same round trip as the image description, but the item at the index is cast
                    // to a video item.
                    VideoVoImpl videoVo = (VideoVoImpl) dataSet.getItem(contentEditData.index);
                    videoVo.content = contentEditData.text;
                    dataSet.notifyChanged();
                }
            }
            break;
        }
    }

    @Override
    public void onTitleClick(TextView textView, TitleVO data) {
        // Opens the title editor with the current title and hint; the result comes back under
        // REQUEST_TITLE.
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                REQUEST_TITLE,
                data.getTitle(), data.getHintText());
    }

    @Override
    public void publishContentClick(int position, PlainTextVO data, TextView textView) {
        // The tapped view's hint is reused as the editor hint, so the view needs to have a hint
        // set.
        startContentEdit(textView.getHint().toString(), data.getText(), position, REQUEST_CONTENT_EDIT);
    }

    /**
     * Shared by the edit and add flows. The position travels in ContentEditData.index, so the
     * result branch knows which item or slot it belongs to. Text is capped at 5000 characters and
     * short topics are allowed.
     */
    private void startContentEdit(String hint, String text, int position, int requestCode) {
        ContentEditData contentEditData = new ContentEditData();
        contentEditData.title = viewInterface().getAttachActivity().getString(R.string.mf_title_add_content);
        contentEditData.hint = hint;
        contentEditData.setText(text);
        contentEditData.maxCount = 5000;
        contentEditData.hasShortTopic = true;
        contentEditData.type = "1";
        contentEditData.index = position;
        ContentEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), requestCode, contentEditData, true);

    }

    @Override
    public void onUpClick(int position) {
        // Scrolls only when the data set reports that the item really moved.
        if (dataSet.upPosition(position)) {
            scrollNearPosition(position - 1);//-1，经过交换处于前面的一个位置
        }
    }

    @Override
    public void onDownClick(int position) {
        if (dataSet.downPosition(position)) {
            scrollNearPosition(position + 1);//+1,经过交换处于后面的一个位置
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The first button only closes the dialog; the second deletes the position captured when
        // the delete was tapped.
        CommonDialog dialogFragment = new CommonDialog(viewInterface().getAttachActivity(), null, "是否确认删除该模块？",
                "再想想", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSet.deletePosition(position);
            }
        });
        dialogFragment.showDialog();
    }

    /**
     * 滚动到移动后位置之后的第二项，超出时滚动到最后一项
     *
     * @param position 移动后处于的位置
     */
    private void scrollNearPosition(int position) {
        boolean toBody = false;
        // Example: with 10 items and position 3, the target is 5; since 5 is less than 9, it
        // scrolls to 5 with toBody false. With position 7, the target is 9; since 9 is at least 9,
        // it scrolls to the last item, 9, with toBody true.
        int scrollToPosition = position + 2;
        int lastPosition = Math.min(dataSet.getCount() - 1, scrollToPosition);
        if (scrollToPosition >= dataSet.getCount() - 1) {
            toBody = true;
            lastPosition = dataSet.getCount() - 1;
        }
        viewInterface().scrollToPosition(lastPosition, toBody);
    }

    /**
     * With no edits, it closes without touching drafts. Otherwise both timers are stopped first,
     * so no autosave fires while the dialog is open, and the list is flushed into publishParams.
     * If the post is empty, the activity closes, the draft is deleted and a DraftSaveEvent is
     * posted. Otherwise the user is asked whether to save.
     */
    public void onBackPressed() {
        if (!dataChanged) {
            viewInterface().getAttachActivity().finish();
            return;
        }
        if (null != autoSaveDisposable && !autoSaveDisposable.isDisposed()) {
            autoSaveDisposable.dispose();
        }
        if (null != toolbarTipDisposable && !toolbarTipDisposable.isDisposed()) {
            toolbarTipDisposable.dispose();
        }
        dataSet.convertToPublishParam(publishParams);//设置发布数据
        if (isDataNull()) {
            viewInterface().getAttachActivity().finish();
            DraftUtil.deleteDraft(draftId);
            EventBus.getDefault().post(new DraftSaveEvent("RichPublish"));
        } else {
            CommonDialog dialogFragment = new CommonDialog(viewInterface().getAttachActivity(), null, "确定不发布你的精彩内容吗？",
                    "保存并退出", "再想想", new View.OnClickListener() {
                @Override
                public void onClick(View v) {//保存并退出
                    // The activity closes only in the save callback, after the draft is written
                    // and the event is posted.
                    DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                        @Override
                        public void onFinish(DraftEntity draftEntity) {
                            EventBus.getDefault().post(new DraftSaveEvent("RichPublish"));
                            viewInterface().getAttachActivity().finish();
                        }
                    });
                }
            }, new View.OnClickListener() {
                // This button only closes the dialog; autosave stays stopped until the next
                // onDataChanged starts a new timer.
                @Override
                public void onClick(View v) {//再想想

                }
            });
            dialogFragment.showDialog();
        }
    }

    /**
     * Stopping the timers first means no autosave can write the draft while publishing. The title
     * check runs before the content check, and each failure closes the loading dialog and returns.
     * The post is written as a draft before PublishService gets the draft id; if the write returns
     * null, a failure toast shows and the screen stays open.
     */
    public void publish() {
        MotorLogManager.getInstance().updateLog(collectPoint.publishPoint);
        viewInterface().showLoadingDialog("正在准备发布...", false);
        if (null != autoSaveDisposable && !autoSaveDisposable.isDisposed()) {
            autoSaveDisposable.dispose();
        }
        if (null != toolbarTipDisposable && !toolbarTipDisposable.isDisposed()) {
            toolbarTipDisposable.dispose();
        }
        dataSet.convertToPublishParam(publishParams);//设置发布数据
        if (publishParams.isTitleNull()) {
            CenterToast.showToast("请填写标题");
            viewInterface().dismissLoadingDialog();
            return;
        }
        if (publishParams.isContentNull()) {
            CenterToast.showToast(R.string.mf_publish_null);
            viewInterface().dismissLoadingDialog();
            return;
        }

        DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity draftEntity) {
                viewInterface().dismissLoadingDialog();
                if (draftEntity == null) {
                    OrangeToast.showToast("抱歉，发布失败！");
                } else {
                    PublishService.newInstance(viewInterface().getAttachActivity(), draftEntity.getId(), publishParams);
                    viewInterface().getAttachActivity().finish();
                }
            }
        });
    }

    @Override
    public void onAddContentClick(int position) {
        MotorLogManager.getInstance().updateLog(collectPoint.addPoint, new String[]{"tag"}, new String[]{"文字"});
        // Starts an empty editor with the subclass hint; the result is handled under
        // REQUEST_ADD_CONTENT.
        startContentEdit(getContentHint(), "", position, REQUEST_ADD_CONTENT);
    }

    /**
     * 发布文章增加内容
     */
    protected abstract String getContentHint();

    @Override
    public void onAddParagraphClick(int position) {
        MotorLogManager.getInstance().updateLog(collectPoint.addPoint, new String[]{"tag"}, new String[]{"段落标题"});
        // TitleEditActivity returns no index, so the insert position is saved here and read back
        // in onActivityResult.
        paragraphPosition = position;
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                REQUEST_ADD_PARAGRAPH,
                "", MyApplication.getInstance().getString(R.string.mf_hint_paragraph),
                viewInterface().getAttachActivity().getString(R.string.mf_tip_paragraph), MyApplication.getInstance().getString(R.string.mf_hint_paragraph));
    }

    @Override
    public void onAddPhotoClick(final int position) {
        MotorLogManager.getInstance().updateLog(collectPoint.addPoint, new String[]{"tag"}, new String[]{"相册"});
        // The media picker result carries no index, so the insert position is saved here.
        photoPosition = position;
        // There are four cases. If both images and videos may be added, the mixed picker opens. If
        // only images may, a video-limit toast shows and the image picker opens. If only videos
        // may, an image-limit toast shows and the video picker opens. If neither may, only a toast
        // shows and no picker opens.
        if (dataSet.canAddImage()) {
            if (dataSet.canAddVideo()) {
                SelectMediaActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_SELECT_MEDIA, SelectMediaPresenter.TYPE_MEDIA, dataSet.getCanSelectImageCount(), SelectMediaPresenter.TYPE_IMAGE, 1800);
            } else {
                CenterToast.showToast(String.format("一篇文章最多添加%s个视频哦！", dataSet.getMaxVideoCount()));
                SelectMediaActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_SELECT_MEDIA, SelectMediaPresenter.TYPE_IMAGE, dataSet.getCanSelectImageCount(), SelectMediaPresenter.TYPE_IMAGE, 1800);
            }
        } else {
            if (dataSet.canAddVideo()) {
                CenterToast.showToast(String.format("一篇文章最多添加%s张图片哦！", dataSet.getMaxImageCount()));
                SelectMediaActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_SELECT_MEDIA, SelectMediaPresenter.TYPE_VIDEO, dataSet.getCanSelectImageCount(), SelectMediaPresenter.TYPE_NONE, 1800);
            } else {//音视频都不让加了
                CenterToast.showToast(String.format("一篇文章最多添加%s个视频,%s张图片哦！", dataSet.getMaxVideoCount(), dataSet.getMaxImageCount()));
            }
        }

    }

    @Override
    public void onAddRouteClick(int position) {
        MotorLogManager.getInstance().updateLog(collectPoint.addPoint, new String[]{"tag"}, new String[]{"轨迹"});
        // Saved because the route chooser result carries no index.
        routePosition = position;
        ChooseRidingActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_ROUTE);
    }

    @Override
    public void publishImageClick(int position, ImageVO data) {
    }

    @Override
    public void publishImageDesClick(int index, ImageVO data, TextView textView) {
        // Description editor for an image: up to 140 characters, no short topics, with the index
        // round-tripped for REQUEST_IMAGE_DESC.
        ContentEditData contentEditData = new ContentEditData();
        contentEditData.title = viewInterface().getAttachActivity().getString(R.string.mf_title_add_image_desc);
        contentEditData.hint = textView.getHint().toString();
        contentEditData.setText(data.getDesc());
        contentEditData.maxCount = 140;
        contentEditData.hasShortTopic = false;
        contentEditData.type = "3";
        contentEditData.index = index;
        ContentEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_IMAGE_DESC, contentEditData, false);
    }

    @Override
    public void publishVideoClick(int position, VideoVO data) {
        VideoPlayActivity.newInstance(viewInterface().getAttachActivity(), data.getVideoUrl(), data.getCoverUrl());
    }

    @Override
    public void publishVideoDesClick(int index, VideoVO data, TextView textView) {
        // Reuses the image-description title string and limits; it differs only in the type and in
        // returning under REQUEST_VIDEO_DESC.
        ContentEditData contentEditData = new ContentEditData();
        contentEditData.title = viewInterface().getAttachActivity().getString(R.string.mf_title_add_image_desc);
        contentEditData.hint = textView.getHint().toString();
        contentEditData.setText(data.getDesc());
        contentEditData.maxCount = 140;
        contentEditData.hasShortTopic = false;
        contentEditData.type = "7";
        contentEditData.index = index;
        ContentEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_VIDEO_DESC, contentEditData, false);
    }

    @Override
    public void publishParagraphClick(int position, ParagraphVO data) {
        // Saved because the title editor returns only the text; REQUEST_PARAGRAPH reads this
        // position to find the item.
        paragraphPosition = position;
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                REQUEST_PARAGRAPH,
                data.getTitle(),
                data.getHint(),
                viewInterface().getAttachActivity().getString(R.string.mf_tip_paragraph),
                data.getHint());
    }

    @Override
    public void onLocationClick(LocationVO data, TextView textView) {
        // Logs the location point, then opens the picker; the result is handled under
        // REQUEST_LOCATION.
        MotorLogManager.getInstance().updateLog(collectPoint.locationPoint);
        SelectLocationActivity.newInstanceForResult(viewInterface().getAttachActivity(), REQUEST_LOCATION);
    }

    @Override
    public void onToolExpand(int position) {
        dataSet.onToolExpand(position);
    }

    @Override
    public void onDataChanged() {
        // Only one timer runs at a time, so repeated edits do not stack timers. It keeps ticking
        // every 8 seconds until it is disposed by back, publish or the base presenter's cleanup.
        dataChanged = true;
        if (null == autoSaveDisposable || autoSaveDisposable.isDisposed()) {
            // interval emits 0 after 8 seconds and 1 after 16, so skipping tick 0 makes the first
            // save happen 16 seconds after the first change.
            autoSaveDisposable = Observable.interval(8, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long t) {
                            if (t > 0) {//可以做草稿保存
                                // Each tick flushes the list into publishParams before the
                                // subclass decides whether saving is allowed, so that decision
                                // sees current data.
                                dataSet.convertToPublishParam(publishParams);
                                if (isCanAutoSave()) {//可以保存草稿
                                    viewInterface().setToolBarTip("草稿保存中...");
                                    DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                                        @Override
                                        public void onFinish(DraftEntity draftEntity) {
                                            if (null != draftEntity) {
                                                // Keeping the returned id makes the next tick
                                                // overwrite this draft instead of writing a new one.
                                                draftId = draftEntity.getId();
                                            }
                                            String tip = draftEntity == null ? "草稿保存失败" : "草稿已保存";
                                            showAutoSaveTip(tip);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            addDisposable(autoSaveDisposable);
        }
    }

    /**
     * The "saving" text is set at once by the caller; this replaces it with the outcome 500 ms
     * later on the main thread. While an earlier tip is still pending, a new one is dropped.
     */
    private void showAutoSaveTip(String tip) {
        if (null == toolbarTipDisposable || toolbarTipDisposable.isDisposed()) {
            toolbarTipDisposable = Observable.just(tip).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String info) throws Exception {
                            viewInterface().setToolBarTip(tip);
                        }
                    });
            addDisposable(toolbarTipDisposable);
        }
    }

    /**
     * Runs only while the location is unresolved. If any of location, latitude or longitude is
     * already set, the location is marked resolved and the method stops. Otherwise it takes the
     * first local image path that has position data, skipping empty and http paths, and sends at
     * most one geocode request per call.
     */
    private void tryLocateFromPhotos(List<ContentBean> beans) {
        if (locationResolved) {
            return;
        }
        if (!TextUtils.isEmpty(this.publishParams.location) ||
                !TextUtils.isEmpty(this.publishParams.latitude) ||
                !TextUtils.isEmpty(this.publishParams.longitude)) {
            this.locationResolved = true;
            return;
        }

        for (ContentBean bean : beans) {
            String path = bean.img;
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            if (path.startsWith("http")) {// 网络端
                continue;
            }

            // The array is read as latitude at index 0 and longitude at index 1, matching the log
            // line below.
            final float[] location = FileUtils.getLocalImageLocationInfo(path);
            if (location != null) {
                L.d(tag, "latitude:" + location[0] + " longitude:" + location[1]);
                reverseGeocode(location[0] + "", location[1] + "");
                break;
            }
        }
    }

    private void reverseGeocode(final String latitude, final String longitude) {
        String key = "YOUR_AMAP_KEY";
        // The AMap reverse-geocode location parameter expects longitude first, then latitude,
        // joined by a comma.
        String location = longitude + "," + latitude;

        Disposable disposable = PublishApiManager.getApi()
                .getGeocode(key, location)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {

                    @Override
                    public void onSuccess(AmapData data) {
                        handleGeocode((GeocodeBean) data);
                    }

                    private void handleGeocode(GeocodeBean bean) {
                        // Checked again on arrival because the user may have picked a location
                        // while the request was in flight; the user's choice wins.
                        if (!locationResolved) {
                            String address;
                            final String city = bean.regeocode.addressComponent.city;

                            if (TextUtils.isEmpty(city)) {
                                address = bean.regeocode.formattedAddress;
                            } else {
                                String addrInner;
                                if (bean.regeocode.formattedAddress.contains(city)) {
                                    // Example: with city "杭州市" and the address "浙江省杭州市西湖区路",
                                    // splitting gives ["浙江省", "西湖区路"], so the address becomes "杭州
                                    // · 西湖区路". If the address ends with the city, split returns
                                    // one part and the city is removed with replace instead.
                                    String[] strArray = bean.regeocode.formattedAddress.split(city);
                                    if (strArray.length > 1) {
                                        addrInner = strArray[1];
                                    } else {
                                        addrInner = bean.regeocode.formattedAddress.replace(city, "");
                                    }
                                } else {
                                    addrInner = bean.regeocode.formattedAddress;
                                }

                                String cityName = city;
                                if (city.endsWith("市")) {// 格式化市名
                                    cityName = city.substring(0, city.length() - 1);
                                }
                                address = cityName + " · " + addrInner;// 城市 · 详细地址


                            }

                            // This path updates only the data set, not publishParams directly, and
                            // passes true to mark the location as coming from a photo.
                            dataSet.refreshLocation(address, latitude, longitude, true);
                            locationResolved = true;
                        }
                    }

                });
        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void onPhotoLocationCLick(LocationVO data) {
        // Copies the tapped location into publishParams and the data set with false, the same as a
        // picker choice.
        publishParams.location = data.getLocation();
        publishParams.latitude = data.getLat();
        publishParams.longitude = data.getLon();
        dataSet.refreshLocation(data.getLocation(), data.getLat(), data.getLon(), false);
    }

    /**
     * Returning true means the subclass has taken over, and loadDraftOrStart then neither sets
     * publishParams nor calls setData.
     */
    protected abstract boolean handlerDraft(File[] files, PublishParams publishParams);

    /**
     * Selects the draft files in the user's draft directory that handlerDraft is given.
     */
    protected abstract FileFilter getDraftFileFilter();

    /**
     * Must assign collectPoint; initData calls it before reading enterPoint.
     */
    protected abstract void initCollectPoint();

    protected abstract String getToolBarTitle();

    /**
     * Checked on each autosave tick after the flush into publishParams.
     */
    protected abstract boolean isCanAutoSave();

    /**
     * Read only in setData, when there is no location text, to decide whether photos may supply
     * one.
     */
    protected abstract boolean needLocation();

    /**
     * Read in onBackPressed after the flush; true closes the screen and deletes the draft without
     * asking.
     */
    protected abstract boolean isDataNull();

    /**
     * Log keys: the enter point is logged by initData, the publish point by publish, the add point
     * with a tag value by each add action, and the location point by location taps.
     */
    protected static class CollectPoint {
        String enterPoint;
        String publishPoint;
        String addPoint;
        String locationPoint;
    }
}
