package com.welbelix.sns.hms.push.handler;

import com.welbelix.sns.hms.common.handler.ICallbackCode;

/**
 * Receives the result code of HMSAgent.Push.getToken.
 */
public interface GetTokenHandler extends ICallbackCode {
}
