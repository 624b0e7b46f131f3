package com.zj.zjsdk;

import android.content.Context;

/** Stand-in for the ZJ ad SDK (not served): it serves no ads here and keeps the media id it was started with. */
public class ZjSdk {

    private static String mediaId;

    public static void init(Context context, String mediaId) {
        ZjSdk.mediaId = mediaId;
    }
}
