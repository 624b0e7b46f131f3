/*
 * Supplies the theme color string that TitleView parses.
 */
package ui.widget.core.support;

public class ThemeConfig {

    public static String getThemeColor() {
        return "#FF6A3D";
    }
}
