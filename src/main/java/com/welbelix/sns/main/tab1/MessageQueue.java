/*
 * Holds one shared, newest-first list of push messages and decides whether an incoming one should
 * be shown. Messages match on nickname plus rtype. A new key is always shown, and a repeat is
 * shown only when its time is more than maxMsgInterval after the stored one, in which case it
 * moves to the front. The public methods lock the single instance.
 */
package com.welbelix.sns.main.tab1;

import com.welbelix.sns.service.jPushEntity;

import java.util.LinkedList;

public class MessageQueue {
    private int maxCount = 30;
    private LinkedList<jPushEntity> entitys;
    private long maxMsgInterval = 120000;

    private static MessageQueue queue = new MessageQueue();

    private MessageQueue() {
        entitys = new LinkedList<jPushEntity>();
    }

    public static MessageQueue getInstance() {
        return queue;
    }

    /**
     * @return true 可以立即显示 false 不需要显示
     */
    public synchronized boolean add(jPushEntity message) {
        int index = getEntityIndex(message);
        if (index == -1) {
            // The tail is trimmed first, so the list holds at most 30 once the new message is
            // added.
            removeLast();
            entitys.addFirst(message);
            return true;
        } else if (message.getTime() - entitys.get(index).getTime() > maxMsgInterval) {
            entitys.remove(index);
            entitys.addFirst(message);
            return true;
        }
        return false;
    }

    /**
     * 删除多余的消息
     */
    private synchronized void removeLast() {
        for (int i = entitys.size(); i >= maxCount; i--) {
            entitys.removeLast();
        }
    }


    /**
     * 根据昵称和类型判断队列中是否已存在该消息
     */
    public synchronized boolean hasEntity(jPushEntity mMessage) {
        for (jPushEntity entity : entitys) {
            if (entity.getNickname().equals(mMessage.getNickname()) && entity.getRtype().equals(mMessage.getRtype())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据昵称和类型返回消息在队列中的位置，不存在时返回 -1
     *
     * @param message 在通知队列中去寻找对应的message项
     */
    public synchronized int getEntityIndex(jPushEntity message) {
        for (int i = 0; i < entitys.size(); i++) {
            jPushEntity mMessage = entitys.get(i);
            if (mMessage.getNickname().equals(message.getNickname()) && mMessage.getRtype().equals(message.getRtype()))
                return i;
        }
        return -1;
    }
}
