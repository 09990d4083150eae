/*
 * Shows and dismisses one progress-style SweetAlertDialog in response to Handler messages. A
 * SHOW_PROGRESS_DIALOG message builds and shows a dialog only when none is held. A
 * DISMISS_PROGRESS_DIALOG message dismisses it and drops the reference, so the next SHOW builds a
 * fresh one. When cancelable, a user cancel is passed to the ProgressCancelListener; the title is
 * a default loading text unless the four-argument constructor supplies one.
 */
package com.welbelix.sns.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.welbelix.sns.weight.sweetAlert.SweetAlertDialog;

@SuppressWarnings("deprecation")
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private SweetAlertDialog mSweetAlertDialog;

    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    private String title = "正在加载...";


    /**
     * With this constructor cancelable stays false and the listener stays null, so no cancel
     * callback is ever attached.
     */
    public ProgressDialogHandler(Context context) {
        this.context = context;
    }

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, String title) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.title = title;
    }


    private void initProgressDialog() {
        try {
            // Because of this null check, repeated SHOW messages do nothing while a dialog is
            // already held.
            if (null == mSweetAlertDialog) {
                mSweetAlertDialog = new SweetAlertDialog(context);
                // progress alert type
                mSweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.setTitleText(title);
                mSweetAlertDialog.setCancelable(cancelable);
                // The listener must be non-null whenever cancelable is true, since onCancel calls
                // it without a check.
                if (cancelable) {
                    mSweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    });
                }
                if (!mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }


    private void dismissProgressDialog() {
        try {
            if (null != mSweetAlertDialog) {
                mSweetAlertDialog.dismiss();
                // Clearing the field lets a later SHOW message build a new dialog instead of
                // reusing the dismissed one.
                mSweetAlertDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

        }
    }
}
