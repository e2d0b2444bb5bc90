/*
 * Receives named events; AdManager sends adLoadFailed when an interstitial fails to load.
 */
package org.cocos2dx.javascript.applovinmax;

import java.util.HashMap;

/**
 * 事件追踪监听
 */
public interface ITrackEventListener {

    void track(String name, HashMap<String, Object> params);
}
