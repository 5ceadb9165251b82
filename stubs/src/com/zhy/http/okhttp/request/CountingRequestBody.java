/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project from its callers; not
 * the library's own code. Requests run for real through OkHttp.
 */
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body (kept in the field {@code delegate}) and reports how many of its bytes
 * have been written.
 */
public class CountingRequestBody extends RequestBody {

    /**
     * Hears the bytes written so far and the total.
     */
    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    protected RequestBody delegate;
    protected Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}
