/*
 * Shows the signed-in user's profile from the shared IUserInfoHolder.userInfo and lets the user
 * edit the signature, gender, nickname, city, shipping address and avatar. onResume rereads that
 * shared object every time the screen comes to the front, so changes made by child screens appear
 * on return. Editors are opened with startActivityForResult, and onActivityResult routes their
 * results by request code. Avatar flow: the picker dialog leads to the camera (after runtime
 * permissions) or the album. A camera photo goes through UCrop and comes back as REQUEST_CROP;
 * both paths end in uploadAvatarFile. cameraImageFile is the state shared between launching the
 * camera and handling its result.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.account.BP_UserCenterPage;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageClipActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.event.UserInfoRefreshEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.modify.ModifyUsernameActivity;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound once in initViews and filled in onResume; rows reach onClick only if initViews
 * registered this activity as their listener.
 */
@BP_UserCenterPage
public class UserCenter extends BaseActiviy implements View.OnClickListener {
    /**
     * Request codes used to tell results apart in onActivityResult; the editors also use the
     * literal codes 102 and 99.
     */
    private static final int REQUEST_SELECT_IMAGE = 103;
    private static final int REQUEST_CAMERA = 104;
    private static final int REQUEST_CROP = 105;
    private static final int REQUEST_CHOOSE_PROVINCE = 106;
    /**
     * Passed when opening the app permission settings from the camera-denied dialog;
     * onActivityResult has no case for it.
     */
    private static final int REQUEST_PERMISSION_SETTING = 107;

    private ImageView avatarView;
    private TextView genderView;
    private TextView signView;
    private TextView cityView;
    private TextView usernameView;
    private TextView createTimeView;
    private View addressView;

    /**
     * Temp file created just before the camera is launched and used as its output target. It is
     * kept in a field because the result arrives later in onActivityResult, where it is either
     * cropped or deleted.
     */
    private File cameraImageFile;

    /**
     * Holds the most recent nickname-limit dialog built in onUsernameClicked.
     */
    CommonDialog dialog;
    private String TAG = "JDD@UserCenter";

    /**
     * Launches with no extras, because everything shown is read from IUserInfoHolder.userInfo.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserCenter.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        initViews();
        MotorLogManager.getInstance().updateLog("P_50130");
    }

    /**
     * Binds views and click targets; the username text set here is set again in onResume.
     */
    private void initViews() {
        // The back button id comes from a different R class, and onClick matches that same id.
        ImageView backView = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        ((TextView) findViewById(R.id.id_title)).setText(R.string.motor_user_data);
        ((LinearLayout) findViewById(R.id.linear_photo)).setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.tv_city);

        findViewById(R.id.linear_sign).setOnClickListener(this);
        findViewById(R.id.linear_sex).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.image_user);
        genderView = (TextView) findViewById(R.id.tv_sex);
        signView = (TextView) findViewById(R.id.tv_sign);
        findViewById(R.id.linear_city).setOnClickListener(this);
        usernameView = findViewById(R.id.tv_user);
        usernameView.setText(IUserInfoHolder.userInfo.getUsername());
        createTimeView = findViewById(R.id.tv_create_time);

        /** 地址管理 */
        addressView = findViewById(R.id.ll_addr);
        addressView.setOnClickListener(this);
        ((ImageView) findViewById(R.id.tv_user_show)).setVisibility(View.VISIBLE);
        (findViewById(R.id.linear_username)).setOnClickListener(this);
    }

    /**
     * Runs on first display and after every child editor returns, so each refresh below reflects
     * the latest shared user info.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A signature counts as absent when it is null, the literal string "null", or empty. For
        // example, "null" shows the placeholder hint and sets the tag to "0".
        if (IUserInfoHolder.userInfo.getSignature() != null && !IUserInfoHolder.userInfo.getSignature().equals("null")
                && !IUserInfoHolder.userInfo.getSignature().equals(""))
        {
            // Tag "" marks a real signature; onClick checks this tag to decide what to send to the
            // editor.
            signView.setTag("");
            signView.setHint("");
            signView.setText(IUserInfoHolder.userInfo.getSignature());
        } else
        {
            signView.setText("");
            signView.setHint("TA太快了，说什么都听不清！");
            signView.setTag("0");
        }

        //0：保密；1：男；2：女
        if (GenderTag.GENDER_MALE.equals(IUserInfoHolder.userInfo.getGender()))
        {
            genderView.setText("男");
        } else if (GenderTag.GENDER_FEMALE.equals(IUserInfoHolder.userInfo.getGender()))
        {
            genderView.setText("女");
        } else
        {
            // The GenderTag constants are the receivers of equals, so a null or unknown gender
            // falls through to the "保密" label.
            genderView.setText("保密");
        }

        // Same absence rule as the signature: null, "null" or "" leaves the city blank.
        if (IUserInfoHolder.userInfo.getCity() != null && !IUserInfoHolder.userInfo.getCity().equals("null") && !IUserInfoHolder.userInfo.getCity().equals(""))
        {
            cityView.setText(IUserInfoHolder.userInfo.getCity());
        } else
        {
            cityView.setText("");
        }
        usernameView.setText(IUserInfoHolder.userInfo.getUsername());
        createTimeView.setText(UserInfoEntity.getDisplayCreateDate(IUserInfoHolder.userInfo));

        // Loads the avatar URL, with DayNightDao's default avatar as the fallback image.
        ImageLoader.Factory.with(this)
                .loadImg(avatarView,
                        IUserInfoHolder.userInfo.getAvatar(),
                        DayNightDao.getDefaultAvatar());
    }

    /**
     * The chosen province and city come back under REQUEST_CHOOSE_PROVINCE and are handled by
     * handleProvinceResult.
     */
    private void startChooseProvince() {
        ChooseProvinceActivity.newInstance(this, REQUEST_CHOOSE_PROVINCE);
    }

    @Override
    public void onClick(View v) {
        // One intent variable is shared by the branches that open editors; the others leave it
        // null.
        Intent intent = null;
        switch (v.getId()) {
            case com.ralrarix.wanmt.R.id.id_back:
                finish();
                break;
            case R.id.linear_sign://签名
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("title", "修改简介");
                intent.putExtra("key", "signature");
                // The tag was set in onResume. "0" means the row shows the placeholder, and in
                // that case the placeholder text itself is passed as the current signature.
                if (signView.getTag().equals("0"))
                {
                    intent.putExtra("signature", "TA太快了，说什么都听不清！");
                } else
                {
                    intent.putExtra("signature", IUserInfoHolder.userInfo.getSignature());
                }
                // The signature and gender editors share request code 102, which has no case in
                // onActivityResult. Any change they make shows up only when onResume rereads the
                // shared user info.
                startActivityForResult(intent, 102);
                break;
            case R.id.linear_sex:
                intent = new Intent(this, ModifyInfoActivity.class);
                intent.putExtra("title", "修改性别");
                intent.putExtra("key", "gender");
                // Passes the displayed label ("男", "女" or "保密") rather than the raw gender code.
                intent.putExtra("gender", genderView.getText());
                startActivityForResult(intent, 102);
                break;
            case R.id.linear_username:
                onUsernameClicked();
                break;
            case R.id.linear_photo://头像
                MotorLogManager.getInstance().updateLog("A_501300377");
                showAvatarPickerDialog();
                break;
            // Opens the password editor with code 99; onActivityResult closes this screen if it
            // returns the "finish" extra.
            case R.id.linear_modifpass:
                intent = new Intent(this, ModifyPasswordActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.linear_city://城市
                startChooseProvince();
                break;
            case R.id.ll_addr:
                // 地址管理
                MotorLogManager.track("A_501120313");
                WebActivityStarter.startMyAddress(this);
                break;

        }

    }

    /**
     * 点击昵称
     */
    private void onUsernameClicked() {
        // canModifyUserName decides whether the nickname editor opens. Otherwise the user's
        // nameChangeTime text is shown as-is in a one-button dialog.
        if (UserInfoEntity.canModifyUserName(IUserInfoHolder.userInfo)) {
            MotorLogManager.track("A_50161000919");
            ModifyUsernameActivity.startActivity(this);
        } else {
            String nameChangeTime = IUserInfoHolder.userInfo.getNameChangeTime();
            dialog = CommonDialog.newBuilder(this).content(nameChangeTime).singlePositive()
                    .positive("知道了", new CommonDialog.OnPositiveClickedListener() {
                        @Override
                        public void onPositiveClicked(CommonDialog dialog, View view) {
                            // The only button just closes the dialog; nothing else changes.
                            dialog.dismiss();
                        }
                    }).build();
            dialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(TAG, "onActivityResult : " + resultCode);
        // Results other than RESULT_OK are ignored for every request code except REQUEST_CAMERA,
        // whose temp image file is then deleted.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CAMERA) {
            L.d(TAG, requestCode + "<requestCode==========resultCode >" + resultCode);
            switch (requestCode) {
                // Closes this screen when the password editor returns the extra "finish" with the
                // value "finish".
                case 99:
                    String value = data.getStringExtra("finish");
                    if (value.equals("finish"))
                    {
                        Log.i("finish", "USER finish");
                        finish();
                    }
                    break;
                case REQUEST_SELECT_IMAGE:
                    // The album picker returns the image path under "k_i"; a missing intent or an
                    // empty path skips the upload.
                    if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("k_i"))) {
                        String imgPath = data.getStringExtra("k_i");
                        uploadAvatarFile(imgPath);
                    }
                    break;
                case REQUEST_CAMERA:
                    // The photo was written to cameraImageFile through EXTRA_OUTPUT, so the field
                    // is read here rather than the result intent.
                    if (resultCode == RESULT_OK) {
                        if (cameraImageFile != null) {
                            UCrop.Options uOptions = new UCrop.Options();
                            // Scaling is the only gesture enabled, and the bottom controls are
                            // hidden.
                            uOptions.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
                            uOptions.setHideBottomControls(true);
                            // Crops the camera photo to a square of at most 300x300, matching the
                            // 300x300 size the album picker asks for. For example, a 4000x3000
                            // photo comes out no larger than 300x300. The result returns as
                            // REQUEST_CROP.
                            UCrop.of(Uri.fromFile(cameraImageFile),
                                    Uri.fromFile(new File(FileUtils.getClipTempFilePath())))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(300, 300)
                                    .withOptions(uOptions)
                                    .start(this, REQUEST_CROP);
                        }
                    } else
                    {
                        // On a cancelled or failed capture the unused temp file is removed.
                        if (cameraImageFile != null && cameraImageFile.exists())
                        {
                            cameraImageFile.delete();
                        }
                    }
                    break;
                case REQUEST_CROP:
                    if (resultCode == RESULT_OK && data != null) {
                        // UCrop.getOutput gives the cropped file's Uri; its path is what gets
                        // uploaded.
                        uploadAvatarFile(UCrop.getOutput(data).getPath());
                    }
                    break;
                case REQUEST_CHOOSE_PROVINCE:
                    // This runs only when resultCode is RESULT_OK, since the outer guard lets
                    // non-OK results through only for REQUEST_CAMERA.
                    handleProvinceResult(data);
                    break;
            }
        }

    }

    /**
     * Parses the picker result into a (province, city) pair; a null intent or null pair ends here
     * with no request sent. Otherwise the names are sent as query parameters, and the city from
     * the reply updates the shared user info and the city row.
     */
    private void handleProvinceResult(Intent data) {
        if (data != null) {
            Pair<ChooseAddressVO2Impl, ChooseAddressVO2Impl> pair = ChooseProvincePresenter.ResultAnalysis.analysis(data);
            if (pair == null) {
                return;
            }
            ChooseAddressVO2Impl province = pair.first;
            ChooseAddressVO2Impl city = pair.second;
            // The uid and the names, passed through CommonUtil.isNull, are concatenated straight
            // into the query string of the POST URL.
            String url = HttpHost.modifyInfo + "?" + "uid=" + IUserInfoHolder.userInfo.getUid() + "&city=" + CommonUtil.isNull(city.getName()) + "&province=" + CommonUtil.isNull(province.getName());
            OkHttpUtils.post().url(url).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures are reported through StringUtil.Error using the
                            // base context.
                            StringUtil.Error(UserCenter.this.getBaseContext(), e);
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            try {
                                JSONObject object1 = new JSONObject(s);
                                int code = object1.getInt("code");
                                // Code 0 means success. Only the city returned under "data" is
                                // stored locally; the province is not kept in userInfo.
                                if (code == 0) {
                                    JSONObject object = object1.getJSONObject("data");
                                    IUserInfoHolder.userInfo.setCity(object.getString("city"));
                                    OrangeToast.showToast("修改成功");
                                    // Applies the same blank-city rule as onResume to the value
                                    // just saved.
                                    if (IUserInfoHolder.userInfo.getCity() != null && !IUserInfoHolder.userInfo.getCity().equals("null") && !IUserInfoHolder.userInfo.getCity().equals(""))
                                    {
                                        cityView.setText(IUserInfoHolder.userInfo.getCity());
                                    } else
                                    {

                                        cityView.setText("");
                                    }
                                } else if (code == C.http.HTTP_TOKEN_INVALID) {
                                    // On an invalid token the local user info is cleared and
                                    // TokenErrorEntity is posted on EventBus for subscribers, then
                                    // the server message is shown.
                                    UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                                    EventBus.getDefault().post(new TokenErrorEntity());
                                    OrangeToast.showToast(object1.getString("msg"));
                                } else {
                                    OrangeToast.showToast(object1.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only printed; the user sees no
                                // message.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Uploads the file at path. processResult decides success, and only then is the response
     * parsed as UploadFileEntity, whose data field becomes the new avatar value in the shared user
     * info.
     */
    private void uploadAvatarFile(final String path) {
        WebApi.uploadAvatar(path,
                new File(path),
                new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (processResult(response,
                                MyApplication.getInstance(),
                                true)) {
                            Debug.i(TAG, "ssss getAvatar : " + IUserInfoHolder.userInfo.getAvatar());
                            Gson gson = new Gson();
                            UploadFileEntity entity = gson.fromJson(response, UploadFileEntity.class);
                            Debug.i(TAG, "ssss : " + entity.data);
                            IUserInfoHolder.userInfo.setAvatar(entity.data);
                            // Tells other EventBus subscribers that the user info changed, so they
                            // can refresh their copies.
                            EventBus.getDefault().post(new UserInfoRefreshEvent());
                            // Shows the local file directly, so the new avatar appears without
                            // downloading the uploaded URL.
                            ImageLoader.Factory.with(UserCenter.this)
                                    .file(avatarView,
                                            path);
                        } else {
                            CenterToast.showToast("上传头像失败");
                        }
                    }
                });
    }

    private void requestCameraPermission() {
        // Asks for both the camera and storage groups; the grant path launches the camera and the
        // denial path offers the settings screen.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        launchCamera(permissions);
                    }

                    void launchCamera(List<String> permissions) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A new temp file is created on each launch and replaces the field's
                        // value; EXTRA_OUTPUT tells the camera app to write the full image there.
                        cameraImageFile = FileUtils.createTmpImageFile(UserCenter.this, "jpg");
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showSettingsDialog(data);
                    }

                    void showSettingsDialog(List<String> permissions) {
                        // The negative "不了" listener has an empty body; only the "设置" button acts.
                        new CommonDialog(UserCenter.this, null,
                                "拍摄照片需要相机与存储权限，前去设置？",
                                "不了", "设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the app's permission settings; returning from there does
                                // not relaunch the camera.
                                AndPermission.with(UserCenter.this)
                                        .runtime()
                                        .setting()
                                        .start(REQUEST_PERMISSION_SETTING);
                            }
                        }).showDialog();

                    }
                })
                .start();
    }

    /**
     * Opens the picker with a 300x300 clip size; the chosen path comes back under
     * REQUEST_SELECT_IMAGE in the "k_i" extra.
     */
    private void pickImageFromAlbum() {
        SelectImageClipActivity.startActivityForResult(this,
                REQUEST_SELECT_IMAGE,
                "选择一张头像",
                new Point(300, 300));
    }

    private void showAvatarPickerDialog() {
        // onClickRepot is wired to the first label "拍照" (camera) and onClickEdit to the second,
        // "相册选择" (album). Each choice, and cancel, logs the same event with a tag naming the
        // option chosen.
        DialogUtils.getForumMoreDialogAndEdit(UserCenter.this,
                new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        MotorLogManager.getInstance().updateLog("A_501300373", new Pair<String, String>("tag", "拍照"));
                        requestCameraPermission();
                    }

                    @Override
                    public void onClickEdit() {
                        MotorLogManager.getInstance().updateLog("A_501300373", new Pair<String, String>("tag", "相册"));
                        pickImageFromAlbum();
                    }
                }, "拍照", "相册选择", true, new DialogUtils.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        MotorLogManager.getInstance().updateLog("A_501300373", new Pair<String, String>("tag", "取消"));
                    }
                }).show();

    }
}
