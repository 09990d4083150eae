// Stand-in for Tencent TUIKit (not served here): the rows of the open chat, feeding the list view.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {
    public interface OnChangeListener {
        void onChanged();
    }

    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private OnChangeListener mListener;

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void addMessageInfo(MessageInfo info) {
        mDataSource.add(info);
        changed();
    }

    public void addFirst(List<MessageInfo> infos) {
        mDataSource.addAll(0, infos);
        changed();
    }

    public boolean remove(int position) {
        if (position < 0 || position >= mDataSource.size()) {
            return false;
        }
        mDataSource.remove(position);
        changed();
        return true;
    }

    public void changed() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }
}
