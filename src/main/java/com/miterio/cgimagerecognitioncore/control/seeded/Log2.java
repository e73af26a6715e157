/*
 * Prints timestamped messages to standard output when their level passes a fixed threshold.
 */
package com.miterio.cgimagerecognitioncore.control.seeded;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Log2 {
    public static int LEVEL_LOW = 1;
    public static int LEVEL_MID = 2;
    public static int LEVEL_HIGH = 3;

    /**
     * Only levels at most 1 print, so LEVEL_LOW messages appear and LEVEL_MID and LEVEL_HIGH ones
     * are dropped.
     */
    private static final int maxLevel = 1;

    /**
     * Gets time stamp.
     * @return time stamp
     */
    public static String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Timestamps are fixed to GMT+8 regardless of the device time zone.
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(tz);
        return "[" + sdf.format(new Date()) + "]";
    }

    /**
     * Output Log.
     * @param log Log message
     * @param level Log level
     */
    public static void log(String log, int level) {
        if (level <= maxLevel) {
            System.out.println(getTimeStamp() + ' ' + log);
        }
    }
}
