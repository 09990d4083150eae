/*
 * Screen that shows the user's invitation reward totals and links to related screens. Each time it
 * resumes it asks the presenter for share info. The presenter calls back user_get_share_info,
 * which stores the entity and fills the five counter views. The stored entity later supplies the
 * share title, link, text and image when v_go is tapped. Taps on all six clickable views go to
 * click(), which dispatches on the view id.
 */
package com.welbelix.sns.main.tab4.fission;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab4.fission.detailList.DetailListActivity;
import com.welbelix.sns.main.tab4.fission.feedback.FissionFeedbackActivity;
import com.welbelix.sns.main.tab4.fission.fissionRule.FissionRuleActivity;
import com.welbelix.sns.main.tab4.inviteDetails.InviteDetailsActivity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the contract's view interface itself, so createView returns this activity and the
 * presenter calls back into it.
 */
public class FissionActivity extends BaseActivity<FissionContract.View,FissionContract.Presenter> implements FissionContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_reward_number)
    TextView tv_reward_number;
    @BindView(R.id.tv_feedback_number)
    TextView tv_feedback_number;
    @BindView(R.id.tv_invite_number)
    TextView tv_invite_number;
    @BindView(R.id.tv_cashed_number)
    TextView tv_cashed_number;
    @BindView(R.id.tv_uncash_number)
    TextView tv_uncash_number;
    /**
     * Latest share info from the server. It stays null until the first non-null response, and
     * while it is null a tap on v_go only logs the analytics event.
     */
    private InviteEntity mEntity;
    @BindView(R.id.v_go)
    View v_go;

    @Override
    public FissionContract.Presenter createPresenter() {
        // The presenter keeps this activity as its Context and passes it to the model for each
        // request.
        return new FissionPresenter(this);
    }

    @Override
    public FissionContract.View createView() {
        return this;
    }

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
        mTvTitle.setText("添金池");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fission;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void getError(int type) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter composes each request with this transformer, so the subscription is tied
        // to this activity's lifecycle.
        return bindToLifecycle();
    }

    /**
     * The binding class attaches debounced listeners to each of these ids, and every one of them
     * lands here.
     */
    @OnClick({R.id.bt_cash, R.id.bt_invite, R.id.bt_profit, R.id.v_what, R.id.v_go, R.id.v_detail})
    void click(View view) {
        switch (view.getId()) {
            case R.id.v_what:
                startActivity(new Intent(this, FissionRuleActivity.class));
                break;
            case R.id.bt_cash:
                startActivity(new Intent(this,FissionFeedbackActivity.class));
                break;
            case R.id.v_detail:
                startActivity(new Intent(this, FissionRuleActivity.class));
                break;
            case R.id.bt_invite:
                // This is the only branch that passes an extra: key fun with value invite.
                Intent intent = new Intent(this, DetailListActivity.class);
                intent.putExtra("fun", "invite");
                startActivity(intent);
                break;
            case R.id.bt_profit:
                // Uses the base class's overload that takes a Class instead of an Intent.
                startActivity(InviteDetailsActivity.class);
                break;
            case R.id.v_go:
                //友盟统计
                    Map<String, String> map2 = new HashMap<String, String>();
                    // The event is sent on every tap, including taps made before share info has
                    // loaded.
                    map2.put("mobile", PreferencesManager.getInstance().getPhone());
                    map2.put("user_id", PreferencesManager.getInstance().getUserId());
                    map2.put("channelId", VersionUtils.getChannelData(this));
                    MobclickAgent.onEvent(this, "mk_yibutianjin", map2);
                    if (mEntity != null) {
                        ShareHelper.openShare(mContext,view,mEntity.getShare_title(),mEntity.getShare_url(),mEntity.getShare_content(),mEntity.getShare_img());
                    }
                    break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the counters refresh after returning from any of the
        // child screens.
        mPresenter.user_get_share_info();
    }

    @Override
    public void user_get_share_info(InviteEntity entity) {
        // A null entity leaves both the previous counter text and mEntity unchanged.
        if (entity != null) {
            mEntity = entity;
            // Each value is concatenated with a unit suffix, so an invite count of 5 is shown as 5
            // followed by the people suffix.
            tv_reward_number.setText(entity.getTotal_profit_balance()+"蜜豆");
            tv_feedback_number.setText(entity.getTotal_balance()+"元");
            tv_invite_number.setText(entity.getInvite_people()+"人");
            tv_cashed_number.setText(entity.getWithdraw_money()+"元");
            tv_uncash_number.setText(entity.getWithdraw_balance()+"蜜豆");
        }
    }

    @Override
    public void trade_get_money_info(InviteEntity entity) {

    }
}
