// Stand-in for Tencent TUIKit (not served here): one row of the chat list, wrapping a TIMMessage.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_VIDEO = 0x40;
    public static final int MSG_TYPE_CUSTOM = 0x80;
    public static final int MSG_TYPE_TIPS = 0x100;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private TIMMessage mTIMMessage;
    private int mMsgType;
    private int mStatus;
    private boolean mSelf;
    private String mFromUser = "";
    private Object mExtra;

    public TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    public void setTIMMessage(TIMMessage msg) {
        mTIMMessage = msg;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public boolean isSelf() {
        return mSelf;
    }

    public void setSelf(boolean self) {
        mSelf = self;
    }

    public void setFromUser(String fromUser) {
        mFromUser = fromUser;
    }

    /** What the list shows for the message. */
    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }
}
