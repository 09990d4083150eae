package com.welbelix.sns.main.tab4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab3.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineSession;
import stubserver.Tab3Device;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MineAFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so getView() already returns its layout when
     * this method returns.
     */
    private static View open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Mine_AFragment fragment = new Mine_AFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Reads a TextView's current text; the cast throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyProfileAndSwitchesDoNotDisturb() {
        String me = MineSession.signIn();
        // The bean count is set before the fragment opens, so the first profile load already shows
        // 88.
        MineSession.set(me, "bean", 88);
        View mine = open();
        TestBackend.await(() -> ("ID: " + me).equals(text(mine, R.id.mTvId)));
        assertEquals("用户" + me, text(mine, R.id.mTvNickName));
        assertEquals("88", text(mine, R.id.mTvMiBean));
        // A user who is not an anchor does not see the anchor section.
        assertEquals(View.GONE, mine.findViewById(R.id.mLayAnchor).getVisibility());

        // The switch writes disturb "1" to the server.
        MineSession.tap(mine.findViewById(R.id.mIvDisturb_p));
        TestBackend.await(() -> "1".equals(MineSession.get(me, "disturb")));
    }

    @Test
    public void anAnchorSetsTheVideoPriceAndTurnsVideoCallsOff() {
        String me = MineSession.signIn();
        // is_anchor "1" makes the anchor section visible once the profile has loaded.
        MineSession.set(me, "is_anchor", "1");
        View mine = open();
        TestBackend.await(() -> mine.findViewById(R.id.mLayAnchor).getVisibility() == View.VISIBLE);

        // The price dialog reuses the mEtName field for the number entered.
        MineSession.tap(mine.findViewById(R.id.mTvVideo_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.mEtName)).setText("30");
        MineSession.tap(price.findViewById(R.id.mBtnKnow));
        // The label updates straight after confirming, before the server holds the new price,
        // which is why only the server value is awaited.
        assertEquals("30 蜜豆/分钟", text(mine, R.id.mTvVideo_price));
        TestBackend.await(() -> "30".equals(MineSession.get(me, "video_price")));

        // Tapping the switch stores allow_video "0".
        MineSession.tap(mine.findViewById(R.id.mIvAllow_video));
        TestBackend.await(() -> "0".equals(MineSession.get(me, "allow_video")));
    }

    /** Customer service: the tab opens the chat with the service account, and a message reaches it. */
    @Test
    public void customerServiceChatReachesTheServiceAccount() {
        String me = MineSession.signIn();
        Tab3Device.imLogin();
        MineSession.tap(open().findViewById(R.id.mLayService));
        // The fragment has no activity of its own here, so the started activity is read from the
        // application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Builds the chat screen from the intent the tab fired, so it opens with whatever extras
        // the tab set.
        ChatLayout chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get().findViewById(R.id.chat_layout);
        chat.getInputLayout().getInputText().setText("客服你好 " + me);
        chat.getInputLayout().getSendButton().performClick();
        // Passes once any message pending for account "9999" comes from this user and its first
        // element holds the text typed; a first element that is not a text element throws
        // ClassCastException.
        TestBackend.await(() -> {
            for (TIMMessage m : IMStandIn.getPendingMessages("9999")) {
                if (m.getSender().equals(me) && ((TIMTextElem) m.getElement(0)).getText().equals("客服你好 " + me)) return true;
            }
            return false;
        });
    }
}
