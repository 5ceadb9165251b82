/*
 * Saves a downloaded body to a file on a new thread started for each response, and posts progress,
 * success and errors to the main looper. onResponse first screens out non-2xx or bodyless
 * responses. writeToFile then streams the body in 8 KB chunks and posts one progress callback per
 * chunk. Finally the file callback or onThrow is posted. Transport failures arrive through
 * Retrofit's onFailure and go straight to onThrow.
 */
package com.zenderen.android.http;

import android.os.Handler;
import android.os.Looper;

import com.zenderen.android.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把下载的响应体写入文件：写文件在后台线程进行，进度和结果回调在主线程
 */
public abstract class AsyncFileResponseHandler implements Callback<ResponseBody> {
    private static final String TAG = "AsyncFileResponseHandler";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final File file;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread wrote the file.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncFileResponseHandler(File file) {
        this.file = file;
    }

    @Override
    public final void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        final ResponseBody body = response.body();
        // The status-code callback is called directly, not posted through mainHandler, and no file
        // is created in this case.
        if (!response.isSuccessful() || body == null) {
            onFailure(response.code(), call);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeToFile(call, body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(call, file);
                        }
                    });
                } catch (final IOException e) {
                    L.e(TAG, "write file failed: " + file, e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onThrow(e);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void writeToFile(final Call<ResponseBody> call, ResponseBody body) throws IOException {
        // contentLength is -1 when the size is unknown, and that value is passed unchanged to
        // onProgress as total.
        final long total = body.contentLength();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out;
        // If the file can't be opened, the body is closed here, because the finally below only
        // covers the copy loop.
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            body.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long current = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // Copied into a final local for the posted Runnable. For example, a 20000-byte
                // body read in full chunks posts 8192, 16384 and 20000.
                final long progress = current;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(call, progress, total);
                    }
                });
            }
            out.flush();
        } finally {
            // Both closes run even when a read or write throws; the IOException then reaches the
            // catch on the worker thread.
            body.close();
            out.close();
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        onThrow(t);
    }

    /**
     * 文件已完整写入
     */
    public abstract void onResponse(Call<ResponseBody> call, File file);

    /**
     * 服务端返回了非成功的状态码
     */
    public abstract void onFailure(int statusCode, Call<ResponseBody> call);

    /**
     * 请求或写文件时出错
     */
    public abstract void onThrow(Throwable t);

    public abstract void onProgress(Call<ResponseBody> call, long current, long total);
}
