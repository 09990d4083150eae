/*
 * Builds an AlertDialog prompt whose title is set only when it is non-empty. Its cancel and
 * confirm buttons are configured through setters and attached to the dialog only when show() runs,
 * so every setter must be called before show().
 */
package com.welbelix.sns.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Prompt with an optional title, a message and a cancel / confirm button pair. The buttons take
 * their texts and listeners from the setters before show().
 */
public class InfoDialog extends AlertDialog {

    /**
     * Default button texts, kept until a setter replaces them.
     */
    private String mCancelText = "取消";
    private String mConfirmText = "确定";
    private DialogInterface.OnClickListener mCancelListener;
    private DialogInterface.OnClickListener mConfirmListener;

    public InfoDialog(Context context, String title, String msg) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(msg);
    }

    public void setCancelButtonText(String text) {
        mCancelText = text;
    }

    public void setConfirmButtonText(String text) {
        mConfirmText = text;
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void show() {
        // Buttons are attached here rather than in the constructor so that texts and listeners set
        // after construction still apply; with a null listener the button only closes the dialog.
        setButton(BUTTON_NEGATIVE, mCancelText, mCancelListener);
        setButton(BUTTON_POSITIVE, mConfirmText, mConfirmListener);
        super.show();
    }
}
