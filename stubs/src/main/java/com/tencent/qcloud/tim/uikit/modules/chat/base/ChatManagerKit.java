// Stand-in for Tencent TUIKit (not served here): runs the open conversation over the IM stand-in:
// loads its history, sends rows, takes in new messages and deletes rows.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit implements TIMMessageListener {
    /** Rows of the open chat; public because chat screens read it directly. */
    public ChatProvider mCurrentProvider;
    private ChatInfo mChatInfo;
    private TIMConversation mConversation;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public void setCurrentChatInfo(ChatInfo info, ChatProvider provider) {
        exitChat();
        mChatInfo = info;
        mCurrentProvider = provider;
        mConversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        TIMManager.getInstance().addMessageListener(this);
        mConversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                List<MessageInfo> rows = new ArrayList<>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    MessageInfo row = MessageInfoUtil.TIMMessage2MessageInfo(msgs.get(i));
                    if (row != null) {
                        rows.add(row);
                    }
                }
                if (mCurrentProvider != null) {
                    mCurrentProvider.addFirst(rows);
                }
            }
        });
    }

    /** Shows the row at once as sending, then as sent or failed when the IM service answers. */
    public void sendMessage(final MessageInfo message, boolean retry) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentProvider == null || mConversation == null) {
                    return;
                }
                message.setFromUser(TIMManager.getInstance().getLoginUser());
                message.setStatus(MessageInfo.MSG_STATUS_SENDING);
                mCurrentProvider.addMessageInfo(message);
                final ChatProvider provider = mCurrentProvider;
                mConversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        provider.changed();
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        provider.changed();
                    }
                });
            }
        });
    }

    public void deleteMessage(int position, MessageInfo message) {
        if (mCurrentProvider == null) {
            return;
        }
        if (message.getTIMMessage() != null) {
            message.getTIMMessage().remove();
        }
        mCurrentProvider.remove(position);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (mCurrentProvider == null || mConversation == null) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() != null && msg.getConversation().getType() == mConversation.getType()
                    && msg.getConversation().getPeer().equals(mConversation.getPeer())) {
                MessageInfo row = MessageInfoUtil.TIMMessage2MessageInfo(msg);
                if (row != null) {
                    mCurrentProvider.addMessageInfo(row);
                }
            }
        }
        return false;
    }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
        mCurrentProvider = null;
        mConversation = null;
        mChatInfo = null;
    }
}
