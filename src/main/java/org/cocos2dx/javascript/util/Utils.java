/*
 * Formats dates as year-month-day and durations as clock strings, with the shorter overloads
 * supplying default flags.
 */
package org.cocos2dx.javascript.util;

import java.util.Date;

public class Utils {
    public static String dateFormat(Date date) {
        return  dateFormat(date, false);
    }

    public static String dateFormat(Date date, boolean padStart) {
        // getYear counts from 1900 and getMonth from 0, hence the offsets. With padStart, a month
        // index of 2 becomes "03", and without it "3".
        String res = date.getYear() + 1900 + "-";
        int monthPart = date.getMonth() + 1;
        if (padStart && monthPart < 10) {
            res += "0";
        }
        res += monthPart + "-";
        int datePart = date.getDate();
        if (padStart && datePart < 10) {
            res += "0";
        }
        res += datePart;
        return res;
    }

    public static String timeFormat(long time) {
        return timeFormat(time, true, true);
    }

    public static String timeFormat(long time, boolean isMM) {
        return timeFormat(time, isMM, true);
    }

    public static String timeFormat(long time, boolean isMM, boolean hasHour) {
        if (isMM) {
            // Integer division drops leftover milliseconds, so 1999 ms becomes 1 second before the
            // ceil.
            time = time / 1000;
        }
        int sec = (int) Math.ceil(time);
        String timeStr;
        // Example: 3725 seconds gives seconds "05" and 62 minutes. With hours that becomes 2
        // minutes and 1 hour, "01:02:05"; without hours it is "62:05".
        int part = sec % 60;
        timeStr = (part < 10 ? "0" : "") + part;
        int minute = (sec - part)/60;
        if (hasHour) {
            part = minute % 60;
            timeStr = (part < 10 ? "0" : "") + part + ":" + timeStr;
            sec = (minute - part)/60;
            // Hours are padded to two digits only below 10 and grow wider past 99.
            timeStr = (sec >= 10 ? "" : "0") + sec + ":" + timeStr;
        } else {
            sec = minute;
            timeStr = (sec >= 10 ? "" : "0") + sec + ":" + timeStr;
        }
        return timeStr;
    }
}
