/*
 * Scales a size designed for a 750-pixel-wide screen; at 1080 pixels, 100 becomes 144.
 */
package ui.widget.core.support.screen;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScaledSize(int size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / 750;
    }
}
