/*
 * Runs a one-to-one chat screen on the Tencent IM chat UI and adds two extras to its input panel:
 * paid gift sending and short video recording. On each resume the peer's profile is fetched, and
 * the screen may be closed or a recharge dialog shown depending on messaging permission and
 * blacklist flags. The gift panel is filled from a gift-list request and paged eight gifts per
 * grid in a ViewPager. Clicking a gift records its id and animation URL, and Send posts them with
 * the chosen count. A successful send sends a text message, plays an SVGA animation and reloads
 * the list. A recorded video is checked for length, given a snapshot thumbnail, compressed on a
 * worker thread and sent as a video message.
 */
package com.welbelix.sns.main.tab3.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iceteck.silicompressorr.SiliCompressor;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressCancelListener;
import com.welbelix.sns.base.ProgressDialogHandler;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab4.adapter.GiftNumAdapter;
import com.welbelix.sns.main.tab4.giftdemo.GridViewAdapter;
import com.welbelix.sns.main.tab4.giftdemo.Model;
import com.welbelix.sns.main.tab4.giftdemo.ViewPagerAdapter;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 单聊界面示例
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener {
    private static int REQUEST_CODE_CAMERA = 100;
    private View mBaseView;
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    /**
     * Fetched in initView; hideSoftKeyBoard fetches it again if it is still null.
     */
    public InputMethodManager inputMethodManager;

    //礼物
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;
    private RelativeLayout mLaySendGift;
    private LinearLayout mLayNum, mLayGift_animation;
    private RecyclerView mRecyclerView_num;
    private TextView mTvBean_balance, mTvSend_num, mTvSend, mTvNickName_gift, mTvName_gift, mTvGift_num;
    private CircleImageView mIvSendGift_head;
    private ImageView mIvGift;
    private EditText mEtNum;
    /**
     * Empty means no gift is selected, and the send button refuses to post while it is empty. It
     * is set and cleared by the gift grid click handler.
     */
    private String select_id = "";//赠送礼物ID
    /**
     * Animation URL of the selected gift, cleared together with select_id. Send parses it as a URL
     * after a successful post.
     */
    private String flash_url = "";//赠送礼物的动画路径
    /**
     * Gifts per ViewPager page; pageCount is derived from it in inData.
     */
    private int pageSize = 8;
    private int pageCount;
    private List<Model> mDataList;
    private List<View> mPagerList;
    private LayoutInflater mInflater;
    /**
     * Index of the page whose dot is drawn as selected. setOvalLayout resets it to 0, and
     * onPageSelected moves it.
     */
    private int curIndex = 0;
    /**
     * Holds one grid adapter per page so a page change can redraw all of them. inData replaces it
     * with an array of exactly pageCount entries.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    /**
     * True until setOvalLayout first runs; that first run creates the dots and the page listener,
     * and later runs only reset the highlight.
     */
    private boolean is_first = true;
    /**
     * Tracks whether the quantity preset list is open; the count button toggles it and a
     * successful send resets it to false.
     */
    private boolean is_show;
    private GiftNumAdapter giftNumAdapter;
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * Peer user id, taken from the ChatInfo argument. It is used as the profile lookup id and as
     * both to_user_id and event_id when sending a gift.
     */
    private String mPusherId="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The returned login user is not kept.
        TIMManager.getInstance().getLoginUser();
        //构造聊天信息
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        // Without a "chatInfo" argument no view is built and initView never runs. mChatLayout then
        // stays null, which is why onStart and onDestroy check it.
        if (mChatInfo == null) {
            return null;
        }
        mPusherId = mChatInfo.getId();
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        initView();
        return mBaseView;
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The handler must exist before a recorded video is sent, because the compression thread
        // shows and dismisses it through this handler. The dialog is not cancelable and shows the
        // compressing message.
        initProgressDialog(null, false, "正在压缩...");
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        //设置聊天面板属性
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setLeftIcon(R.mipmap.icon_back_gray);
        // The right icon starts hidden; getUserById makes it visible only when the peer's profile
        // reports is_anchor "1".
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        //输入区域属性设置
        final InputLayout inputLayout = mChatLayout.getInputLayout();
        //自定义输入工具栏扩展点
        //禁用发送文件扩展点
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
        //添加自定义的送礼点
        InputMoreActionUnit actionVideo = new InputMoreActionUnit();
        actionVideo.setIconResId(R.mipmap.icon_chat_details_gift);
        actionVideo.setTitleId(R.string.im_gift);
        actionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locally stored anchor flag "1" blocks opening the gift panel; any other
                // value shows the panel.
                if (PreferencesManager.getInstance().getIs_anchor().equals("1")){
                    ToastUtil.showShortToast("主播不能给用户送礼哦");
                }else {
                    mLaySendGift.setVisibility(View.VISIBLE);
                }
            }
        });
        inputLayout.addAction(actionVideo);

        //添加自定义的发送视频点
        InputMoreActionUnit actionVideo2 = new InputMoreActionUnit();
        actionVideo2.setIconResId(R.mipmap.icon_chat_details_video);
        actionVideo2.setTitleId(R.string.im_video);
        actionVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the system camera for a video with high quality (1) and a 10-second
                // limit. The result arrives in onActivityResult, which handles any request code as
                // long as the result is RESULT_OK.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                //设置视频录制的最长时间
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                startActivityForResult(intent, 1);
            }
        });
        inputLayout.addAction(actionVideo2);

        ///头像属性设置
        TIMFriendshipManager.getInstance().queryUserProfile(mChatInfo.getId());
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        messageLayout.setAvatarRadius(50);
        messageLayout.setAvatarSize(new int[]{48, 48});

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
                getActivity().finish();
            }
        });
        // A right-icon click opens the peer's details only in C2C chats, and only when the local
        // user is not an anchor.
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PreferencesManager.getInstance().getIs_anchor().equals("1")){
                        startActivity(new Intent(getActivity(), UserDetailsActivity.class).putExtra("id", mChatInfo.getId()));
                    }
                }
            });
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The pop menu receives the clicked position minus one, not the position as
                // reported.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Clicks on an avatar without a backing IM message are ignored. When the chat id
                // equals the stored user id nothing opens. Otherwise the peer's details open
                // whichever avatar was clicked, because mChatInfo's id is used rather than the
                // message sender.
                if (messageInfo == null || null == messageInfo.getTIMMessage()) {
                    return;
                }
                if (mChatInfo.getId().equals(PreferencesManager.getInstance().getUserId())) {
                    return;
                }
                startActivity(new Intent(getActivity(), UserDetailsActivity.class).putExtra("id", mChatInfo.getId()));
            }

        });

        viewPager = (ViewPager) mBaseView.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) mBaseView.findViewById(R.id.ll_dot);
        mSVGAImageview = (SVGAImageView) mBaseView.findViewById(R.id.mSVGAImageview);

        parser = new SVGAParser(getActivity());
        mLaySendGift = mBaseView.findViewById(R.id.mLaySendGift);
        mLayNum = mBaseView.findViewById(R.id.mLayNum);
        mRecyclerView_num = mBaseView.findViewById(R.id.mRecyclerView_num);
        mTvBean_balance = mBaseView.findViewById(R.id.mTvBean_balance);
        mTvSend_num = mBaseView.findViewById(R.id.mTvSend_num);
        mTvSend = mBaseView.findViewById(R.id.mTvSend);
        mEtNum = mBaseView.findViewById(R.id.mEtNum);
        mRecyclerView_num = mBaseView.findViewById(R.id.mRecyclerView_num);

        mLayGift_animation = mBaseView.findViewById(R.id.mLayGift_animation);
        mIvSendGift_head = mBaseView.findViewById(R.id.mIvSendGift_head);
        mTvNickName_gift = mBaseView.findViewById(R.id.mTvNickName_gift);
        mTvName_gift = mBaseView.findViewById(R.id.mTvName_gift);
        mIvGift = mBaseView.findViewById(R.id.mIvGift);
        mTvGift_num = mBaseView.findViewById(R.id.mTvGift_num);


        mBaseView.findViewById(R.id.mIvClose_Gift).setOnClickListener(this);
        mBaseView.findViewById(R.id.mTvSend_num).setOnClickListener(this);
        mBaseView.findViewById(R.id.mTvSend).setOnClickListener(this);
        mBaseView.findViewById(R.id.mTvBean_balance).setOnClickListener(this);


        // Preset gift counts. Each entry's id is what becomes the send count text when the entry
        // is tapped.
        giftNumAdapter = new GiftNumAdapter(null);
        mRecyclerView_num.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_num.setAdapter(giftNumAdapter);

        List<CategoryEntity> list = new ArrayList<>();
        list.add(new CategoryEntity("一生一世","1314"));
        list.add(new CategoryEntity("天长地久","999"));
        list.add(new CategoryEntity("我爱你","520"));
        list.add(new CategoryEntity("爱上你","230"));
        list.add(new CategoryEntity("要抱抱","188"));
        list.add(new CategoryEntity("爱你久久","99"));
        list.add(new CategoryEntity("顺顺利利","66"));
        list.add(new CategoryEntity("双宿双飞","22"));
        list.add(new CategoryEntity("一心一意","1"));
        giftNumAdapter.setNewData(list);
        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Single selection: every preset is cleared before the tapped one is
                        // flagged. The list is then redrawn so only one row shows as selected.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                        mTvSend_num.setText(data.get(position).getId());
                        giftNumAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text overwrites the count shown on the count button, so Send uses
                // whichever was set last: a tapped preset or the edit field.
                mTvSend_num.setText(s.toString());
            }
        });


        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                // Stopping on the first repeat makes each gift animation play a single loop.
                if (mSVGAImageview.isAnimating()) {
                    mSVGAImageview.stopAnimation();
                }
            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // Loads the gift list and balance; inData builds the pages once the response arrives.
        initData();


    }


    @Override
    public void onResume() {
        super.onResume();
        // The peer profile is re-fetched on every resume, so the permission and blacklist checks
        // run again, for example after returning from the recharge screen.
        getUserById();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mChatLayout == null) {
                return;
            }

            // Walks the loaded messages from newest to oldest and deletes each custom-type message
            // until it meets the first other type. Only a trailing run of custom messages is
            // removed. For example, types [text, custom, custom] lose the last two. Any exception,
            // such as a missing provider, is swallowed.
            List<MessageInfo> lists = mChatLayout.getChatManager().mCurrentProvider.getDataSource();
            if (lists.size() > 0) {
                for (int i = lists.size() - 1; i >= 0; i--) {
                    if (lists.get(i).getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        mChatLayout.getChatManager().deleteMessage(i, lists.get(i));
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setOvalLayout() {
        // On later calls no dots are added; the highlight moves from curIndex back to dot 0 and
        // curIndex becomes 0, matching a freshly set adapter that opens on page 0.
        if (!is_first) {
            dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_normal);
            dotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        is_first = false;
        // One dot is inflated per page; pageCount must already be set by inData.
        for (int i = 0; i < pageCount; i++) {
            //循环添加圆点
            dotLayout.addView(mInflater.inflate(R.layout.dot, null));

        }
        dotLayout.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);


        // The listener is registered only once, on the first call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page adapter is redrawn because a click on one page clears the selected
                // flag of gifts shown on the others.
                for (GridViewAdapter pageAdapter : arr) {
                    pageAdapter.notifyDataSetChanged();
                }
                //取消圆点选中
                dotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                //圆点选中
                dotLayout.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                // Stored so the next page change knows which dot to clear.
                curIndex = position;

            }
        });
    }

    public void hideSoftKeyBoard() {
        View localView = getActivity().getCurrentFocus();
        if (this.inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when some view in the activity has focus, since the window token
        // comes from that view.
        if ((localView != null) && (this.inputMethodManager != null)) {
            this.inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出聊天面板时需要调用，清楚相关数据
        if (mChatLayout != null) {
            // Called only when initView ran; exitChat releases the chat panel's data.
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose_Gift:
                mLaySendGift.setVisibility(View.GONE);
                break;
            case R.id.mTvSend_num:
                // The count button toggles the preset list open and closed.
                is_show = !is_show;
                mLayNum.setVisibility(is_show ? View.VISIBLE : View.GONE);
                break;
            case R.id.mTvSend:
                // Sending needs a selected gift; select_id is empty until a grid click selects
                // one.
                if (TextUtils.isEmpty(select_id)) {
                    ToastUtil.showShortToast("请选择礼物");
                    return;
                }
                Send();
                break;
            case R.id.mTvBean_balance:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
        }
    }

    private void getUserById() {
        List<NameValuePair> mList = new ArrayList<>();
        // The id and app_user_id pairs build the request URL, and the same values are also passed
        // as separate call arguments.
        mList.add(new BasicNameValuePair("id", mPusherId));
        mList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, mList), mPusherId, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String responseBody) {
                        JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
                        // JsonElement.toString gives the JSON text, so only an unquoted numeric 0
                        // matches; a string "0" would appear as "\"0\"" with quotes and fail. The
                        // same check is used by Send and initData.
                        String code = jsonObject.get("code").toString();
                        if (code.equals("0")) {
                            UserDetailsEntity entity = new Gson().fromJson(new JsonParser().parse(responseBody).getAsJsonObject().get("data").toString(), UserDetailsEntity.class);
                            // When the peer may not be messaged (can_message "0"), a recharge
                            // dialog that cannot be dismissed by back or outside touch is shown.
                            // Peer id "9999" is exempt. Its cancel button closes the chat, and its
                            // other button opens RechargeActivity.
                            if (entity.getCan_message().equals("0") && !mPusherId.equals("9999")) {
                                //显示购买
                                GoRechargeDialog dialog = null;
                                dialog = new GoRechargeDialog(getActivity(), "5");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                });
                                dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getActivity(), RechargeActivity.class));
                                    }
                                });
                                dialog.show();
                            }
                            Log.e("拉黑",entity.getIs_black_me());
                            // Either blacklist direction closes the chat, whichever side set it.
                            if(entity.getIs_black().equals("1")){
                                ToastUtil.showShortToast("已拉黑对方，无法发起私聊");
                                getActivity().finish();
                            }
                            if(entity.getIs_black_me().equals("1")){
                                ToastUtil.showShortToast("对面把我拉黑了，无法发起私聊");
                                getActivity().finish();
                            }
                            // Shows the right title icon, which opens the peer's details for
                            // non-anchor users.
                            if (entity.getIs_anchor().equals("1")) {
                                mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }


                }, false, true, "正在加载..."));

    }

    /**
     * 送礼
     */
    private void Send() {
        // The peer id is sent both as the recipient and as the event id. type "2" and types "1"
        // are fixed, and num is the current text on the count button.
        String to_user_id = mPusherId;
        String event_id = mPusherId;
        String id = select_id;
        String type = "2";
        String num = mTvSend_num.getText().toString();
        String types = "1";
        String app_user_id = PreferencesManager.getInstance().getAppUserId();
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("to_user_id", to_user_id));
        mList.add(new BasicNameValuePair("event_id", event_id));
        mList.add(new BasicNameValuePair("id", id));
        mList.add(new BasicNameValuePair("type", type));
        mList.add(new BasicNameValuePair("num", num));
        mList.add(new BasicNameValuePair("types", types));
        mList.add(new BasicNameValuePair("app_user_id", app_user_id));


        Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, mList), to_user_id, event_id, id, type, num, types, app_user_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                        String code = jsonObject.get("code").toString();
                        if (code.equals("0")) {
                            // Fills the sender banner with the count, the local nickname and
                            // avatar; the gift name and image were already set by the grid click.
                            mTvGift_num.setText(mTvSend_num.getText().toString() + " ");
                            mTvNickName_gift.setText(PreferencesManager.getInstance().getNickname());
                            GlideApp.with(getActivity()).load(PreferencesManager.getInstance().getHead_img()).into(mIvSendGift_head);
                            // For example, num "520" and gift name "rose" give the text "赠送了520
                            // 个rose", which is sent into the chat as a plain text message.
                            String string = String.format("赠送了%s 个%s", num, mTvName_gift.getText().toString());
                            MessageInfo messageInfo = MessageInfoUtil.buildTextMessage(string);
                            mChatLayout.sendMessage(messageInfo,false);

                            // Five seconds with one-second ticks. The banner is shown on each tick
                            // and hidden when the timer finishes.
                            new CountDownTimer(1000 * 5, 1000) {
                                @Override
                                public void onTick(long l) {
                                    mLayGift_animation.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFinish() {
                                    mLayGift_animation.setVisibility(View.GONE);
                                }
                            }.start();

                            mSVGAImageview.setVisibility(View.VISIBLE);
                            try {
                                // Downloads and decodes the selected gift's SVGA file, then plays
                                // it; decode errors are ignored. An empty or invalid flash_url
                                // throws MalformedURLException, which is only printed, so the rest
                                // of the success path still runs.
                                parser.decodeFromURL(new URL(flash_url), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        mSVGAImageview.setImageDrawable(drawable);

                                        mSVGAImageview.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            // Reloads the gift list so the bean balance reflects the spend, then
                            // closes the panels and resets the count to "1".
                            initData();
                            mLaySendGift.setVisibility(View.GONE);
                            mLayNum.setVisibility(View.GONE);
                            is_show = false;
                            mEtNum.setText("");
                            mEtNum.setFocusable(true);
                            mTvSend_num.setText("1");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false, true, "正在加载..."));

    }


    private void initData() {
        List<NameValuePair> request = new ArrayList<>();
        request.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Each call replaces the grids, adapters and page list through inData.
        Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, request), PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String responseBody) {
                        JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
                        String code = jsonObject.get("code").toString();
                        if (code.equals("0")) {
                            GiftEntity entity = new Gson().fromJson(new JsonParser().parse(responseBody).getAsJsonObject().get("data").toString(), GiftEntity.class);
                            inData(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }


                }, false, true, "正在加载..."));

    }

    /**
     * Does nothing for a null entity. Any exception while building the pages is swallowed, which
     * leaves the ViewPager as it was.
     */
    private void inData(GiftEntity entity) {
        if (entity != null) {
            try {
                mTvBean_balance.setText(entity.getBean_balance());
                mDataList = new ArrayList<Model>();
                for (int i = 0; i < entity.getDatalist().size(); i++) {
                    Model model = new Model();
                    model.setId(entity.getDatalist().get(i).getId());
                    model.setImage(entity.getDatalist().get(i).getPic_url());
                    model.setFlash_url(entity.getDatalist().get(i).getFlash_url());
                    model.setMoney(entity.getDatalist().get(i).getPrice());
                    model.setName(entity.getDatalist().get(i).getGift_name());
                    mDataList.add(model);
                }
                mInflater = LayoutInflater.from(getActivity());
                // Pages are rounded up. For example, 17 gifts give ceil(17 / 8.0) = ceil(2.125) =
                // 3 pages, and 0 gifts give 0 pages.
                pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
                mPagerList = new ArrayList<View>();
                arr = new GridViewAdapter[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    final GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
                    // Every page adapter gets the full gift list plus its page index.
                    final GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), mDataList, i);
                    gridView.setAdapter(gridViewAdapter);
                    arr[i] = gridViewAdapter;
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The click's row id is compared with indexes in the full list, so a
                            // match happens only when the page adapter's id equals the gift's
                            // index in mDataList. The matched gift toggles its flag, and every
                            // other gift is deselected.
                            for (int i = 0; i < mDataList.size(); i++) {
                                Model model = mDataList.get(i);
                                if (i == id) {

                                    if (model.isSelected()) {
                                        model.setSelected(false);
                                    } else {
                                        model.setSelected(true);
                                    }
                                    // select_id and flash_url are taken from the clicked gift, and
                                    // a click that clears its selected flag clears them too.
                                    select_id = model.isSelected() ? mDataList.get(i).getId() : "";
                                    flash_url = model.isSelected() ? mDataList.get(i).getFlash_url() : "";
                                    // The gift name and image are updated even when the click
                                    // deselects the gift.
                                    mTvName_gift.setText(mDataList.get(i).getName());
                                    GlideApp.with(getActivity()).load(mDataList.get(i).getImage()).into(mIvGift);
                                    Log.i("tag", "==点击位置：" + i + "..id:" + id);

                                } else {
                                    model.setSelected(false);
                                }
                            }
                            Log.i("tag", "状态：" + mDataList.toString());
                            // Only this page's adapter is redrawn here; the other pages are
                            // redrawn when the page changes.
                            gridViewAdapter.notifyDataSetChanged();
                        }
                    });
                    mPagerList.add(gridView);
                }

                viewPager.setAdapter(new ViewPagerAdapter(mPagerList, getActivity()));
                // Runs after the adapter is set so the dots match the new pageCount.
                setOvalLayout();
            } catch (Exception e) {

            }


        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is treated as a recorded video; data must carry a
        // content Uri.
        if (resultCode == Activity.RESULT_OK) {
            //视频缩略图
            String image_path="";
            //视频存放路径
            final Uri videoUri = data.getData();
            //通过Uri和selection来获取真实的视频路径
            Cursor cursor = getActivity().getContentResolver().query(videoUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    //视频时长
                    final long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Duration is in milliseconds. A 16000 ms clip exceeds 15 * 1000 and is
                    // rejected, with the cursor closed before returning.
                    if(duration>15 * 1000){
                        ToastUtil.showShortToast("暂不支持发送超过15s的视频");
                        cursor.close();
                        return;
                    }
                    //视频路径
                    final String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    Log.e("v_path=",videoPath);

                    // A frame of the video is saved as an image, and that file is the thumbnail
                    // path given to buildVideoMessage.
                    image_path=saveVideoSnapshot(videoPath);

                    //在子线程中压缩并发送视频
                    final String finalImage_path = image_path;
                    // Compression runs on a new thread. The progress dialog is driven through the
                    // handler's messages 1 (show) and 2 (dismiss).
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                showProgressDialog();
                                // Writes the compressed copy into the public Pictures directory.
                                // An empty returned path means nothing is sent.
                                String filePathURI = SiliCompressor.with(getActivity())
                                        .compressVideo(videoPath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                                //发送视频消息
                                if (!TextUtils.isEmpty(filePathURI)) {
                                    // The video message carries the snapshot path, the compressed
                                    // file, a fixed 100 x 150 size and the cursor duration. The
                                    // snapshot path is empty if no frame could be saved.
                                    MessageInfo messageInfo = MessageInfoUtil.buildVideoMessage(finalImage_path, filePathURI, 100, 150, duration);
                                    mChatLayout.sendMessage(messageInfo,false);
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } finally {
                                // The progress dialog is dismissed whatever compression returned.
                                dismissProgressDialog();
                            }
                        }
                    }.start();

                }
            }
            // Closes the cursor on the normal path, including a cursor with no rows.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 初始化ProgressDialog
     *
     * @param mProgressCancelListener 取消加载监听器
     * @param cancelable 是否可以取消
     * @param message    显示的消息内容
     */
    public void initProgressDialog(ProgressCancelListener mProgressCancelListener, boolean cancelable, String message) {
        // Replaces any earlier handler; showProgressDialog and dismissProgressDialog only post to
        // the current one.
        mProgressDialogHandler = new ProgressDialogHandler(getActivity(), mProgressCancelListener, cancelable,message);
    }

    /**
     * 显示mProgressDialog 一般在调用弹出框的时候调用
     */
    public void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Message 1 asks the handler to show the dialog. Posting to the handler makes this
            // callable from the compression thread.
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 关闭 mProgressDialog
     */
    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Message 2 asks the handler to dismiss the dialog.
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Returns the saved PNG path, or an empty string when no frame could be read or the file could
     * not be written.
     */
    private String saveVideoSnapshot(String videoPath) {
        Bitmap bitmap = getVideoThumbnail(videoPath);
        if (bitmap == null) {
            return "";
        }
        // A millisecond timestamp in the name gives each snapshot its own file in the app cache
        // directory.
        File file = new File(getActivity().getCacheDir(), "snapshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    // The stream is closed whether or not the write succeeded; a close failure is
                    // only printed.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the source cannot be opened or no frame is found, because the
     * RuntimeException is caught and bitmap keeps its initial null.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Asks for the frame nearest 1 ms, which is 1000 microseconds, the unit getFrameAtTime
            // expects.
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released whether or not a frame was read.
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
}
