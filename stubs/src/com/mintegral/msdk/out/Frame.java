// Stand-in for the Mintegral SDK (com.mintegral.msdk.out.Frame): only what the app calls. Ads are never served here.
package com.mintegral.msdk.out;

/**
 * A frame of native ads, handed to NativeAdListener.onAdFramesLoaded. The stand-in never loads one.
 */
public interface Frame {
}
