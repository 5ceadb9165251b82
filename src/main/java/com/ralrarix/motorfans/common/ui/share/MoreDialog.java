/*
 * Builds and immediately shows a bottom sheet with five fixed share channels, an optional
 * horizontal row of extra actions and a cancel button. Each share button first records analytics,
 * then calls doShare, and finally dismisses the dialog. doShare turns the stored shareConfig into
 * a ShareUtil.startShare call or shows fallbackMessage instead. The two constructors wire the same
 * layout but log differently: one tracks through buryPointContext, the other writes MoreEvent
 * names to MotorLogManager. Both end by calling showDialog, which creates the Dialog held in the
 * dialog field that every click handler later dismisses.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 标题：更多
 */

public class MoreDialog {
    /**
     * Created only in showDialog, at the end of each constructor. The click handlers can dismiss
     * it because clicks cannot arrive before the dialog has been shown.
     */
    private Dialog dialog;

    /**
     * When null, the share buttons do not share, and doShare falls back to fallbackMessage.
     */
    @Nullable
    private More.ShareConfig shareConfig;
    /**
     * Toast text that doShare uses when shareConfig is null; a null or empty value means no toast
     * at all.
     */
    private String fallbackMessage;

    /**
     * Set only by the deprecated constructor; its handlers read the constructor parameter rather
     * than this field.
     */
    private MoreEvent moreEvent;

    /**
     * Starts as NO_OP so tracking calls never hit null, and only the first constructor replaces
     * it. Its handlers read this field at click time, so a later setBuryPointContext changes where
     * their tracking goes.
     */
    @NonNull
    private BuryPointContext buryPointContext = BuryPointContext.NO_OP;

    /**
     * @param activity
     * @param shareConfig    null，即表示不分享
     * @param actions
     * @param fallbackMessage null，即表示不显示
     * @param buryPointContext
     */
    MoreDialog(Activity activity, @Nullable More.ShareConfig shareConfig, List<More.ActionConfig> actions, String fallbackMessage, @NonNull BuryPointContext buryPointContext) {
        this.shareConfig = shareConfig;
        this.fallbackMessage = fallbackMessage;
        this.buryPointContext = buryPointContext;

        // Inflated without a parent; the view becomes the dialog content in showDialog.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_more, null);

        // The five share buttons all follow the same order. Each reports to BuriedPointUtil with
        // its own index, "1" here up to "5" for QZONE, then tracks TRANSFER_SHARE_KEY with a
        // channel label, starts the share, and dismisses whether or not anything was shared.
        dialogView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "1", "");
                // Reads the field through MoreDialog.this rather than the constructor parameter,
                // so whichever context is current at click time is used.
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_SHARE_KEY), Pair.create("channel","微信"));
                doShare(activity, SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_friend_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "2", "");
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_SHARE_KEY), Pair.create("channel","朋友圈"));

                doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "3", "");
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_SHARE_KEY), Pair.create("channel","微博"));

                doShare(activity, SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "4", "");
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_SHARE_KEY), Pair.create("channel","QQ"));

                doShare(activity, SHARE_MEDIA.QQ);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "5", "");
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_SHARE_KEY), Pair.create("channel","QQ空间"));

                doShare(activity, SHARE_MEDIA.QZONE);
                dialog.dismiss();
            }
        });
        // A null or empty actions list hides both the action row and its divider, leaving only the
        // share channels and cancel.
        if (Check.isListNullOrEmpty(actions)) {
            dialogView.findViewById(R.id.chs_recommend).setVisibility(View.GONE);
            dialogView.findViewById(R.id.view_divider).setVisibility(View.GONE);
        } else {
            CustomerHorizonScrollview chs = (CustomerHorizonScrollview) dialogView.findViewById(R.id.chs_recommend);

            // One item view is inflated per config, in list order, and appended to the horizontal
            // scroll view. config is final, so each listener keeps its own entry.
            for (int i = 0; i < actions.size(); i++) {
                final More.ActionConfig config = actions.get(i);

                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_more_action, null);

                TextView tv_action = (TextView) itemView.findViewById(R.id.tv_action);
                ImageView more_action_icon = (ImageView) itemView.findViewById(R.id.more_action_icon);

                more_action_icon.setImageResource(config.iconRes);
                tv_action.setText(config.text);
                tv_action.setTextColor(config.textColor);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An action without a listener still tracks its text and closes the
                        // dialog.
                        if (config == null || config.listener == null) {
                        } else {
                            config.listener.onClick();
                        }
                        // The action's display text is itself the tracking key, so two actions
                        // with the same text look identical in tracking.
                        MoreDialog.this.buryPointContext.track(BuryPoint.transfer(config.text));

                        dialog.dismiss();
                    }
                });
                chs.addItemView(itemView);
            }
        }
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this button tracks a cancel; closing by back press or by an outside touch,
                // both allowed by showDialog, records nothing.
                MoreDialog.this.buryPointContext.track(BuryPoint.transfer(BP_MoreDialog.TRANSFER_CANCEL_KEY));

                dialog.dismiss();
            }
        });

        // Must stay last, because it assigns dialog, which all the handlers above dismiss.
        this.showDialog(activity, dialogView);
    }

    /**
     * @deprecated 待所有页面改造好后，应当删除。
     */
    @Deprecated
    MoreDialog(Activity activity, @Nullable More.ShareConfig shareConfig, List<More.ActionConfig> actions, String fallbackMessage,
               MoreEvent moreEvent) {
        // Same layout and actions as the other constructor, but logging goes to MotorLogManager
        // through the moreEvent parameter. buryPointContext keeps its NO_OP default and these
        // handlers never use it.
        this.shareConfig = shareConfig;
        this.fallbackMessage = fallbackMessage;
        this.moreEvent = moreEvent;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_more, null);

        dialogView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "1", "");
                // Logging is skipped when moreEvent is null or has no share event name. The
                // BuriedPointUtil report and the share itself still happen.
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getShareEvent())) {

                    // Utility.append2Array combines the channel pair with moreEvent's info pairs,
                    // so each share log carries the caller's pairs plus the channel.
                    Pair<String, String>[] args = Utility.append2Array(moreEvent.getInfo(), Pair.create("channel", "微信"));
                    MotorLogManager.getInstance().updateLog(moreEvent.getShareEvent(), args);
                }
                doShare(activity, SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_friend_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "2", "");
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getShareEvent())) {
                    Pair<String, String>[] args = Utility.append2Array(moreEvent.getInfo(), Pair.create("channel", "朋友圈"));
                    MotorLogManager.getInstance().updateLog(moreEvent.getShareEvent(), args);
                }
                doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "3", "");
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getShareEvent())) {
                    Pair<String, String>[] args = Utility.append2Array(moreEvent.getInfo(), Pair.create("channel", "微博"));
                    MotorLogManager.getInstance().updateLog(moreEvent.getShareEvent(), args);
                }
                doShare(activity, SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "4", "");
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getShareEvent())) {
                    Pair<String, String>[] args = Utility.append2Array(moreEvent.getInfo(), Pair.create("channel", "QQ"));
                    MotorLogManager.getInstance().updateLog(moreEvent.getShareEvent(), args);
                }
                doShare(activity, SHARE_MEDIA.QQ);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "5", "");
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getShareEvent())) {
                    Pair<String, String>[] args = Utility.append2Array(moreEvent.getInfo(), Pair.create("channel", "QQ空间"));
                    MotorLogManager.getInstance().updateLog(moreEvent.getShareEvent(), args);
                }
                doShare(activity, SHARE_MEDIA.QZONE);
                dialog.dismiss();
            }
        });
        // Action items here only run their listener and dismiss; unlike the other constructor,
        // they record no tracking.
        if (Check.isListNullOrEmpty(actions)) {
            dialogView.findViewById(R.id.chs_recommend).setVisibility(View.GONE);
            dialogView.findViewById(R.id.view_divider).setVisibility(View.GONE);
        } else {
            CustomerHorizonScrollview chs = (CustomerHorizonScrollview) dialogView.findViewById(R.id.chs_recommend);

            for (int i = 0; i < actions.size(); i++) {
                final More.ActionConfig config = actions.get(i);

                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_more_action, null);

                TextView tv_action = (TextView) itemView.findViewById(R.id.tv_action);
                ImageView more_action_icon = (ImageView) itemView.findViewById(R.id.more_action_icon);

                more_action_icon.setImageResource(config.iconRes);
                tv_action.setText(config.text);
                tv_action.setTextColor(config.textColor);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config == null || config.listener == null) {
                        } else {
                            config.listener.onClick();
                        }
                        dialog.dismiss();
                    }
                });
                chs.addItemView(itemView);
            }
        }
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel log sends moreEvent's info pairs as they are, without a channel pair.
                if (moreEvent != null && !TextUtils.isEmpty(moreEvent.getCancelEvent())) {
                    MotorLogManager.getInstance().updateLog(moreEvent.getCancelEvent(), moreEvent.getInfo());
                }
                dialog.dismiss();
            }
        });

        this.showDialog(activity, dialogView);
    }

    @NonNull
    public BuryPointContext getBuryPointContext() {
        return buryPointContext;
    }

    /**
     * Affects only the first constructor's handlers, and only for clicks after this call.
     */
    public void setBuryPointContext(@NonNull BuryPointContext buryPointContext) {
        this.buryPointContext = buryPointContext;
    }

    private void showDialog(Activity activity, View dialogView) {
        // Creates a fresh Dialog on each call; each constructor calls this once.
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make a full-width sheet as
        // tall as its content, which slides in with the AnimBottom animation.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        // Back press and outside touches both dismiss the dialog, bypassing the cancel button's
        // tracking.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void doShare(Activity activity, SHARE_MEDIA shareMedia) {
        // Without a shareConfig, tapping a channel only shows fallbackMessage, and only when it is
        // non-empty.
        if (shareConfig == null) {
            if (!TextUtils.isEmpty(fallbackMessage)) {
                OrangeToast.showToast(fallbackMessage);
            }
        } else {
            // A non-empty imageUrl wins over bitmap. If both are absent, nothing is shared and no
            // message appears, yet the caller still dismisses the dialog.
            if (!TextUtils.isEmpty(shareConfig.imageUrl)) {
                ShareUtil.startShare(activity, shareMedia, shareConfig.title, shareConfig.content, shareConfig.imageUrl, shareConfig.link);
            } else if (shareConfig.bitmap != null) {
                ShareUtil.startShare(activity, shareMedia, shareConfig.title, shareConfig.content, shareConfig.bitmap, shareConfig.link);
            }
        }
    }

    /**
     * Serves only as a holder for the tracking key constants; its fields are implicitly public
     * static final.
     */
    public @interface BP_MoreDialog {

        /**
         * 分享渠道
         */
        String TRANSFER_SHARE_KEY = "MoreDialog_transfer_share";

        /**
         * 取消分享
         */
        String TRANSFER_CANCEL_KEY = "MoreDialog_transfer_cancel";
    }
}
