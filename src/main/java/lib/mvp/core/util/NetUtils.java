/*
 * Reports whether there is an active, connected network, using the application context. It needs
 * WrapperApplication to exist, and no network gives false.
 */
package lib.mvp.core.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.galravo.WrapperApplication;

public class NetUtils {

    public static boolean isConnected() {
        NetworkInfo info = WrapperApplication.getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
