/*
 * Configures BlockCanary's main-thread stall monitoring for the app. Stalls longer than 500 ms
 * count as blocks, stack dumps use the same interval, and reports carry the user id, network type
 * and a fixed qualifier. Notifications appear only in debuggable builds, uploading and zipping are
 * not supported, and stacks from the white-listed package are filtered out.
 */
package com.ralrarix.motorfans;

import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.NetworkUtil;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class AppBlockCanaryContext extends BlockCanaryContext {


    @Override
    public String provideQualifier() {
        // Qualifier comes out as "2.3.0 local".
        return TextUtils.concat("2.3.0", " ", "local").toString();
    }

    @Override
    public String provideUid() {
        // Concatenating with "" turns the uid into a string.
        return "" + IUserInfoHolder.userInfo.getUid();
    }

    @Override
    public String provideNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    @Override
    public int provideDumpInterval() {
        // Dumps stacks at the block threshold, 500 ms.
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public boolean displayNotification() {
        return AppUtil.isDebuggable();
    }

    @Override
    public void upload(File zippedFile) {
        // Uploading is not supported: any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> concernPackages() {
        return null;
    }

    @Override
    public List<String> provideWhiteList() {
        LinkedList<String> whiteList = new LinkedList<>();
        // Block reports whose stacks match this package prefix are white-listed.
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        // Files matching the white list are deleted rather than kept.
        return true;
    }

    @Override
    public int provideMonitorDuration() {
        return 9999;
    }

    @Override
    public int provideBlockThreshold() {
        return 500;
    }

    @Override
    public boolean zip(File[] src, File dest) {
        // Returning false reports that no zip was made.
        return false;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {


    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

}
