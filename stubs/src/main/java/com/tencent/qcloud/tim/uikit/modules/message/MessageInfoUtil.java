// Stand-in for Tencent TUIKit (not served here): builds MessageInfo rows for outgoing messages and
// from received TIMMessages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String message) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        msg.addElement(elem);
        return outgoing(msg, MessageInfo.MSG_TYPE_TEXT, message);
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        TIMMessage msg = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setSnapshotPath(imgPath);
        elem.setVideoPath(videoPath);
        elem.setSize(width, height);
        elem.setDuration(duration);
        msg.addElement(elem);
        return outgoing(msg, MessageInfo.MSG_TYPE_VIDEO, "[视频]");
    }

    /** A row for a sent or received message, or null for a message without elements. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg) {
        if (msg == null || msg.getElementCount() == 0) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setSelf(msg.isSelf());
        info.setFromUser(msg.getSender());
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        TIMElem elem = msg.getElement(0);
        if (elem.getType() == TIMElemType.Text) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem.getType() == TIMElemType.Video) {
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setExtra("[视频]");
        } else if (elem.getType() == TIMElemType.Custom) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            String desc = ((TIMCustomElem) elem).getDesc();
            info.setExtra(desc == null || desc.isEmpty() ? "[自定义消息]" : desc);
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
            info.setExtra("[群提示]");
        }
        return info;
    }

    private static MessageInfo outgoing(TIMMessage msg, int type, String extra) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setMsgType(type);
        info.setSelf(true);
        info.setExtra(extra);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }
}
