/*
 * Declares the contract between the view and the presenter of the "mine" index screen. View shows
 * login or logout state, sign-in status, user info, medals, messages, the publish entrance and a
 * notice asking the user to complete their profile. NavigationDelegate lists the screens the page
 * can open, and Presenter lists the fetches it starts. Two helpers live here as well:
 * OperatorsAdsHelper turns a banner into styled text, and a chain of UserNotifyHandler objects
 * picks the first profile notice that applies to a user on a given day.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.span.ImageSpanPlus;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.MineEntranceData;
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.UserNotifyOpsBean;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVO2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface Contact {



    /**
     * Also extends MenuPopWin.ItemInteract, so the view receives the popup menu's QR-code actions.
     */
    interface View extends ICommonView,MenuPopWin.ItemInteract {

        void asLogoutMode();

        void asLoginMode();

        /**
         * @param checkSignResBean nonchecked
         */
        void displayAsSignedToday(@Nullable CheckSignResBean checkSignResBean);

        void displayAsUnSignedToday(CheckSignResBean checkSignResBean);

        void displayUserInfo(UserInfoEntity userInfoEntity);

        void displayMedalInfo(OwnMedalSimpleEntity ownMedalEntity);

        void showMessage(MessageEntity data);

        void hidePublishEntranceIfNecessary();

        @Deprecated
        void showPublishEntrance(UserStoriesDTO data);

        void showMsgNot(int total);

        void fetchMessage();

        NavigationDelegate navigator();

        void hidePublishEntrance();

        /* region 用户资料完善提醒  */
        void displayUserNotify(NotificationVO2.Impl notify);

        void removeUserNotify();
        /* endregion 用户资料完善提醒  */

        class OperatorsAdsHelper{

            /**
             * Returns null when the item is null or has no subject, and the plain subject when
             * there is no link. With a link, it prefixes a "*" and covers it with an icon. For
             * example, subject "Sale" becomes "*Sale", with the icon span on index 0 to 1 and the
             * blue colour span on index 1 to 5.
             */
            public static CharSequence fixStyle(Context context,BannerEntity item) {
                SpannableString spannableString = null;
                if (item == null || TextUtils.isEmpty(item.getSubject())) return null;
                if (!TextUtils.isEmpty(item.getLink())) {
                    String tts = "*" + item.getSubject();
                    spannableString = new SpannableString(tts);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.laba_30);
                    int gap = DisplayUtils.convertDpToPx(context, 2);
                    // The bounds move the icon up by 2dp worth of pixels: top becomes -gap and
                    // bottom becomes the minimum height minus gap, while the width stays the
                    // drawable's minimum width.
                    drawable.setBounds(0, 0 - gap, drawable.getMinimumWidth(), drawable.getMinimumHeight() - gap);
                    spannableString.setSpan(new ImageSpanPlus(drawable, 2), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.fc_blue_1)),
                            1, tts.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    return item.getSubject();
                }
                return spannableString;
            }

        }

    }

    /**
     * Screens the mine page can open. The view hands this delegate out through navigator().
     */
    interface NavigationDelegate {
        void navigate2Setting();
        void navigate2AccountSecurity();
        void navigate2MedalCenter();

        void navigate2Login();

        void navigate2Activities();

        void navigate2MyPublish();

        void navigate2MyCoupon();

        void navigate2MyFans();

        void navigate2MyQrCode();

        void navigate2MyOrder();

        void navigate2MyShops();

        void navigate2MyBag();

        void navigate2MyFlavor();

        void navigate2ViewHistory();

        void navigate2MyCollections();

        /**
         * 我的骑行，本人可访问
         */
        void navigate2RideNotes();

        /**
         * 二维码扫码
         */
        void navigate2QrCodeScanActivity();

        void navigate2MotorCertify();

        /**
         * 车友认证
         */
        void navigate2H5Certifies();
    }

    /**
     * Requests that fill the View's displays. Each method starts a fetch or handles a state
     * change.
     */
    interface Presenter extends IBasePresenter<View> {

        void getUserInfo();

        void fetchOwnMedalInfo();

        void onUserVisible();

        void notifyHasLoggedOut();

        List<MineEntranceData> prepareEntrances();

        @Deprecated
        void fetchMessage();

        /**
         * 未读消息提醒
         */
        @Deprecated
        void notifyMsgNot();

        /**
         * 拿到最新的发布过的帖子 icon 呈现用；
         *
         * @param autherId 目前只能登陆用户自己
         */
        void fetchNewestStory(int autherId);

        /* region 用户资料完善提醒 */
        void fetchOperatorsAds();

        void readUserNotify(NotificationVO2 item);

        void refreshUserNotify();

        /*
         * 当前无用户状态 Detect Current Mine State
         *
         */
        @IntDef({FetchUserInfoState.NO_DATA, FetchUserInfoState.DOING, FetchUserInfoState.SUCCESS})
        @Retention(value = RetentionPolicy.CLASS)
        public static @interface FetchUserInfoState {
            int NO_DATA = 1;
            int DOING = 2;
            int SUCCESS = 3;
        }



       /**
        * Chain of responsibility for profile notices. Each handler either makes a notice or passes
        * the same arguments on to its one successor.
        */
       static abstract class UserNotifyHandler{

            private UserNotifyHandler nextHandler;

            /**
             * Returns this handler, not the successor. So new A().setNextHandler(new B()) yields A
             * with B behind it; a longer chain needs the inner handlers linked first.
             */
            public UserNotifyHandler setNextHandler(UserNotifyHandler nextHandler) {
                this.nextHandler = nextHandler;
                return this;
            }

            protected boolean hasNextHandler(){
                return nextHandler!=null;
            }

            @Nullable
           public NotificationVO2.Impl  createNotify(UserInfoEntity dataInfoEntity,UserNotifyOpsBean bean,long curr){
               if(canHandle(dataInfoEntity,bean,curr)){
                   return handle(dataInfoEntity,bean,curr);
               }else {
                   if(hasNextHandler()){
                       return nextHandler.createNotify(dataInfoEntity,bean,curr);
                   }else {
                       return null;
                   }
               }
            }

            /**
             * 以天为粒度 判断某项记录是否超过了一天的时间
             * */
            protected boolean hasThatOpOneDay(@NonNull UserNotifyOpsBean opsBean,long currentTimestamp, int ops){
                int operateType = opsBean.getOperateType();
                long day_beginning = TimeUtil.getDayBeginning(currentTimestamp);
                return day_beginning>opsBean.getOperateDay()&&((operateType&ops)!=ops);
            }

            /**
             * 以天为粒度 判断今天是否有相关记录
             * */
            protected boolean hasAnyOpToday(@NonNull UserNotifyOpsBean opsBean,long currentTimestamp){
                int operateType = opsBean.getOperateType();
                long day_beginning = TimeUtil.getDayBeginning(currentTimestamp);
                return day_beginning==opsBean.getOperateDay()&&operateType>0;
            }

            protected abstract boolean canHandle(UserInfoEntity dataInfoEntity,UserNotifyOpsBean userNotifyOpsBean,long currentTimestamp );

            protected abstract NotificationVO2.Impl handle(UserInfoEntity dataInfoEntity,UserNotifyOpsBean userNotifyOpsBean,long current);


        }

       /**
        * Accepts a user with an empty mobile number when there is no operation record or no
        * operation recorded today.
        */
       static class MissingMobileHandler extends UserNotifyHandler {

           @Override
           protected boolean canHandle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean, long currentTimestamp) {
               // A null user is never handled here, so the request moves on to the next handler.
               if(dataInfoEntity==null) return false;

               if(TextUtils.isEmpty(dataInfoEntity.getMobile())){
                   if(userNotifyOpsBean==null) return true;
                   if(!hasAnyOpToday(userNotifyOpsBean,currentTimestamp)){
                       return true;
                   }
               }

               return false;
           }

           @Override
           protected NotificationVO2.Impl handle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean, long current) {
               return NotificationVO2.Impl.missingMobile();
           }
       }

       /**
        * Same rule as the mobile handler, applied to an empty WeChat value.
        */
       static class MissingWechatHandler extends UserNotifyHandler{

            @Override
            protected boolean canHandle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean,long currentTimestamp) {
                if(dataInfoEntity==null) return false;

                if(TextUtils.isEmpty(dataInfoEntity.getWechat())){
                    if(userNotifyOpsBean==null) return true;
                    if(!hasAnyOpToday(userNotifyOpsBean,currentTimestamp)){
                        return true;
                    }
                }

                return false;
            }

            @Override
            protected NotificationVO2.Impl handle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean, long current) {
                return NotificationVO2.Impl.missingWechat();
            }


        }

       /**
        * Accepts a user whose password flag is 0, under the same daily rule as the other handlers.
        */
       static class MissingPwdHandler extends UserNotifyHandler{

           @Override
           protected boolean canHandle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean, long currentTimestamp) {
               if(dataInfoEntity==null) return false;

               boolean b = dataInfoEntity.getPasswordFlg() == 0;
               if(b){
                   if(userNotifyOpsBean==null) return true;
                   if(!hasAnyOpToday(userNotifyOpsBean,currentTimestamp)){
                       return true;
                   }
               }

               return false;
           }

           @Override
           protected NotificationVO2.Impl handle(UserInfoEntity dataInfoEntity, UserNotifyOpsBean userNotifyOpsBean, long current) {
               return NotificationVO2.Impl.missingPwd();
           }
       }

       /**
        * Builds one shared chain lazily, with WeChat first and mobile second. A user missing both
        * therefore gets only the WeChat notice, and the mobile notice on a later check.
        */
       class UserNotifyHandlerChain{

            static UserNotifyHandler defaultHandler;

           public static UserNotifyHandler getDefaultHandler() {
               // The outer check skips the lock once the chain exists; the inner check stops two
               // threads from both building it.
               if(defaultHandler==null){
                   synchronized (UserNotifyHandlerChain.class){
                       if(defaultHandler==null){
                           defaultHandler = new MissingWechatHandler()
                                   .setNextHandler(new MissingMobileHandler());
                           return defaultHandler;
                       }
                   }
               }

               return defaultHandler;
           }

       }

        /* endregion 用户资料完善提醒  */

    }


}
