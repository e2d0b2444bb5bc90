/*
 * Checks Utils' date formatting with and without zero padding, and its time formatting from
 * milliseconds or seconds.
 */
package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class UtilsTest {

    @Test
    public void dateFormatPadsMonthAndDayOnlyWhenAsked() {
        // This Date constructor takes years since 1900 and a zero-based month, so month index 2
        // prints as 3.
        Date date = new Date(2024 - 1900, 2, 5);
        assertEquals("2024-3-5", Utils.dateFormat(date));
        assertEquals("2024-03-05", Utils.dateFormat(date, true));
        assertEquals("2024-11-25", Utils.dateFormat(new Date(2024 - 1900, 10, 25), true));
    }

    @Test
    public void timeFormatWithAndWithoutHours() {
        // 3725000 ms is 1 h 2 min 5 s; without hours, the three-argument form shows 62 minutes.
        assertEquals("01:02:05", Utils.timeFormat(3725000));
        assertEquals("62:05", Utils.timeFormat(3725000, true, false));
        // The false form reads seconds, and hours go past 24 without wrapping: 90000 s gives
        // 25:00:00.
        assertEquals("01:02:05", Utils.timeFormat(3725, false));
        assertEquals("25:00:00", Utils.timeFormat(90000, false));
    }
}
