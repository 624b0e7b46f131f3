/*
 * Title bar text view with fixed pixel padding, white text and the theme color as its background.
 */
package me.winds.widget.usage;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import ui.widget.core.support.ThemeConfig;

public class TitleView extends TextView {

    public TitleView(Context context) {
        super(context);
        setPadding(40, 30, 40, 30);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor(ThemeConfig.getThemeColor()));
    }
}
