/*
 * Immutable progress snapshot: the bytes received so far and the expected total, both fixed at
 * construction.
 */
package com.zenderen.android.http;

/**
 * 下载进度：已下载字节数与总字节数
 */
public class DownloadState {
    private final long downloadSize;
    private final long totalSize;

    public DownloadState(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
