/*
 * Reads device and app information: the version name, the manufacturer and model, the active
 * network type as a native or H5 label, and whether GPS is on. It also opens the system location
 * settings from an activity or a fragment so the caller gets a result.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenderen.android.util.ApplicationContext;

/**
 * mobile phone information gathering utilities
*/

public class PhoneUtil {
	
	/**
	 * get apk version name(from configure file AndroidManifest.xml)
	*/
	public static String getAppVersionName(Context context) {
		// Returns "" when the package lookup fails or the version name is null or empty.
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0); 
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}		
	 
	public static String getSysMODEL() {
		// Formatted as "MANUFACTURER : MODEL".
		return Build.MANUFACTURER + " : " + Build.MODEL;
	}

	/**
	 * 获取手机联网方式
	 * 
	 * */
	public static String GetNetype(Context context) {
		// On mobile data the label is the subtype name from NetworkInfo, such as "LTE", and on
		// Wi-Fi it is a fixed Chinese label. Other connection types keep the initial "no network"
		// label even when connected.
		String strNetworkType = "没有网络";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			strNetworkType = "没有网络";
			return strNetworkType;
		}
		int type = networkInfo.getType();
		if (type == ConnectivityManager.TYPE_MOBILE) {
			strNetworkType = networkInfo.getSubtypeName();
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			strNetworkType = "WIFI网络";
		}
		return strNetworkType;
	}

	/**
	 * Same logic as GetNetype with English labels for web pages; connection types other than
	 * mobile and Wi-Fi return "none".
	 */
	public static String GetH5Netype(Context context) {
		String strNetworkType = "none";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return strNetworkType;
		}
		int type = networkInfo.getType();
		if (type == ConnectivityManager.TYPE_MOBILE) {
			strNetworkType = networkInfo.getSubtypeName();
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			strNetworkType = "wifi";
		}
		return strNetworkType;
	}

	public static String getH5SysVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * GPS是否开启
	 */
	@Deprecated
	public static boolean isOPen(final Context context) {
	    // Gives the same result as isGpsOpen.
	    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
	    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    if (gps) {
	        return true;
	    }

	    return false;
	}


	public static boolean isGpsOpen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}


	public static void openLocationSettingActivity(@NonNull Context context,int requestCode){
		// Finds the Activity behind a possibly wrapped context; if none is found, nothing is
		// opened.
		Activity activity = ApplicationContext.getActivityContext(context);
		if (activity!=null){
			openLocationSettingActivity(activity,requestCode);
		}
	}

	public static void openLocationSettingActivity(@NonNull Activity activity,int requestCode){
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The result comes back to the activity's onActivityResult with this requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openLocationSettingActivity(@NonNull Fragment fragment, int requestCode){
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The result comes back to the fragment's onActivityResult rather than its activity's.
		fragment.startActivityForResult(intent, requestCode);
	}
}
