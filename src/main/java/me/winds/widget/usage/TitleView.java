package me.winds.widget.usage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import ui.widget.core.support.ThemeConfig;

/** The app's own title bar: the title centred on the theme colour. */
public class TitleView extends TextView {

    public TitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        setTextColor(Color.WHITE);
        setTextSize(18);
        setBackgroundColor(Color.parseColor(ThemeConfig.getThemeColor()));
    }
}
