/*
 * A dialog showing a room's notice text, or "暂无公告" when the text is null or empty, which closes on
 * its close button.
 */
package com.welbelix.sns.main.tab2.singleChatRoom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

/**
 * Shows a room's notice (公告); a tap on the close button dismisses it.
 */
public class NoticeDialog extends Dialog {
    private final String mContents;

    public NoticeDialog(Context context, String contents) {
        super(context);
        // The text is kept and shown only when the dialog is first created.
        mContents = contents;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.mTvNoticeContents)).setText(TextUtils.isEmpty(mContents) ? "暂无公告" : mContents);
        findViewById(R.id.mTvNoticeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
