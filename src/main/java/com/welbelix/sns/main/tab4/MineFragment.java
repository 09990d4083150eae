/*
 * Shows the user's profile summary and sends taps on its entries to the related screens. On start,
 * initViews asks the presenter for the user data and queries the Tencent IM self profile. The
 * presenter's answer comes back through user_get_data, which fills the avatar and text views.
 * Every bound tap goes through onViewClicked, which either opens an activity or, for the order
 * switch, flips a local flag and its icon. The presenter is built with mContext, and createView
 * returns this fragment as its view.
 */
package com.welbelix.sns.main.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.main.tab4.authentication.AuthenticationActivity;
import com.welbelix.sns.main.tab4.editPerson.EditPersonActivity;
import com.welbelix.sns.main.tab4.inviteDetails.InviteDetailsActivity;
import com.welbelix.sns.main.tab4.myVideo.MyVideoActivity;
import com.welbelix.sns.main.tab4.setting.SettingActivity;
import com.welbelix.sns.main.tab4.wallet.WalletActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.tencent.imsdk.TIMFriendshipManager;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.Nullable;

public class MineFragment extends BaseFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {


    @BindView(R.id.mTopView)
    View mTopView;
    @BindView(R.id.mIvOn_off)
    ImageView mIvOn_off;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mTvPerson_level)
    TextView mTvPerson_level;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.mTvAttention)
    TextView mTvAttention;
    @BindView(R.id.mTvMiBean)
    TextView mTvMiBean;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;

    /**
     * Only this fragment reads the flag. Toggling it never calls the presenter, and it starts as
     * false again whenever the fragment is recreated.
     */
    private boolean is_open = false;//是否接单 false-不接单
    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mImmersionBar is configured below, because that field is used right
        // after this call.
        super.initImmersionBar();
        // mTopView serves both as the title-bar spacer and as the status-bar view, so the content
        // under it is not covered by the status bar.
        ImmersionBar.setTitleBar(getActivity(), mTopView);
        mImmersionBar
                .statusBarView(mTopView)
                .statusBarDarkFont(true, 0.2f)
                .fullScreen(false)
                .init();
    }

    @Override
    public void initViews() {
        // The reply arrives later through user_get_data. querySelfProfile is called without a
        // callback, so its result is not used here.
        mPresenter.user_get_data();
        TIMFriendshipManager.getInstance().querySelfProfile();

    }

    @Override
    public void initListeners() {

    }


    /**
     * Each id listed here is handled in the switch below. mLayBeauty and mLayAppointment have
     * empty cases, so taps on them have no effect.
     */
    @OnClick({R.id.mLayPerson, R.id.mTvRecharge, R.id.mLayWaller, R.id.mLayAuthentication, R.id.mLayMyVideo, R.id.mLayShare,
        R.id.mIvOn_off, R.id.mLayBeauty, R.id.mLayAppointment, R.id.mLaySetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLayPerson:
                //编辑个人资料
                startActivity(EditPersonActivity.class);
                break;
            case R.id.mTvRecharge:
                //充值米币
                startActivity(RechargeActivity.class);
                break;
            case R.id.mLayWaller:
                //我的钱包
                startActivity(WalletActivity.class);
                break;
            case R.id.mLayAuthentication:
                //实名认证
                startActivity(AuthenticationActivity.class);
                break;
            case R.id.mLayMyVideo:
                //我的视频
                startActivity(MyVideoActivity.class);
                break;
            case R.id.mLayShare:
                //邀请明细
                startActivity(InviteDetailsActivity.class);
                break;
            case R.id.mIvOn_off:
                //是否接单
                is_open = !is_open;
                mIvOn_off.setImageResource(is_open ? R.mipmap.icon_open : R.mipmap.icon_close);
                break;
            case R.id.mLayBeauty:
                //美颜设置
                break;
            case R.id.mLayAppointment:
                //设置预约时间
                break;
            case R.id.mLaySetting:
                //设置
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void user_get_data(UserEntity user_get_data) {
        // A null entity leaves every view showing what it had before.
        if (user_get_data != null) {
            GlideApp.with(mContext).load(user_get_data.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            mTvNickName.setText(user_get_data.getNickname());
            mTvPerson_level.setText(user_get_data.getPerson_level());
            // The id gets a prefix: an id of 123 is shown as "ID: 123".
            mTvId.setText("ID: " + user_get_data.getId());
            mTvAttention.setText(user_get_data.getLike_count());
            mTvMiBean.setText(user_get_data.getBean_balance());
        }
    }

    @Override
    public void user_update_anchor() {

    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base fragment's bindToLifecycle(); presenters hand this transformer to
        // their model requests.
        return bindToLifecycle();
    }
}
