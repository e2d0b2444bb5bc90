package org.cocos2dx.javascript.applovinmax;

/**
 * 广告装饰器接口
 */
public interface IAdDecorator {

    /**
     * AdManager's listener switches on this string. It must be constant because AdDecorator's
     * constructor calls it.
     */
    String getAdType();

    /**
     * 是否要重新 reload
     */
    boolean isNeedRetry();

    /**
     * 立刻load
     */
    void load();

    /**
     * 延时reload
     */
    void delayLoad(long delay);

    /**
     * 广告展示
     */
    void show(int place);

    /**
     * 是否load 好了
     */
    boolean isReady();

    /**
     * 销毁状态
     */
    void destroy();
}
