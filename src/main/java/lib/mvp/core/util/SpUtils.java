/*
 * Static helpers over the private sp_config preferences file. Writes use commit, so they reach
 * disk before returning.
 */
package lib.mvp.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only an Integer goes to putInt. Any other value is cast to String, so a Boolean or a
        // Long throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }
}
