/*
 * Shows a recharge prompt whose message includes the minutes value passed to the constructor, with
 * know and cancel controls routed to separate listeners. The message is built once in onCreate, so
 * the time must be supplied at construction. Neither control dismisses the dialog, and both
 * listeners must be set before the user can tap.
 */
package com.welbelix.sns.main.tab1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

/**
 * 充值提示窗口
 */
public class GoRechargeDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView mTvText;
    /**
     * Concatenated as-is into the message. For example, "30" lands between the fixed prefix and
     * the minutes suffix, and a null value would print as "null".
     */
    private String time;
    private DialogInterface.OnClickListener knowButtonClickListener;
    private DialogInterface.OnClickListener cancleButtonClickListener;


    public GoRechargeDialog(@NonNull Context context, String time) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.time = time;
    }

    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }
    public void setCancleButtonClickListener(DialogInterface.OnClickListener cancleButtonClickListener) {
        this.cancleButtonClickListener = cancleButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_recharge);
        initListener();
    }

    private void initListener() {
        mTvText = (TextView) findViewById(R.id.mTvText);
        // Runs after setContentView, so mTvText must exist in dialog_go_recharge. Despite the
        // method's name, this is where the visible text gets set.
        mTvText.setText("您的蜜豆余额不足与主播通话"+time+"分钟，");
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow: {
                knowButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
            case R.id.mTvCancel: {
                // Reports BUTTON_POSITIVE like the know button, so callers rely on which listener
                // was called rather than on the which value.
                cancleButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
        }
    }
}
