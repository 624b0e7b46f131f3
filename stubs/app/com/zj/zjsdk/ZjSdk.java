package com.zj.zjsdk;

import android.content.Context;

/** Stand-in for the ZJ ad SDK (not served): serves no ads, keeps its media id. */
public class ZjSdk {

    private static String mediaId;

    public static void init(Context context, String mediaId) {
        ZjSdk.mediaId = mediaId;
    }
}
