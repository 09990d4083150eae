// Stand-in for the Tencent IM SDK (not served here): a message made of elements, with its sender
// and conversation once sent or received.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long sNextSeq = 1;

    final List<TIMElem> mElems = new ArrayList<>();
    String mSender = "";
    TIMConversation mConversation;
    long mSeq;
    boolean mSelf;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        mElems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return mElems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < mElems.size() ? mElems.get(i) : null;
    }

    public String getSender() {
        return mSender;
    }

    public TIMConversation getConversation() {
        return mConversation;
    }

    public boolean isSelf() {
        return mSelf;
    }

    /** Deletes the message from the local history of its conversation. */
    public boolean remove() {
        return mConversation != null && mConversation.mHistory.remove(this);
    }

    void stamp(String sender) {
        synchronized (TIMMessage.class) {
            mSeq = sNextSeq++;
        }
        mSender = sender;
    }

    /** The copy a recipient gets: same elements and sender; not its own. */
    TIMMessage copyForRecipient() {
        TIMMessage copy = new TIMMessage();
        copy.mElems.addAll(mElems);
        copy.mSender = mSender;
        copy.mSeq = mSeq;
        copy.mSelf = false;
        return copy;
    }
}
