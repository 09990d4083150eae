// Stand-in for the Tencent IM SDK (not served here): receives the login user's new messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Return true to stop later listeners from seeing the messages. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
