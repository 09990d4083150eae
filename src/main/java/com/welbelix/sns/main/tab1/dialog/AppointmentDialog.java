/*
 * Shows a dialog with a round avatar, loaded by Glide from the image path given to the
 * constructor, and a single acknowledge button. A tap on that button goes to the listener set
 * through setKnowButtonClickListener. The dialog does not dismiss itself, so closing it is up to
 * that listener.
 */
package com.welbelix.sns.main.tab1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

/**
 * 跳转预约不能联系主播窗口
 */
public class AppointmentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogInterface.OnClickListener knowButtonClickListener;
    /**
     * Starts as an empty string and is replaced by the constructor argument, which is handed to
     * Glide unchanged.
     */
    private String head_img = "";


    public AppointmentDialog(@NonNull Context context, String head_img) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.head_img = head_img;
    }

    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appointment);

        CircleImageView mIvHead = (CircleImageView) findViewById(R.id.mIvHead);
        // Uses the context captured in the constructor; Glide fills mIvHead once the image is
        // fetched.
        GlideApp.with(context).load(head_img).into(mIvHead);

        initListener();
    }

    private void initListener() {
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow: {
                // The listener is called with no null check, so it must be set before the button
                // can be tapped. It gets this dialog and BUTTON_POSITIVE as the which value.
                knowButtonClickListener.onClick(this, BUTTON_POSITIVE);
                break;
            }
        }
    }
}
