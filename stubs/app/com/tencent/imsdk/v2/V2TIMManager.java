/*
 * Keeps login status and profile in memory only. login and setSelfInfo answer at once, with no
 * server call as in the real SDK.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the Tencent IM SDK (an AAR with native libraries): login status (1 in, 3 out) and profile in memory. */
public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialised;
    private int loginStatus = 3;
    private V2TIMUserFullInfo selfInfo;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID) {
        initialised = true;
        return true;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialised || TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(6017, "invalid login");
        } else {
            loginStatus = 1;
            callback.onSuccess();
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }
}
