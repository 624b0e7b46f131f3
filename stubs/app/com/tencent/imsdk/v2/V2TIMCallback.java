package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (served only as an AAR with native libraries). */
public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
