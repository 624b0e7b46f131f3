/*
 * Passes the cache, files, databases, shared_prefs and external cache directories in turn to
 * SplashActivity.deleteFilesByDirectory. getExternalCacheDir can return null.
 */
package com.galravo.galravo.basic;

import android.content.Context;

import com.galravo.galravo.SplashActivity;

import java.io.File;

public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        File data = context.getDataDir();
        for (File directory : new File[] {context.getCacheDir(), context.getFilesDir(), new File(data, "databases"), new File(data, "shared_prefs"), context.getExternalCacheDir()}) {
            SplashActivity.deleteFilesByDirectory(directory);
        }
    }
}
