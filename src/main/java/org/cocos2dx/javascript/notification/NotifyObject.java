package org.cocos2dx.javascript.notification;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知实体: 游戏传入的一条本地通知
 */
public class NotifyObject implements Serializable {

    /** 通知类型, 也是通知的 ID */
    public int type;

    /** 第一次通知的时间戳 (ms), times 为空时使用 */
    public long firstTime;

    /** 各次通知的时间戳 (ms) */
    public List<Long> times = new ArrayList<>();

    /** 单个通知注册时使用的 Alarm ID */
    public int AlarmID;

    /** 点击通知打开的 Activity */
    public Class<?> activityClass;

    /** 打开 Activity 时带的参数 */
    public String param;

    public String title;

    public String content;

    public String subText;

    /** 通知渠道的 ID 和名称 */
    public String ID;

    public String Name;

    /** 小图标的资源 ID */
    public int icon;

    /**
     * A String rides in a PendingIntent's extras where the system cannot read a class of this
     * app, so the object travels as its serialised bytes in Base64.
     */
    public static String to(NotifyObject obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    public static NotifyObject from(String str) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)))) {
            return (NotifyObject) in.readObject();
        }
    }
}
