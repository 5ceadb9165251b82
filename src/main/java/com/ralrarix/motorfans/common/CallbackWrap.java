/*
 * Wraps an okhttp-utils Callback so that each lifecycle hook is forwarded to a delegate while the
 * request is logged and failures inside the delegate are caught. onBefore calls recordRequest,
 * which stores a full description in requestInfo and a one-line requestBrief. The later hooks,
 * logResponse and reportException all read these two fields, so onBefore must run first for their
 * text to describe the current request. Exceptions thrown by the delegate's onBefore, onAfter,
 * inProgress, onError and onResponse are printed and posted to Bugly instead of propagating.
 * validateReponse and parseNetworkResponse let them through.
 */
package com.ralrarix.motorfans.common;

import com.zenderen.android.log.L;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 可以处理应用生命周期内callback在生命周期外被调用的情况，避免异常
 */
public final class CallbackWrap<T> extends Callback<T> {

    private static final String logTag = "[MotorFans#Api]";
    private String requestInfo ;        // 网络请求携带的信息，可用于调试
    /**
     * Set only by recordRequest and null until onBefore runs, so log lines and crash summaries
     * written before then show "null" in its place.
     */
    private String requestBrief ;

    private Callback<T> callback;
    /**
     * No-op delegate: parsing yields null and onError and onResponse do nothing.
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
     * A null argument is swapped for emptyCallback, so the hooks forward to a no-op instead of the
     * caller's object.
     */
    public CallbackWrap(Callback<T> callback) {
        if (callback!=null) {
            this.callback = callback;
        }else {
            this.callback = emptyCallback;
        }
    }

    private Callback<T> getCallback(){
        return callback;
    }

    @Override
    public void onBefore(Request request, int id) {
        try {

            // recordRequest runs before the delegate sees the request, so requestBrief is ready
            // for this log line and for any crash report raised by the delegate below.
            recordRequest(request, id);
            L.v(logTag, requestBrief + " onBefore");

            Callback<T> cb = getCallback();
            if (cb == null){
                L.d(logTag, requestBrief + " onBefore callback is null, may not set or be recycled");
                return;
            }

            cb.onBefore(request, id);
        }catch (Exception e){
            e.printStackTrace();
            reportException(e);
        }
    }

    // 获取请求信息，输出日志的时候经常会丢失输出的对象，先把请求信息记下来，
    // 然后在使用debug级别来调用日志输出，debug可以通过日志适配器规则动态关闭（线上环境关闭debug）
    private void recordRequest(Request request, int requestId){

        // Builds the multi-line requestInfo from the request line, the headers and a fixed "ignore
        // body" marker (the body itself is never read), plus the single-line requestBrief.
        // Example: a null request with id 3 gives requestInfo "request is null" and requestBrief
        // "request is null. # 3".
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
     * Returns "null" for null input and obj.toString() otherwise, so building log text never
     * dereferences null.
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
        try{
            Callback<T> cb = getCallback();
            if (cb == null){
                L.d(logTag, requestBrief + " onAfter ,callback is null, may be recycled");
                return;
            }
            cb.onAfter(id);
        }catch (Exception e){
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        try {
            Callback<T> cb = getCallback();
            if (cb == null){
                L.d(logTag, requestBrief + " inProgress, callback is null, may be recycled");
                return;
            }
            cb.inProgress(progress, total, id);
        }catch (Exception e){
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        // Not wrapped in try/catch, so an exception from the delegate's validateReponse reaches
        // the caller. Without a delegate it returns false, which rejects the response.
        Callback<T> cb = getCallback();
        if (cb == null){
            L.d(logTag, requestBrief + " onValidate ,callback is null, may be recycled");
            return false;
        }

        return cb.validateReponse(response, id);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> cb = getCallback();
        if (cb == null){
            L.d(logTag, requestBrief + " onBefore ,callback is null, may be recycled");
            return null;
        }

        // Exceptions from the delegate's parsing propagate. The parsed value is logged and then
        // returned unchanged.
        T parsedData =  cb.parseNetworkResponse(response, id);
        logResponse(parsedData, true);
        return parsedData;
    }

    private void logResponse(Object data, boolean success){
        // Appends a success or failed banner and the response to requestInfo and writes the result
        // at debug level. Only String data is printed: a parsed String "ok" logs "ok", while any
        // other type, and null, logs "not string, ignore debug".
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
        L.d(logTag, sbPost.toString());
        sbPost.setLength(0);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        try {
            Callback<T> cb = getCallback();
            if (cb == null){
                L.d(logTag, requestBrief + " onError ,callback is null, may be recycled");
                return;
            }

            // The exception message is logged before the delegate's onError runs, so the log line
            // appears even if the delegate then throws.
            logResponse(e.getMessage(), false);
            cb.onError(call, e, id);

        } catch (Exception ee) {
            ee.printStackTrace();
            reportException(ee);
        }
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            Callback<T> cb = getCallback();
            if (cb == null){
                L.d(logTag, requestBrief + " onResponse ,callback is null, may be recycled");
                return;
            }
            cb.onResponse(response, id);
        }catch (Exception e){
            e.printStackTrace();
            reportException(e);
        }
    }

    private void reportException(Exception e){
        if (e == null){
            return;
        }

        // The summary has the form "api:<requestBrief>;  <message>". The original exception
        // becomes the cause of the posted one, so its stack trace is kept in the report.
        String summary = "api:" + requestBrief+ ";  " + e.getMessage();

        Exception ee = new Exception(summary, e);
        CrashReport.postCatchedException(ee);
    }

}
