/*
 * Decodes the Base64 NotifyObject from an alarm broadcast's KEY_NOTIFY extra and hands it to
 * NotificationUtilByAlarm to be posted.
 */
package org.cocos2dx.javascript.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

/**
 * 定时器广播的接收者: 取出通知实体, 发出通知
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotifyObject notifyObject = NotifyObject.from(intent.getStringExtra("KEY_NOTIFY"));
            NotificationUtilByAlarm.notifyByAlarmByReceiver(context, notifyObject);
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "读取通知失败", e);
        }
    }
}
