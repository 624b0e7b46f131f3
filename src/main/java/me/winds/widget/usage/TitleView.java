package me.winds.widget.usage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import ui.widget.core.support.ThemeConfig;

public class TitleView extends TextView {

    public TitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor(ThemeConfig.getThemeColor()));
    }
}
