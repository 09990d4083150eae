/*
 * Confirmation dialog for paying to view a video. The constructor keeps the price, onCreate
 * inflates dialog_buy_video and writes the price into the prompt, and Cancel dismisses the dialog.
 * The confirm button only forwards to the ClickListener set by the caller and does not dismiss, so
 * closing the dialog after a purchase is left to that listener.
 */
package com.welbelix.sns.main.tab1.details;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import io.reactivex.annotations.NonNull;

/**
 * 购买视频确认
 */
public class BuyVideoDialog extends Dialog implements View.OnClickListener {

    private String price = "";

    /**
     * view
     */
    private TextView mTvPrice;

    /**
     * The second argument is the price shown in the prompt; it is stored until onCreate because
     * the views exist only after setContentView.
     */
    public BuyVideoDialog(@NonNull Context c, String toString) {
        super(c, R.style.dialogStyles);
        this.context = c;
        this.price = toString;
    }



    /**
     * 回调
     */
    private ClickListener mClickListener;

    /**
     * Set this before the user can tap confirm; with no listener the confirm tap does nothing.
     */
    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * 上下文
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_video);
        initListener();
    }

    private void initListener() {
        mTvPrice = this.findViewById(R.id.mTvPrice);
        mTvPrice.setText("查看该视频需要支付" + price + "蜜豆，确认购买吗？");
        this.findViewById(R.id.mTvCancel).setOnClickListener(this);
        this.findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvCancel:
                this.dismiss();
                break;
            case R.id.mBtnKnow:
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                break;
        }
    }

    public interface ClickListener {
        void onClick();
    }


}
