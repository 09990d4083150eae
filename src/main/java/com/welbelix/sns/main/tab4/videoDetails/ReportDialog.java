/*
 * A dialog that collects report text. onCreate inflates the layout and wires a live character
 * counter on the text field, a close icon and a submit button. Submitting non-empty text hands it
 * to the ClickListener set through setClickListener, while empty text shows a toast and keeps the
 * dialog open. Within this class only the close icon calls dismiss, so a submit leaves the dialog
 * showing unless the listener closes it.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ReportDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private EditText mEtName;
    private TextView mTvTextNum;
    /**
     * Optional: it stays null until setClickListener is called, and in that case submit does
     * nothing past the empty-text check.
     */
    private ClickListener mClickListener;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        // Must come after setContentView, because the lookups in initListener search the layout it
        // has just inflated.
        initListener();

    }


    private void initListener() {
        mEtName = findViewById(R.id.mEtName);
        mTvTextNum = findViewById(R.id.mTvTextNum);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit; with 15 characters in the field the label reads 185/200.
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the remaining characters out of 200
                mTvTextNum.setText( (200-editable.length())+"/200");
            }
        });

        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                dismiss();
                break;
            case R.id.mBtnKnow:
                String contents = mEtName.getText().toString();
                // isEmpty rejects only zero-length text, so text made up only of spaces still
                // reaches the listener.
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToast("请输入举报内容");
                    return;
                }
                if (mClickListener!=null) {
                    mClickListener.onClick(contents);
                }
                break;
        }
    }


    public interface ClickListener{
        void onClick(String contents);
    }
}
