/*
 * Hosts a single WebView page and gives that page a JavaScript bridge, AndroidInterface, through
 * which it drives native screens, sharing, login, payment, location and comments. Native results
 * go back to the page by running `bridge.*` functions through evaluateJavascript. The static
 * starters pack the URL, title and optional jump or share-event extras into an Intent. onCreate
 * reads those extras, falls back to an "extraMap" JSON extra, wires the views, installs the bridge
 * and clients, loads the URL and registers for EventBus events. State set by the bridge
 * (shareBean, activityId, backStep, the title bar) decides what the share button and the back key
 * do later, and loginToken is kept across recreation by MagicBox.
 */
package com.ralrarix.motorfans.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.zenderen.android.TokenFactory;
import com.zenderen.android.http.HttpSign;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.dialog.TmpAccountBindPhoneDialog;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.PayUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicDetailHeadEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.ShareEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.group.InputDialog;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.h5.BridgeCommentBean;
import com.ralrarix.motorfans.h5.BridgeShareBean;
import com.ralrarix.motorfans.h5.WebViewUtil;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyCmd;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyDelegate;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.login.RegistActivity;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;
import com.ralrarix.motorfans.mine.event.SignSuccessEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.ralrarix.wanmt.wxapi.PayEvent;
import com.milero.log.util.MemoryUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import osp.leobert.android.magicbox.MagicBox;
import osp.leobert.android.magicbox.annotations.KeepState;
import osp.leobert.android.magicbox.model.VisitCard;

/**
 * Implements LoginTrigger: register() stores a token through setLoginToken, and onCheckLoginToken
 * later matches an incoming action against that same token.
 */
public class WebActivity extends Activity implements View.OnClickListener, LoginTrigger {
  private static final String LOG_TAG = "MyWebActivity";

  /**
   * Collects the Rx subscriptions from the collect and comment requests; onDestroy disposes it and
   * sets it to null.
   */
  private RxDisposableHelper disposableHelper;

  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_URL = "URL";
  /**
   * Intent extra keys: KEY_SHARE_EVENT carries the fallback share event id, and URL_JUMP carries
   * the URL opened by the right-hand title button.
   */
  public static final String KEY_SHARE_EVENT = "s";//分享事件标示
  public static final String URL_JUMP = "j_u";//备注 地址跳转

  private TextView titleView;

  private TextView errorTipView;

  private TextView rightTextView;
  private ImageView shareButton;

  private View titleBar;

  private WebView webView;
  /**
   * History offset set by the page's back(step); 0 means ordinary back handling, and any other
   * value is passed to goBackOrForward (negative values go back). It stays in force until the page
   * calls back() again.
   */
  private int backStep;
  /**
   * Kept as a field so onActivityResult can hand file-chooser results back to it.
   */
  private MyWebChromeClient chromeClient;

  /**
   * Share data pushed by the page's share(); when it is non-null, the share button opens the
   * dialog directly without any network fetch.
   */
  private BridgeShareBean shareBean;
  /**
   * Used only while shareBean is null; a positive value makes the share button fetch a remote
   * share config for this activity id.
   */
  private int activityId;
  /**
   * Share event id from the launching Intent; showShareDialog uses it only when shareBean has no
   * eventId of its own.
   */
  private String eventId;
  private String title;

  @KeepState
  private String loginToken;

  /**
   * Created lazily on the first comment request and reused afterwards; onDestroy destroys it.
   */
  private InputDialog inputDialog;

  /**
   * Last header object the page sent through informationData with type "data" or "updata".
   */
  private ShortTopicDetailHeadEntity.Head shareHead;

  /**
   * Shortest starter: no title and an empty jump URL, so no right-hand jump button appears.
   */
  static void startUrl(@NonNull Context context, @NonNull String url) {
    startUrlWithTitle(context, url, null);
  }

  static void startUrlWithTitle(@NonNull Context context, @NonNull String url,
      @Nullable String title) {
    startUrlWithJump(context, url, title, "");
  }

  /**
   * Same checks as startUrlWithJump, but it stores a share event id instead of a jump URL; an
   * empty url only shows a toast and starts nothing.
   */
  static void startUrlWithShareEvent(Context context, String url,
      String title, String shareEvent) {
    L.d(LOG_TAG, "url:" + url);

    if (TextUtils.isEmpty(url)) {
      OrangeToast.showToast("抱歉，当前地址已失效！");
      return;
    }

    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra(EXTRA_URL, url);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(KEY_SHARE_EVENT, shareEvent);
    context.startActivity(intent);
  }

  /**
   * An empty url shows a toast and returns without starting anything; a null title or jump_url is
   * stored as is.
   */
  static void startUrlWithJump(@NonNull Context context, @NonNull String url,
      @Nullable String title, @Nullable String jump_url) {
    L.d(LOG_TAG, "url:" + url);

    if (TextUtils.isEmpty(url)) {
      OrangeToast.showToast("抱歉，当前地址已失效！");
      return;
    }

    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra(EXTRA_URL, url);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(URL_JUMP, jump_url);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.disposableHelper = new RxDisposableHelper();

    setContentView(R.layout.activity_web_view);
    titleBar = findViewById(R.id.view_show_title);

    // Restores @KeepState fields such as loginToken before anything reads them.
    if (null != savedInstanceState) {
      MagicBox.getInstance().restoreInstanceState(VisitCard.make(this), savedInstanceState);
    }

    //分享事件标示
    eventId = getIntent().getStringExtra(KEY_SHARE_EVENT);
    title = getIntent().getStringExtra(EXTRA_TITLE);
    // This overwrites the field's default URL every time, so a missing EXTRA_URL leaves url null.
    url = getIntent().getStringExtra(EXTRA_URL);

    // Fallback for launches without EXTRA_URL: the "extraMap" extra must be JSON with a "linkUrl"
    // key. If it is absent or the JSON fails to parse, onCreate returns with only the layout set:
    // no listeners, no WebView setup, no load and no EventBus registration.
    if (TextUtils.isEmpty(url) && getIntent().getExtras() != null) {
      try {
        String mExtraMap = getIntent().getStringExtra("extraMap");
        if (!TextUtils.isEmpty(mExtraMap)) {
          JSONObject object = new JSONObject(mExtraMap);
          url = object.getString("linkUrl");
        } else {
          return;
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }
    }

    // Resolved through a different R class and null-checked, because the layout may not contain
    // this id.
    ImageView backView = (ImageView) this.findViewById(com.ralrarix.wanmt.R.id.id_back);
    if (null != backView) {
      backView.setOnClickListener(this);
    }
    // The share button stays hidden until the page calls share() with show=true or shareActivity()
    // with a positive id.
    this.shareButton = (ImageView) this.findViewById(R.id.id_share);
    this.shareButton.setOnClickListener(this);
    shareButton.setVisibility(View.GONE);

    final String jumpUrl = getIntent().getStringExtra(URL_JUMP);
    // The jump button appears only for values that start with "http". A tap opens that URL in a
    // new WebActivity with an empty title.
    if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.startsWith("http")) {
      rightTextView = (TextView) findViewById(R.id.tv_right);
      rightTextView.setVisibility(View.VISIBLE);
      rightTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startUrlWithTitle(WebActivity.this, jumpUrl, "");
        }
      });
    }

    this.titleView = (TextView) this.findViewById(R.id.id_title);
    // Pages on the site's own host keep the title view empty here; they get their text only from
    // the bridge's setTitle. All other URLs show the Intent title.
    if (TextUtils.isEmpty(url) || !url.contains("wap.sitehost.example")) {
      this.titleView.setText(this.title);
    }

    Log.i(LOG_TAG, "id_title==" + this.title + "----url" + url);

    this.initWebView();

    // Looked up before initWebViewClient because the client's callbacks and the retry listener
    // below both use errorTipView.
    errorTipView = (TextView) findViewById(R.id.web_error_tip);

    // 添加WebViewClient
    this.initWebViewClient();

    // Retry clears the back history and reloads the original launch URL, not whatever page failed
    // last.
    errorTipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webView.clearHistory();
        webView.loadUrl(url);
      }
    });

    L.d("loadUrl = ", this.url);

    // 载入URL
    webView.loadUrl(this.url);
    // Registered last, so an early return above skips registration.
    EventBus.getDefault().register(this);
  }

  /**
   * Default value only; onCreate always replaces it with the EXTRA_URL extra or the "extraMap"
   * linkUrl.
   */
  private String url = "https://wap.sitehost.example/vehicle-details/";

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    webView = (WebView) findViewById(R.id.webView);

    // The bridge object handed to WebViewUtil is what page script calls; its methods run off the
    // main thread, which is why most of them post to runOnUiThread.
    WebViewUtil.initWebView(this, webView, new AndroidInterface());
  }

  private void initWebViewClient() {
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http")) {  // http 开头的：本站页面本界面打开，其他网站交给浏览器
          if ("wap.sitehost.example".equals(Uri.parse(url).getHost())) {
            webView.loadUrl(url);
          } else {
            IntentUtil.toIntent(WebActivity.this, url, "link_browser");
          }
        } else if (url.startsWith("tel:")) {//电话
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorTipView.setVisibility(View.GONE);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
          errorTipView.setVisibility(View.VISIBLE);
        }
        errorTipView.setVisibility(View.VISIBLE);
      }
    });

    // Created with this activity so it can launch the file chooser; the instance is kept for
    // onActivityResult.
    chromeClient = new MyWebChromeClient(this);

    // 设置WebChromeClient
    webView.setWebChromeClient(chromeClient);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (null != this.webView) {
      this.webView.resumeTimers();
      this.webView.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (null != this.webView) {
      this.webView.pauseTimers();
      this.webView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    // Order of teardown: cancel pending requests first so their callbacks stop, then the dialog,
    // then EventBus, so no event reaches a destroyed WebView. The WebView is detached from its
    // parent before destroy(), and the field is nulled so later evaluateJavascript calls do
    // nothing.
    if (null != this.disposableHelper) {
      this.disposableHelper.dispose();
      this.disposableHelper = null;
    }
    if (null != this.inputDialog) {
      this.inputDialog.destroy();
      this.inputDialog = null;
    }
    EventBus.getDefault().unregister(this);
    if (this.webView != null) {
      webView.removeAllViews();
      ((ViewGroup) webView.getParent()).removeView(webView);
      this.webView.destroy();
      this.webView = null;
    }
    super.onDestroy();
  }

  //登录事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent event) {
    L.i("TAG", "LoginEvent  " + event.hasLogin);
    if (event.hasLogin) {
      this.webView.reload();
    }
  }

  //分享回调事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShareEvent(ShareEvent event) {
    if (event.isSuccess) {//成功
      evaluateJavascript("javascript:bridge.shareSuccess(" + JSONObject.quote(event.infoType) + ")");
    } else {
      if (event.infoType.equals("userInfoJsonString")) {
        shareButton.setVisibility(View.VISIBLE);
      }
    }
  }

  // 发布帖子事件(发布成功刷新页面)
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPublishMomentEntity(PublishResultEvent event) {
    if ("activity".equals(event.getType())
        || "moment_detail".equals(event.getType())
        || "car_detail".equals(event.getType())) {
      this.webView.reload();
    }
  }

  //微信支付回调事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayEvent(PayEvent event) {
    try {
      JSONObject obj = new JSONObject();
      obj.put("code", event.payResult);
      obj.put("msg", event.payInfo);
      evaluateJavascript("javascript:bridge.payCallback(" + JSONObject.quote(obj.toString()) + ")");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSignSuccessEvent(SignSuccessEvent event) {
    //签到成功跳转到我的精力值
    try {
      JSONObject obj = new JSONObject();
      obj.put("type", "my_energy");
      obj.put("code", "0");
      evaluateJavascript("javascript:bridge.navigateRelease('" + obj.toString() + "')");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    this.handleBackPress();
  }

  @Override
  public void finish() {
    if (!ActivityCollector.isActivityExist(MTMainActivity.class)) {
      startActivity(new Intent(this, MTMainActivity.class));
    }
    super.finish();
  }

  /**
   * With backStep 0, back goes one page back or exits. With, for example, backStep -2 and at least
   * two history entries, it jumps two pages back in one press. If the WebView cannot move that
   * far, it falls back to goBackOrExit.
   */
  private void handleBackPress() {
    if (0 == this.backStep) {
      L.i(LOG_TAG, "back step = 0");
      this.goBackOrExit();
    } else {
      if (this.webView.canGoBackOrForward(this.backStep)) {
        L.i(LOG_TAG, "back step " + this.backStep + " go on");
        this.webView.goBackOrForward(this.backStep);
      } else {
        L.i(LOG_TAG, "back step " + this.backStep + " can not");
        this.goBackOrExit();
      }
    }
  }

  /**
   * Prefers web history; when there is none, it finishes, and starts the main activity first only
   * when that activity is not already alive.
   */
  private void goBackOrExit() {
    if (this.webView != null && this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
        finish();
      } else {
        startActivity(new Intent(this, MTMainActivity.class));
        this.finish();
      }
    }
  }

  @Override
  public void onClick(View view) {
    int resId = view.getId();
    if (resId == com.ralrarix.wanmt.R.id.id_back) {
      super.onBackPressed();
    } else if (resId == R.id.id_share) {
      this.onShareClick();
    }
  }

  @SuppressWarnings("ConstantConditions")
  private void toggleCollect() {
    if (null == this.shareBean || null == this.shareBean.extend || !this.shareBean.isExtendUseful() || !this.shareBean.extend.isCollectUseful()) {
      OrangeToast.showToast("收藏参数为空！");
      return;
    }

    final int id = CommonUtil.toInt(this.shareBean.extend.id);
    if (id < 0) {
      OrangeToast.showToast("收藏ID不对！");
      return;
    }

    final BridgeShareBean.CollectionInfo collection = this.shareBean.extend.collection;
    if (null == collection) {
      return;
    }

    final int finalStatus = collection.status == AppApi.CollectState.Collected ? AppApi.CollectState.UnCollected : AppApi.CollectState.Collected;
    Disposable disposable = ApiManager.getApi().addFavorite(finalStatus, IUserInfoHolder.userInfo.getUid(), collection.type, id)
        .compose(RxSchedulers.applyFlowableIo())
        .subscribeWith(new CommonRetrofitSubscriber<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
            // share() may have replaced shareBean while the request was in flight; comparing
            // object identity drops responses that belong to an older collection.
            if (null == shareBean || null == shareBean.extend || collection != shareBean.extend.collection) {
              return;
            }
            collection.status = finalStatus;
            OrangeToast.showToast(finalStatus == AppApi.CollectState.Collected ? "收藏成功！" : "取消收藏成功！");
          }

          @Override
          public void onFailure(RetrofitException e) {
            if (null == shareBean || null == shareBean.extend || collection != shareBean.extend.collection) {
              return;
            }
            OrangeToast.showToast(e.msg);
          }
        });
    this.disposableHelper.addDisposable(disposable);
  }

  /**
   * Adds a collect entry showing the current status; a tap runs a login check job first, and
   * toggleCollect runs only when every check passes.
   */
  private void addCollectShareAction(@NonNull More more) {
    if (null == this.shareBean || null == this.shareBean.extend || null == this.shareBean.extend.collection) {
      return;
    }
    more.addCollectAction(this.shareBean.extend.collection.status,
        new More.ActionClickListener() {
          @Override
          public void onClick() {
            CheckableJobs.getInstance().next(new HasLoginCheckJob(WebActivity.this, true))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                  @Override
                  public void onAllCheckLegal() {
                    toggleCollect();
                  }
                }).start();
          }
        });
  }

  /**
   * The report details are read at tap time after the login check. The "作者" label is passed only
   * when report.uid is non-empty, otherwise null.
   */
  private void addReportShareAction(@NonNull More more, @NonNull final BridgeShareBean.ExtendInfo extend) {
    more.addReportAction(new More.ActionClickListener() {
      @Override
      public void onClick() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(WebActivity.this, true))
            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
              @Override
              public void onAllCheckLegal() {
                BridgeShareBean.ReportInfo report = extend.report;
                if (null == report) {
                  return;
                }
                int id = CommonUtil.toInt(extend.id);
                if (id < 0) {
                  OrangeToast.showToast("参数错误，无法举报！");
                  return;
                }
                ReportActivity.startActivity(WebActivity.this, report.uid, TextUtils.isEmpty(report.uid) ? null : "作者", id, report.type);
              }
            }).start();
      }
    });
  }

  private void showShareDialog() {
    // The tracking call runs before the guard, so a tap is logged even when no dialog can be
    // shown.
    MotorLogManager.track("S_00000000000069", Pair.create("url", webView.getUrl()));
    if (null == this.shareBean || TextUtils.isEmpty(this.shareBean.url)) {
      return;
    }
    String type = "";
    int id = -1;
    // The share type comes from the share URL. Example: "…/a?activityId=12" gives type "activity"
    // and id 12 (the segment after the first "activityId=" goes through CommonUtil.toInt). A URL
    // without that key gives "other_detail" and id -1.
    if (this.shareBean.url.contains("activityId")) {
      type = "activity";
      String[] strings = this.shareBean.url.split("activityId=");
      if (strings.length > 1) {
        id = CommonUtil.toInt(strings[1]);
      }
    } else {
      type = "other_detail";
    }
    More.ShareConfig shareConfig = new More.ShareConfig(
        this.shareBean.title, this.shareBean.desc, this.shareBean.image,
        this.buildShareUrl(), type,
        id);

    MoreEvent moreEvent = new MoreEvent(
        TextUtils.isEmpty(this.shareBean.eventId) ? this.eventId : this.shareBean.eventId,
        "");
    More more = More.of(shareConfig, moreEvent);
    // The collect and report actions are added only when the extend block is usable, and each one
    // also has its own usefulness check.
    if (this.shareBean.isExtendUseful()) {
      if (null != this.shareBean.extend && this.shareBean.extend.isCollectUseful()) {
        this.addCollectShareAction(more);
      }
      if (null != this.shareBean.extend && this.shareBean.extend.isReportUseful()) {
        this.addReportShareAction(more, this.shareBean.extend);
      }
    }

    more.show(this);
  }

  private void onShareClick() {
    // Three cases: a page-supplied shareBean opens the dialog at once; otherwise a positive
    // activityId fetches that activity's share JSON, reads its "default" member into shareBean and
    // then opens the dialog; otherwise a toast says the page cannot be shared.
    if (null != this.shareBean) {
      this.showShareDialog();
    } else if (this.activityId > 0) {
      OkHttpUtils.get()
          .url(String.format("http://res.sitehost.example/oss/clientconfig/activityShare/%1$s/activityShare.json", this.activityId))
          .build()
          .execute(new MyCallBack() {
            @Override
            public void onSuccess(String s) {
              // A parse failure or a missing "default" key is only logged, so shareBean stays null
              // and the next tap fetches again. After a success, later taps reuse the cached bean.
              try {
                JSONObject jo = new JSONObject(s);
                WebActivity.this.shareBean = GsonUtil.fromJson(jo.getString("default"), BridgeShareBean.class);
                WebActivity.this.showShareDialog();
              } catch (Exception e) {
                L.e(LOG_TAG, e.getMessage());
              }
            }

            @Override
            public void onError(int status, String errMsg) {
              super.onError(status, errMsg);
              L.e("xxb", "onError === " + errMsg);
            }
          });
    } else {
      OrangeToast.showToast("当前页面无法分享！");
    }
  }

  /**
   * Marks the shared link as a share view. Example: "a/b?x=1" becomes "a/b?x=1&share=true" and
   * "a/b" becomes "a/b?share=true". shareBean must be non-null here, which showShareDialog
   * ensures.
   */
  private String buildShareUrl() {
    return TextUtils.isEmpty(this.shareBean.url) ? "" : (this.shareBean.url.contains("?") ? this.shareBean.url + "&share=true" : this.shareBean.url + "?share=true");
  }

  private void parseShareBean(String json) {
    this.shareBean = GsonUtil.fromJson(json, BridgeShareBean.class);
  }

  /**
   * Resets both share sources so that only the page's latest share() or shareActivity() call
   * decides what the share button does.
   */
  private void clearShareState() {
    this.shareBean = null;
    this.activityId = 0;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (null != outState) {
      MagicBox.getInstance().saveInstanceState(VisitCard.make(this), outState);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (null != savedInstanceState) {
      MagicBox.getInstance().restoreInstanceState(VisitCard.make(this), savedInstanceState);
    }
  }

  @Override
  public boolean onCheckLoginToken(@NonNull String action) {
    return TextUtils.equals(action, this.loginToken);
  }

  @Override
  public void setLoginToken(String token) {
    this.loginToken = token;
  }

  @NonNull
  @Override
  public TmpAccountBindPhoneDialog onCreateTmpAccountBindPhoneDialog() {
    return new TmpAccountBindPhoneDialog();
  }

  /**
   * The dialog is built once, and its publish action forwards the entered comment to
   * submitComment. A call while it is already showing is ignored, so it is never shown twice. The
   * page's string is used as the input hint.
   */
  private void showCommentInput(String comment) {
    if (null == this.inputDialog) {
      this.inputDialog = new InputDialog(this);
      this.inputDialog.setAction(new InputDialog.Action() {
        @Override
        public void onPublishClick(BridgeCommentBean bean) {
          submitComment(bean);
        }
      });
    }
    if (this.inputDialog.isShowing()) {
      return;
    }
    this.inputDialog.showWithHint(comment);
  }

  /**
   * Rejects the comment when the target id or the current user id is below 1. The "realityid"
   * field is sent only for "personal" comments. On success the page is told which item changed;
   * errors go to CommonRetrofitSubscriber's default handling.
   */
  private void submitComment(final BridgeCommentBean bean) {
    int uid = IUserInfoHolder.userInfo.getUid();
    if (bean.id < 1 || uid < 1) {
      OrangeToast.showToast("评论数据不正确!");
      return;
    }

    Map<String, String> commitMap = new HashMap<>();
    commitMap.put("autherid", String.valueOf(uid));
    commitMap.put("repostid", String.valueOf(bean.id));
    commitMap.put("content", bean.content);
    commitMap.put("type", "essay_detail");
    if ("personal".equals(bean.type)) {
      commitMap.put("realityid", bean.realityid);
    }
    Disposable disposable = DetailApiManager.getApi().addComment(commitMap)
        .compose(RxSchedulers.applyFlowableIo())
        .subscribeWith(new CommonRetrofitSubscriber<CommentVoImpl>() {
          @Override
          public void onSuccess(CommentVoImpl commentVo) {
            notifyCircleUpdated(bean.id);
          }
        });
    this.disposableHelper.addDisposable(disposable);

  }

  /**
   * Sends {"id":n} wrapped in single quotes; the payload holds only a number, so no escaping is
   * needed.
   */
  private void notifyCircleUpdated(int id) {
    try {
      JSONObject obj = new JSONObject();
      obj.put("id", id);
      this.evaluateJavascript("javascript:bridge.updataCircleRelease('" + obj.toString() + "')");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("NewApi")
  public void evaluateJavascript(String script) {
    if (null != this.webView) {
      this.webView.evaluateJavascript(script, null);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.i("UMSHARE", resultCode + "--requestCode--" + requestCode);
    switch (requestCode) {
      case BrandChooseActivity.Starter.CODE_REQ_CHOOSE_BRAND_THEN_MOTOR:
        if (resultCode == Activity.RESULT_OK) {
          // The chosen model goes back to the page as a quoted JSON string whose goodsId and carId
          // fields are turned into strings.
          MotorStyleModelEntity modelEntity = BrandChooseActivity.Starter.parseResp(data);
          if (null != modelEntity) {
            try {
              JSONObject object = new JSONObject();
              object.put("brandName", modelEntity.getBrandName());
              object.put("goodName", modelEntity.getGoodName());
              object.put("goodsId", modelEntity.getGoodId() + "");
              object.put("carId", String.valueOf(modelEntity.carId));
              object.put("carName", modelEntity.goodsCarName);
              this.evaluateJavascript("javascript:bridge.vehicleCertificationRelease(" + JSONObject.quote(object.toString()) + ")");
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        break;
      // Every branch answers the chromeClient callback, null for cancel or empty results, so the
      // page's file input is always released.
      case MyWebChromeClient.REQUEST_FILE_CHOOSER:
        if (resultCode == RESULT_OK && null != data) {
          ArrayList<ContentBean> retList = data.getParcelableArrayListExtra("d");
          if (Check.isListNullOrEmpty(retList)) {
            this.chromeClient.onActivityCallBack(null);
          } else {
            ContentBean content = retList.get(0);
            // The first item decides: a video-text item in a one-item list, or a video-single item
            // in a list of any size, gets null. Otherwise each item's img path becomes a file Uri
            // in list order.
            if (retList.size() == 1 && ContentBean.Type.TYPE_VIDEO_TEXT.equals(content.type) || ContentBean.Type.TYPE_VIDEO_SINGLE.equals(content.type)) {
              this.chromeClient.onActivityCallBack(null);
            } else {
              Uri[] ret = new Uri[retList.size()];
              for (int index = 0; index < retList.size(); index++) {
                ret[index] = Uri.fromFile(new File(retList.get(index).img));
              }
              this.chromeClient.onActivityCallBack(ret);
            }
          }
        } else {
          this.chromeClient.onActivityCallBack(null);
        }
        break;
      default:
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        break;
    }
  }


  //------------------------------JavaScriptInterface-----------------------------
  @Keep
  public class AndroidInterface {
    /**
     * Created once per bridge instance and bound to this activity; navigateByEnergy sends each
     * command type to it.
     */
    private NavigateByEnergyDelegate navigateByEnergyDelegate = new NavigateByEnergyDelegate(WebActivity.this);

    @SuppressLint("NewApi")
    @JavascriptInterface
    public void hideTitle(final boolean hide) {
      L.i(LOG_TAG, "hideTitle === " + hide);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (hide) {
            titleView.setText("");
          }
        }
      });
    }

    @JavascriptInterface
    @SuppressLint("NewApi")
    public void close() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      });
    }

    @JavascriptInterface
    public void open(final String url, final String title) {
      L.i(LOG_TAG, "open === " + url);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (TextUtils.isEmpty(url)) {
            OrangeToast.showToast("无效的url地址！");
          } else {
            WebActivity.startUrlWithTitle(WebActivity.this, url, title);
          }
        }
      });
    }

    //应用内部跳转
    @JavascriptInterface
    public void navigate(final String data) {
      L.i(LOG_TAG, "navigate: " + data);
      try {
        final ContentBean bean = GsonUtil.fromJson(data, ContentBean.class);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            IntentUtil.toIntent(WebActivity.this, bean);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @SuppressLint("NewApi")
    @JavascriptInterface
    public void openShareLayer(String data) {
      L.i(LOG_TAG, "openShareLayer");

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          WebActivity.this.onShareClick();
        }
      });
    }

    @JavascriptInterface
    public void back(int step) {
      L.i(LOG_TAG, "back === " + step);
      WebActivity.this.backStep = step;
    }

    //分享
    @JavascriptInterface
    public void share(final String json) {
      L.i(LOG_TAG, "share ===== " + json);

      runOnUiThread(new Runnable() {

        @Override
        public void run() {
          try {
            JSONObject jo = new JSONObject(json);
            if (jo.getBoolean("show")) {
              WebActivity.this.clearShareState();
              WebActivity.this.parseShareBean(json);
              shareButton.setVisibility(View.VISIBLE);
            } else {
              WebActivity.this.clearShareState();
              shareButton.setVisibility(View.GONE);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

    //分享活动
    @JavascriptInterface
    public void shareActivity(final int activityId) {
      L.i(LOG_TAG, "shareActivity ===== " + activityId);
      runOnUiThread(new Runnable() {

        @Override
        public void run() {
          WebActivity.this.clearShareState();
          WebActivity.this.activityId = activityId;
          if (WebActivity.this.activityId > 0) {
            shareButton.setVisibility(View.VISIBLE);
          } else {
            shareButton.setVisibility(View.GONE);
          }
        }
      });
    }

    //登录
    @JavascriptInterface
    public void login() {
      L.i(LOG_TAG, "login === ");

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          UserInfoEntity.clearUserInfo();//需要清除用户信息
          EventBus.getDefault().post(new TokenErrorEntity());//清除登录信息
          EventBus.getDefault().post(new LoginEvent(false));//注销成功
          Utility.startLogin(WebActivity.this);
        }
      });
    }

    @JavascriptInterface
    public void register() {
      L.i(LOG_TAG, "register === ");
      Intent intent = new Intent(WebActivity.this, RegistActivity.class);
      LoginActionToken actionToken = TokenFactory.loginToken(WebActivity.this);
      WebActivity.this.setLoginToken(actionToken.getToken());
      startActivityForResult(intent, 1001);
    }

    //提示
    @JavascriptInterface
    public void alert(String data) {
      L.i(LOG_TAG, "alert === " + data);
      if (!TextUtils.isEmpty(data)) {
        OrangeToast.showToast(data);
      }
    }

    //获取设备信息
    @WorkerThread
    @JavascriptInterface
    public String getDeviceData() {
      L.i(LOG_TAG, "getDeviceData === ");
      try {
        JSONObject jo = new JSONObject();
        jo.put("network", PhoneUtil.GetH5Netype(WebActivity.this));
        jo.put("deviceId", MemoryUtil.getImei(WebActivity.this));
        jo.put("version", PhoneUtil.getH5SysVersion());
        return jo.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return "";
    }

    //个人用户数据
    @JavascriptInterface
    public String getUserData() {
      L.i("uuuinfo", "===== getUserData");
      String userInfoEntity = IUserInfoHolder.userInfo.getUserInfoJsonString();
      L.i(LOG_TAG, "userInfo ==== " + userInfoEntity);
      return TextUtils.isEmpty(userInfoEntity) ? "" : userInfoEntity;
    }

    // 新建动态
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void newCircle(final String data) {
      L.i(LOG_TAG, "newCircle data: " + data);
      if (!Utility.checkHasLogin()) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Utility.startLogin(WebActivity.this);
          }
        });
        return;
      }
      try {
        final JSONObject json = new JSONObject(data);
        final String type = json.optString("type", "");
        final String name = json.optString("name", "");
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (! "activity".equals(type)){
              GroupEntity group = null;

              String groupId = json.optString("id", "");
              String shortType = json.optString("shortType", "");
              if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(shortType)) {
                group = new GroupEntity(CommonUtil.toInt(groupId), name, shortType);
              }

              QuickPublishActivity.newMotionPublish(
                  WebActivity.this,
                  new MotionPublishData(group)
              );
            } else {

              try {
              QuickPublishActivity.newActivityPublish(
                  WebActivity.this,
                  new ActivityPublishData(data)
              );
              } catch (JSONException e) {
                e.printStackTrace();
              }

            }
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    //查看图集
    @JavascriptInterface
    public void seeImageViewer(final String data) {
      L.i(LOG_TAG, "seeImageViewer data: " + data);
      try {
        // Keeps only entries with a non-empty "imgOrgUrl" and returns when none remain. The index
        // is clamped into range: with 3 URLs, index 7 becomes 2 and index -1 becomes 0.
        JSONObject json = new JSONObject(data);
        JSONArray jArray = json.getJSONArray("img");
        if (jArray == null || jArray.length() <= 0) {
          return;
        }
        final int index = json.optInt("index", 0);
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
          JSONObject obj = jArray.getJSONObject(i);
          String url = obj.optString("imgOrgUrl", "");
          if (!TextUtils.isEmpty(url)) {
            urls.add(url);
          }
        }
        if (urls.size() <= 0) {
          return;
        }
        final int position = index >= urls.size() ? urls.size() - 1 : Math.max(index, 0);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(WebActivity.this, ImageActivity.class);
            intent.putExtra("URLS", urls);
            intent.putExtra("POSITION", position);
            startActivity(intent);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    //设置title
    @JavascriptInterface
    public void setTitle(final String data) {
      L.i(LOG_TAG, "setTitle: " + data);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          titleView.setText(data);
        }
      });
    }

    //调起微信支付
    @JavascriptInterface
    public void pay(String data) {
      L.i(LOG_TAG, "pay data: " + data);
      try {
        JSONObject json = new JSONObject(data);
        final String orderId = json.optString("orderId");
        final String uid = json.optString("uid");
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            PayUtil.doWXPay(orderId, uid);
          }
        });

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void getLocation() {
      L.i(LOG_TAG, "====== getLocation");
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Check.checkGpsAndPermissionOpen(WebActivity.this,
              "请打开GPS定位服务, 并设置最高GPS精确度",
              new Check.IGpsLocationCheckResult() {
                @Override
                public void onSuccess() {
                  LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                      L.i(LOG_TAG, "location type = " + location.getLocationType());

                      try {
                        JSONObject obj = new JSONObject();
                        obj.put("code", 0);
                        obj.put("lng", location.getLongitude());
                        obj.put("lat", location.getLatitude());
                        obj.put("country", location.getCountry());
                        obj.put("provinces", location.getProvince());
                        obj.put("city", location.getCity());
                        obj.put("district", location.getDistrict());
                        obj.put("address", location.getAddress());
                        L.i(LOG_TAG, "location data = " + obj.toString());
                        evaluateJavascript("javascript:bridge.getLocationCallback(" + JSONObject.quote(obj.toString()) + ")");
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                      try {
                        JSONObject obj = new JSONObject();
                        obj.put("code", errorCode);
                        L.i(LOG_TAG, "location data failed = " + obj.toString());
                        evaluateJavascript("javascript:bridge.getLocationCallback('" + obj.toString() + "')");
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  });
                }

                @Override
                public void onFailure() {
                  try {
                    JSONObject obj = new JSONObject();
                    obj.put("code", -1);
                    L.i(LOG_TAG, "location data = " + obj.toString());
                    evaluateJavascript("javascript:bridge.getLocationCallback('" + obj.toString() + "')");
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }
          );
        }
      });

    }

    @JavascriptInterface
    public void navigateByEnergy(String cmd) {
      if (TextUtils.isEmpty(cmd)) {
        L.e(LOG_TAG, "navigateByEnergy cmd is null or empty");
        return;
      }

      NavigateByEnergyCmd nbec = Utility.getGson().fromJson(cmd, NavigateByEnergyCmd.class);

      if (null != nbec && !TextUtils.isEmpty(nbec.type)) {
        this.navigateByEnergyDelegate.navigate(nbec.type);
      } else {
        L.e("navigateByEnergy cmd is illegal:" + cmd);
      }
    }

    /**
     * h5拉起爱车认证弹窗
     */
    @JavascriptInterface
    public void vehicleCertification() {
      L.d(LOG_TAG, "============ vehicleCertification");
      runOnUiThread(new Runnable() {
        @Override
        public void run() {

          BrandChooseActivity.Starter.start(WebActivity.this, "", 0, false);

        }
      });
    }

    @JavascriptInterface
    public void toComment(String data) {
      L.i(LOG_TAG, "toComment = " + data);

      final String refId = data;
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (!Utility.checkHasLogin()) {
            Utility.startLogin(WebActivity.this);
            return;
          }

          WebActivity.this.showCommentInput(refId);
        }
      });
    }

    @JavascriptInterface
    public void informationData(String data) {
      L.i(LOG_TAG, "informationData = " + data);
      try {
        JSONObject jo = new JSONObject(data);
        String type = jo.optString("type", "");
        switch (type) {
          case "data":
            //缓存起来
            shareHead = GsonUtil.fromJson(jo.getString("data"), ShortTopicDetailHeadEntity.Head.class);
            break;
          case "updata":
            shareHead = GsonUtil.fromJson(jo.getString("data"), ShortTopicDetailHeadEntity.Head.class);
            //发布事件 跟新搜藏状态
            EventBus.getDefault().post(new FollowShortTopicEvent(shareHead.id, shareHead.followType));
            break;
          case "image":
            //图片集
            final MotionEntity image = GsonUtil.fromJson(jo.getString("data"), MotionEntity.class);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                ImagePreviewActivity.newInstance(
                    WebActivity.this,
                    AllImagesDto.toDto(image),
                    image.imgIndex, false);
              }
            });

            break;
          case "smallVideo":  //小视频
            final MotionEntity entity = GsonUtil.fromJson(jo.getString("data"), MotionEntity.class);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                MiniVideoListActivity.startActivity(WebActivity.this, String.valueOf(entity.id),
                    false, BeanUtil.revertMotionEntity2DyMiniMomentVoImpl(entity));
              }
            });

            break;
          case "longVideo"://长视频
            final MotionEntity entity1 = GsonUtil.fromJson(jo.getString("data"), MotionEntity.class);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                DetailActivity2.newInstance(WebActivity.this, entity1.id, entity1.type);
              }
            });

            break;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    //sign 签名 （getSign）
    @JavascriptInterface
    public String setEncryption(String data) {
      L.d(LOG_TAG, "setEncryption data = " + data);

      String sign = HttpSign.getInstance().generateSign(data);

      L.d(LOG_TAG, "setEncryption sign = " + sign);
      return sign;
    }

    //设置头部状态
    @JavascriptInterface
    public void setHeadState(final boolean visible) {
      L.d(LOG_TAG, "setHeadState state = " + visible);

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
      });

    }

    @JavascriptInterface
    public String getYZAccessToken() {
      YouZanTokenBean id = IUserInfoHolder.userInfo.getYouZanTokenBean();
      if (null == id || !id.hasToken()) {
        return "";
      } else {
        return id.getAccessToken();
      }
    }
  }
}
