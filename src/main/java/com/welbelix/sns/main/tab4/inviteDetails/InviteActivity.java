/*
 * Shows the share-to-earn page. Each time the screen resumes it asks the presenter for share info,
 * and the presenter's answer arrives in user_get_share_info, which fills the balance, rules and
 * tips text and keeps the entity. That kept entity is what a share click hands to ShareHelper, so
 * sharing does nothing until a non-null entity has arrived. Other clicks open the withdraw screen
 * or the earnings-details list. Widgets come from the generated binding class and the presenter
 * from createPresenter.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab4.withdraw.WithdrawActivity;
import com.welbelix.sns.tool.ShareHelper;

import io.reactivex.ObservableTransformer;

/**
 * 分享赚钱
 */
public class InviteActivity extends BaseActivity<InviteContract.View, InviteContract.Presenter> implements InviteContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvBalance)
    TextView mTvBalance;
    @BindView(R.id.mTvRules)
    TextView mTvRules;
    @BindView(R.id.mTvTips)
    TextView mTvTips;

    /**
     * Last share info received. It is null until the first non-null reply and is replaced by each
     * later one.
     */
    private InviteEntity mEntity;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("分享赚钱");
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once reloads the balance every time the screen returns to the
        // front, for example after coming back from the withdraw screen it opens.
        mPresenter.user_get_share_info();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvShare:
                // 分享信息尚未加载时不处理
                if (mEntity != null) {
                    // Title, link, text and image all come from the same stored reply, so they
                    // always match one another.
                    ShareHelper.openShare(mContext, v, mEntity.getShare_title(), mEntity.getShare_url(), mEntity.getShare_content(), mEntity.getShare_img());
                }
                break;
            case R.id.mLayWithdraw:
                startActivity(WithdrawActivity.class);
                break;
            case R.id.mLayInviteDetails:
                startActivity(InviteDetailsActivity.class);
                break;
        }
    }

    @Override
    public void getError(int type) {

    }

    @Override
    public void trade_get_money_info(InviteEntity mEntity) {

    }

    @Override
    public void user_get_share_info(InviteEntity mEntity) {

        // A null reply leaves both the shown text and the stored entity as they were.
        if (mEntity != null) {
            this.mEntity = mEntity;
            mTvBalance.setText(mEntity.getCan_get_amount());

            //规则
            mTvRules.setText(mEntity.getRules());

            mTvTips.setText(mEntity.getTips());
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the transformer from the base class's bindToLifecycle, so its
        // requests are tied to this activity.
        return bindToLifecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_invite;
    }

    @Override
    public void initData() {

    }

    @Override
    public InviteContract.View createView() {
        return this;
    }

    @Override
    public InviteContract.Presenter createPresenter() {
        return new InvitePresenter(mContext);
    }
}
