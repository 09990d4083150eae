/*
 * Shows a fixed rules screen: it sets up the toolbar with a back arrow and title, then fills three
 * text views with constant text coloured and underlined by character-indexed spans. No data is
 * loaded. initData and initListeners do nothing. The presenter it creates only builds an empty
 * model, so nothing calls back into this view.
 */
package com.welbelix.sns.main.tab4.fission.fissionRule;

import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;

import io.reactivex.ObservableTransformer;

public class FissionRuleActivity extends BaseActivity<FissionRuleContract.View, FissionRuleContract.Presenter> implements FissionRuleContract.View {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_reward_content)
    TextView tv_reward_content;
    @BindView(R.id.tv_back_content)
    TextView tv_back_content;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;


    @Override
    public void getError(int errorCode) {

    }

    @Override
    public FissionRuleContract.Presenter createPresenter() {
        // The activity itself is handed to the presenter as its Context.
        return new FissionRulePresenter(this);
    }

    @Override
    public FissionRuleContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // titleBar pads the toolbar so it sits below the status bar. statusBarDarkFont(true, 0.2f)
        // asks for dark status-bar icons, with a 0.2 darkening as the fallback where dark icons
        // are not supported. The toolbar is only set up after super.initImmersionBar() has created
        // mImmersionBar.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation just closes this screen; no result is returned.
                finish();
            }
        });
        mTvTitle.setText("添金规则");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fission_rule;
    }

    @Override
    public void initViews() {

        String content1 = "1、用户A分享专属下载链接给好友，好友下载蜜刻APP并完成注册成为新用户后，用户A和该新用户都将获得10蜜豆奖励金，成功分享好友越多，获得奖励金越多，奖励金无上限！";


        // Span offsets are UTF-16 character indices into content1, end exclusive. Editing the text
        // shifts every range and needs the numbers recounted. For example, inserting two
        // characters before index 60 moves the coloured run 60–74 onto different words.
        SpannableString s = new SpannableString(content1);
        // White and colorSendName6 ranges are laid end to end: 0–60, 60–74 and 74–75. Each
        // character gets exactly one foreground colour.
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, 60, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorSendName6)), 60, 74, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 74, 75, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The underline starts where the last colour span ends (75) and carries no colour of its
        // own. Characters 75–82 therefore take the TextView's default text colour.
        s.setSpan(new UnderlineSpan(), 75, 82, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_reward_content.setText(s);


        String content2 = "2、该好友成为新用户之后发生的每笔充值，用户A均可获得充值金额的10%作为回馈金，存入用户A的蜜刻账户，该回馈金可提现或兑换蜜豆，笔笔充值有回馈，收益长远又无限！";

        // Same end-to-end scheme as content1: white, highlight, white, highlight and white over
        // 0–65, then an underline over 65–81.
        SpannableString s2 = new SpannableString(content2);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorSendName6)), 27, 35, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 35, 56, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorSendName6)), 56, 64, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 64, 65, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s2.setSpan(new UnderlineSpan(), 65, 81, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_back_content.setText(s2);


        String content3 = "5）如对本活动规则有任何疑问，请通过蜜刻公众号demoacct01联系官方客服小蜜（9:00-18:00）。";

        // Only three colour runs here (0–18, 18–33, 33–54) and no underline.
        SpannableString s3 = new SpannableString(content3);
        s3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorSendName6)), 18, 33, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 33, 54, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_remarks.setText(s3);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands out the lifecycle binding inherited from the base activity, so presenter streams
        // stop when this activity's lifecycle ends.
        return this.<T>bindToLifecycle();
    }


}
