// Stand-in for StartApp's ad SDK, which is not rebuilt here.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
