/*
 * Shows the current user's profile screen and, for anchors, the call settings: video and voice
 * answering, do-not-disturb and per-minute prices. On each onResume the fragment asks the
 * presenter for user data. user_get_data then fills the views, copies the settings into the string
 * fields and into PreferencesManager, and picks the anchor or ordinary layout from is_anchor.
 * Clicks on the switches and prices change the field and the view at once, then send only that one
 * setting through user_update_anchor, with empty strings for the rest. Other clicks open the
 * matching activities.
 */
package com.welbelix.sns.main.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab4.attention.AttentionActivity;
import com.welbelix.sns.main.tab4.authentication.AuthenticationActivity;
import com.welbelix.sns.main.tab4.authentication.EditDataActivity;
import com.welbelix.sns.main.tab4.beauty.BeautyActivity;
import com.welbelix.sns.main.tab4.editPerson.EditPersonActivity;
import com.welbelix.sns.main.tab4.fans.FansActivity;
import com.welbelix.sns.main.tab4.fission.FissionActivity;
import com.welbelix.sns.main.tab4.giftArk.GiftArkActivity;
import com.welbelix.sns.main.tab4.impression.ImpressionActivity;
import com.welbelix.sns.main.tab4.myMiBean.dayList.MiBeanDayListActivity;
import com.welbelix.sns.main.tab4.myPhoto.MyPhotoActivity;
import com.welbelix.sns.main.tab4.myVideo.MyVideoActivity;
import com.welbelix.sns.main.tab4.score.ScoreActivity;
import com.welbelix.sns.main.tab4.setting.SettingActivity;
import com.welbelix.sns.main.tab4.wall.WallActivity;
import com.welbelix.sns.main.tab4.wallet.WalletActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.VersionUtils;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 主播
 */
public class Mine_AFragment extends BaseFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {

    /**
     * Bound from fragment_tab4_mine_a. mIvDisturb_a is updated in the anchor branch of
     * user_get_data and mIvDisturb_p in the other branch, and both toggle the same disturb field.
     */
    @BindView(R.id.mIvDisturb_a)
    ImageView mIvDisturb_a;
    @BindView(R.id.mIvAllow_voice)
    ImageView mIvAllow_voice;
    @BindView(R.id.mIvAllow_video)
    ImageView mIvAllow_video;
    @BindView(R.id.mTvAudio_price)
    TextView mTvAudio_price;
    @BindView(R.id.mTvVideo_price)
    TextView mTvVideo_price;
    @BindView(R.id.mTvAttention)
    TextView mTvAttention;
    @BindView(R.id.mTvMiBean)
    TextView mTvMiBean;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.mIvLever)
    ImageView mIvLever;
    @BindView(R.id.mTvFans_num)
    TextView mTvFans_num;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mLayFans)
    LinearLayout mLayFans;
    @BindView(R.id.mLayAnchor)
    LinearLayout mLayAnchor;
    @BindView(R.id.mLayPerson1)
    LinearLayout mLayPerson1;
    @BindView(R.id.mLayScore)
    LinearLayout mLayScore;
    @BindView(R.id.mTopView)
    View mTopView;
    @BindView(R.id.mIvDisturb_p)
    ImageView mIvDisturb_p;
    @BindView(R.id.mTvPerson_level)
    TextView mTvPerson_level;

    /**
     * Settings as the server sends them, "1" for on and anything else for off. They start empty,
     * so a toggle clicked before the first load sees "", which is not "1", and turns the setting
     * on.
     */
    private String allow_video = "";
    private String allow_voice = "";
    private String video_price = "";
    private String audio_price = "";
    private String disturb = "";
    /**
     * Decides the layout: "1" gives the anchor layout, any other value the ordinary one.
     */
    private String is_anchor = "";
    /**
     * Last loaded user, null until the first successful load; the bean day list entry needs it.
     */
    private UserEntity mEntity;

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4_mine_a;
    }

    /**
     * The presenter keeps mContext and uses it for every request it starts.
     */
    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The top view is made both the title bar and the status bar view, with dark status bar
        // text.
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mTopView);
        mImmersionBar.statusBarView(mTopView)
                .statusBarDarkFont(true, 0.2f)
                .fullScreen(false)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(getActivity());
    }

    @OnClick({R.id.mIvAllow_video, R.id.mIvDisturb_a, R.id.mIvAllow_voice, R.id.mTvAudio_price,
            R.id.mLayMyMiBeanList, R.id.mLayGiftArk, R.id.mLayAuthentication,R.id.mLayMyVideo, R.id.mLayWall,
            R.id.mIvDisturb_p,R.id.mLayScore, R.id.mLayImpression,R.id.mLayCollectVideo,R.id.mLayBeauty,
            R.id.mLayWaller,R.id.mLayShare_Person,R.id.mLayAttention,R.id.mLayShare,
            R.id.mTvVideo_price, R.id.mTvRecharge,R.id.mLayAnew,R.id.mLayFans,
            R.id.mLayPerson,R.id.mLaySetting,R.id.mLayMyPhoto,R.id.mLayBean,R.id.mLayService})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any click is handled.
        hideSoftKeyBoard();
        switch (view.getId()) {
            case R.id.mLayService:
                // Opens a one-to-one chat with the fixed id and name and passes the ChatInfo as
                // the chatInfo extra. The intent is built on the application context with
                // FLAG_ACTIVITY_NEW_TASK and started for a result with request code 1001.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId("9999");
                chatInfo.setChatName("在线客服");
                Intent intent = new Intent(App.getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1001);
                break;
            // Both the bean row and the wallet row open WalletActivity.
            case R.id.mLayBean:
            case R.id.mLayWaller:
                //我的钱包
                startActivity(WalletActivity.class);
                break;
            case R.id.mLayAnew:
                //编辑资料
                startActivity(EditDataActivity.class);
                break;
            case R.id.mLayFans:
                //我的粉丝
                startActivity(FansActivity.class);
                break;
            case R.id.mLayPerson:
                //编辑资料
                startActivity(EditPersonActivity.class);
                break;
            case R.id.mLaySetting:
                //设置
                startActivity(SettingActivity.class);
                break;
            case R.id.mLayMyPhoto:
                //我的相册
                startActivity(MyPhotoActivity.class);
                break;
            // Example: with allow_video "1", a click shows the closed icon, sets "0" and sends
            // ("0", "", "", "", ""); from "0" or "" it does the reverse with "1". The new value is
            // saved to PreferencesManager right away, before the request's outcome is known. If
            // the request fails, the presenter reloads the user data.
            case R.id.mIvAllow_video:
                //视频接听
                if (allow_video.equals("1")) {
                    mIvAllow_video.setImageResource(R.mipmap.icon_close);
                    allow_video = "0";
                    mPresenter.user_update_anchor(allow_video, "", "", "", "");
                } else {
                    mIvAllow_video.setImageResource(R.mipmap.icon_open);
                    allow_video = "1";
                    mPresenter.user_update_anchor(allow_video, "", "", "", "");
                }
                PreferencesManager.getInstance().setAllow_video(allow_video);
                break;
            // Same flip as video, sent as the second argument; this value is not written to
            // PreferencesManager.
            case R.id.mIvAllow_voice:
                //语音接听
                if (allow_voice.equals("1")) {
                    mIvAllow_voice.setImageResource(R.mipmap.icon_close);
                    allow_voice = "0";
                    mPresenter.user_update_anchor("", allow_voice, "", "", "");
                } else {
                    mIvAllow_voice.setImageResource(R.mipmap.icon_open);
                    allow_voice = "1";
                    mPresenter.user_update_anchor("", allow_voice, "", "", "");
                }
                break;
            // Disturb is sent as the fifth argument and saved to PreferencesManager right away.
            case R.id.mIvDisturb_a:
                //免打扰
                if (disturb.equals("1")) {
                    mIvDisturb_a.setImageResource(R.mipmap.icon_close);
                    disturb = "0";
                    mPresenter.user_update_anchor("", "", "", "", disturb);
                } else {
                    mIvDisturb_a.setImageResource(R.mipmap.icon_open);
                    disturb = "1";
                    mPresenter.user_update_anchor("", "", "", "", disturb);
                }
                PreferencesManager.getInstance().setDisturb(disturb);
                break;
            // The dialog opens with the current audio_price. On confirm, content 30 makes the
            // label read "30 蜜豆/分钟", and the field and the server both get "30" as the fourth
            // argument. The dialog is dismissed before the request is sent.
            case R.id.mTvAudio_price:
                //语音费用设置
                SetPriceDialog dialog1 = new SetPriceDialog(mContext, audio_price);
                dialog1.setClickListener(new SetPriceDialog.ClickListener() {
                    @Override
                    public void onClick(String content) {
                        mTvAudio_price.setText(content + " 蜜豆/分钟");
                        audio_price = content;
                        dialog1.dismiss();
                        mPresenter.user_update_anchor("", "", "", content, "");
                    }
                });
                dialog1.show();
                break;
            // Works like the audio price, but hides the keyboard first and sends the price as the
            // third argument.
            case R.id.mTvVideo_price:
                //视频费用设置
                SetPriceDialog dialog = new SetPriceDialog(mContext, video_price);
                dialog.setClickListener(new SetPriceDialog.ClickListener() {
                    @Override
                    public void onClick(String content) {
                        hideSoftKeyBoard();
                        mTvVideo_price.setText(content + " 蜜豆/分钟");
                        video_price = content;
                        dialog.dismiss();
                        mPresenter.user_update_anchor("", "", content, "", "");
                    }
                });
                dialog.show();
                break;
            case R.id.mLayMyMiBeanList:
                //蜜豆日累记录
                if (mEntity == null) {
                    break;
                }
                startActivity(new Intent(mContext, MiBeanDayListActivity.class)
                        .putExtra("user_id", mEntity.getId())
                        .putExtra("name", mEntity.getNickname()));
                break;
            case R.id.mLayAuthentication:
                //主播认证
                startActivity(AuthenticationActivity.class);
                break;
            case R.id.mLayImpression:
                //形象评价
                startActivity(ImpressionActivity.class);
                break;
            // Takes the user id from PreferencesManager, not from mEntity, so it works before the
            // first load.
            case R.id.mLayGiftArk:
                //礼物档案
                startActivity(new Intent(mContext, GiftArkActivity.class)
                        .putExtra("user_id", PreferencesManager.getInstance().getUserId()));
                break;
            // Both video rows open MyVideoActivity; only the type extra, "1" or "2", tells them
            // apart.
            case R.id.mLayMyVideo:
                startActivity(new Intent(mContext, MyVideoActivity.class).putExtra("type", "1"));
                break;
            case R.id.mLayCollectVideo:
                startActivity(new Intent(mContext, MyVideoActivity.class).putExtra("type", "2"));
                break;
            case R.id.mLayWall:
                //祝福墙
                startActivity(WallActivity.class);
                break;
            // Same flip as mIvDisturb_a on the shared disturb field, shown on the other image.
            case R.id.mIvDisturb_p:
                //免打扰
                if (disturb.equals("1")) {
                    mIvDisturb_p.setImageResource(R.mipmap.icon_close);
                    disturb = "0";
                    mPresenter.user_update_anchor("", "", "", "", disturb);
                } else {
                    mIvDisturb_p.setImageResource(R.mipmap.icon_open);
                    disturb = "1";
                    mPresenter.user_update_anchor("", "", "", "", disturb);
                }
                PreferencesManager.getInstance().setDisturb(disturb);
                break;
            case R.id.mLayScore:
                //我的积分
                startActivity(ScoreActivity.class);
                break;
            case R.id.mLayBeauty:
                //美颜
                startActivity(BeautyActivity.class);
                break;
            // Both share rows open FissionActivity.
            case R.id.mLayShare_Person:
            case R.id.mLayShare:
                //邀请
                startActivity(FissionActivity.class);
                break;
            case R.id.mLayAttention:
                //我的关注
                startActivity(AttentionActivity.class);
                break;
            case R.id.mTvRecharge:
                //充值中心
                Map<String, String> map = new HashMap<>();
                map.put("user_id", PreferencesManager.getInstance().getUserId());
                map.put("channelId", VersionUtils.getChannelData(getActivity()));
                MobclickAgent.onEvent(getActivity(), "mk_topup", map);
                startActivity(RechargeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // App.is_call is reset to "0" and the data is reloaded on every resume, so changes made in
        // screens opened from here show up on return.
        App.is_call = "0";
        //获取基本信息
        mPresenter.user_get_data();
    }

    @Override
    public void user_get_data(UserEntity mEntity) {
        // A null entity leaves the fields, views and preferences as they were.
        if (mEntity != null) {
            this.mEntity = mEntity;
            // Video token, anchor level, head image, nickname and role are stored in
            // PreferencesManager before any view is touched.
            PreferencesManager.getInstance().setVideo_token(mEntity.getVideo_token());
            PreferencesManager.getInstance().setAnchor_level(mEntity.getAnchor_level());
            PreferencesManager.getInstance().setHead_img(mEntity.getHead_img());
            PreferencesManager.getInstance().setNickname(mEntity.getNickname());
            PreferencesManager.getInstance().setIs_anchor(mEntity.getIs_anchor());
            //头像
            GlideApp.with(mContext).load(mEntity.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            //昵称
            mTvNickName.setText(mEntity.getNickname());
            //粉丝
            mTvFans_num.setText(mEntity.getFans_count());
            //等级
            GlideApp.with(mContext).load(mEntity.getLevel_icon()).into(mIvLever);
            //id
            mTvId.setText("ID: " + mEntity.getId());
            //关注
            mTvAttention.setText(mEntity.getLike_count());
            //美豆
            mTvMiBean.setText(mEntity.getBean_balance());

            // The fields are overwritten with the server values here, so the reload after a failed
            // update puts the switches and prices back to the saved state.
            allow_video = mEntity.getAllow_video();//是否开启视频通话
            allow_voice = mEntity.getAllow_voice();//是否开启语音通话
            video_price = mEntity.getVideo_price();//视频价格
            audio_price = mEntity.getAudio_price();//语音价格
            disturb = mEntity.getDisturb();//是否免打扰
            is_anchor = mEntity.getIs_anchor();//主播角色
            // Any value other than "1", such as "0", gives the ordinary layout.
            if (is_anchor.equals("1")) {
                //主播
                mLayFans.setVisibility(View.VISIBLE);
                mLayAnchor.setVisibility(View.VISIBLE);
                mLayPerson1.setVisibility(View.GONE);
                //是否开启视频通话
                mIvAllow_video.setImageResource(allow_video.equals("1") ? R.mipmap.icon_open : R.mipmap.icon_close);
                //是否开启语音通话
                mIvAllow_voice.setImageResource(allow_voice.equals("1") ? R.mipmap.icon_open : R.mipmap.icon_close);
                //免打扰
                mIvDisturb_a.setImageResource(disturb.equals("1") ? R.mipmap.icon_open : R.mipmap.icon_close);

                // For anchors, both disturb and allow_video are stored as the server sent them.
                PreferencesManager.getInstance().setDisturb(disturb);
                PreferencesManager.getInstance().setAllow_video(allow_video);
                //视频接听价格
                mTvVideo_price.setText(video_price + " 蜜豆/分钟");
                //语音接听价格
                mTvAudio_price.setText(audio_price + " 蜜豆/分钟");
                // The score row is hidden for anchors.
                mLayScore.setVisibility(View.GONE);
            } else {
                //普通用户
                mLayFans.setVisibility(View.VISIBLE);
                mLayAnchor.setVisibility(View.GONE);
                mLayPerson1.setVisibility(View.VISIBLE);
                // For ordinary users, allow_video is always stored as "1", whatever the server
                // sent.
                PreferencesManager.getInstance().setAllow_video("1");
                PreferencesManager.getInstance().setDisturb(disturb);
                //免打扰
                mIvDisturb_p.setImageResource(disturb.equals("1") ? R.mipmap.icon_open : R.mipmap.icon_close);
            }
        }
    }

    @Override
    public void user_update_anchor() {
        // Called after a successful update. Both branches are empty because the click has already
        // changed the view.
        if (is_anchor.equals("1")) {
            //主播
        } else {
            //普通用户
        }
    }

    /**
     * Empty, so no view code runs here on an error status.
     */
    @Override
    public void getError(int status) {

    }

    /**
     * Returns BaseFragment's bindToLifecycle() transformer, which the presenter passes to each
     * model request.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
