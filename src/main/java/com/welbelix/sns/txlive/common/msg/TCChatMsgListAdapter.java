/*
 * Renders a caller-owned list of chat entities as styled TextViews. getView joins the name and
 * content spans, and color resolves each part's palette index against its type default. After the
 * caller changes the shared list and calls notifyDataSetChanged, the list jumps to the last line.
 */
package com.welbelix.sns.txlive.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Room chat lines: the sender name, then the content, each in its colour. The list scrolls to the
 * newest line whenever the data changes.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    /** Colours picked by TCChatEntity's sendNameCL / sendContentCL (index 0 = by type). */
    private static final int[] COLORS = {
            0, Color.WHITE, Color.rgb(0xFF, 0xD5, 0x4F), Color.rgb(0x8F, 0xD8, 0xFF),
            Color.rgb(0xB3, 0xFF, 0x9E), Color.rgb(0xFF, 0x62, 0x9D), Color.rgb(0xFF, 0xB7, 0x4D)
    };

    private final Context mContext;
    private final ListView mListView;
    /**
     * This is the same list the caller passed in, not a copy, so add lines to it and then call
     * notifyDataSetChanged.
     */
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views can be cast to TextView because every view this adapter creates is a
        // TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Converts 3 dp to pixels; at density 2 this gives 6 px, so the padding is 6 px
            // vertically and 12 px horizontally.
            int pad = (int) (3 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(pad * 2, pad, pad * 2, pad);
            textView.setShadowLayer(2, 0, 0, Color.BLACK);
        }
        TCChatEntity entity = mList.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, entity.getSenderName(), color(entity.getSendNameCL(), COLORS[2]));
        // Text lines (type 1) default to white content, and all other types default to COLORS[3].
        int contentColor = entity.getType() == 1 ? COLORS[1] : COLORS[3];
        append(text, entity.getContent(), color(entity.getSendContentCL(), contentColor));
        textView.setText(text);
        return textView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListView != null && getCount() > 0) {
            // Scrolls to the newest line, but only when there is at least one line.
            mListView.setSelection(getCount() - 1);
        }
    }

    private static int color(int index, int byType) {
        // Index 0, and anything outside 1 to 6, falls back to the type default; for example, 3
        // picks COLORS[3], while 7 uses byType.
        return index > 0 && index < COLORS.length ? COLORS[index] : byType;
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        // Null or empty parts add nothing, so no zero-length span is ever set.
        if (part == null || part.isEmpty()) {
            return;
        }
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
