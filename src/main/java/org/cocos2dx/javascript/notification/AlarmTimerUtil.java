package org.cocos2dx.javascript.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 定时器: 到时间后发出广播, 由 AlarmReceiver 处理
 */
public class AlarmTimerUtil {

    /**
     * 设置定时器
     *
     * @param alarmId 定时器 ID, 作为 PendingIntent 的 requestCode
     * @param time    触发时间戳 (ms)
     * @param action  广播的 action
     * @param dataMap 放入广播的数据
     */
    public static void setAlarmTimer(Context context, int alarmId, long time, String action,
                                     Map<String, Serializable> dataMap, NotifyObject notifyObject) {
        Intent intent = alarmIntent(context, action);
        for (Map.Entry<String, Serializable> entry : dataMap.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * 取消定时器
     */
    public static void cancelAlarmTimer(Context context, String action, int alarmId) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent(context, action),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager(context).cancel(pendingIntent);
    }

    /** The receiver is named, since implicit broadcasts do not reach manifest receivers from Android 8. */
    private static Intent alarmIntent(Context context, String action) {
        return new Intent(context, AlarmReceiver.class).setAction(action);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
