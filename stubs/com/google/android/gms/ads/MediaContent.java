// Stand-in for AdMob's MediaContent: a native ad's media (the stand-in's ads have none).
package com.google.android.gms.ads;

/**
 * Has no methods here, unlike AdMob's MediaContent, which gives the aspect ratio and video
 * details.
 */
public interface MediaContent {
}
