/*
 * Shows one private chat thread as a paged list and lets the user send text, camera photos or
 * gallery images to the other user, and block or unblock them. History pages are requested with
 * the dateline of the item at index 0 as a cursor. After each load the list is reversed and
 * scrolled. Images are re-encoded into a cache file and uploaded, and the returned value is sent
 * as an [img]-wrapped message. Every successful send posts a ChatEvent, which this fragment's own
 * subscriber appends to the list. EventBus registration and the Rx disposables are tied to
 * onCreate and onDestroy, and the draft text lives in a field so it survives reopening the input
 * dialog.
 */
package com.ralrarix.motorfans.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.BaseData;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.message.MessageEvent;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.UpDownPtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.event.BlackUserEvent;
import com.ralrarix.motorfans.event.ChatEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBioApi;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.mine.index.MineIndexApi;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the hooks of its pull-to-refresh list base: building the request, parsing the JSON
 * into ChatDetailEntity, extracting the rows and post-processing after each load.
 */
public class ChatDetailFragment extends UpDownPtrLoadMoreListFragment implements View.OnClickListener, MessageEvent {
    private final String tag = "ChatDetailFragment";
    /**
     * Read from the "Article_id" argument; the code sends it as the peer id to getChatDetail,
     * sendMsg, fetchUserBio and both blacklist calls.
     */
    private int articleId;

    public LinearLayout choose_img;//图片
    public LinearLayout linear_show;
    private LinearLayout commitView;
    /**
     * True only when the last page held at least one message; requestFinished uses it to choose
     * between reversing the list and the end-of-history toast.
     */
    private Boolean hasMore = true;
    private ChatDetailAdapter adapter;
    /**
     * Example: a page of 20 messages sets 20, so requestFinished calls setSelection(20) after the
     * reversal.
     */
    private int messageCount;//实际消息数 用于 刷新完转到当前第一条数据的位置
    /**
     * Created just before the camera is launched and read back in onActivityResult for
     * REQUEST_CAPTURE; stays null if no capture was started.
     */
    private File tempImageFile;
    /**
     * Draft text, mirrored from the dialog's EditText on every change and restored when the dialog
     * reopens, so dismissing the dialog keeps unsent text; onChatEvent clears it after a
     * successful send.
     */
    private String inputText = "";
    /**
     * Set by upChat on every send: true for image messages, false for text.
     */
    private boolean sentAsImage = false;
    private String pendingImageText = "";
    /**
     * Filled asynchronously by fetchBlackStatus; until that response arrives it holds the int
     * default 0.
     */
    @UserBriefEntity.STATUE_BLACK
    int blackStatus;
    /**
     * Collects the bio and blacklist subscriptions so onDestroy can cancel them together.
     */
    RxDisposableHelper disposableHelper = new RxDisposableHelper();


    /**
     * The key "Article_id" must match the one loadArguments reads, or articleId stays 0.
     */
    public static ChatDetailFragment newInstance(int articleId) {
        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle args = new Bundle();
        args.putInt("Article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before fetchBlackStatus, which reads articleId.
        loadArguments();
        // Needed for onChatEvent to receive the events posted by upChat; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // IUserInfoHolder.userInfo is dereferenced here, so it must already be set when the
        // fragment is created.
        fetchBlackStatus(articleId, IUserInfoHolder.userInfo.getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed fragment and from
        // holding a reference to it.
        EventBus.getDefault().unregister(this);
        if (null != disposableHelper) {
            // Cancels pending bio and blacklist requests so their callbacks no longer write
            // blackStatus or show toasts after destroy.
            disposableHelper.dispose();
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and list view; any successful
     * ChatEvent on the default bus is appended here, not only this fragment's own sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event.isSuccess) {//发送成功
            inputText = "";
            // Builds the row locally from the sent text and the current user's uid rather than
            // reloading the thread.
            ChatDetailEntity.DataBean.UcpmMessageList item = new ChatDetailEntity.DataBean.UcpmMessageList();
            item.authorid = IUserInfoHolder.userInfo.getUid();
            if (sentAsImage) {
                item.message = event.con;
            } else {
                item.message = event.con;
            }
            // The server datelines are compared in seconds here, so milliseconds are divided by
            // 1000; e.g. 1234567 ms becomes 1234.
            item.dateline = System.currentTimeMillis() / 1000;
            adapter.getData().add(item);
            adapter.notifyDataSetChanged();
            // Selecting index size() scrolls to the end so the new message is visible.
            mListView.setSelection(adapter.getData().size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_detail, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // All three click targets are routed to onClick, which branches on the view id.
        choose_img = (LinearLayout) getView().findViewById(R.id.choose_img);
        choose_img.setOnClickListener(this);
        ((TextView) getView().findViewById(R.id.tv_commit)).setOnClickListener(this);
        commitView = (LinearLayout) getView().findViewById(R.id.id_commit);
        commitView.setOnClickListener(this);
    }


    private void loadArguments() {
        if (getArguments() != null) {
            articleId = getArguments().getInt("Article_id");
        }
    }

    /**
     * Paging cursor; stays 0 for the first request because the list is still empty.
     */
    long lastDateline = 0;

    @Override
    protected void invokeListWebAPI() {
        // Uses the dateline of the item at index 0 as the cursor for the next page.
        if (adapter.getData().size() != 0)
            lastDateline = adapter.getData().get(0).dateline;
        WebApi.getChatDetail(articleId, IUserInfoHolder.userInfo.getUid(), lastDateline, getListResponseCallback());
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
        mListView.setDivider(null);
        // With one header view, a tap on position 0 gives 0 - 1 = -1 and returns early.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerViewsCount = mListView.getHeaderViewsCount();
                if ((position - headerViewsCount) == -1) {//列头
                    return;
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and reused, so adapter.getData() keeps every loaded page plus locally
        // appended messages.
        if (adapter == null)
            adapter = new ChatDetailAdapter(getActivity());
        return adapter;
    }


    @Override
    protected SimpleResult getListJsonParserResult(String jsonString) {
        return Utility.getGson().fromJson(jsonString, ChatDetailEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        ChatDetailEntity chatDetailEntity = (ChatDetailEntity) jsonParserResult;
        // A null or empty list means no more history; messageCount is then 0.
        hasMore = chatDetailEntity.data.ucpmMessageList != null && !chatDetailEntity.data.ucpmMessageList.isEmpty();
        messageCount = hasMore ? chatDetailEntity.data.ucpmMessageList.size() : 0;
        return hasMore;
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {
        ChatDetailEntity chatDetailEntity = (ChatDetailEntity) jsonParserResult;
        if (chatDetailEntity.data != null && chatDetailEntity.data.ucpmMessageList != null) {
            // The peer's gender and avatar come once per response, so they are copied onto every
            // row.
            for (ChatDetailEntity.DataBean.UcpmMessageList ucpmMessageList : chatDetailEntity.data.ucpmMessageList) {
                ucpmMessageList.oGender = chatDetailEntity.data.oppositeGender;
                ucpmMessageList.oppositeAvatar = chatDetailEntity.data.oppositeAvatar;
            }
        }
        // May return null when the server sent no list.
        return chatDetailEntity.data.ucpmMessageList;
    }

    @Override
    protected void requestFinished() {
        super.requestFinished();
        mLoadMoreContainer.hideBottom();
        // Passes the plid of the item at index 0 to the host; the cast requires the fragment to be
        // hosted by ChatDetailActivity.
        if (adapter.getData().size() != 0)
            ((ChatDetailActivity) getActivity()).setPid(adapter.getData().get(0).plid);
        if (hasMore) {
            // Reverses the whole adapter list in place and then jumps to messageCount.
            Collections.reverse(adapter.getData());
            adapter.notifyDataSetChanged();
            mListView.setSelection(messageCount);
        } else {
            OrangeToast.showToast("没有更多聊天记录了");
        }
    }

    @Override
    public String getListNoMoreDataMsg() {
        // Blank text; the end of history is reported by the toast in requestFinished.
        return "";
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    //start Activity for result 的 requestCode
    private static final int REQUEST_CAPTURE = 0x65;
    /**
     * Request codes must stay distinct; onActivityResult dispatches on them.
     */
    private static final int REQUEST_SETTING = 0x66;
    private static final int REQUEST_PICK_IMAGE = 0x67;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_img) {
            // The first callback (onClickRepot) starts the camera flow, and the second opens the
            // album picker.
            Dialog moreDialog = DialogUtils
                    .getForumMoreDialogAndEdit(getContext(),
                            new DialogUtils.OnForumMoreAndEditClickListener() {
                                @Override
                                public void onClickRepot() {//拍照
                                    requestCameraPermission();
                                }

                                @Override
                                public void onClickEdit() {//相册
                                    // The picker returns through onActivityResult as
                                    // REQUEST_PICK_IMAGE with paths in the "k_p" extra.
                                    SelectImageActivity.startActivityForResult(ChatDetailFragment.this, 1, false, REQUEST_PICK_IMAGE);
                                }
                            }, "拍照", "相册选择", true);
            // Returns instead of showing the dialog a second time if it is already visible.
            if (moreDialog.isShowing()) {
                return;
            }
            moreDialog.show();
        } else if (v.getId() == R.id.id_commit || v.getId() == R.id.tv_commit) {
            // Unlogged users are sent to login before the input dialog opens; showInputComment
            // repeats the check for other callers.
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            showInputComment(commitView, null);
        }
    }

    private void requestCameraPermission() {
        // Asks for the camera and storage groups at runtime; the photo is only taken in onGranted,
        // while onDenied offers the settings screen.
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        //权限申请成功，执行拍照动作
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            // Create the File where the photo should go
                            tempImageFile = FileUtils.createTmpImageFile(getContext(), "jpg");
                            // The camera writes the photo to tempImageFile through EXTRA_OUTPUT,
                            // so onActivityResult takes the path from the field rather than from
                            // the returned Intent.
                            Uri photoURI = Uri.fromFile(tempImageFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
                        } else {
                            OrangeToast.showToast(R.string.msg_no_camera);
                        }

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The negative button only closes the dialog; the positive one opens the
                        // app's permission settings with REQUEST_SETTING.
                        new CommonDialog(getContext(), null, "拍摄照片需要相机与存储权限，前去设置？", "不了",
                                "设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndPermission.with(getActivity())
                                        .runtime()
                                        .setting()
                                        .start(REQUEST_SETTING);
                            }
                        }).showDialog();
                    }
                })
                .start();
    }

    /**
     * Returns the shown dialog, or null when the user is not logged in or the activity is gone or
     * finishing.
     */
    protected Dialog showInputComment(View evOrTvView, String defaultText) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return null;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        // Full-screen translucent dialog; a tap on the outer container dismisses it.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);

        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText text = (EditText) dialog.findViewById(R.id.input_comment);
        text.setHint("说点什么...");
        // Caps the text at 500 characters and copies it into inputText after every change.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = text.getText();
                int len = editable.length();

                // Example: pasting to 510 characters makes setText keep the first 500. That
                // re-enters onTextChanged with length 500, which skips this branch, and the cursor
                // is then clamped to at most 500.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);//当前光标所在的位置
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    text.setText(newStr);
                    editable = text.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
                // Runs for every change, including the truncated one, so the draft always matches
                // the field.
                inputText = text.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires the watcher, which writes the same value back into inputText; the cursor
        // is then moved to the end of the restored draft.
        text.setText(inputText);
        text.setSelection(inputText.length());
        TextView send = (TextView) dialog.findViewById(R.id.id_commit);
        send.setTextColor(getResources().getColor(R.color.c5ca1f7));
        send.setTextSize(15f);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so whitespace-only input is rejected as empty.
                String str = text.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    CenterToast.showToast("请输入内容");
                    return;
                }

                if (StringUtil.containsEmoji(str)) {
                    CenterToast.showToast("不支持输入Emoji表情符号");
                    return;
                }

                // The dialog closes without waiting for the server; the draft stays in inputText
                // until onChatEvent clears it, so a failed send leaves the text for the next
                // opening.
                upChat(false, str);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder builder = new StringBuilder();
        // Both cases only act on RESULT_OK; a cancelled capture or pick uploads nothing.
        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {//拍照返回
                    // Null when no capture was started in this fragment instance.
                    if (null != tempImageFile) {
                        uploadImage(tempImageFile.getAbsolutePath());
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getStringArrayListExtra("k_p") != null) {
                    List<String> pathList = data
                            .getStringArrayListExtra("k_p");
                    // Each selected path gets its own uploadImage call, so each image becomes a
                    // separate message.
                    for (int i = 0; i < pathList.size(); i++) {
                        L.d(tag, "选取的图片路径:" + pathList.get(i));
                        uploadImage(pathList.get(i));
                    }
                }
                break;
        }
        L.d(tag, builder.toString());
    }

    /**
     * Re-encodes the image with orientation fixed into a cache file named by the current
     * milliseconds, uploads it, and on success sends the returned data through upChat as an image
     * message.
     */
    private void uploadImage(String path) {
        File fTake = new File(path);
        String mPathname = StoragePathManager.getInstance().getCacheFilePath(System.currentTimeMillis() + ".jpg");
        final File f = new File(mPathname);
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), fTake, f);
        pendingImageText = "{lee}" + path + "{/lee}";
        WebApi.uploadPhotos(path, f, true, "chat_detail", new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // processResult decides whether the response counts as success; only then is
                // UploadFileEntity parsed and a code of 0 required.
                if (processResult(response, getContext(), true)) {
                    UploadFileEntity fileEntity = new Gson().fromJson(response, UploadFileEntity.class);
                    L.d("test", "UPLOAD-success2 : " + fileEntity.data);
                    if (fileEntity.getCode() == 0) {
                        upChat(true, fileEntity.data);
                    } else {
                        OrangeToast.showToast("上传失败");
                    }
                } else {
                    // On a non-success response, HTTP_TOKEN_INVALID sends the user to login; other
                    // codes are not shown.
                    SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                    if (simpleResult.getCode() == C.http.HTTP_TOKEN_INVALID) {
                        Utility.startLogin(getActivity());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                super.onError(errorCode, error);
                OrangeToast.showToast(error);
            }

            @Override
            public void onAfter(int code) {
                super.onAfter(code);
                // Removes only the cache copy, on success or error; the source file at path is
                // left in place.
                if (f.exists()) {
                    f.delete();
                }
            }
        });
    }

    /**
     * Example: image=true and "abc" sends "[img]abc[/img]". A success posts a ChatEvent carrying
     * that exact string for onChatEvent and records a tracking event. On failure, the body is
     * parsed as BaseData: null shows a network error, code "126" opens the missing-mobile dialog,
     * and any other code shows the server's msg.
     */
    public void upChat(Boolean image, String str) {
        if (image) {
            str = "[img]" + str + "[/img]";
            sentAsImage = true;
        } else {
            sentAsImage = false;
        }
        // Final copy so the anonymous callback can put the sent text, including any [img] wrapper,
        // into the event.
        final String message = str;
        WebApi.sendMsg(IUserInfoHolder.userInfo.getUid(), articleId, str, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), false)) {
                    ChatEvent event = new ChatEvent();
                    event.isSuccess = true;
                    event.con = message;
                    EventBus.getDefault().post(event);
                    MotorLogManager.track("S_00000000000060");
                } else {
                    try {
                        BaseData ins = GsonUtil.fromJson(response, BaseData.class);
                        if (ins == null) {
                            OrangeToast.showToast(R.string.network_error_try_again);
                        } else {
                            if (TextUtils.equals("126", ins.code)) {
                                showMissingMobile();
                            } else {
                                OrangeToast.showToast(ins.msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter(int code) {
                super.onAfter(code);
            }
        });

    }

    private void showMissingMobile() {
        // The callback can arrive after the fragment is detached, when getActivity() returns null.
        if (getActivity() == null) return;
        MissingMobileFacade.showMissingMobileDialog(MissingMobileFacade.FORBID_SEND_MSG, getActivity());
    }

    /**
     * Asks for the peer's bio as seen by the current user on the IO scheduler and keeps only the
     * block status from it.
     */
    private void fetchBlackStatus(int userId, Integer curUserId) {
        Disposable disposable = UserBioApi.Factory.getInstance()
                .fetchUserBio(userId, curUserId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        handleBioResult((UserBioEntity) t);
                    }

                    public void handleBioResult(UserBioEntity userBioEntity) {
                        // Invokes the base onSuccess before reading the status.
                        super.onSuccess(userBioEntity);
                        blackStatus = userBioEntity.getUser().getBlackStatus();
                    }
                });
        disposableHelper.addDisposable(disposable);
    }


    public int getBlackStatus() {
        return blackStatus;
    }

    /**
     * Toggles by the cached status: blacked removes from the blacklist, anything else adds to it,
     * including the default 0 before fetchBlackStatus has answered.
     */
    public void actionBlack() {
        if (getBlackStatus() == UserBriefEntity.STATUE_BLACK.STATUE_BLACKED) {
            removeFromBlacklist(String.valueOf(articleId));
        } else {
            addToBlacklist(String.valueOf(articleId));
        }
    }

    /**
     * blackStatus changes only after the server confirms; the posted BlackUserEvent tells other
     * subscribers of the new state.
     */
    private void addToBlacklist(String uid) {
        Disposable disposable = MineIndexApi.Factory.getInstance()
                .updateBlackUser(String.valueOf(IUserInfoHolder.userInfo.getUid()), uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        handleBlackResult((Integer) t);
                    }

                    public void handleBlackResult(Integer result) {
                        super.onSuccess(result);
                        blackStatus = UserBriefEntity.STATUE_BLACK.STATUE_BLACKED;
                        OrangeToast.showToast("加入黑名单成功");
                        EventBus.getDefault().post(new BlackUserEvent(UserBriefEntity.STATUE_BLACK.STATUE_BLACKED));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

    /**
     * Mirror of addToBlacklist that sets STATUE_UN_BLACK on success and posts it in a
     * BlackUserEvent.
     */
    private void removeFromBlacklist(String uid) {
        Disposable disposable = MineIndexApi.Factory.getInstance()
                .updateUnBlackUser(String.valueOf(IUserInfoHolder.userInfo.getUid()), uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        handleBlackResult((Integer) t);
                    }

                    public void handleBlackResult(Integer result) {
                        super.onSuccess(result);
                        blackStatus = UserBriefEntity.STATUE_BLACK.STATUE_UN_BLACK;
                        OrangeToast.showToast("移出黑名单成功");
                        EventBus.getDefault().post(new BlackUserEvent(UserBriefEntity.STATUE_BLACK.STATUE_UN_BLACK));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

}
