/*
 * Checks the clipboard each time an activity that isIgnored does not exclude resumes. If the first
 * clip item's text holds the app's params link, the JSON after the link is parsed into a
 * ContentBean and handed to IntentUtil.toIntent. The clipboard is then overwritten with an empty
 * plain-text clip.
 */
package com.ralrarix.motorfans.activitylife;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.JsonSyntaxException;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.IntentUtil;

/**
 * Description
 *
 * 1. 检测剪切板
 *
 */

public class ClipboardLifecycleCallbacks extends BaseActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (!isIgnored(activity)) {
            checkClipboardLink(activity);
        }
    }

    /**
     * Nothing happens when the clipboard service or the clip is missing, or when the first item's
     * text is null or empty. Only the first item is ever read.
     */
    private void checkClipboardLink(Activity activity) {
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard == null) {
            return;
        }

        // 获取剪贴板内容
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount()>=1) {
            CharSequence clipContent = clip.getItemAt(0).getText();
            if(TextUtils.isEmpty(clipContent)){
                return;
            }
            L.d("ClipboardLifecycleCallbacks","clip = "+clipContent);
            // Splitting on the prefix (with the ? escaped for the regex) puts the text after the
            // first occurrence at index 1. For example, "see <prefix>{...}" gives ["see ",
            // "{...}"]. A text that ends with the prefix yields one element, because split drops
            // trailing empty strings, so nothing opens.
            if(clipContent.toString().contains("motor://com.ralrarix.fans/?params=")){
                //跳转
                String[] strs=clipContent.toString().split("motor://com.ralrarix.fans/\\?params=");
                try {
                    if(strs.length>1){
                        String jsonStr = strs[1];
                        ContentBean c=GsonUtil.fromJson(jsonStr,ContentBean.class);
                        IntentUtil.toIntent(activity,c);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                //清空粘贴板
                ClipData clip2 = ClipData.newPlainText("empty", "");
                clipboard.setPrimaryClip(clip2);
            }
        }
    }
}
