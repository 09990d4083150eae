/*
 * Anchor certification entry screen with a back button in the toolbar. It makes no requests: both
 * createPresenter and createView return null. onClick handles two view ids. The privacy link opens
 * MyWebViewActivity with a title and a URL built on Api.HOST_H5. The start button opens
 * EditDataActivity, where the data is filled in.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.web.MyWebViewActivity;

/**
 * 认证为主播
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is used as the title bar, with dark status-bar text.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("认证为主播");
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter exists, so mPresenter-based calls must not be added without returning one
        // here.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_authentication;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvPrivacy:
                // The title and a URL made of Api.HOST_H5 plus a fixed path are passed as the
                // "title" and "url" extras.
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "隐私协议").putExtra("url", Api.HOST_H5 + "/h5/index/secret.html"));
                break;
            case R.id.mTvStart:
                // Moves on to the data-entry screen.
                startActivity(EditDataActivity.class);
                break;
        }
    }
}
