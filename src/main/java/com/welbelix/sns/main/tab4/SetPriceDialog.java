/*
 * Shows a dialog whose edit field is prefilled with a given price, and hands the entered text to a
 * callback. The listener must be set before the confirm button is tapped, or the text is read and
 * then dropped.
 */
package com.welbelix.sns.main.tab4;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class SetPriceDialog extends Dialog implements View.OnClickListener {

    private EditText mEtName;
    private ClickListener mClickListener;
    private Context context;
    /**
     * Starts as the constructor's value for prefilling, then holds the last text confirmed with
     * the button.
     */
    private String price = "";

    public SetPriceDialog(@NonNull Context context,String price) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.price=price;
    }

    public void setClickListener(ClickListener MClickListener) {
        this.mClickListener = MClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_price);
        // Views exist only after setContentView, so the lookups in initListener must follow it.
        initListener();
    }

    private void initListener() {
        mEtName = findViewById(R.id.mEtName);
        mEtName.setText(price);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empty text shows a toast and keeps the dialog open. Any other text, such as "30" or
            // only spaces, goes to the listener unchecked, and the dialog stays open unless the
            // listener dismisses it.
            case R.id.mBtnKnow:
                price=mEtName.getText().toString();
                if (TextUtils.isEmpty(price)){
                    ToastUtil.showShortToast("请输入价格");
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onClick(price);
                }
                break;
            case R.id.mIvClose:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ClickListener {
        /**
         * 点击回调
         */
        void onClick(String name);
    }

}
