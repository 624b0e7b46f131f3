/*
 * Stores values in the private SharedPreferences file mmkv.default, not in MMKV's memory-mapped
 * files.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for MMKV (served only as an AAR with native libraries), over SharedPreferences. */
public class MMKV {

    private static Context context;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void initialize(Context context) {
        MMKV.context = context;
    }

    /**
     * Calling this before initialize throws NullPointerException, where MMKV throws
     * IllegalStateException.
     */
    public static MMKV defaultMMKV() {
        return new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return sp.getLong(key, 0L);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
