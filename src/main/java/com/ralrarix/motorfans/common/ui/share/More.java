/*
 * Builder for a "more" sheet. A static of() call sets the share data and either an event callback
 * or a bury-point context, addAction calls append buttons in order, and show opens a MoreDialog
 * with them. Each construction rereads the day/night setting into a static default text color,
 * which ActionConfig objects created later pick up. Constructing a ShareConfig also records the
 * share id and type through ShareCollect.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;
import java.util.List;

public class More {
    private List<ActionConfig> actions;
    private ShareConfig shareConfig;
    private String title;
    /**
     * Static and overwritten by each More constructor, so an ActionConfig built without a color
     * takes the value from the most recently created More, or 0 if none has been created yet.
     */
    private static int defaultColor;    //默认字体颜色
    @Nullable
    private MoreEvent event;
    @Nullable
    private BuryPointContext buryPointContext;

    public static More of(@Nullable ShareConfig shareConfig) {
        return new More(shareConfig);
    }

    @Deprecated
    public static More of(@Nullable ShareConfig shareConfig, MoreEvent event) {
        return new More(shareConfig, event);
    }
    public static More of(@Nullable ShareConfig shareConfig,@NonNull BuryPointContext buryPointContext) {
        return new More(shareConfig, buryPointContext);
    }

    private More(ShareConfig shareConfig) {
        this(shareConfig, (MoreEvent) null);
    }

    private More(ShareConfig shareConfig, MoreEvent event) {
        this.shareConfig = shareConfig;
        this.actions = new ArrayList<>();
        this.event = event;
        // Night mode uses the light gray cdddddd text and day mode the dark c333333.
        defaultColor = DayNightDao.isNight() ?
                ContextCompat.getColor(MyApplication.getInstance(), R.color.cdddddd) :
                ContextCompat.getColor(MyApplication.getInstance(), R.color.c333333);
    }

    private More(ShareConfig shareConfig, BuryPointContext pointContext) {
        this.shareConfig = shareConfig;
        this.actions = new ArrayList<>();
        this.buryPointContext = pointContext;
        defaultColor = DayNightDao.isNight() ?
                ContextCompat.getColor(MyApplication.getInstance(), R.color.cdddddd) :
                ContextCompat.getColor(MyApplication.getInstance(), R.color.c333333);
    }

    public More addAction(ActionConfig actionConfig) {
        this.actions.add(actionConfig);
        return this;
    }

    public More addCollectAction(int collectStatus, ActionClickListener listener) {
        // A status of 0 means not collected; any other value shows the filled icon, the
        // "collected" string and the cff8400 color.
        int collectIcon = collectStatus == 0 ? R.drawable.icon_collect : R.drawable.icon_collect_pre;
        String collectText = Utility.getString(collectStatus == 0 ? R.string.collect : R.string.collected);
        int textColor = collectStatus == 0 ? defaultColor : ContextCompat.getColor(MyApplication.getInstance(), R.color.cff8400);
        return addAction(new ActionConfig(collectIcon, collectText, textColor, listener));
    }

    public More addReportAction(ActionClickListener listener) {
        return addAction(new ActionConfig(R.drawable.icon_report, "举报", listener));
    }

    public void show(Activity activity) {
        // A bury-point context, when present, takes priority and the event is not passed;
        // otherwise the event, which may be null, goes to the dialog.
        if (this.buryPointContext!=null) {
            new MoreDialog(activity, this.shareConfig, this.actions, this.title,buryPointContext);
        }else {
            new MoreDialog(activity, this.shareConfig, this.actions, this.title, this.event);
        }
    }

    public static class ShareConfig {
        String title;
        String content;
        String link;
        String imageUrl;
        Bitmap bitmap;

        public ShareConfig(String title, String content, String imageUrl, String link, String shareId, int type) {
            this.title = title;
            this.content = content;
            // A null or empty image URL falls back to ConstantUtil.SHARE_LOGO_URL; the bitmap
            // constructor leaves imageUrl null instead.
            this.imageUrl = TextUtils.isEmpty(imageUrl) ?ConstantUtil.SHARE_LOGO_URL : imageUrl;
            this.link = link;
            // Building a ShareConfig hands shareId and type to ShareCollect, so creating one
            // records share data even if the sheet is never shown.
            ShareCollect.setShareData(shareId, type);
        }

        public ShareConfig(String title, String content, Bitmap bitmap, String link, String shareId, int type) {
            this.title = title;
            this.content = content;
            this.bitmap = bitmap;
            this.link = link;
            ShareCollect.setShareData(shareId, type);
        }
    }

    public static class ActionConfig {
        int iconRes;
        String text;
        int textColor;
        ActionClickListener listener;

        public ActionConfig(int icon, String text, ActionClickListener listener) {
            // Takes the static defaultColor as it stands when the action is constructed, not when
            // the sheet is shown.
            this(icon, text, defaultColor, listener);
        }

        public ActionConfig(int icon, String text, int color, ActionClickListener listener) {
            this.iconRes = icon;
            this.text = text;
            this.listener = listener;
            this.textColor = color;
        }
    }

    public interface ActionClickListener {
        void onClick();
    }
}
