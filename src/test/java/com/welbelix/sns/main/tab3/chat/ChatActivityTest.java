/*
 * Tests the one-to-one chat screen, built from a C2C ChatInfo after an IM login. It covers sending
 * and receiving text, the gift panel with and without beans, the gate that closes chats with hosts
 * or with users who blocked the viewer, and sending a recorded video. Outgoing messages are
 * checked through IMStandIn's pending queue for the partner. On-screen messages are checked
 * through bubbles, which scans the chat's message layout for text views. Recordings answers media
 * store queries for captured clips from a content provider under its own authority, and the video
 * test sets its static file before the provider is created.
 */
package com.welbelix.sns.main.tab3.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMVideoElem;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.MineSession;
import stubserver.Tab3Device;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** Private chat and its gate, a gift in the chat, a recorded video in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static ChatActivity open(String partner) {
        // Logs in to IM before the screen is built; the ChatInfo goes in as the chatInfo extra,
        // with the display name formed as "用户" plus the partner's id.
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
        // Lays the message list out in a 1000 by 5000 area so its rows get created; measure(0, 0)
        // passes unspecified specs of size zero.
        ViewGroup list = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getMessageLayout();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<>();
        // Looks only one level down: a TextView placed directly in a row is collected, and text
        // nested deeper in the row is not.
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
        // One send leaves exactly one message pending for the friend.
        assertEquals(1, IMStandIn.getPendingMessages(friend).size());

        // A text delivered from the friend to me over C2C must appear as a bubble.
        IMStandIn.deliverText(friend, TIMConversationType.C2C, me, "在吗");
        TestBackend.await(() -> bubbles(activity).contains("在吗"));
    }

    @Test
    public void aGiftIsRefusedWithoutBeansAndSentWithThem() throws Exception {
        String me = Tab3Session.signIn();
        String friend = Tab3Session.newUser(null);
        ChatActivity activity = open(friend);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // Finds the gift action by its title resource and calls its listener with a null view,
        // which opens the gift panel.
        for (InputMoreActionUnit action : chat.getInputLayout().getActions()) {
            if (action.getTitleId() == R.string.im_gift) action.getOnClickListener().onClick(null);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySendGift).getVisibility());
        ViewPager pages = activity.findViewById(R.id.viewpager);
        // Waits until the gift pager has its first page, then picks position 0 in that page's
        // grid.
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        // Without beans the send is refused: the friend's ticket stays "0", nothing is queued, and
        // the gift panel stays open.
        TestBackend.answered(() -> activity.findViewById(R.id.mTvSend).performClick());
        assertEquals("0", MineSession.get(friend, "ticket"));
        assertTrue(IMStandIn.getPendingMessages(friend).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySendGift).getVisibility());

        // After earnBeans the same selection is sent again; the gift bubble appears, the friend's
        // ticket becomes "1", and the shown balance is polled until it reads 3.
        Tab3Session.earnBeans(me);
        activity.findViewById(R.id.mTvSend).performClick();
        TestBackend.await(() -> bubbles(activity).contains("赠送了1 个玫瑰"));
        assertEquals("1", MineSession.get(friend, "ticket"));
        TextView balance = activity.findViewById(R.id.mTvBean_balance);
        TestBackend.await(() -> "3".equals(balance.getText().toString()));
    }

    /** Chatting with a host needs beans; a chat with someone who blocked me closes. */
    @Test
    public void theChatIsGatedByBeansAndBlocking() {
        String me = Tab3Session.signIn();
        // Opening a chat with a fresh anchor while the viewer has no beans brings up a recharge
        // offer that is not cancelable; mBtnKnow starts RechargeActivity and mTvCancel finishes
        // the chat.
        ChatActivity withHost = open(Tab3Session.newAnchor(0));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(false, shadowOf(offer).isCancelable());
        offer.findViewById(R.id.mBtnKnow).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(withHost).getNextStartedActivity().getComponent().getClassName());
        offer.findViewById(R.id.mTvCancel).performClick();
        assertTrue(withHost.isFinishing());

        String friend = Tab3Session.newUser(null);
        // The friend blocks me through add_black before the chat opens, so the screen finishes
        // itself and shows the blocked toast.
        Tab3Session.call(friend, "user/add_black", "to_user_id", me);
        ChatActivity blocked = open(friend);
        TestBackend.await(blocked::isFinishing);
        assertEquals("对面把我拉黑了，无法发起私聊", ShadowToast.getTextOfLatestToast());
    }

    /** The camera app's recordings as the media store lists them: ".../long" lasts 20 s, others 5 s. */
    public static class Recordings extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test must set it
         * before any query.
         */
        static File sFile;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row with the duration in milliseconds and the file path: a uri whose
            // path ends with long gives 20000, so "/long" gives 20000 and "/short" gives 5000.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA});
            c.addRow(new Object[]{uri.getPath().endsWith("long") ? 20000 : 5000, sFile.getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not served: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aRecordedVideoIsSentUnlessItIsTooLong() throws Exception {
        Tab3Session.signIn();
        String friend = Tab3Session.newUser(null);
        // Gives the recording a real, small, non-empty temp file, whose path the provider returns.
        Recordings.sFile = File.createTempFile("rec", ".mp4");
        Files.write(Recordings.sFile.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers Recordings under the tab3.recordings authority, the one the result uris below
        // use.
        Robolectric.buildContentProvider(Recordings.class).create("tab3.recordings");
        ChatActivity activity = open(friend);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // The long clip goes first and must queue nothing, so the single pending message at the
        // end is the short clip.
        for (String clip : new String[]{"long", "short"}) {
            for (InputMoreActionUnit action : chat.getInputLayout().getActions()) {
                if (action.getTitleId() == R.string.im_video) action.getOnClickListener().onClick(null);
            }
            // The video action starts a capture intent for result; the test answers it with a
            // content uri instead of running a camera.
            ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://tab3.recordings/" + clip)));
            // Idles the main looper so the result is handled before the toast and the queue are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (clip.equals("long")) {
                // The 20000 ms clip is over the 15 s limit the toast names, while the 5000 ms clip
                // is under it.
                assertEquals("暂不支持发送超过15s的视频", ShadowToast.getTextOfLatestToast());
                assertTrue(IMStandIn.getPendingMessages(friend).isEmpty());
            }
        }
        TestBackend.await(() -> IMStandIn.getPendingMessages(friend).size() == 1);
        assertTrue(IMStandIn.getPendingMessages(friend).get(0).getElement(0) instanceof TIMVideoElem);
    }
}
