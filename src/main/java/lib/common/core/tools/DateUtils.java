package lib.common.core.tools;

public class DateUtils {

    /** Whether the time falls on today's calendar date, in this device's time zone. */
    public static boolean isToday(long time) {
        return android.text.format.DateUtils.isToday(time);
    }
}
