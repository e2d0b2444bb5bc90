/*
 * Schedules local notifications as alarms through AlarmTimerUtil under the action TIMER_ACTION,
 * and posts them when asked. The map version of notifyByAlarm numbers alarms 1, 2, 3 and so on
 * across all entries. It saves the last number in shared preferences under KEY_MAX_ALARM_ID, which
 * clearAllNotifyMsg reads to cancel ids 1 up to that value. The single-object version uses the
 * object's own AlarmID and leaves that count alone. notifyByAlarmByReceiver posts a notification
 * at once through notifyMsg, which builds it for the running API level (with a channel from API
 * 26) and adds a launcher badge on one device brand via reflection.
 */
package org.cocos2dx.javascript.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @Desc: 本地通知方式通过广播注册到系统。然后有通知的时候每到一个定时任务就会触发广播,由广播消息做后续处理
 */
public class NotificationUtilByAlarm {
    private static final String TAG = "NotificationUtilByAlarm";

    /**
     * 函数说明：清楚所有Alarm事件
     *
     * @param context           安卓系统通信上下文,不能为空
     * @param isCancelAllNotify 是否删除所有通知
     */
    public static void clearAllNotifyMsg(Context context, boolean isCancelAllNotify) {
        // Any exception from the system service, the preferences or cancelling is logged and
        // swallowed; ids not yet cancelled stay scheduled and the stored maximum is kept.
        try {
            if (isCancelAllNotify) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // 取消所有的通知消息
                notificationManager.cancelAll();
            }

            // 清空每天的定时通知
            SharedPreferences localData = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION",
                    Context.MODE_PRIVATE);
            // Defaults to 0 when nothing was scheduled, so the loop below cancels nothing.
            int oldMaxID = localData.getInt("KEY_MAX_ALARM_ID", 0);
            for (int i = 1; i <= oldMaxID; i++) {
                AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", i);
            }
            // Removed only after every id was cancelled, so a later call starts again from the
            // default 0.
            localData.edit().remove("KEY_MAX_ALARM_ID").commit();
        } catch (Exception e) {
            Log.e(TAG, "取消通知失败", e);
        }
    }

    /**
     * 函数说明：删除指定Alarm事件
     *
     * @param context       安卓系统通信上下文,不能为空
     * @param NotifyAlarmID 通知的Alarm ID
     */
    public static void clearNotifyMsg(Context context, Integer NotifyAlarmID) {
        // Cancels one alarm without touching KEY_MAX_ALARM_ID, so a later clearAllNotifyMsg
        // cancels that id again.
        AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", NotifyAlarmID);
    }

    /*
     * 函数说明：注册所有通知，都处理为Alarm事件
     *
     * @param context 安卓系统通信上下文,不能为空
     * @param AlarmList NotifyObject的集合
     */

    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> AlarmList) {

        // Ids start over at 1 on every call and the saved maximum is overwritten below, so
        // clearAllNotifyMsg reaches only ids up to this call's count. Example: entry A with times
        // [t1, 0, t2] gets ids 1 and 2 (the 0 is skipped), entry B with no times and a positive
        // firstTime gets 3, and 3 is saved.
        int alarmId = 0;
        for (Integer notifyType : AlarmList.keySet()) {
            if (!AlarmList.containsKey(notifyType)) {
                break;
            }

            // 定时推送通知
            NotifyObject notifyTmp = AlarmList.get(notifyType);
            // A null value ends the whole scan. Entries after it are not scheduled, yet the
            // maximum id reached so far is still saved.
            if (notifyTmp == null) {
                break;
            }
            // 若Times为空则说明只有1次通知
            if (notifyTmp.times.size() <= 0) {
                if (notifyTmp.firstTime > 0) {
                    try {
                        Map<String, Serializable> dataMap = new HashMap<String, Serializable>();
                        dataMap.put("KEY_NOTIFY_ID", notifyTmp.type);
                        dataMap.put("KEY_NOTIFY", NotifyObject.to(notifyTmp));
                        // An IOException from NotifyObject.to is thrown before this increment, so
                        // a failed serialisation does not consume an id.
                        alarmId++;
                        AlarmTimerUtil.setAlarmTimer(context, alarmId, notifyTmp.firstTime, "TIMER_ACTION",
                                dataMap, notifyTmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            // Each positive time becomes its own alarm with its own id, and zero or negative times
            // are skipped.
            for (Long time : notifyTmp.times) {
                if (time <= 0) {
                    continue;
                }
                try {
                    Map<String, Serializable> dataMap = new HashMap<String, Serializable>();
                    dataMap.put("KEY_NOTIFY_ID", notifyTmp.type);
                    dataMap.put("KEY_NOTIFY", NotifyObject.to(notifyTmp));
                    alarmId++;
                    AlarmTimerUtil.setAlarmTimer(context, alarmId, time, "TIMER_ACTION", dataMap, notifyTmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // commit writes synchronously, so the count is stored before the method returns.
        SharedPreferences localData = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = localData.edit();
        edit.putInt("KEY_MAX_ALARM_ID", alarmId);
        edit.commit();
    }

    /**
     * 函数说明：关闭安卓系统本身的定时任务做重复的定时任务开启
     *
     * @param context    安卓系统通信上下文,不能为空
     * @param notifyTmp, 通知实体
     */
    public static void notifyByAlarm(Context context, NotifyObject notifyTmp) {
        // 若Times为空则说明只有1次通知
        if (notifyTmp.times.size() <= 0) {
            // Every alarm here, whether the one for firstTime or one per positive time, is
            // scheduled under the same notifyTmp.AlarmID. KEY_MAX_ALARM_ID is not updated, so
            // clearAllNotifyMsg covers this alarm only if its id lies within the stored range.
            if (notifyTmp.firstTime > 0) {
                try {
                    Map<String, Serializable> dataMap = new HashMap<String, Serializable>();
                    dataMap.put("KEY_NOTIFY_ID", notifyTmp.type);
                    dataMap.put("KEY_NOTIFY", NotifyObject.to(notifyTmp));
                    AlarmTimerUtil.setAlarmTimer(context, notifyTmp.AlarmID, notifyTmp.firstTime, "TIMER_ACTION",
                            dataMap, notifyTmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (Long time : notifyTmp.times) {
                if (time <= 0) {
                    continue;
                }
                try {
                    Map<String, Serializable> dataMap = new HashMap<String, Serializable>();
                    dataMap.put("KEY_NOTIFY_ID", notifyTmp.type);
                    dataMap.put("KEY_NOTIFY", NotifyObject.to(notifyTmp));
                    AlarmTimerUtil.setAlarmTimer(context, notifyTmp.AlarmID, time, "TIMER_ACTION", dataMap,
                            notifyTmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the notification immediately, using the object's type as the notification id, so a
     * second notification of the same type replaces one still shown. The current time is passed,
     * which always clears notifyMsg's time check.
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObj) {
        if (context == null) {
            return;
        }

        if (notifyObj == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMsg(context, notifyObj, notifyObj.type, System.currentTimeMillis(), notificationManager);
    }

    /**
     * 函数说明：广播推送任务
     *
     * @param context             安卓系统通信上下文,不能为空
     * @param time                通知时间（为时间戳时间）
     * @param notificationManager 不为空时,使用此传入的notificationManager,若为空时则重新生成
     * @param notifyId            通知ID ,不能为空
     */
    private static void notifyMsg(Context context, NotifyObject notifyObject, final int notifyId, final long time,
                                  NotificationManager notificationManager) {
        if (context == null) {
            return;
        }

        if (notifyObject == null) {
            return;
        }

        // A null manager is replaced by a fresh lookup, so callers may pass null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // A non-positive time drops the notification, and this check runs only after the manager
        // lookup.
        if (time <= 0) {
            return;
        }

        Intent intent = new Intent(context, notifyObject.activityClass);
        // The param extra is added only when it has non-blank text; otherwise the opened activity
        // sees no param key.
        if (notifyObject.param != null && notifyObject.param.trim().length() > 0) {
            intent.putExtra("param", notifyObject.param);
        }

        Notification nf = null;
        // Every notification uses request code 1. With FLAG_UPDATE_CURRENT, a newer notification
        // for the same activity class replaces the extras of an earlier pending intent still
        // shown, so both open with the latest param.
        PendingIntent pt = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 26 a notification must name a channel, so one is created from ID and Name
        // before building. Creating an existing channel again does not change its lights or
        // vibration settings.
        if (Build.VERSION.SDK_INT >= 26) {
            // 8.0
            NotificationChannel notificationChannel = new NotificationChannel(notifyObject.ID, notifyObject.Name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true); //是否在桌面icon右上角展示角标
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // Timings are in milliseconds and alternate wait and vibrate, starting with a 100 ms
            // wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);

            // The builder uses the channel id just registered, and title and subtext are set only
            // when they have non-blank text.
            Notification.Builder nb = new Notification.Builder(context, notifyObject.ID);
            nb.setAutoCancel(true)
                    .setContentIntent(pt).setContentText(notifyObject.content).setOngoing(false)
                    .setSmallIcon(notifyObject.icon).setWhen(System.currentTimeMillis());
            if (notifyObject.title != null && notifyObject.title.trim().length() > 0) {
                nb.setContentTitle(notifyObject.title);
            }
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                nb.setSubText(notifyObject.subText);
            }
            nf = nb.build();
        } else if (Build.VERSION.SDK_INT >= 16) {
            // 16 =< sdk <= 25
            Notification.Builder nb = new Notification.Builder(context);
            // Before API 26 there is no channel, so the default sound is requested on the builder
            // itself.
            nb.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(pt).setContentText(notifyObject.content).setOngoing(false)
                    .setSmallIcon(notifyObject.icon).setWhen(System.currentTimeMillis());
            if (notifyObject.title != null && notifyObject.title.trim().length() > 0) {
                nb.setContentTitle(notifyObject.title);
            }
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                nb.setSubText(notifyObject.subText);
            }
            nf = nb.build();
        }

        // Below API 16 no builder branch runs, nf stays null and nothing is posted.
        if (nf == null) {
            return;
        }

        // Build.BRAND is compared without regard to case, and the badge count passed is always 1.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            setXiaomiBadge(1, nf);
        }

        notificationManager.notify(notifyId, nf);
    }

    /**
     * 函数说明：小米系统下设置桌面icon角标
     *
     * @param count 角标数,int型,传1以上的数值时就有图标
     * @param notification config
     */
    private static void setXiaomiBadge(int count, Notification notification) {
        try {
            // The badge count is written through a field and a method found by reflection on the
            // notification. Where they do not exist, the exception is printed and the notification
            // is still posted without a badge.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
