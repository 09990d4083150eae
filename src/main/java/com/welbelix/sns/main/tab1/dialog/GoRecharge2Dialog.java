/*
 * Shows a fixed-layout dialog whose two controls each go to their own caller-supplied listener.
 * Neither path dismisses the dialog, so both listeners decide what happens next, including closing
 * it. Both setters must be called before the dialog is shown, since either tap invokes its
 * listener without a null check.
 */
package com.welbelix.sns.main.tab1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.welbelix.sns.R;

public class GoRecharge2Dialog extends Dialog implements View.OnClickListener{
    private Context context;
    private DialogInterface.OnClickListener knowButtonClickListener;
    /**
     * Kept separate from knowButtonClickListener so the caller can tell the two controls apart by
     * which object gets called.
     */
    private DialogInterface.OnClickListener cancleButtonClickListener;


    public GoRecharge2Dialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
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
        setContentView(R.layout.dialog_go_recharge2);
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
                knowButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
            case R.id.mTvCancel: {
                // Cancel also reports BUTTON_POSITIVE. A single listener passed to both setters
                // therefore cannot tell the controls apart by its which argument.
                cancleButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
        }
    }
}
