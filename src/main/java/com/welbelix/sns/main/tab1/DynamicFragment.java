/*
 * Shows a list of incoming push entries, each with a button that sends the text typed in the
 * greeting box to that entry's user as a one-to-one IM text message. EventBus delivers jPushEntity
 * events on the main thread while the fragment is started, and each accepted event is time-stamped
 * and inserted at the top of the adapter. After every edit, the edit box's text is copied into the
 * message field, which the item click handler sends. On a confirmed send the entry gets setIsZf(1)
 * and the whole list is redrawn.
 */
package com.welbelix.sns.main.tab1;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbelix.sns.R;
import com.welbelix.sns.kotlin.utils.DeviceUtils;
import com.welbelix.sns.main.tab1.adapter.DynamicAdapter;
import com.welbelix.sns.service.jPushEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends Fragment implements TextWatcher {
    private static final String TAG = "DynamicFragment";
    private View view;
    private DynamicAdapter dynamicAdapter = null;
    private List<jPushEntity> mlist = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    @BindView(R.id.et_Zf)
    EditText etZf;
    /**
     * Holds the box text as of its last edit. It is null until the user first types, and
     * sendMessage treats null the same as empty.
     */
    private String message;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.audience_play_root)
    LinearLayout audiencePlayRoot;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dynamic_fragment, container, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Binding must come before initViews, because initViews dereferences etZf, recyView and
        // audiencePlayRoot, which stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void initViews() {

        // With this fragment as the watcher, afterTextChanged keeps message in step with the box.
        etZf.addTextChangedListener(this);
        //设置topBar的上边距，状态栏的高度
        audiencePlayRoot.setPadding(0, audiencePlayRoot.getPaddingTop() + DeviceUtils.getStatusBarHeight(getActivity().getApplicationContext()), 0, 0);

        // The adapter is created with null data; rows appear only when onMessageEvent calls
        // addData.
        dynamicAdapter = new DynamicAdapter(null);
        //render member recyclerView
        recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyView.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClick(new DynamicAdapter.OnItemClickListener() {
            @Override
            public void onBtnTypeClick(jPushEntity data, int position) {

                // Sends the cached message field rather than reading the box here; the two match
                // because afterTextChanged runs on every edit.
                sendMessage(message, data.getUser_id(), data);
            }
        });
    }

    /**
     * Null or empty text only raises a prompt toast and nothing is sent. Otherwise a text message
     * goes to the C2C conversation keyed by UserId, and the result arrives later through the
     * callback.
     */
    private void sendMessage(String message1, String UserId, jPushEntity entity) {
        if (TextUtils.isEmpty(message1)) {
            Toast.makeText(getActivity(), "请输入打招呼的内容...", Toast.LENGTH_SHORT).show();
            return;
        }
        //向该用户的单聊会话发送文本消息
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, UserId)
                .sendMessage(MessageInfoUtil.buildTextMessage(message1).getTIMMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            // A failure is only logged, and entity keeps its previous state.
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e(TAG, "SendMsg ok");
                // The callback can arrive after the fragment has left its activity, when
                // getActivity returns null, so the toast is guarded.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "打招呼成功", Toast.LENGTH_SHORT).show();
                }
                // The entry is marked only after the send is confirmed; notifyDataSetChanged
                // rebinds every row so the change is drawn.
                entity.setIsZf(1);
                dynamicAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The check skips a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so events are received only between onStart and onStop.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(jPushEntity event) {
        Log.d(TAG, "onMessageEvent: ");
        // Events whose user id is the string "9999" are dropped and never listed.
        if ("9999".equals(event.getUser_id())) {
            return;
        }
        // Stamps the arrival time in milliseconds before the event is queued.
        event.setTime(System.currentTimeMillis());
        // Only events that MessageQueue.add accepts (returns true for) are shown, inserted at
        // index 0 so the newest sits on top.
        if (MessageQueue.getInstance().add(event)) {
            dynamicAdapter.addData(0, event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; nothing may touch etZf, recyView or
        // audiencePlayRoot after this.
        unbinder.unbind();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the full text from etZf instead of s. An emptied box gives "", which sendMessage
        // rejects.
        message = etZf.getText().toString();
    }
}
