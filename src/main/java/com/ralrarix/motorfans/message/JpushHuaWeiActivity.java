/*
 * Handles the opening of a JPush notification whose details arrive as the intent's data string.
 * That string is parsed as JSON, the n_extras payload is turned into a ContentBean and passed to
 * IntentUtil.toIntent for navigation, and the open is reported to JPush with the message id and
 * rom type. The activity sets no layout and finishes on every path, including missing data, empty
 * content, absent extras and malformed JSON.
 */
package com.ralrarix.motorfans.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushHuaWeiActivity extends AppCompatActivity {

  private static final String TAG = "JpushHuaWeiActivity";
  private static final String KEY_MSG_ID = "msg_id";
  private static final String KEY_ROM_TYPE = "rom_type";

  private static final String KEY_N_TITLE = "n_title";
  private static final String KEY_N_CONTENT = "n_content";
  private static final String KEY_N_EXTRAS = "n_extras";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleOpenedNotification();
  }

  private void handleOpenedNotification() {
    L.d(TAG, "用户点击打开了通知");
    // Without a data URI there is nothing to route, so the activity just closes.
    if (getIntent().getData() == null) {
      finish();
      return;
    }
    String content = getIntent().getData().toString();
    L.d(TAG, "msg content is " + content);
    if (TextUtils.isEmpty(content)) {
      finish();
      return;
    }

    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(content);
      String msgId = jsonObject.optString(KEY_MSG_ID);
      // optInt gives 0 when the key is missing; the value is narrowed to a byte before it is
      // passed to reportNotificationOpened.
      byte romType = (byte) jsonObject.optInt(KEY_ROM_TYPE);
      String title = jsonObject.optString(KEY_N_TITLE);
      String contentBody = jsonObject.optString(KEY_N_CONTENT);
      String extrasStr = jsonObject.optString(KEY_N_EXTRAS);

      StringBuilder extras = new StringBuilder();

      // Navigation and the open report happen only when extras are present; without them the tap
      // just closes the activity.
      if (!TextUtils.isEmpty(extrasStr)) {
        ContentBean contentBean = GsonUtil.fromJson(extrasStr, ContentBean.class);
        IntentUtil.toIntent(this, contentBean);
        JPushInterface.reportNotificationOpened(this, msgId, romType);
        finish();
      } else {
        finish();
      }
    } catch (JSONException e) {
      L.d(TAG, "parse notification error");
      finish();
    }

  }

  /**
   * 获取厂商类型 便于统计
   */
  private String getRomTypeName(byte romType) {
    String romTypeName;
    // Maps rom_type codes to vendor labels for statistics; any code not listed falls to "jpush".
    switch (romType) {
      case 1:
        romTypeName = "xiaomi";
        break;
      case 2:
        romTypeName = "huawei";
        break;
      case 3:
        romTypeName = "meizu";
        break;
      case 8:
        romTypeName = "fcm";
        break;
      default:
        romTypeName = "jpush";
        break;
    }
    return romTypeName;
  }

}
