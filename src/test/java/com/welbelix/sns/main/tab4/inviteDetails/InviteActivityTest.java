/*
 * Checks the invite screen. It must show the cashable balance derived from my tickets, and its
 * share button must send my invite link through a chooser.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void showsWhatICanCashAndSharesMyInviteLink() {
        String me = MineSession.signIn();
        MineSession.set(me, "ticket", 250);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.mTvBalance);
        // 250 tickets must show as 25, a ratio of ten to one, once the balance request completes.
        TestBackend.await(() -> "25".equals(balance.getText().toString()));

        MineSession.tap(activity.findViewById(R.id.mTvShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent as EXTRA_INTENT, so the action and text are
        // checked on the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link ends with my id, which is what ties an invited signup to me.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/index/invite.html?tp=1&id=" + me));
    }
}
