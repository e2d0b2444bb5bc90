/*
 * Tests NotificationUtilByAlarm through Robolectric's alarm and notification managers: scheduling
 * alarms from NotifyObjects, firing them into AlarmReceiver, and clearing them. Alarm ids count
 * from 1, and the highest is saved under KEY_MAX_ALARM_ID in SharedPreferences. alarmsSet() reads
 * each scheduled alarm back as its PendingIntent request code and trigger time.
 */
package org.cocos2dx.javascript.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.RunningApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Notifications that the running game sets, through the app's own context. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Read once when the class loads, so every expected trigger time is an exact offset from it.
     */
    private static final long NOW = System.currentTimeMillis();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Shadows of the managers that the code under test reaches through this same application
     * context.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /** An alarm may start the app's process while the game isn't running. */
    @Before
    public void noActivity() {
        // With appActivity null, posting a notification must work with no activity running.
        RunningApp.newProcess();
    }

    private static NotifyObject notification(int type, long firstTime, Long... times) {
        NotifyObject notify = new NotifyObject();
        notify.type = type;
        notify.firstTime = firstTime;
        notify.times = new ArrayList<>(Arrays.asList(times));
        notify.activityClass = AppActivity.class;
        // Each field carries the type, so an assertion can tell which NotifyObject a posted
        // notification came from.
        notify.param = "from-notification-" + type;
        notify.title = "Title " + type;
        notify.content = "Content " + type;
        notify.subText = "Sub " + type;
        notify.ID = "channel-" + type;
        notify.Name = "Channel " + type;
        // A framework drawable, so the icon resolves without the app's resources.
        notify.icon = android.R.drawable.star_on;
        return notify;
    }

    /** Alarm id (the PendingIntent's request code) to trigger time, of each alarm set. */
    private Map<Integer, Long> alarmsSet() {
        Map<Integer, Long> set = new TreeMap<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The TreeMap sorts by id, and a repeated request code would keep only the last
            // alarm's time.
            set.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return set;
    }

    /** -1 where the key is not saved. */
    private int savedMaxAlarmId() {
        // The -1 default tells a removed key apart from a saved value.
        return context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)
                .getInt("KEY_MAX_ALARM_ID", -1);
    }

    /** The first alarm goes off and its broadcast is delivered. */
    private void fireFirstAlarm() {
        // Fires the next scheduled alarm, which the tests expect to be type 1's alarm at NOW +
        // 1000.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The receiver runs from the main looper's queue, so the looper must be idled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notifyTwoTypes() {
        Map<Integer, NotifyObject> map = new TreeMap<>();
        // Type 1's time -5 is skipped, and its other two times take ids 1 and 2; type 2 has no
        // times, so its firstTime takes id 3.
        map.put(1, notification(1, 0, NOW + 1000, -5L, NOW + 2000));
        map.put(2, notification(2, NOW + 3000));
        NotificationUtilByAlarm.notifyByAlarm(context, map);
    }

    @Test
    public void notifyByAlarmWithAMapSetsAlarmsOneToNAndSavesN() {
        notifyTwoTypes();

        Map<Integer, Long> expected = new TreeMap<>();
        expected.put(1, NOW + 1000);
        expected.put(2, NOW + 2000);
        expected.put(3, NOW + 3000);
        // Ids follow map order and then time order, and the highest, 3, is saved.
        assertEquals(expected, alarmsSet());
        assertEquals(3, savedMaxAlarmId());
    }

    @Test
    public void timesThatAreNotPositiveSetNoAlarmAndUseNoId() {
        Map<Integer, NotifyObject> map = new TreeMap<>();
        // Type 1's times are all non-positive, so it sets no alarm even though its firstTime is
        // positive; type 2 has only firstTime 0; type 3 falls back to firstTime and takes id 1.
        map.put(1, notification(1, NOW + 1000, 0L, -1L));
        map.put(2, notification(2, 0));
        map.put(3, notification(3, NOW + 3000));
        NotificationUtilByAlarm.notifyByAlarm(context, map);

        assertEquals(Map.of(1, NOW + 3000), alarmsSet());
        // Skipped times use no id, so the saved maximum is 1, not 3.
        assertEquals(1, savedMaxAlarmId());
    }

    @Test
    public void alarmGoingOffPostsTheNotificationThatOpensTheActivity() throws Exception {
        notifyTwoTypes();

        fireFirstAlarm();

        // The notification is looked up by type, and its channel comes from the ID field.
        Notification posted = notifications.getNotification(1);
        assertEquals("channel-1", posted.getChannelId());
        assertEquals("Title 1", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content 1", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Sub 1", posted.extras.getString(Notification.EXTRA_SUB_TEXT));
        // Only the fired alarm posts; type 2's alarm is still pending.
        assertNull(notifications.getNotification(2));
        // Tapping the notification opens activityClass, with param passed in the "param" extra.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("from-notification-1", opens.getStringExtra("param"));
    }

    @Test
    public void onAndroid7AlarmGoingOffPostsTheNotificationToo() {
        notifyTwoTypes();
        int sdk = Build.VERSION.SDK_INT;
        // Pretends API level 25 only while the alarm fires and the notification is built; finally
        // restores the real level even if that throws, so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            fireFirstAlarm();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals("Title 1", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void notifyByAlarmWithAnObjectUsesItsAlarmId() {
        NotifyObject notify = notification(4, NOW + 5000);
        // The single-object form schedules under AlarmID itself, here 7, instead of counting from
        // 1.
        notify.AlarmID = 7;
        NotificationUtilByAlarm.notifyByAlarm(context, notify);

        assertEquals(Map.of(7, NOW + 5000), alarmsSet());
    }

    @Test
    public void clearAllCancelsTheAlarmsAndTheNotifications() {
        notifyTwoTypes();
        fireFirstAlarm();
        assertEquals(1, notifications.size());

        // Called with true, this cancels all three alarms, removes the posted notification and
        // removes the saved counter.
        NotificationUtilByAlarm.clearAllNotifyMsg(context, true);

        assertTrue(alarmsSet().isEmpty());
        assertEquals(0, notifications.size());
        assertEquals(-1, savedMaxAlarmId());
    }

    @Test
    public void clearNotifyMsgCancelsThatAlarmOnly() {
        notifyTwoTypes();

        // The argument selects alarm id 2, type 1's second time, not type 2, whose alarm is id 3;
        // so ids 1 and 3 remain.
        NotificationUtilByAlarm.clearNotifyMsg(context, 2);

        assertEquals(List.of(1, 3), new ArrayList<>(alarmsSet().keySet()));
    }
}
