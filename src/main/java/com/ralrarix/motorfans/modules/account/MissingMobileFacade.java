/*
 * Decides whether the current user lacks a bound mobile number (or WeChat) and, if so, shows a
 * confirm dialog that explains why the action is blocked. A caller picks one of the preset Info
 * messages and checks isMissingMobile or isMissingMobileOrWechat. It then passes the Info and an
 * Activity to one of the showMissingMobileDialog overloads. Both checks read the shared
 * IUserInfoHolder.userInfo.
 */
package com.ralrarix.motorfans.modules.account;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Utility;

public class MissingMobileFacade {
    public static final Info FORBID_SEND_MSG = new Info("关联手机号","根据国家相关法规要求，发送私信需要手机实名认证");
    public static final Info FORBID_PUBLISH_QUESTION = new Info("关联手机号","根据国家相关法规要求，发布内容需要手机实名认证");
    public static final Info FORBID_ROBOT = new Info("关联手机号","兑换礼品，需绑定微信和手机");
    public static final Info FORBID_CALL = new Info("关联手机号","为了经销商更好提供服务，拨打电话需要绑定手机号");
    public static final Info FORBID_PUBLISH_CONTENT = new Info("关联手机号","根据国家相关法规要求，发布内容需要手机实名认证");
    public static final Info FORBID_PUBLISH_COMMENT = new Info("关联手机号","根据国家相关法规要求，发布评论需要手机实名认证");

    public static final Info FORBID_ROBOT2 = new Info("关联微信与手机号","兑换礼品，需绑定微信和手机");


    /**
     * Title and body pair that the dialog shows; the fields are package-private and are read only
     * by showMissingMobileDialog here.
     */
    public static class Info{
        String title;
        String content;

        public Info(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Short-circuits: a user who is not logged in counts as missing a mobile, and userInfo is not
     * read. A logged-in user whose mobile is null or empty also returns true.
     */
    public static boolean isMissingMobile(){
        return !Utility.checkHasLogin() || TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile());
    }

    /**
     * Also true when the mobile is present but the WeChat field is null or empty. Example: logged
     * in, mobile set, no WeChat gives true.
     */
    public static boolean isMissingMobileOrWechat(){
        return isMissingMobile() || TextUtils.isEmpty(IUserInfoHolder.userInfo.getWechat());
    }

    public static void showMissingMobileDialog(@NonNull Info info, @NonNull Activity activity){
        // The cancel listener has an empty body. The confirm listener opens an
        // AccountBindPhoneDialog built from the confirm dialog's own context.
        CommonDialog.newBuilder(activity)
                .title(info.title)
                .content(info.content)
                .contentGravity(Gravity.START)
                .negative("取消", new CommonDialog.OnNegativeClickedListener() {
                    @Override
                    public void onNegativeClicked(CommonDialog dialog, View view) {

                    }
                })
                .positive("确认", new CommonDialog.OnPositiveClickedListener() {
                    @Override
                    public void onPositiveClicked(CommonDialog dialog, View view) {
                            AccountBindPhoneDialog accountBindPhoneDialog = new AccountBindPhoneDialog(dialog.getContext());
                            accountBindPhoneDialog.show();
                    }
                })
                .build()
                .showDialog();
    }

    /**
     * Same dialog, except that the caller supplies the confirm action in place of the default
     * phone-binding dialog.
     */
    public static void showMissingMobileDialog(@NonNull Info info, @NonNull Activity activity,@NonNull CommonDialog.OnPositiveClickedListener listener){
        CommonDialog.newBuilder(activity)
                .title(info.title)
                .content(info.content)
                .contentGravity(Gravity.START)
                .negative("取消", new CommonDialog.OnNegativeClickedListener() {
                    @Override
                    public void onNegativeClicked(CommonDialog dialog, View view) {

                    }
                })
                .positive("确认",listener)
                .build()
                .showDialog();
    }
}
