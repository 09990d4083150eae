package com.welbelix.sns.main.tab3.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Tab3Device;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** J20 private chat and its gate, J21 a gift in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static ChatActivity open(String partner) {
        Tab3Device.imLogin();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(partner);
        info.setChatName("用户" + partner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The texts of the message bubbles on screen. */
    private static List<String> bubbles(ChatActivity activity) {
        ViewGroup list = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getMessageLayout();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int j = 0; row instanceof ViewGroup && j < ((ViewGroup) row).getChildCount(); j++) {
                if (((ViewGroup) row).getChildAt(j) instanceof TextView) out.add(((TextView) ((ViewGroup) row).getChildAt(j)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void typedTextIsSentAndAReplyShows() {
        String me = Tab3Session.signIn();
        String friend = Tab3Session.newUser(null);
        ChatActivity activity = open(friend);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        chat.getInputLayout().getInputText().setText("你好");
        chat.getInputLayout().getSendButton().performClick();
        TestBackend.await(() -> bubbles(activity).contains("你好"));
        assertEquals(1, IMStandIn.getPendingMessages(friend).size());

        IMStandIn.deliverText(friend, TIMConversationType.C2C, me, "在吗");
        TestBackend.await(() -> bubbles(activity).contains("在吗"));
    }

    @Test
    public void aGiftIsRefusedWithoutBeansAndSentWithThem() throws Exception {
        String me = Tab3Session.signIn();
        String friend = Tab3Session.newUser(null);
        ChatActivity activity = open(friend);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        for (InputMoreActionUnit action : chat.getInputLayout().getActions()) {
            if (action.getTitleId() == R.string.im_gift) action.getOnClickListener().onClick(null);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySendGift).getVisibility());
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.mTvSend).performClick();
        long until = System.currentTimeMillis() + 1500;
        TestBackend.await(() -> System.currentTimeMillis() > until);
        assertEquals("0", Tab3Session.get(friend, "ticket"));
        assertTrue(IMStandIn.getPendingMessages(friend).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySendGift).getVisibility());

        Tab3Session.earnBeans(me);
        activity.findViewById(R.id.mTvSend).performClick();
        TestBackend.await(() -> bubbles(activity).contains("赠送了1 个玫瑰"));
        assertEquals("1", Tab3Session.get(friend, "ticket"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.mTvBean_balance)).getText().toString());
    }

    /** Chatting with a host needs beans; a chat with someone who blocked me closes. */
    @Test
    public void theChatIsGatedByBeansAndBlocking() {
        String me = Tab3Session.signIn();
        ChatActivity withHost = open(Tab3Session.newAnchor(0));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(false, shadowOf(offer).isCancelable());
        offer.findViewById(R.id.mBtnKnow).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(withHost).getNextStartedActivity().getComponent().getClassName());
        offer.findViewById(R.id.mTvCancel).performClick();
        assertTrue(withHost.isFinishing());

        String friend = Tab3Session.newUser(null);
        Tab3Session.call(friend, "user/add_black", "to_user_id", me);
        ChatActivity blocked = open(friend);
        TestBackend.await(blocked::isFinishing);
        assertEquals("对面把我拉黑了，无法发起私聊", ShadowToast.getTextOfLatestToast());
    }
}
