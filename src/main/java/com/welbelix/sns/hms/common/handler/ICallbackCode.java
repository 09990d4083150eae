package com.welbelix.sns.hms.common.handler;

/**
 * Receives a result code.
 */
public interface ICallbackCode {
    void onResult(int rtnCode);
}
