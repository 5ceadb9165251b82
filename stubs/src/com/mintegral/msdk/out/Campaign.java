// Stand-in for the Mintegral SDK (com.mintegral.msdk.out.Campaign): only what the app calls. Ads are never served here.
package com.mintegral.msdk.out;

/**
 * One loaded native ad. The stand-in never loads one.
 */
public interface Campaign {

    String getAppName();

    String getAppDesc();
}
