/*
 * Shows a dialog styled by R.style.dialogStyles that displays the time and price strings given to
 * its constructor. The text is filled in onCreate, so listeners can be set at any point before the
 * user taps. mBtnKnow notifies ClickListener and mTvCancel notifies CancleClickListener. Either
 * listener may be left unset, and a tap on its button is then ignored. Neither button dismisses
 * the dialog here, so closing it is up to the listeners.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import io.reactivex.annotations.NonNull;

public class VideoFinishDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String price = "";
    private String time = "";

    public interface ClickListener {
        void onClick();
    }

    public interface CancleClickListener {
        void onClick();
    }

    /**
     * The argument order is time first, then price; both are shown verbatim with no formatting.
     */
    public VideoFinishDialog(@NonNull Context context, String time, String price) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.time = time;
        this.price = price;
    }

    private VideoFinishDialog.ClickListener mClickListener;
    private VideoFinishDialog.CancleClickListener mCancleClickListener;

    public void setClickListener(VideoFinishDialog.ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setCancleClickListener(VideoFinishDialog.CancleClickListener mCancleClickListener) {
        this.mCancleClickListener = mCancleClickListener;
    }

    private TextView mTvTime;
    private TextView mTvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_finish);

        initListener();
    }

    /**
     * Called from onCreate after setContentView, because findViewById returns null before the
     * layout is set and the setText calls would then throw.
     */
    private void initListener() {
        mTvTime = findViewById(R.id.mTvTime);
        mTvPrice = findViewById(R.id.mTvPrice);

        mTvTime.setText(time);
        mTvPrice.setText(price);
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnKnow:
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                break;
            case R.id.mTvCancel:
                if (mCancleClickListener != null) {
                    mCancleClickListener.onClick();
                }
                break;
        }
    }

}
