package k.n.a;

import android.app.Activity;

/** Stand-in for the status-bar library k.n.a (not served): the bar is left as the theme draws it. */
public class ImmersionBar {

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar c0(boolean value) {
        return this;
    }

    public ImmersionBar C2(boolean value) {
        return this;
    }

    public void P0() {
    }
}
