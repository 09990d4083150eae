// Stand-in for Tencent TUIKit (not served here): the chat screen built in code: title bar, message
// list and input bar, running one conversation of the IM stand-in through ChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final ChatManagerKit mChatManager = new ChatManagerKit();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input bar and the list to this chat. */
    public void initDefault() {
        mMessageLayout.setChatManager(mChatManager);
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mTitleBar.setTitle(chatInfo.getChatName());
        ChatProvider provider = new ChatProvider();
        provider.setOnChangeListener(new ChatProvider.OnChangeListener() {
            @Override
            public void onChanged() {
                mMessageLayout.refresh();
            }
        });
        mChatManager.setCurrentChatInfo(chatInfo, provider);
        mMessageLayout.setChatManager(mChatManager);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    /** May be called from any thread; the row is added on the main thread. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        mChatManager.sendMessage(msg, retry);
    }

    public void exitChat() {
        mChatManager.exitChat();
    }
}
