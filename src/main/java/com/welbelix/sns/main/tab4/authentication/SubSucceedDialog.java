/*
 * Dialog shown after a successful submission, with one acknowledge button. Pressing it forwards to
 * the caller's listener as BUTTON_POSITIVE, and the public AllowBack flag decides whether the back
 * key gets to the dialog's default handling.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.welbelix.sns.R;

public class SubSucceedDialog extends Dialog implements View.OnClickListener {

    /**
     * True by default, so the back key behaves normally unless the caller sets this to false.
     */
    public boolean AllowBack = true;
    private DialogInterface.OnClickListener knowButtonClickListener;
    private Context context;

    /**
     * Must be set before the button can be pressed, because onClick calls the listener without
     * checking it.
     */
    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

    public SubSucceedDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sub_succeed);
        // Runs after setContentView so that findViewById can locate mBtnKnow.
        initListener();
    }

    private void initListener() {
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow:
                // The dialog passes itself as the DialogInterface, and it does not dismiss itself
                // here, so closing it is left to the listener.
                knowButtonClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back while AllowBack is false. Every other key goes to the base handler.
        return (keyCode == KeyEvent.KEYCODE_BACK && !AllowBack) || super.onKeyDown(keyCode, event);
    }

}
