package com.welbelix.sns.hms.common.handler;

/**
 * Receives the result code of HMSAgent.connect.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
