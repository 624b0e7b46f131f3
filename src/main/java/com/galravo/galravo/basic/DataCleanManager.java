package com.galravo.galravo.basic;

import android.content.Context;

import com.galravo.galravo.SplashActivity;

import java.io.File;

public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        SplashActivity.deleteFilesByDirectory(context.getCacheDir());
        SplashActivity.deleteFilesByDirectory(context.getFilesDir());
        SplashActivity.deleteFilesByDirectory(new File(context.getDataDir(), "databases"));
        SplashActivity.deleteFilesByDirectory(new File(context.getDataDir(), "shared_prefs"));
        SplashActivity.deleteFilesByDirectory(context.getExternalCacheDir());
    }
}
