/*
 * Immutable record of one handler: the reflected method, its thread mode and the event type it
 * accepts.
 */
package cn.jiguang.junion.common.event;

import java.lang.reflect.Method;

public class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;

    public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
