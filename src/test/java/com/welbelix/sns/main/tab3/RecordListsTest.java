/*
 * Tests the call history and bean record screens, each built directly with Robolectric after its
 * records are created through Tab3Session. The public helpers firstRow and text are shared with
 * AppointmentActivityTest. They assume only a RecyclerView with the id mRecyclerView and rows
 * whose fields are read by view id.
 */
package com.welbelix.sns.main.tab3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.myCall.MyCallActivity;
import com.welbelix.sns.main.tab3.myMiBean.MyMiBeanActivity;
import com.welbelix.sns.main.tab4.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** Call history, mi-bean records. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {

    /** The first row of the screen's list once it has loaded. */
    public static View firstRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Polls until the adapter reports any item, then returns the view at position 0.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        return MineSession.row(list, 0);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callHistoryShowsAnOutgoingCallAndOpensThePeer() {
        // A call to a fresh anchor with call_type 2; the row is expected to show it as outgoing,
        // with the peer named "用户" plus the anchor's id and 0 beans.
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        Tab3Session.call(me, "call/send_call", "to_user_id", host, "call_type", "2");
        MyCallActivity activity = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        View row = firstRow(activity);
        assertEquals("用户" + host, text(row, R.id.mTvNickName));
        assertEquals("呼出", text(row, R.id.mTvTitle));
        assertEquals("0蜜豆", text(row, R.id.mTvAmount));
        row.findViewById(R.id.mLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the peer's id in the extra "id".
        assertEquals(host, next.getStringExtra("id"));
    }

    @Test
    public void beanRecordsShowAnInviteRewardAndOpenTheWallet() {
        String me = Tab3Session.signIn();
        // Registering a user under me creates an invite reward, expected as the first record with
        // +10 beans.
        Tab3Session.newUser(me);
        MyMiBeanActivity activity = Robolectric.buildActivity(MyMiBeanActivity.class).setup().get();
        View row = firstRow(activity);
        assertEquals("邀请奖励", text(row, R.id.mTvTitle));
        assertEquals("+10", text(row, R.id.mTvAmount));
        // mLayLook on the row opens the wallet rather than the row's own details.
        row.findViewById(R.id.mLayLook).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
