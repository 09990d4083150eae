/*
 * Shows a dialog with a single action, putting the constructor's time and price into
 * dialog_video_finish_a. Only mTvCancel is wired. It notifies the optional CancleClickListener,
 * and nothing here dismisses the dialog.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import io.reactivex.annotations.NonNull;

public class VideoFinish_aDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String price = "";
    private String time = "";

    public interface CancleClickListener {
        void onClick();
    }

    /**
     * Takes time before price, the same order as VideoFinishDialog.
     */
    public VideoFinish_aDialog(@NonNull Context context, String time, String price) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.time = time;
        this.price = price;
    }

    private VideoFinish_aDialog.CancleClickListener mCancleClickListener;

    public void setCancleClickListener(VideoFinish_aDialog.CancleClickListener mCancleClickListener) {
        this.mCancleClickListener = mCancleClickListener;
    }

    private TextView mTvTime;
    private TextView mTvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_finish_a);

        initListener();
    }

    /**
     * Runs after setContentView in onCreate, because the ids only resolve once the layout is
     * inflated.
     */
    private void initListener() {
        mTvTime = findViewById(R.id.mTvTime);
        mTvPrice = findViewById(R.id.mTvPrice);

        mTvTime.setText(time);
        mTvPrice.setText(price);
        findViewById(R.id.mTvCancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                if (mCancleClickListener != null) {
                    mCancleClickListener.onClick();
                }
                break;
        }
    }

}
