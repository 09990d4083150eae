// Stand-in for Tencent TUIKit (not served here): the chat input bar built in code: a text field,
// a send button that hands a text message to the chat, and a "+" button opening the action panel.
// This stand-in has no built-in file or video-record actions; the disable flags are kept only.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText mTextInput;
    private final Button mSendButton;
    private final Button mMoreButton;
    private final LinearLayout mMorePanel;
    private final List<InputMoreActionUnit> mActions = new ArrayList<>();
    private MessageHandler mMessageHandler;
    private boolean mSendFileDisable;
    private boolean mVideoRecordDisable;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTextInput = new EditText(context);
        mTextInput.setTextColor(Color.BLACK);
        bar.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMoreButton = new Button(context);
        mMoreButton.setText("+");
        bar.addView(mMoreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        bar.addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMorePanel = new LinearLayout(context);
        mMorePanel.setOrientation(HORIZONTAL);
        mMorePanel.setVisibility(GONE);
        addView(mMorePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                if (text.trim().isEmpty() || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public Button getSendButton() {
        return mSendButton;
    }

    /**
     * In TUIKit, passing true removes the built-in send-file entry from the "more" panel. In this
     * stub it only stores the flag, and nothing reads it.
     */
    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    /**
     * In TUIKit, passing true removes the built-in video-record entry from the "more" panel. In
     * this stub it only stores the flag, and nothing reads it.
     */
    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    public void addAction(final InputMoreActionUnit action) {
        mActions.add(action);
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        if (action.getIconResId() != 0) {
            icon.setImageResource(action.getIconResId());
        }
        cell.addView(icon, new LayoutParams(pad * 4, pad * 4));
        TextView title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        if (action.getTitleId() != 0) {
            title.setText(action.getTitleId());
        }
        cell.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePanel.setVisibility(GONE);
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(v);
                }
            }
        });
        mMorePanel.addView(cell);
    }

    public List<InputMoreActionUnit> getActions() {
        return mActions;
    }
}
