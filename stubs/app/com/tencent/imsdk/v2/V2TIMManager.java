package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Tencent IM SDK's manager; there is no IM service here. It keeps the login state
 * and the profile in memory: login needs the SDK initialised and a user id and signature.
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialised;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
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
        if (!initialised) {
            callback.onError(6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(6017, "invalid parameters");
        } else {
            loginStatus = V2TIM_STATUS_LOGINED;
            callback.onSuccess();
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }
}
