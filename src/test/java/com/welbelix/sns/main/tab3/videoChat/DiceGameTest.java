package com.welbelix.sns.main.tab3.videoChat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.trtc.TRTCStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.weight.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Tab3Session;
import stubserver.TestBackend;

/** The dice game during the call, played with the host through the TRTC stand-in; the back key. */
@RunWith(RobolectricTestRunner.class)
public class DiceGameTest {

    /**
     * Takes the newest recorded custom command and decodes its bytes as UTF-8; with nothing sent
     * yet, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastSent() {
        List<TRTCStandIn.SentCmd> sent = TRTCStandIn.getSentCustomCmds();
        return new String(sent.get(sent.size() - 1).data, StandardCharsets.UTF_8);
    }

    @Test
    public void aGameIsOfferedAcceptedAndLeftWithTheBackKey() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        String callId = Tab3Session.placeCall(me, host);
        VideoChatActivity activity = VideoChatTest.chat(me, host, callId);
        View dice = activity.findViewById(R.id.dice_view);
        assertEquals(View.GONE, dice.getVisibility());
        // With no game on, the back key brings up an InfoDialog instead of leaving. It is
        // dismissed so the next getLatestDialog call finds the confirmation dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Offering a game sends statuCode 1 to the host.
        Tab3Session.tap(activity.findViewById(R.id.tv_dice));
        assertEquals("{\"statuCode\":1}", lastSent());
        // The host's reply arrives in the room whose number is the call id parsed as an int, the
        // same room_id that chat passes in. Status 5 is what makes the dice appear.
        TRTCStandIn.remoteCustomCmd(Integer.parseInt(callId), host, 1, "{\"statuCode\":5}".getBytes(StandardCharsets.UTF_8));
        TestBackend.await(() -> dice.getVisibility() == View.VISIBLE);

        // Once a game is showing, back asks for confirmation first. Its positive button must hide
        // the dice and send statuCode 2.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the view and the last sent command are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dice.getVisibility());
        assertEquals("{\"statuCode\":2}", lastSent());
    }
}
