package lib.mvp.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.galravo.WrapperApplication;

public class NetUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) WrapperApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
