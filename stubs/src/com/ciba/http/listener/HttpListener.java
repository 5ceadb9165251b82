// Stand-in for the ciba http library (com.ciba.http.listener.HttpListener) that the ADMobGen SDK reports through:
// only what the app's SdkReporter needs.
package com.ciba.http.listener;

/**
 * The outcome of one request of HttpRequester.
 */
public interface HttpListener {

    void onRequestSuccess(String result);

    void onRequestFailed(int code, String message);
}
