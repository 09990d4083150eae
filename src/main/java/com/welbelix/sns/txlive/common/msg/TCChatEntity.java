package com.welbelix.sns.txlive.common.msg;

/**
 * One line of the room chat list. type: 1 text, 2 join, 3 quit, 4 like, 6 gift. sendNameCL and
 * sendContentCL pick the colours of the name and the content from TCChatMsgListAdapter's palette
 * (0 = the type's default).
 */
public class TCChatEntity {

    private String senderName;
    private String content;
    private int type;
    private int sendNameCL;
    private int sendContentCL;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendNameCL() {
        return sendNameCL;
    }

    public void setSendNameCL(int sendNameCL) {
        this.sendNameCL = sendNameCL;
    }

    public int getSendContentCL() {
        return sendContentCL;
    }

    public void setSendContentCL(int sendContentCL) {
        this.sendContentCL = sendContentCL;
    }
}
