// Stand-in for Tencent TUIKit (not served here): the chat message list, a RecyclerView built in
// code. Position 0 is a header row, so adapter positions are row index + 1 as in the SDK. Long
// press on a bubble and taps on an avatar reach the OnItemClickListener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;
import java.util.List;

public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemClickListener mOnItemClickListener;
    private int mAvatarRadius;
    private int[] mAvatarSize = {40, 40};
    private ChatManagerKit mChatManager;
    private final MessageAdapter mAdapter = new MessageAdapter();

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(mAdapter);
    }

    /** Binds the list to the chat whose rows it shows. */
    public void setChatManager(ChatManagerKit manager) {
        mChatManager = manager;
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() > 1) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
        mAdapter.notifyDataSetChanged();
    }

    public void setAvatarSize(int[] size) {
        mAvatarSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Copy / delete menu for the row at index (a data index, without the header). */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(Menu.NONE, 1, 0, "复制");
        }
        menu.getMenu().add(Menu.NONE, 2, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                } else if (mChatManager != null) {
                    mChatManager.deleteMessage(index, messageInfo);
                }
                return true;
            }
        });
        menu.show();
    }

    private List<MessageInfo> rows() {
        ChatProvider provider = mChatManager == null ? null : mChatManager.mCurrentProvider;
        return provider == null ? Collections.<MessageInfo>emptyList() : provider.getDataSource();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return rows().size() + 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                return new ViewHolder(header) {
                };
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(8), dp(6), dp(8), dp(6));
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(parent.getContext());
            TextView bubble = new TextView(parent.getContext());
            bubble.setTextColor(Color.BLACK);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            row.addView(avatar);
            row.addView(bubble);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            final MessageInfo info = rows().get(position - 1);
            LinearLayout row = (LinearLayout) holder.itemView;
            ImageView avatar = (ImageView) row.getChildAt(row.getChildAt(0) instanceof ImageView ? 0 : 1);
            TextView bubble = (TextView) row.getChildAt(row.getChildAt(0) instanceof TextView ? 0 : 1);
            row.removeAllViews();
            GradientDrawable face = new GradientDrawable();
            face.setCornerRadius(dp(mAvatarRadius) / 2f);
            face.setColor(info.isSelf() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x21, 0x96, 0xF3));
            avatar.setImageDrawable(face);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(mAvatarSize[0]), dp(mAvatarSize[1]));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bubbleParams.leftMargin = dp(8);
            bubbleParams.rightMargin = dp(8);
            String text = String.valueOf(info.getExtra());
            if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                text = "(!) " + text;
            }
            bubble.setText(text);
            bubble.setBackgroundColor(info.isSelf() ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.WHITE);
            if (info.isSelf()) {
                row.setGravity(Gravity.END);
                row.addView(bubble, bubbleParams);
                row.addView(avatar, avatarParams);
            } else {
                row.setGravity(Gravity.START);
                row.addView(avatar, avatarParams);
                row.addView(bubble, bubbleParams);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                    }
                    return true;
                }
            });
        }
    }
}
