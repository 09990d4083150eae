/*
 * Checks the invite earnings list. One gift sent to me must show as a single row with the sender's
 * nickname and the amount earned. A second test checks that a signed-out user is sent to the login
 * screen.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class InviteDetailsActivityTest {

    @Test
    public void listsMyEarnings() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser();
        // Amy needs beans to pay for the gift.
        MineSession.set(amy, "bean", 100);
        // Amy sends three of gift 2, which produces one earnings row for me.
        MineSession.call(amy, "gift/send_gift", "to_user_id", me, "id", "2", "type", "1", "num", "3", "types", "1");
        InviteDetailsActivity activity = Robolectric.buildActivity(InviteDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = MineSession.row(list, 0);
        assertEquals("用户" + amy, ((TextView) row.findViewById(R.id.mTvNickName)).getText().toString());
        // The amount is 3 × 5 = 15, since gift 2 is counted at 5 each, as the day list test also
        // shows.
        assertEquals("+15", ((TextView) row.findViewById(R.id.mTvAmount)).getText().toString());
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        MineSession.signIn();
        // The stored user id is replaced after signing in, and the screen must send the user to
        // LoginActivity.
        PreferencesManager.getInstance().setAppUserId("1");
        Robolectric.buildActivity(InviteDetailsActivity.class).setup();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.welbelix.sns.main.user.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
