/*
 * Opens the quick publish screen from an Activity, either at once or after the user picks a photo
 * source. with() wraps the activity, and prepare either publishes with no images or offers a
 * choice between camera and album. The camera or album screen is started for a result on that same
 * activity, which must forward its onActivityResult here. That method turns the returned paths or
 * the captured file into a MotionPublishData and opens QuickPublishActivity, after a login check.
 * cameraImageFile carries the capture target from openCamera to the result.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishEntranceSupport {
    /**
     * Request codes that tell this class's results apart from the activity's own.
     */
    private static final int REQUEST_SELECT_IMAGE = 600;
    private static final int REQUEST_CAPTURE_IMAGE = 855;

    private Activity activity;
    /**
     * Set only when a capture starts and read when its result arrives, so the same instance must
     * handle both calls.
     */
    private File cameraImageFile;

    private PublishEntranceSupport(Activity activity){
        this.activity = activity;
    }

    public static PublishEntranceSupport with(@NonNull Activity activity){
        return new PublishEntranceSupport(activity);
    }

    /**
     * needMore true skips the dialog and publishes with a null path list. false shows the camera
     * or album choice.
     */
    public void prepare(boolean needMore) {
        if(needMore){
            startMotionPublish(null);
            return;
        }

        showMoreDialog();
    }

    /**
     * Returns true only when a publish screen was opened. false means the result was not used
     * here, including cancelled picks, so the caller should go on handling it.
     */
    @CheckResult
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The album screen returns the chosen paths under "k_p". A null list falls through
                // to false.
                if (data.getStringArrayListExtra("k_p") != null) {
                    startMotionPublish(data.getStringArrayListExtra("k_p"));
                    return true;
                }
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraImageFile != null) {
                    // The captured file is passed to Utility.updateImage2DCIM and then used as the
                    // only publish image.
                    Utility.updateImage2DCIM(getActivity(), cameraImageFile);
                    final ArrayList<String> cameraImages = new ArrayList<>();
                    cameraImages.add(cameraImageFile.getAbsolutePath());
                    startMotionPublish(cameraImages);
                    return true;
                }
            } else if (cameraImageFile != null && cameraImageFile.exists()) {
                // A cancelled or failed capture deletes the temporary file so it does not stay on
                // disk.
                cameraImageFile.delete();
            }
        }

        return false;
    }

    private Context getContext(){
        return activity;
    }

    private Activity getActivity(){
        return this.activity;
    }

    private void startMotionPublish(ArrayList<String> path){

        // Without login the user is sent to the login screen, and the chosen images are dropped.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        // The raw List cast lets the String list reach MotionPublishData. path may be null here.
        QuickPublishActivity.newMotionPublish(getContext(),new MotionPublishData((List) path));
    }

    private void showMoreDialog() {
        // In the dialog callback, the first choice runs openCamera through onClickRepot and the
        // second runs openAlbum through onClickEdit.
        DialogUtils.getForumMoreDialogAndEdit(getContext(),
                new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        openCamera();
                    }

                    @Override
                    public void onClickEdit() {
                        openAlbum();
                    }
                }, "拍照", "相册选择", true).show();
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // When Check.cameraIsCanUse is false, nothing happens and no message is shown.
        if (Check.cameraIsCanUse()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                getActivity().startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }


    private void openAlbum() {
        // The picker's result comes back under REQUEST_SELECT_IMAGE and is handled in
        // onActivityResult.
        SelectImageActivity.startActivityForResult(getActivity(), 9, false, REQUEST_SELECT_IMAGE);
    }

}
