/*
 * Tells whether an epoch-millisecond time falls on the current date in the device's time zone.
 */
package lib.common.core.tools;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class DateUtils {

    public static boolean isToday(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }
}
