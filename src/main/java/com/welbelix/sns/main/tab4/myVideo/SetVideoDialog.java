/*
 * Asks for a video title and whether the video is private (type 1, which needs a price in nums) or
 * public (type 2), then passes name, type and nums to the registered ClickListener. Views are
 * found only in onCreate, so the listener can be set before show. Submitting does not close the
 * dialog; SelectVideoActivity's listener dismisses it.
 */
package com.welbelix.sns.main.tab4.myVideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.ToastUtil;

public class SetVideoDialog extends Dialog implements View.OnClickListener {


    private ImageView mIvPrivacy;
    private ImageView mIvOpen;
    private EditText mEtName;
    private EditText mEtNums;
    private Context context;
    private String type = "1";// 1私密视频 2公开视频

    private ClickListener mClickListener;

    public interface ClickListener{
        /**
         * Receives the validated title, the type as "1" or "2", and the price text, which may be
         * empty for type 2.
         */
        void onClick(String name ,String type ,String nums);
    }

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public SetVideoDialog(@NonNull Context context) {
        super(context,R.style.dialogStyles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_video);
        // View lookup has to follow setContentView; before it, findViewById finds none of these
        // views.
        initListener();
    }

    private void initListener() {
        mIvOpen = findViewById(R.id.mIvOpen);
        mIvPrivacy = findViewById(R.id.mIvPrivacy);
        mEtName = findViewById(R.id.mEtName);
        mEtNums = findViewById(R.id.mEtNums);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
        findViewById(R.id.mLayOpen).setOnClickListener(this);
        findViewById(R.id.mLayPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIvClose:
                // Closing sends nothing to the listener.
                dismiss();
                break;
            case R.id.mLayPrivacy:
                //私密视频
                type = "1";
                mIvOpen.setImageResource(R.mipmap.icon_no_select);
                mIvPrivacy.setImageResource(R.mipmap.icon_select);
                mEtNums.setVisibility(View.VISIBLE);
                break;
            case R.id.mLayOpen:
                //公开视频
                type = "2";
                mIvOpen.setImageResource(R.mipmap.icon_select);
                mIvPrivacy.setImageResource(R.mipmap.icon_no_select);
                // Hiding the price field keeps its text, and that text is still passed on submit
                // for type 2.
                mEtNums.setVisibility(View.GONE);
                break;
            case R.id.mBtnKnow:
                String name = mEtName.getText().toString();
                String nums = mEtNums.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showShortToast("请输入视频标题");
                    return;
                }
                // The price is required only for private videos, and it is checked only for being
                // non-empty.
                if (type.equals("1") && TextUtils.isEmpty(nums)){
                    ToastUtil.showShortToast("请输入视频所需蜜豆");
                    return;
                }
                // Without a listener, a submit that passes validation does nothing.
                if (mClickListener!=null){
                    mClickListener.onClick(name,type,nums);
                }
                break;
        }
    }
}
