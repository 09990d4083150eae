/*
 * Single-field text editor opened for a result. The launching intent's "bundle" extra supplies a
 * "type" and a starting "content". Type "1" sets up an introduction prompt and any other value
 * sets up a signature prompt. On submit, the non-empty text goes back as "content" under result
 * code 301 or 305, and a counter shows the characters remaining out of 20.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.utils.ToastUtil;

public class EdittextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mTvTextNum)
    TextView mTvTextNum;

    private Bundle mbundle;
    /**
     * Replaced in initData by the bundle's value, so initData must run before onClick compares it.
     */
    private String type ="";
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_edittext;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter and no view contract, so this screen makes no network calls and only passes
        // text back.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Evaluated left to right: 20 minus the length gives an int, which is then joined
                // to "/20". With 5 characters this shows "15/20".
                mTvTextNum.setText(20 - s.length() + "/20");
            }
        });
    }

    @Override
    public void initData() {
        // The caller must put a Bundle under the key "bundle", and that Bundle must contain
        // "type".
        mbundle = getIntent().getBundleExtra("bundle");
        type = mbundle.getString("type");
        mEditText.setHint(type.equals("1")?"可以介绍一下你自己，例：知名模特、演员":"填写您的个性签名");
        mTvTitle.setText(type.equals("1")?"填写个人介绍":"填写个性签名");
        mEditText.setText(mbundle.getString("content"));
        // Places the cursor after the prefilled text so typing continues at the end.
        mEditText.setSelection(mEditText.length());
    }

    @Override
    public void onClick(View view) {
        // mTvSubmit is the only id handled here, and any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.mTvSubmit:
                String content = mEditText.getText().toString();
                // Empty text shows a toast and returns without setting a result or closing the
                // screen.
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showShortToast("请先输入内容再点击提交");
                    return;
                }
                // Reuses the launching intent, so its original extras go back along with the new
                // "content".
                Intent intent = getIntent();
                intent.putExtra("content",content);
                // The caller tells the two editors apart by result code: 301 for type "1" and 305
                // for everything else.
                if(type.equals("1")){
                    setResult(301, intent);
                }else{
                    setResult(305, intent);
                }

                finish();
                break;
        }
    }
}
