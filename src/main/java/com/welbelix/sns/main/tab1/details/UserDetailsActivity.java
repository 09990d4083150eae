/*
 * Shows another user's profile page and lets the viewer follow, block, chat with, video-call or
 * send gifts to that user. initData reads the target id from the intent and asks the presenter for
 * the profile. user_get_user_by_id then uses the viewer's and the target's anchor flags to choose
 * which buttons and fragment tabs appear, and builds the tab pager only on its first call.
 * onResume reloads the gift list and balance, which gift_get_list_buy splits into grid pages of
 * eight with one dot each. Following, blocking, calling and sending go through the presenter, and
 * its callbacks update the page; select_id, flash_url, is_send and is_show carry the gift panel's
 * state between those steps.
 */
package com.welbelix.sns.main.tab1.details;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab1.dialog.GoBlackDialog;
import com.welbelix.sns.main.tab1.dialog.GoRecharge2Dialog;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab4.adapter.GiftNumAdapter;
import com.welbelix.sns.main.tab4.giftdemo.GridViewAdapter;
import com.welbelix.sns.main.tab4.giftdemo.Model;
import com.welbelix.sns.main.tab4.giftdemo.ViewPagerAdapter;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.DPIUtil;
import com.welbelix.sns.utils.LookPictureUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.utils.StatusBarUtil;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.GlideBannerLoader;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.MyViewPager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: presenter results arrive through the UserDetailsContract.View
 * callbacks below, onClick dispatches taps by view id, and banner taps arrive in OnBannerClick.
 */
public class UserDetailsActivity extends BaseActivity<UserDetailsContract.View, UserDetailsContract.Presenter> implements UserDetailsContract.View, View.OnClickListener, OnBannerListener {
    @BindView( R.id.mToolbar ) Toolbar mToolbar;
    @BindView( R.id.mTvTitle ) TextView mTvTitle;
    @BindView( R.id.mScrollView ) NestedScrollView mScrollView;
    @BindView( R.id.mTvId ) TextView mTvId;
    @BindView( R.id.mTvIntro ) TextView mTvIntro;
    @BindView( R.id.mTvFans_count ) TextView mTvFans_count;
    @BindView( R.id.mTvVideo_price ) TextView mTvVideo_price;
    @BindView( R.id.mTvPesonal_sign ) TextView mTvPesonal_sign;
    @BindView( R.id.mTvStatus ) TextView mTvStatus;
    @BindView( R.id.mTvColor ) TextView mTvColor;
    @BindView( R.id.mTabLayout ) TabLayout tabLayout;
    @BindView( R.id.myViewPager ) MyViewPager myViewPager;
    private         DataFragment         mDataFragment;              //资料页面
    private         VideoFragment        mVideoFragment;             //视频页面
    /**
     * Backs MyViewPagerAdapter. user_get_user_by_id fills it with one fragment (data only) or two
     * (data and video), and initTabView walks it to style each tab.
     */
    private         List<Fragment>       mFragmentList  = new ArrayList<>();
    private         MyViewPagerAdapter   myViewPagerAdapter = null;
    /**
     * Indexed by tab position in initTabView, where entry 1 is replaced by its title plus
     * video_count.
     */
    private final   String[]             TAB_TITLES     = new String[]{"资料", "视频"};
    @BindView( R.id.mIvGoBlack ) ImageView mIvGoBlack;
    @BindView( R.id.mIvGoChat ) ImageView mIvGoChat;
    @BindView( R.id.mIvLever ) ImageView mIvLever;
    @BindView( R.id.mIvLike ) ImageView mIvLike;
    @BindView( R.id.mBanner ) Banner mBanner;
    @BindView( R.id.mIvTip_head ) CircleImageView mIvTip_head;
    @BindView( R.id.mTvTip_contents ) TextView mTvTip_contents;
    @BindView( R.id.view_placeholder ) View view_placeholder;
    @BindView( R.id.mTvNickName ) TextView mTvNickName;
    @BindView( R.id.mTvTip_name ) TextView mTvTip_name;
    @BindView( R.id.mIvGo_video ) ImageView mIvGo_video;//电话
    @BindView( R.id.mLayBottom ) LinearLayout mLayBottom;//底部布局
    @BindView( R.id.ly_sign ) LinearLayout lySign;//个性签名
    @BindView( R.id.tv_xf ) TextView tvXf;//消费
    @BindView( R.id.tv_xf_title ) TextView mTvXfTitle;//消费标题
    @BindView( R.id.tv_md ) TextView tvMd;//密豆
    @BindView( R.id.tv_md_hint ) TextView tv_md_hint;//密豆
    @BindView( R.id.tv_gz ) TextView tvGz;//关注
    @BindView( R.id.tv_fs ) TextView tvFs;//粉丝
    @BindView( R.id.mIvGive_gift ) ImageView mIvGiveGift;//送TA礼物

    private int height = 0;
    /**
     * Profile video count appended to the second tab title. user_get_user_by_id turns "0" into an
     * empty string, so the tab shows only its title.
     */
    private String video_count = "";
    /**
     * Points at whichever tab view was styled last; each tab listener call wraps the tab's custom
     * view in a new ViewHolder.
     */
    private ViewHolder holder;
    /**
     * True until the first profile has been rendered. It guards the one-time pager setup and the
     * tips countdown, because the profile is reloaded after every gift sent.
     */
    private boolean isfirst = true;

    @Override
    public UserDetailsContract.Presenter createPresenter() {
        return new UserDetailsPresenter( mContext );
    }

    @Override
    public UserDetailsContract.View createView() {
        return UserDetailsActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_user_details;
    }

    /**
     * Sets the status bar mode, gives the toolbar a white back arrow that closes the page, hides
     * the title until the page is scrolled, and returns false.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarUtil.setStatusBarMode( this, true, R.color.c_FE );
        mToolbar.setNavigationIcon( R.mipmap.icon_back_white );
        mToolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        mTvTitle.setVisibility( View.GONE );
        return false;

    }

    /**
     * Lets the ImmersionBar library fit the toolbar under the status bar, keep the layout clear of
     * the soft keyboard and use dark status bar text, then applies the same back-arrow and
     * hidden-title setup.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar( mToolbar )
                     .keyboardEnable( true )
                     .statusBarDarkFont( true, 0.2f )
                     .init();
        mToolbar.setNavigationIcon( R.mipmap.icon_back_white );
        mToolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        mTvTitle.setVisibility( View.GONE );
    }

    /**
     * Finds the unbound gift views, prepares the quantity list and makes the banner square. The
     * fragments are only created here; user_get_user_by_id decides which of them go into
     * mFragmentList.
     */
    @Override
    public void initViews() {
        // These three views are looked up by id rather than bound. initListeners and
        // gift_get_list_buy use them, so they must be found first.
        viewPager = (ViewPager) findViewById( R.id.viewpager );
        dotLayout = (LinearLayout) findViewById( R.id.ll_dot );
        mSVGAImageview = (SVGAImageView) findViewById( R.id.mSVGAImageview );

        parser = new SVGAParser( mContext );

        // Starts with no data; initData fills it with the preset quantities.
        giftNumAdapter = new GiftNumAdapter( null );
        mRecyclerView_num.setLayoutManager( new LinearLayoutManager( mContext ) );
        mRecyclerView_num.setAdapter( giftNumAdapter );

        // When the viewer is an anchor, the call button is hidden from the start.
        // user_get_user_by_id sets its visibility again once the profile arrives.
        if ( "1".equals( PreferencesManager.getInstance()
                                           .getIs_anchor() ) ) {
            mIvGo_video.setVisibility( View.GONE );//主播隐藏拨打
        }
        screenWidthHalf = ScreenUtils.getScreenWidth() / 2;
        // Width and height both equal the screen width, e.g. 1080 x 1080 px on a 1080 px wide
        // screen. The placeholder gets the same size, so the content below starts under the
        // banner.
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width;
        mBanner.setLayoutParams( layoutParams );
        view_placeholder.setLayoutParams( new LinearLayout.LayoutParams( layoutParams.width, layoutParams.width ) );

        height = DPIUtil.dip2px( mContext, 46 );

        // Stays empty until the profile callback adds fragments, so the pager adapter is not
        // created before then.
        mFragmentList.clear();
        // The null checks keep the same fragment instances, and those instances are reused across
        // profile reloads.
        if ( mDataFragment == null ) {
            mDataFragment = new DataFragment();
        }
        if ( mVideoFragment == null ) {
            mVideoFragment = new VideoFragment();
        }

    }

    /**
     * Gives each tab a custom title view and adds the listener that makes the selected title 22sp
     * and bold and the others 14sp. It relies on tabLayout already holding one tab per fragment
     * from setupWithViewPager, so it must run after that call; getTabAt returns null for a
     * position with no tab.
     */
    private void initTabView() {
        holder = null;
        for ( int i = 0; i < mFragmentList.size(); i++ ) {
            TabLayout.Tab tabAt = tabLayout.getTabAt( i );
            // setCustomView replaces the default tab text, so the title has to be set on the
            // holder below.
            tabAt.setCustomView( R.layout.tablayout_nearby_layout );
            holder = new ViewHolder( tabAt.getCustomView() );
            // 设置标题
            holder.mTabTitle.setText( TAB_TITLES[i] );
            // 设置视频数量
            if ( i == 1 ) {
                holder.mTabTitle.setText( "视频 " + video_count );
            }
            // The listener is added only after this loop, so the first tab's selected look is
            // applied by hand here.
            if ( i == 0 ) {//默认第一个被选中
                holder.mTabTitle.setTextSize( 22 );
                holder.mTabTitle.getPaint()
                                .setFakeBoldText( true ); // 设置是否粗体
                myViewPager.setCurrentItem( 0 );
            }
        }

        // 切换选中样式
        tabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected( TabLayout.Tab tab ) {
                // 选中
                holder = new ViewHolder( tab.getCustomView() );
                holder.mTabTitle.setTextSize( 22 );
                holder.mTabTitle.getPaint()
                                .setFakeBoldText( true ); // 设置是否粗体
                // Moves the pager to the tapped tab's position.
                myViewPager.setCurrentItem( tab.getPosition() );
            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab ) {
                // 未选中
                holder = new ViewHolder( tab.getCustomView() );
                holder.mTabTitle.setTextSize( 14 );
                holder.mTabTitle.getPaint()
                                .setFakeBoldText( false ); // 设置是否粗体
            }

            @Override
            public void onTabReselected( TabLayout.Tab tab ) {
                // Do nothing
            }
        } );

    }

    /**
     * Wires the scroll-driven toolbar style, the quantity picker, the typed quantity and the SVGA
     * callback. It uses giftNumAdapter, mEtNum and mSVGAImageview, so initViews must have set them
     * up first.
     */
    @Override
    public void initListeners() {
        //NestedScrollView滑动切换标题栏样式
        mScrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
                // Below 300 px of scroll, the toolbar is transparent with white icons over the
                // banner. From 300 px on, it turns white, shows the name title and switches to
                // gray icons. Every scroll event reapplies one of the two styles, even when the
                // threshold is not crossed.
                if ( scrollY < 300 ) {
                    mToolbar.setBackgroundResource( R.color.translucent_00_color );
                    mTvTitle.setVisibility( View.GONE );
                    mToolbar.setNavigationIcon( R.mipmap.icon_back_white );
                    mIvGoBlack.setImageResource( R.mipmap.icon_goblack_details_white );
                } else {
                    mToolbar.setBackgroundResource( R.color.white );
                    mTvTitle.setVisibility( View.VISIBLE );
                    mToolbar.setNavigationIcon( R.mipmap.icon_back_gray );
                    mIvGoBlack.setImageResource( R.mipmap.icon_goblack_details );
                }
            }
        } );
        giftNumAdapter.setOnItemChildClickListener( new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position ) {
                // Single selection: every preset is cleared, the tapped one is marked and its
                // quantity is copied into mTvSend_num, then the picker closes.
                final List<CategoryEntity> data = adapter.getData();
                switch ( view.getId() ) {
                    case R.id.mLayout:
                        for ( int i = 0; i < data.size(); i++ ) {
                            data.get( i )
                                .setSelect( false );//去除所有选中
                        }
                        data.get( position )
                            .setSelect( true );//设置选中
                        // getId holds the quantity string passed as the second constructor
                        // argument in initData, e.g. "520".
                        mTvSend_num.setText( data.get( position )
                                                 .getId() );
                        hideSoftKeyBoard();
                        mLayNum.setVisibility( View.GONE );
                        giftNumAdapter.notifyDataSetChanged();
                        break;
                }
            }
        } );

        //输入数量同步到显示
        mEtNum.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
            }

            @Override
            public void afterTextChanged( Editable s ) {
                // The typed quantity replaces the preset shown in mTvSend_num, and mTvSend sends
                // that text as it stands.
                mTvSend_num.setText( s.toString() );
            }
        } );

        //输入框软件盘的监听
        mEtNum.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView textView, int i, KeyEvent keyEvent ) {
                // Pressing Done on the keyboard closes the picker. Returning false lets the
                // default editor action run as well.
                if ( i == EditorInfo.IME_ACTION_DONE ) {
                    hideSoftKeyBoard();
                    mLayNum.setVisibility( View.GONE );
                }
                return false;
            }
        } );
        mSVGAImageview.setCallback( new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
                // The animation is stopped when it reaches its first repeat, so each gift effect
                // plays once.
                stopSVGA();//停止动画
            }

            @Override
            public void onStep( int i, double v ) {
            }

            @Override
            public void onFinished() {
            }
        } );
    }

    @Override
    public void initData() {
        // The target user id comes from the "id" extra, and every presenter call on this page
        // reuses it. Without that extra the value is null, replacing the "" default.
        id = getIntent().getStringExtra( "id" );
        mPresenter.user_get_user_by_id( id );
        // Each preset pairs a label with a quantity and appears in the quantity picker, ordered
        // from the largest quantity to the smallest.
        List<CategoryEntity> list_num = new ArrayList<>();
        list_num.add( new CategoryEntity( "一生一世", "1314" ) );
        list_num.add( new CategoryEntity( "天长地久", "999" ) );
        list_num.add( new CategoryEntity( "我爱你", "520" ) );
        list_num.add( new CategoryEntity( "爱上你", "230" ) );
        list_num.add( new CategoryEntity( "要抱抱", "188" ) );
        list_num.add( new CategoryEntity( "爱你久久", "99" ) );
        list_num.add( new CategoryEntity( "顺顺利利", "66" ) );
        list_num.add( new CategoryEntity( "双宿双飞", "22" ) );
        list_num.add( new CategoryEntity( "一心一意", "1" ) );
        giftNumAdapter.setNewData( list_num );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first show and again on return from the recharge, chat or call pages,
        // so the balance is reloaded and the gift pager is rebuilt each time.
        mPresenter.gift_get_list_buy();//刷新余额 礼物列表
    }

    private int                currPage;
    /**
     * Number of gift pages, computed as ceil(gift count / pageSize) in gift_get_list_buy.
     */
    private int                pageCount;
    private LayoutInflater     mInflater;
    private ViewPager          viewPager;
    private LinearLayout       dotLayout;
    private List<View>         mPagerList;
    private List<Model>        mDataList;
    /**
     * Gifts per grid page; with 8 per page, 17 gifts give 3 pages.
     */
    private int                pageSize = 8;
    /**
     * Page whose dot is drawn as selected; setOvalLayout resets it to 0.
     */
    private int                curIndex = 0;
    private SVGAImageView      mSVGAImageview;
    private SVGAParser         parser;
    /**
     * Set to "1" when the shown user is an anchor and to "0" otherwise.
     */
    private String             iszb     = "0";
    /**
     * Per-minute price from the profile; it is passed to the call screen with a per-minute suffix.
     */
    private String             price;
    private String             islike   = "0";
    /**
     * Target user id from the intent.
     */
    private String             id       = "";
    /**
     * name and head_img come from the profile and are passed to the chat and call screens.
     */
    private String             name     = "";
    private String             head_img = "";
    private int                screenWidthHalf;
    /**
     * One adapter per gift page, indexed by page number. It is resized to pageCount whenever the
     * gift pages are rebuilt.
     */
    private GridViewAdapter[]  arr      = new GridViewAdapter[2];
    /**
     * Profile flag; only "1" lets the chat button open ChatActivity.
     */
    private String             can_video           = "0";
    /**
     * When this flag or is_black_me equals "1", the bottom action bar is hidden.
     */
    private String             is_black            = "";
    private String             is_black_me         = "";
    private GiftNumAdapter     giftNumAdapter;
    @BindView( R.id.mRecyclerView_num ) RecyclerView mRecyclerView_num;
    @BindView( R.id.mTvSend_num ) TextView mTvSend_num;
    @BindView( R.id.mEtNum ) EditText mEtNum;
    @BindView( R.id.mLayNum ) LinearLayout mLayNum;//数量布局
    @BindView( R.id.mTvGift_num ) TextView mTvGift_num;//礼物动画-礼物数量
    @BindView( R.id.mTvName_gift ) TextView mTvName_gift;//礼物动画-礼物名称
    @BindView( R.id.mTvNickName_gift ) TextView mTvNickName_gift;//礼物动画-昵称
    @BindView( R.id.mIvGift ) ImageView mIvGift;//礼物动画-图片
    @BindView( R.id.mIvSendGift_head ) CircleImageView mIvSendGift_head;//礼物动画-头像
    @BindView( R.id.mLayTips ) LinearLayout mLayTips;//提示框
    @BindView( R.id.mTvSend ) TextView mTvSend;//赠送
    @BindView( R.id.mLayGift_animation ) LinearLayout mLayGift_animation;//礼物动画
    @BindView( R.id.mLaySendGift ) RelativeLayout mLaySendGift;//礼物底部栏
    @BindView( R.id.mTvBean_balance ) TextView mTvBean_balance;//礼物底部栏 余额密豆


    /**
     * Dispatches taps on the page's action views by id.
     */
    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.mIvGo_video://拨打视频
                // With do-not-disturb on ("1"), no call is placed. The dialog's confirm button
                // turns the mode off both on the server via user_update_anchor and in preferences,
                // after which the user must tap again to call.
                if ( PreferencesManager.getInstance()
                                       .getDisturb()
                                       .equals( "1" ) ) {//0关  1开
                    final InfoDialog dialog = new InfoDialog( mContext, "", "你已打开勿扰模式，无法呼叫主播" );
                    dialog.setCancelButtonText( "忽略" );
                    dialog.setConfirmButtonText( "关闭勿扰" );
                    dialog.setCancelButtonClickListener( new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            dialog.dismiss();
                        }
                    } );
                    dialog.setConfirmButtonClickListener( new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            dialog.dismiss();
                            mPresenter.user_update_anchor( "", "", "", "", "0" );
                            PreferencesManager.getInstance()
                                              .setDisturb( "0" );
                        }
                    } );
                    dialog.show();
                    return;
                }
                // The presenter's answer arrives in call_send_call, which shows a toast, opens a
                // dialog or opens the call screen.
                mPresenter.call_send_call( id, "2" );
                break;
            case R.id.mTvSend_num://选择次数
                // is_show toggles the quantity picker; gift_send_gift resets it to false.
                is_show = !is_show;
                mLayNum.setVisibility( is_show == true ? View.VISIBLE : View.GONE );
                break;
            case R.id.mIvGoChat://跳转Chat
                // Only "1" opens the conversation. Any other value, including the "0" default
                // before the profile loads, shows a toast instead.
                if ( can_video.equals( "1" ) ) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType( TIMConversationType.C2C );
                    chatInfo.setId( id );
                    chatInfo.setChatName( name );
                    Intent intent1 = new Intent( App.getContext(), ChatActivity.class );
                    intent1.putExtra( "chatInfo", chatInfo );
                    intent1.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    startActivityForResult( intent1, 1001 );
                } else {
                    ToastUtil.showShortToast( "主播暂不接受私聊" );
                }
                break;
            case R.id.mIvGoBlack://拉黑主播
                // Blocking happens only after the dialog's button is pressed; user_add_black then
                // hides the bottom bar.
                final GoBlackDialog goBlackDialog = new GoBlackDialog( mContext );
                goBlackDialog.setKnowButtonClickListener( new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        goBlackDialog.dismiss();
                        mPresenter.user_add_black( id, "" );
                    }
                } );
                goBlackDialog.show();
                break;
            case R.id.mIvLike://关注主播
                // The same call is used to follow and to unfollow; the is_like value returned in
                // video_create_data_collect sets the icon.
                mPresenter.video_create_data_collect( "1", id );
                break;
            case R.id.mIvClose_Gift://关闭送礼布局
                mLaySendGift.setVisibility( View.GONE );
                break;
            case R.id.mTvSend://赠送礼物
                // is_send is "1" while a send is pending. gift_send_gift or a failed send (getError)
                // resets it to "0", so taps in between only get a toast.
                if ( is_send.equals( "0" ) ) {
                    // A gift must be picked first. select_id is emptied when the selected gift is
                    // tapped again.
                    if ( TextUtils.isEmpty( select_id ) ) {
                        ToastUtil.showShortToast( "请选择礼物" );
                        return;
                    }
                    is_send = "1";
                    // The target id is passed twice, and the quantity is whatever text mTvSend_num
                    // shows, preset or typed.
                    mPresenter.gift_send_gift( id, id, select_id, "1", mTvSend_num.getText()
                                                                                  .toString(), "1" );
                } else {
                    ToastUtil.showShortToast( "请勿重复点击" );
                }
                break;
            case R.id.mIvGive_gift://赠送礼物
                mLaySendGift.setVisibility( View.VISIBLE );
                break;
            case R.id.mTvBean_balance://充值
                // The balance label opens recharge, and onResume reloads the balance on return.
                startActivity( RechargeActivity.class );
                break;
            default:
                break;
        }
    }

    /**
     * Id of the gift selected in the grid, or "" when none is selected; the grid item listener
     * sets it.
     */
    private       String select_id      = "";
    /**
     * Animation URL of the selected gift, which gift_send_gift decodes after a successful send.
     */
    private       String flash_url      = "";
    //    保存是否已经显示数量布局（是否点击数量）
    private       boolean is_show       = false;
    private       String  is_send       = "0";//0可以发  1不能发  (防止重复点击)


    /**
     * Builds one dot per gift page and wires the page listener. It runs on every gift list, as
     * the rebuilt pager is back on its first page.
     */
    public void setOvalLayout() {
        // Clearing first keeps the number of dots equal to pageCount when the pages are rebuilt.
        dotLayout.removeAllViews();
        curIndex = 0;
        //循环创建底部圆点
        for ( int i = 0; i < pageCount; i++ ) {
            dotLayout.addView( mInflater.inflate( R.layout.dot, null ) );
        }
        //默认选择第一个
        if ( pageCount > 0 ) {
            // With no gifts, pageCount is 0 and no dot exists, so the guard keeps getChildAt(0)
            // from returning null.
            dotLayout.getChildAt( 0 )
                      .findViewById( R.id.v_dot )
                      .setBackgroundResource( R.drawable.dot_selected );
        }
        //监听从而实现切换图片的时候更改底部圆点
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int arg0, float arg1, int arg2 ) {
            }

            @Override
            public void onPageSelected( int arg0 ) {
                // All page adapters are refreshed so a selection made on one page also shows as
                // cleared in the other grids.
                for ( GridViewAdapter pageAdapter : arr ) {
                    if ( pageAdapter != null ) {
                        pageAdapter.notifyDataSetChanged();
                    }
                }
                // curIndex still holds the old page, e.g. moving from page 0 to page 1 turns dot 0
                // back to normal and marks dot 1.
                dotLayout.getChildAt( curIndex )
                          .findViewById( R.id.v_dot )
                          .setBackgroundResource( R.drawable.dot_normal );
                dotLayout.getChildAt( arg0 )
                          .findViewById( R.id.v_dot )
                          .setBackgroundResource( R.drawable.dot_selected );
                curIndex = arg0;
            }

            @Override
            public void onPageScrollStateChanged( int arg0 ) {
            }
        } );
    }

    /**
     * Opens a preview of the profile photos starting at the tapped one. mBannerList is filled by
     * user_get_user_by_id only when the profile has a picture list.
     */
    @Override
    public void OnBannerClick( int position ) {
        //图片预览
        LookPictureUtils.previewPhoto( mContext, mBannerList, position );
    }


    //停止动画
    private void stopSVGA() {
        // The check skips views whose animation is not running.
        if ( mSVGAImageview.isAnimating() ) {
            mSVGAImageview.stopAnimation();
        }
    }

    /**
     * Renders the profile and picks the controls from two flags: the viewer's own anchor flag in
     * preferences and the target's getIs_anchor. A non-anchor target gets only the data tab and
     * shows its spending. An anchor target gets the data and video tabs, the gift button and its
     * ticket balance. The call button is shown only when a non-anchor viewer looks at an anchor.
     * The method runs again after each gift sent, so one-time setup is guarded by isfirst.
     */
    @Override
    public void user_get_user_by_id( UserDetailsEntity entity ) {
        if ( entity != null ) {
            if ( PreferencesManager.getInstance()
                                   .getIs_anchor()
                                   .equals( "0" ) ) {//自己不为主播 (可拨打电话)
                if ( entity.getIs_anchor()
                           .equals( "0" ) ) {
                    iszb = "0";
                    lySign.setVisibility( View.GONE );//个性签名
                    mIvGo_video.setVisibility( View.GONE );//对方不为主播不可拨打电话
                    mIvGoChat.setVisibility( View.GONE );//不能聊天
                    mIvGiveGift.setVisibility( View.GONE );//送TA礼物按钮隐藏
                    textK( tvXf, entity.getUser_total_amount() );//消费
                    // The list is rebuilt on every call, but the tabs are only created on the
                    // first call, from the list as it stands then.
                    mFragmentList.clear();
                    mFragmentList.add( mDataFragment );
                } else {
                    iszb = "1";
                    lySign.setVisibility( View.VISIBLE );//个性签名
                    mIvGo_video.setVisibility( View.VISIBLE );//对方为主播可拨打电话
                    mIvGoChat.setVisibility( View.VISIBLE );//可以聊天
                    mIvGiveGift.setVisibility( View.VISIBLE );//送TA礼物按钮展示
                    mTvXfTitle.setText( "蜜票" );
                    textK( tvXf, entity.getTicket_balance() );//蜜票
                    mFragmentList.clear();
                    mFragmentList.add( mDataFragment );
                    mFragmentList.add( mVideoFragment );
                }
            } else {//自己主播 (不可拨打电话)
                if ( entity.getIs_anchor()
                           .equals( "0" ) ) {
                    iszb = "0";
                    lySign.setVisibility( View.GONE );//个性签名
                    mIvGo_video.setVisibility( View.GONE );//不可拨打电话
                    mIvGoChat.setVisibility( View.VISIBLE );//可以聊天
                    mIvGiveGift.setVisibility( View.GONE );//送TA礼物按钮隐藏
                    textK( tvXf, entity.getUser_total_amount() );//消费
                    mFragmentList.clear();
                    mFragmentList.add( mDataFragment );
                } else {
                    iszb = "1";
                    lySign.setVisibility( View.VISIBLE );//个性签名
                    mIvGo_video.setVisibility( View.GONE );//不可拨打电话
                    mIvGoChat.setVisibility( View.VISIBLE );//可以聊天
                    mIvGiveGift.setVisibility( View.VISIBLE );//送TA礼物按钮展示
                    mTvXfTitle.setText( "蜜票" );
                    textK( tvXf, entity.getTicket_balance() );//蜜票
                    mFragmentList.clear();
                    mFragmentList.add( mDataFragment );
                    mFragmentList.add( mVideoFragment );
                }
            }
            // These fields feed later actions: chat uses name, calls use name, head_img and price,
            // and the bottom bar uses the two block flags.
            name = entity.getNickname();
            head_img = entity.getHead_img();
            price = entity.getVideo_price();
            can_video = entity.getCan_video();
            video_count = entity.getVideo_count();
            is_black = entity.getIs_black();
            is_black_me = entity.getIs_black_me();
            textK( tvGz, entity.getLike_count() );//关注
            textK( tvFs, entity.getFans_count() );//粉丝
            // For an anchor, the per-minute price goes in the hint view and the bean label becomes
            // a suffix; otherwise the bean balance is shown.
            if ( "1".equals( entity.getIs_anchor() ) ) {
                textK( tv_md_hint, entity.getVideo_price() );//密逗
                tvMd.setText( " 蜜豆/分钟" );//密逗title
            } else {
                textK( tvMd, entity.getBean_balance() );//密逗
            }
            //视频数量为零则不显示
            if ( video_count.equals( "0" ) ) {
                video_count = "";
            }
            // The adapter, an offscreen limit of 2 that keeps both fragments alive, and the tabs
            // are set up once; later calls only refresh the content.
            if ( isfirst ) {
                myViewPagerAdapter = new MyViewPagerAdapter( getSupportFragmentManager() );
                myViewPager.setOffscreenPageLimit( 2);
                myViewPager.setAdapter( myViewPagerAdapter );
                tabLayout.setupWithViewPager( myViewPager );
                initTabView();
            }

            mTvTitle.setText( name );
            mTvNickName.setText( name );
            GlideApp.with( mContext )
                    .load( entity.getLevel_icon() )
                    .into( mIvLever );//等级图标
            mTvId.setText( "ID: " + entity.getId() );//id
            mTvIntro.setText( entity.getIntro() );//介绍
            mTvFans_count.setText( entity.getFans_count() );//粉丝
            mTvVideo_price.setText( entity.getVideo_price() );//价格
            mTvPesonal_sign.setText( "“" + entity.getPesonal_sign() + "”" );//签名
            mIvLike.setImageResource( entity.getIs_like()//关注
                                            .equals( "1" ) ? R.mipmap.icon_details_like : R.mipmap.icon_details_unlike );
            mTvStatus.setText( entity.getStatus_str() );
            // The status color must be a string that Color.parseColor accepts, such as "#RRGGBB".
            mTvColor.setTextColor( Color.parseColor( entity.getStatus_color() ) );
            // The banner is only refreshed when a picture list is present; otherwise it keeps its
            // earlier images.
            if ( entity.getPic_list() != null ) {
                mBannerList = new ArrayList<>();
                for ( int i = 0; i < entity.getPic_list()
                                           .size(); i++ ) {
                    mBannerList.add( entity.getPic_list()
                                           .get( i )
                                           .getFile_url() );
                }
                // Auto-scrolls every four seconds with centered circle indicators, and taps go to
                // OnBannerClick.
                mBanner.setImages( mBannerList )
                       .setBannerStyle( BannerConfig.CIRCLE_INDICATOR )
                       .setImageLoader( new GlideBannerLoader( R.mipmap.icon_default_details ) )
                       .setIndicatorGravity( BannerConfig.CENTER )
                       .setDelayTime( 4000 )
                       .setOnBannerListener( UserDetailsActivity.this )
                       .start();
                mBanner.startAutoPlay();//开始轮播
            }
            GlideApp.with( mContext )
                    .load( entity.getHead_img() )
                    .into( mIvTip_head );//头像
            mTvTip_name.setText( entity.getNickname() );//最近提示-昵称
            mTvTip_contents.setText( entity.getTip_str() );//最近提示-内容
            // The bottom actions are hidden on one's own profile and whenever either side has
            // blocked the other; the two remaining branches both show them.
            if ( PreferencesManager.getInstance()
                                   .getUserId()
                                   .equals( entity.getId() ) ) {
                mLayBottom.setVisibility( View.GONE );//自己
            } else if ( is_black.equals( "1" )
                        || is_black_me.equals( "1" ) ) {//有拉黑
                mLayBottom.setVisibility( View.GONE );//拉黑状态不显示聊天phone
            } else {
                if ( PreferencesManager.getInstance()
                                       .getIs_anchor()
                                       .equals( "1" ) ) {//主播
                    mLayBottom.setVisibility( View.VISIBLE );
                } else {
                    mLayBottom.setVisibility( View.VISIBLE );
                    //仅首次显示提示
                    if ( isfirst ) {
                        // Runs for 12 s with 1 s ticks. The tips box is hidden while 6 s or more
                        // remain, shown once less than 6 s remain, and hidden at the end, so it
                        // appears for about the last 6 seconds. It only runs for a non-anchor
                        // viewer on the first load.
                        new CountDownTimer( 12000, 1000 ) {
                            @Override
                            public void onTick( long millisUntilFinished ) {
                                if ( millisUntilFinished < 6000 ) {
                                    mLayTips.setVisibility( View.VISIBLE );//剩余不足6秒时显示
                                } else {
                                    mLayTips.setVisibility( View.GONE );
                                }
                            }

                            @Override
                            public void onFinish() {
                                mLayTips.setVisibility( View.GONE );
                            }
                        }.start();
                    }
                }
            }
            // Cleared after the first full render, so reloads after a gift skip the pager setup
            // and the tips timer.
            isfirst = false;//防止重复创建
            try {
                // The data fragment gets the whole profile and the video fragment gets the user
                // id; any exception thrown here is caught and dropped.
                if ( mDataFragment != null && entity != null ) {
                    mDataFragment.setEntity( entity );
                }
                if ( mVideoFragment != null ) {
                    mVideoFragment.setID( id );
                }
            } catch ( Exception e ) {

            }
            // Asks the IM SDK for the target's profile and only logs the result.
            List<String> list = new ArrayList<>();
            list.add( id );
            TIMFriendshipManager.getInstance()
                                .getUsersProfile( list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                                    @Override
                                    public void onError( int code, String desc ) {
                                        Log.e( "IMIM", "getUsersProfile failed: " + code + " " + desc );
                                    }

                                    @Override
                                    public void onSuccess( List<TIMUserProfile> result ) {
                                        Log.e( "IMIM", "getUsersProfile succ" );
                                        for ( TIMUserProfile res : result ) {
                                            Log.e( "IMIM", "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName() );
                                        }
                                    }
                                } );
        }
    }

    /**
     * Formats an amount string through AmountUtils.textK before showing it; the profile counters
     * and balances go through this method.
     */
    private void textK( TextView tv, String content ) {
        String m = AmountUtils.textK( content );
        tv.setText( m );
    }

    @Override
    public void video_create_data_collect( VideoEntity entity ) {
        // Shows the returned follow state as a toast and swaps the heart icon; a null result
        // changes nothing.
        if ( entity != null ) {
            ToastUtil.showShortToast( entity.getIs_like()
                                            .equals( "1" ) ? "已关注" : "取消关注" );
            mIvLike.setImageResource( entity.getIs_like()
                                            .equals( "1" ) ? R.mipmap.icon_details_like : R.mipmap.icon_details_unlike );
        }
    }

    @Override
    public void user_add_black() {
        // Hides the bottom bar at once, matching what user_get_user_by_id shows for a blocked
        // profile.
        ToastUtil.showShortToast( "已拉黑该主播，可在设置中心解除拉黑" );
        mLayBottom.setVisibility( View.GONE );
    }


    /**
     * Shows the bean balance and rebuilds the gift pager from scratch. Each gift becomes a Model,
     * the list is split into pages of pageSize cells, each page gets its own GridView and adapter,
     * and the dots are rebuilt.
     */
    @Override
    public void gift_get_list_buy( GiftEntity entity ) {
        if ( entity != null ) {
            mTvBean_balance.setText( entity.getBean_balance() );
            mDataList = new ArrayList<>();
            for ( int i = 0; i < entity.getDatalist()
                                       .size(); i++ ) {
                Model model = new Model();
                model.setId( entity.getDatalist()
                                   .get( i )
                                   .getId() );
                model.setImage( entity.getDatalist()
                                      .get( i )
                                      .getPic_url() );
                model.setFlash_url( entity.getDatalist()
                                          .get( i )
                                          .getFlash_url() );
                model.setMoney( entity.getDatalist()
                                      .get( i )
                                      .getPrice() );
                model.setName( entity.getDatalist()
                                     .get( i )
                                     .getGift_name() );
                mDataList.add( model );
            }

            mInflater = LayoutInflater.from( mContext );
            // Example: 17 gifts give ceil(17 * 1.0 / 8) = 3 pages. The * 1.0 avoids integer
            // division, which would give 2. Zero gifts give zero pages.
            pageCount = (int) Math.ceil( mDataList.size() * 1.0 / pageSize );
            mPagerList = new ArrayList<View>();
            arr = new GridViewAdapter[pageCount];
            for ( int i = 0; i < pageCount; i++ ) {
                final GridView gridView = (GridView) mInflater.inflate( R.layout.bottom_vp_gridview, viewPager, false );
                // Every page adapter gets the whole list plus its page index, so the Model objects
                // and their selection flags are shared across pages.
                final GridViewAdapter adapter = new GridViewAdapter( mContext, mDataList, i );
                gridView.setAdapter( adapter );
                arr[i] = adapter;
                // Single selection over the whole list: the gift whose index equals the row id is
                // toggled, every other gift is cleared, and select_id and flash_url follow the
                // toggled gift. The gift's name and image are also put into the send-animation
                // views.
                gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                    @TargetApi( Build.VERSION_CODES.JELLY_BEAN )
                    @Override
                    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                        for ( int i = 0; i < mDataList.size(); i++ ) {
                            Model model = mDataList.get( i );
                            if ( i == id ) {
                                // Tapping the selected gift again deselects it and clears
                                // select_id and flash_url.
                                if ( model.isSelected() ) {
                                    model.setSelected( false );
                                } else {
                                    model.setSelected( true );
                                }
                                select_id = model.isSelected() ? mDataList.get( i )
                                                                          .getId() : "";
                                flash_url = model.isSelected() ? mDataList.get( i )
                                                                          .getFlash_url() : "";
                                mTvName_gift.setText( mDataList.get( i )
                                                               .getName() );
                                GlideApp.with( mContext )
                                        .load( mDataList.get( i )
                                                        .getImage() )
                                        .into( mIvGift );
                                Log.i( "tag", "==点击位置：" + i + "..id:" + id );
                            } else {
                                model.setSelected( false );
                            }
                        }
                        Log.i( "tag", "状态：" + mDataList.toString() );
                        // Only this page's adapter redraws now; the other pages redraw when
                        // onPageSelected refreshes every adapter.
                        adapter.notifyDataSetChanged();//刷新
                    }
                } );
                mPagerList.add( gridView );
            }
            // A new ViewPagerAdapter replaces the old pages, which puts the pager back on its
            // first page.
            viewPager.setAdapter( new ViewPagerAdapter( mPagerList, mContext ) );
            // Dots are rebuilt only when the page count changes; see setOvalLayout.
            setOvalLayout();
        }
    }

    /**
     * Runs after a successful send. It shows a 5-second banner with the sender's name and avatar,
     * the gift and the quantity, and plays the gift's SVGA animation from flash_url. It then
     * resets the panel, the quantity and the is_send guard, and reloads the gifts and the profile
     * to get new balances.
     */
    @Override
    public void gift_send_gift() {
        mTvGift_num.setText( mTvSend_num.getText()
                                        .toString() + " " );
        mTvNickName_gift.setText( PreferencesManager.getInstance()
                                                    .getNickname() );
        GlideApp.with( mContext )
                .load( PreferencesManager.getInstance()
                                         .getHead_img() )
                .into( mIvSendGift_head );
        //设置礼物布局显示
        new CountDownTimer( 5000, 1000 ) {
            @Override
            public void onTick( long millisUntilFinished ) {
                // Set visible on every tick, including the first one right after start; onFinish
                // hides it after 5 s.
                mLayGift_animation.setVisibility( View.VISIBLE );
            }

            @Override
            public void onFinish() {
                mLayGift_animation.setVisibility( View.GONE );
            }
        }.start();
        mSVGAImageview.setVisibility( View.VISIBLE );
        try {
            // Decoding is asynchronous. onComplete sets and starts the drawable, and the callback
            // set in initListeners stops it at its first repeat. A malformed URL is caught and
            // printed, and the rest of the reset still runs.
            parser.decodeFromURL( new URL( flash_url ), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete( SVGAVideoEntity svgaVideoEntity ) {
                    SVGADrawable drawable = new SVGADrawable( svgaVideoEntity );
                    mSVGAImageview.setImageDrawable( drawable );
                    mSVGAImageview.startAnimation();
                }

                @Override
                public void onError() {
                }
            } );
        } catch ( MalformedURLException e ) {
            e.printStackTrace();
        }
        mPresenter.gift_get_list_buy();//刷新余额 礼物列表
        mLaySendGift.setVisibility( View.GONE );
        mLayNum.setVisibility( View.GONE );
        is_show = false;
        mEtNum.setText( "" );
        mEtNum.setFocusable( true );
        // The quantity goes back to the default of 1.
        mTvSend_num.setText( "1" );
        // Clears the double-send guard so the next tap on mTvSend can send again.
        is_send = "0";
        // Reloads the profile; isfirst is already false, so only fields, texts and the banner are
        // refreshed.
        mPresenter.user_get_user_by_id( id );//刷新金额
    }

    /**
     * Branches on the result code. "3" shows the server message and "4" offers an appointment
     * through user_appointment_user. "5" offers recharge. "6" shows a dialog whose confirm button
     * continues the call via call_continue_call and whose cancel button opens recharge. Any other
     * code opens CallActivity with the returned video id.
     */
    @Override
    public void call_send_call( VideoChatEntity entity ) {
        String m = entity.getCode();
        if ( m.equals( "3" ) ) {
            ToastUtil.showShortToast( entity.getMessage() );
        } else if ( m.equals( "4" ) ) { //弹出预约窗
            final AppointmentDialog dialog = new AppointmentDialog( mContext, head_img );
            dialog.setKnowButtonClickListener( new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog1, int which ) {
                    dialog.dismiss();
                    mPresenter.user_appointment_user( id );//预约
                }
            } );
            dialog.show();
        } else if ( m.equals( "5" ) ) {
            final GoRechargeDialog goRechargeDialog = new GoRechargeDialog( mContext, "1" );
            goRechargeDialog.setCancleButtonClickListener( new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    goRechargeDialog.dismiss();
                }
            } );
            goRechargeDialog.setKnowButtonClickListener( new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    goRechargeDialog.dismiss();
                    startActivity( RechargeActivity.class );
                }
            } );
            goRechargeDialog.show();
        } else if ( m.equals( "6" ) ) {
            final GoRecharge2Dialog goRecharge2Dialog = new GoRecharge2Dialog( mContext );
            goRecharge2Dialog.setKnowButtonClickListener( new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    goRecharge2Dialog.dismiss();
                    // Uses the same receiver and "2" argument as the first call; the result
                    // arrives in call_continue_call.
                    mPresenter.call_continue_call( id, "2" );
                }
            } );
            goRecharge2Dialog.setCancleButtonClickListener( new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    goRecharge2Dialog.dismiss();
                    startActivity( RechargeActivity.class );
                }
            } );
            goRecharge2Dialog.show();
        } else {//拨打视频
            // send_user_id is the viewer and receive_user_id is the target. The price gets a
            // per-minute suffix, e.g. "20" becomes "20蜜豆/分钟".
            startActivity( new Intent( mContext, CallActivity.class ).putExtra( "type", "1" )
                                                                      .putExtra( "video_id", entity.getId() )
                                                                      .putExtra( "send_user_id", PreferencesManager.getInstance()
                                                                                                                   .getUserId() )
                                                                      .putExtra( "receive_user_id", id )
                                                                      .putExtra( "nickname", name )
                                                                      .putExtra( "head_img", head_img )
                                                                      .putExtra( "price", price + "蜜豆/分钟" ) );
        }
    }

    @Override
    public void user_appointment_user() {
        ToastUtil.showLongToast( "已成功预约,请等待主播与您联系" );
    }

    @Override
    public void user_update_anchor() {

    }

    @Override
    public void call_continue_call( VideoChatEntity entity ) {
        // Handles the result like call_send_call's "3" and default branches: code "3" toasts the
        // message, and any other code opens the call screen with the same extras.
        if ( entity.getCode()
                   .equals( "3" ) ) {
            ToastUtil.showShortToast( entity.getMessage() );
        } else {
            startActivity( new Intent( mContext, CallActivity.class ).putExtra( "type", "1" )
                                                                      .putExtra( "video_id", entity.getId() )
                                                                      .putExtra( "send_user_id", PreferencesManager.getInstance()
                                                                                                                   .getUserId() )
                                                                      .putExtra( "receive_user_id", id )
                                                                      .putExtra( "nickname", name )
                                                                      .putExtra( "head_img", head_img )
                                                                      .putExtra( "price", price + "蜜豆/分钟" ) );
        }
    }

    /**
     * Any presenter error resets the send guard, so a failed gift send does not leave mTvSend
     * blocked; the error code is not used.
     */
    @Override
    public void getError( int code ) {
        is_send = "0";
    }

    /**
     * Gives the presenter a transformer that ties its streams to this activity's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    //    自定义ViewPager适配器
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public Fragment getItem( int position ) {
            // Reads mFragmentList directly, so the pages match the list the profile callback built
            // before setAdapter.
            return mFragmentList.get( position );
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Wraps a tab's custom view from tablayout_nearby_layout and holds its title TextView.
     */
    class ViewHolder {
        TextView mTabTitle;

        ViewHolder( View itemView ) {
            mTabTitle = (TextView) itemView.findViewById( R.id.mTabTitle );
        }
    }

    /**
     * Stays null until a profile with a picture list arrives.
     */
    private List<String> mBannerList;//banner数据
}
