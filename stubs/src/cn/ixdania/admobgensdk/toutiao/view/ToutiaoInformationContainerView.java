// Stand-in for the ADMobGen ad SDK's Toutiao adapter (cn.ixdania.admobgensdk.toutiao.view.ToutiaoInformationContainerView): only what the app calls.
package cn.ixdania.admobgensdk.toutiao.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Shows one Toutiao feed ad: its text in a web view under a click area that the ad registers.
 */
public class ToutiaoInformationContainerView extends RelativeLayout {

    private int informationAdType;
    private String platform;
    private String adParam;
    private IADMobGenInformationAdCallBack callBack;
    private TTFeedAd data;
    private WebView webView;
    private FrameLayout customClickView;
    private boolean exposed;

    public ToutiaoInformationContainerView(ADMobGenInformation information) {
        super(information.getActivity());
    }

    public void setInfromationAdType(int informationAdType) {
        this.informationAdType = informationAdType;
    }

    public void setPlatfromstr(String platform) {
        this.platform = platform;
    }

    public void setAdMobGenAd(String adParam) {
        this.adParam = adParam;
    }

    public void setADMobGenInformationAdCallBack(IADMobGenInformationAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(TTFeedAd data) {
        this.data = data;
    }

    /**
     * Builds the web view and, over it, the click area.
     */
    public void initView() {
        removeAllViews();
        webView = new WebView(getContext());
        webView.setId(View.generateViewId());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customClickView = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_TOP, webView.getId());
        lp.addRule(ALIGN_BOTTOM, webView.getId());
        addView(customClickView, lp);
    }

    public ViewGroup getCustomClickView() {
        return customClickView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Puts the ad's title and description into the web view.
     */
    public void render() {
        if (webView == null || data == null) return;
        String html = "<h4>" + escape(data.getTitle()) + "</h4><p>" + escape(data.getDescription()) + "</p>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Reports the first exposure of the view to the request.
     */
    public void exposure() {
        if (!exposed && callBack != null) {
            exposed = true;
            callBack.onADExposure();
        }
    }

    public void destroy() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        callBack = null;
        data = null;
    }

    private static String escape(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
