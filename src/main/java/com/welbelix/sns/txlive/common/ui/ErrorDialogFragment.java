package com.welbelix.sns.txlive.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the "errorMsg" argument; its button closes the hosting screen.
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String errorMsg = getArguments() == null ? "" : getArguments().getString("errorMsg");
        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }
}
