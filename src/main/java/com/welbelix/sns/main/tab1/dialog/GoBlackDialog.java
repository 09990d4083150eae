/*
 * Shows a fixed-layout dialog with two controls and takes no data beyond the context. The know
 * button hands control to a listener supplied by the caller. The cancel text closes the dialog
 * directly, so that path needs no listener.
 */
package com.welbelix.sns.main.tab1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.welbelix.sns.R;

/**
 * 黑名单限制无法发起视频通话窗口
 */
public class GoBlackDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogInterface.OnClickListener knowButtonClickListener;


    public GoBlackDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goblack);
        initListener();
    }

    private void initListener() {
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow: {
                // The dialog stays open unless the listener closes it. The listener must be
                // registered first, because it is called unconditionally.
                knowButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
            case R.id.mTvCancel:{
                // Cancel only dismisses the dialog and notifies no one.
                dismiss();
                break;
            }
        }
    }
}
