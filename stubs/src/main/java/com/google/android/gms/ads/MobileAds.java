// Stand-in for AdMob's MobileAds: an ad service is not rebuilt, so it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
