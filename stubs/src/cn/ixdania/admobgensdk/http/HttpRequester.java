// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.http.HttpRequester): only what the app calls.
// There is no ad server behind the stand-in: every request fails, on the main thread.
package cn.ixdania.admobgensdk.http;

import android.os.Handler;
import android.os.Looper;

import com.ciba.http.listener.HttpListener;

import java.util.Map;

public class HttpRequester {

    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    /**
     * Sends params to url and reports to listener, which may be null.
     */
    public void request(final String url, Map<String, String> params, final HttpListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(-1, "no ad server for " + url);
            }
        });
    }
}
