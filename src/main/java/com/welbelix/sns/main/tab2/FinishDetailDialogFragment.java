/*
 * Non-cancelable summary dialog that fills its time, admirer and member labels from the string
 * arguments "time", "heartCount" and "totalMemberCount". Its cancel button dismisses the dialog
 * and also finishes the hosting activity.
 */
package com.welbelix.sns.main.tab2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

public class FinishDetailDialogFragment extends DialogFragment {

    /**
     * The empty public constructor lets the framework recreate the fragment, so data arrives only
     * through arguments.
     */
    public FinishDetailDialogFragment(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDetailDialog = new Dialog(getActivity(), R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_publish_detail);
        // Back presses and outside touches don't close it, so anchor_btn_cancel is the only way
        // out, and it always ends the activity too.
        mDetailDialog.setCancelable(false);
        TextView btnCancel=(TextView) mDetailDialog.findViewById(R.id.anchor_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mDetailDialog.dismiss();
                getActivity().finish();
            }
        });
        TextView tvTime=(TextView)mDetailDialog.findViewById(R.id.tv_time);
        TextView tvHeart=(TextView)mDetailDialog.findViewById(R.id.tv_admires);
        TextView tvMember=(TextView)mDetailDialog.findViewById(R.id.tv_members);
        // Arguments must be set before the dialog is created. A missing key yields null, which
        // setText shows as empty text.
        tvTime.setText(getArguments().getString("time"));
        tvHeart.setText(getArguments().getString("heartCount"));
        tvMember.setText(getArguments().getString("totalMemberCount"));
        return mDetailDialog;
    }
}
