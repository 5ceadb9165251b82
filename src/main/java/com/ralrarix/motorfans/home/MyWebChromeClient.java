package com.ralrarix.motorfans.home;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaPresenter;

/**
 * Lets a page's file input pick pictures: it opens the media picker (request 103) and hands the
 * picked files back to the page once the activity gets the result (onActivityCallBack).
 */
public class MyWebChromeClient extends WebChromeClient {

    static final int REQUEST_FILE_CHOOSER = 103;
    private static final int MAX_PICTURES = 9;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A pending chooser that never got its answer is closed first.
        onActivityCallBack(null);
        this.filePathCallback = filePathCallback;
        int count = fileChooserParams != null && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE
                ? MAX_PICTURES : 1;
        SelectMediaActivity.newInstanceForResult(activity, REQUEST_FILE_CHOOSER,
                SelectMediaPresenter.TYPE_IMAGE, count, SelectMediaPresenter.TYPE_IMAGE, 0);
        return true;
    }

    /**
     * The files picked, or null when nothing was (the page then gets an empty choice).
     */
    public void onActivityCallBack(@Nullable Uri[] uris) {
        if (filePathCallback != null) {
            L.d("MyWebChromeClient", "file chooser result " + (uris == null ? 0 : uris.length));
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }
}
