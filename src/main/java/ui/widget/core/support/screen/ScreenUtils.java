package ui.widget.core.support.screen;

import android.content.res.Resources;

public class ScreenUtils {

    /** A size in the 750-wide design, in pixels of this screen's width. */
    public static int getScaledSize(int size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / 750;
    }
}
