// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.report.SdkApiUrls): the SDK's report addresses that the app's SdkReporter posts to.
// The stand-in names paths only; its HttpRequester sends nothing.
package cn.ixdania.admobgensdk.report;

public class SdkApiUrls {

    public static String getSdkInfoUrl() {
        return "/sdk/sdkinfo";
    }

    public static String getReportUrl() {
        return "/sdk/report";
    }
}
