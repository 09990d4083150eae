/*
 * Dialog for creating a party: the user enters a title, picks open ("1") or private ("2") with two
 * icon toggles, and adds a background image. Tapping mIvAdd only notifies AddClickListener. The
 * image URL reaches the dialog only through setImage_url, which also shows the image on mIvAdd.
 * mBtnKnow requires a non-empty title and URL, showing a toast otherwise, then hands name, type
 * and URL to ClickListener.
 */
package com.welbelix.sns.main.tab2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.GlideApp;

import io.reactivex.annotations.NonNull;

/**
 * 创建派对
 */

public class CreatePartyDialog extends Dialog implements View.OnClickListener {
    /**
     * Both listeners are optional, and taps that need an unset listener do nothing.
     */
    private ClickListener mClickListener;
    private AddClickListener mAddClickListener;

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public void setAddClickListener(AddClickListener listener) {
        mAddClickListener = listener;
    }

    public interface ClickListener {
        void onClick(String name, String type, String imgae_url);
    }

    public interface AddClickListener {
        void onClick();
    }

    /**
     * The context is kept so setImage_url can load the image with Glide.
     */
    public CreatePartyDialog(@NonNull Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_creat_party);
        // mIvAdd is assigned only here, so setImage_url must come after onCreate has run.
        initListener();
    }

    /**
     * type holds the value reported to ClickListener, which is "1" for open and "2" for private.
     */
    private String type = "1";      //默认开放
    private ImageView mIvOpen, mIvPrivacy, mIvAdd;
    private EditText mEtName;
    private LinearLayout mLayAdd;
    private Context context;
    /**
     * The URL stays empty until setImage_url runs, and while empty, mBtnKnow refuses to submit.
     */
    private String image_url = "";

    private void initListener() {
        mIvOpen = (ImageView) findViewById(R.id.mIvOpen);
        mIvPrivacy = (ImageView) findViewById(R.id.mIvPrivacy);
        mEtName = (EditText) findViewById(R.id.mEtName);
        mLayAdd = (LinearLayout) findViewById(R.id.mLayAdd);
        mIvAdd = (ImageView) findViewById(R.id.mIvAdd);

        mIvAdd.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
        findViewById(R.id.mLayOpen).setOnClickListener(this);
        findViewById(R.id.mLayPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvAdd:
                if (mAddClickListener != null) {
                    mAddClickListener.onClick();
                }
                break;
            case R.id.mIvClose:
                dismiss();
                break;
            case R.id.mBtnKnow:
                //确定
                String name = mEtName.getText().toString();
                // The title is not trimmed, so a title of only spaces passes this check.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("请输入派对标题");
                    return;
                }
                if (TextUtils.isEmpty(image_url)) {
                    ToastUtil.showShortToast("请先添加背景图");
                    return;
                }

                // The dialog stays open after a successful submit, so closing it is left to the
                // listener or mIvClose.
                if (mClickListener != null) {
                    mClickListener.onClick(name, type, image_url);
                }
                break;
            case R.id.mLayOpen:
                //开放
                type = "1";
                // The only visible selection state is the swap of icon_select and icon_no_select
                // between the two icons.
                mIvOpen.setImageResource(R.mipmap.icon_select);
                mIvPrivacy.setImageResource(R.mipmap.icon_no_select);
                break;
            case R.id.mLayPrivacy:
                //私密
                type = "2";
                mIvOpen.setImageResource(R.mipmap.icon_no_select);
                mIvPrivacy.setImageResource(R.mipmap.icon_select);
                break;
            default:
                break;
        }
    }

    /**
     * The URL is stored before loading, so mBtnKnow accepts it even if the image fails and the
     * default photo is shown instead.
     */
    public void setImage_url(String image_url) {
        this.image_url = image_url;
        GlideApp.with(context)
                .load(this.image_url)
                .placeholder(R.mipmap.icon_default_photo)
                .error(R.mipmap.icon_default_photo)
                .into(mIvAdd);
    }
}
