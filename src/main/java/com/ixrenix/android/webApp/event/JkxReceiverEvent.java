/*
 * Carries the notification entity as a single String value.
 */
package com.ixrenix.android.webApp.event;

/**
 * jpush通知消息事件
 */
public class JkxReceiverEvent {

    public String jkxJgEntity;

    public JkxReceiverEvent(String jkxJgEntity) {
        this.jkxJgEntity = jkxJgEntity;
    }
}
