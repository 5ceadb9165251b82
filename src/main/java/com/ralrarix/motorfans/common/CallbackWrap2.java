/*
 * Forwards okhttp-utils Callback hooks to a delegate held only through a WeakReference, so the
 * wrapper does not keep the caller's callback alive. Once that object is collected, every hook
 * writes a debug line and returns; validateReponse then yields false and parseNetworkResponse
 * yields null. onBefore records request details into requestInfo and requestBrief, which the later
 * hooks and logResponse read, so it must run first. Nothing here catches exceptions, so anything
 * the delegate throws propagates to the caller.
 */
package com.ralrarix.motorfans.common;

import com.ralrarix.motorfans.common.utils.Debug;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class CallbackWrap2<T> extends Callback<T> {

    private static final String logTag = "[MotorFans#Api]";
    private String requestInfo ;        // 网络请求携带的信息，可用于调试
    private String requestBrief ;

    /**
     * Weak, so this wrapper alone does not keep the caller's callback reachable. get() returns
     * null once that callback has been collected.
     */
    private WeakReference<Callback<T>> callbackRef;

    /**
     * emptyCallback is a field of the wrapper itself. When it is the referent, the weak reference
     * stays set for as long as the wrapper is reachable.
     */
    private final Callback<T> emptyCallback = new Callback<T>() {
        @Override
        public T parseNetworkResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(T response, int id) {

        }
    };

    /**
     * A null argument is replaced by emptyCallback, so while the wrapper lives get() yields a
     * no-op rather than null.
     */
    public CallbackWrap2(Callback<T> callback) {
        if (callback!=null) {
            this.callbackRef = new WeakReference<>(callback);
        }else {
            this.callbackRef = new WeakReference<>(emptyCallback);
        }
    }

    private Callback<T> getCallback(){
        return callbackRef.get();
    }

    @Override
    public void onBefore(Request request, int id) {
            // recordRequest runs even when the delegate is gone, so the debug line below can still
            // name the request.
            recordRequest(request, id);
            Callback<T> cb = getCallback();
            if (cb == null){
                Debug.d(logTag, requestBrief + " onBefore callback is null, may not set or be recycled");
                return;
            }

            cb.onBefore(request, id);
    }

    // 获取请求信息，输出日志的时候经常会丢失输出的对象，先把请求信息记下来，
    // 然后在使用debug级别来调用日志输出，debug可以通过日志适配器规则动态关闭（线上环境关闭debug）
    private void recordRequest(Request request, int requestId){

        // Builds requestInfo from the request line, the headers and a fixed "ignore body" marker,
        // and builds requestBrief as one line. Example: a null request with id 7 gives requestInfo
        // "request is null" and requestBrief "request is null. # 7".
        requestInfo = "";
        StringBuilder sbPost = new StringBuilder();

        // 使用brief表示为简述信息
        if (request == null){
            sbPost.append("request is null");
            requestBrief = "request is null. # " + requestId;
        }else{
            sbPost.append("request api: >>> "); sbPost.append("\r\n");
            sbPost.append(request.toString());sbPost.append("\r\n");

            sbPost.append("headers: >>>> ");  sbPost.append("\r\n");
            sbPost.append(safeToString(request.headers()));sbPost.append("\r\n");

            sbPost.append("body: >>>> ");sbPost.append("ignore body");sbPost.append("\r\n");

            // 基本的信息
            String info = "[brief] request api: >>> " + request.toString() + (" # " + requestId);
            requestBrief = info;

        }

        requestInfo = sbPost.toString();

    }

    /**
     * Returns "null" for null input and obj.toString() otherwise.
     */
    private String safeToString(Object obj) {
        String s;
        if (obj == null) {
            s = "null";
        } else {
            s = obj.toString();
        }
        return s;
    }

    @Override
    public void onAfter(int id) {
            Callback<T> cb = getCallback();
            if (cb == null){
                Debug.d(logTag, requestBrief + " onAfter ,callback is null, may be recycled");
                return;
            }
            cb.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
            Callback<T> cb = getCallback();
            if (cb == null){
                Debug.d(logTag, requestBrief + " inProgress, callback is null, may be recycled");
                return;
            }
            cb.inProgress(progress, total, id);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        Callback<T> cb = getCallback();
        if (cb == null){
            Debug.d(logTag, requestBrief + " onValidate ,callback is null, may be recycled");
            // Returning false without a delegate rejects the response, so it is not passed on to
            // parseNetworkResponse.
            return false;
        }

        return cb.validateReponse(response, id);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> cb = getCallback();
        if (cb == null){
            Debug.d(logTag, requestBrief + " onBefore ,callback is null, may be recycled");
            return null;
        }

        // The parsed value is logged and then returned unchanged. Exceptions from the delegate's
        // parsing propagate.
        T parsedData =  cb.parseNetworkResponse(response, id);
        logResponse(parsedData, true);
        return parsedData;
    }

    private void logResponse(Object data, boolean success){
        // Appends a success or failed banner and the response to requestInfo. Only String data is
        // printed; other types and null log "not string, ignore debug".
        StringBuilder sbPost = new StringBuilder();
        sbPost.append(requestInfo);
        sbPost.append("==================================");
        if (success){
            sbPost.append("\r\n||  success\r\n");
        }else {
            sbPost.append("\r\n||  failed\r\n");
        }
        sbPost.append("==================================");
        sbPost.append("\r\nresponse: >>>\r\n");
        if(data instanceof  String){
            sbPost.append(safeToString(data));
        }else {
            sbPost.append("not string, ignore debug");
        }
        Debug.d(logTag, sbPost.toString());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
            Callback<T> cb = getCallback();
            if (cb == null){
                Debug.d(logTag, requestBrief + " onError ,callback is null, may be recycled");
                return;
            }

            // The message is logged before the delegate's onError, so the log line is written even
            // if the delegate throws.
            logResponse(e.getMessage(), false);
            cb.onError(call, e, id);
    }

    @Override
    public void onResponse(T response, int id) {
            Callback<T> cb = getCallback();
            if (cb == null){
                Debug.d(logTag, requestBrief + " onResponse ,callback is null, may be recycled");
                return;
            }
            cb.onResponse(response, id);
    }

}
