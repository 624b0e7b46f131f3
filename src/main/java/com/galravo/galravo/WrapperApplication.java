/*
 * Process-wide holder that sets up MMKV on create and gives static access to user info, the IM
 * token, configs and the IM SDK manager. User info and configs are stored as Gson JSON strings in
 * the default MMKV instance, so every static accessor needs onCreate to have run first.
 */
package com.galravo.galravo;

import android.app.Application;
import android.content.Context;

import com.easyder.wrapper.vo.ConfigsVo;
import com.easyder.wrapper.vo.UserVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mmkv.MMKV;

public class WrapperApplication extends Application {

    private static final Gson GSON = new Gson();

    private static WrapperApplication context;
    private static MMKV mmkv;
    private static boolean imInit;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
    }

    public static Context getContext() {
        return context;
    }

    public static MMKV getMmkv() {
        return mmkv;
    }

    public static void setUserInfo(UserVo userInfo) {
        // A null user encodes null, after which getUserInfo parses null and returns null.
        mmkv.encode("user_info", userInfo == null ? null : GSON.toJson(userInfo));
    }

    public static UserVo getUserInfo() {
        return GSON.fromJson(mmkv.decodeString("user_info"), UserVo.class);
    }

    public static void setImToken(String userSig) {
        mmkv.encode("im_user_sig", userSig);
    }

    /**
     * True whenever a user is stored; the JSON is parsed again on each call.
     */
    public static boolean isNeedActive() {
        return getUserInfo() != null;
    }

    public static V2TIMManager getImManager() {
        return V2TIMManager.getInstance();
    }

    public static void setConfigs(ConfigsVo configs) {
        mmkv.encode("configs", GSON.toJson(configs));
    }

    public static ConfigsVo getConfigs() {
        return GSON.fromJson(mmkv.decodeString("configs"), ConfigsVo.class);
    }

    public static WrapperApplication getAppHelper() {
        return context;
    }

    public void init() {
        // imInit is static, so initSDK runs once per process. If it returned false, the next init
        // tries again.
        if (!imInit) {
            imInit = getImManager().initSDK(this, 1400000000);
        }
    }

    public static void initApp() {
        getAppHelper().init();
    }
}
