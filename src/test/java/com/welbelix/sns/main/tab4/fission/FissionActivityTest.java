/*
 * Covers the invite reward screen and the detail list it opens. A friend registered under my id
 * must raise the invite count to one and credit 10 beans both to me and to the friend. The share
 * button must send my invite link, and the invite button opens a list with the friend's signup
 * row. A second test checks that the detail list sends a signed-out user to login.
 */
package com.welbelix.sns.main.tab4.fission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fission.detailList.DetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FissionActivityTest {

    /**
     * Reads a TextView's text by id from any root view, which keeps the assertions below short.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInviteRewardsSharesTheLinkAndListsTheInvited() {
        String me = MineSession.signIn();
        // newUser is given my id, which registers the friend as invited by me, as the count of
        // "1人" below shows.
        String friend = MineSession.newUser(me);
        FissionActivity activity = Robolectric.buildActivity(FissionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The invite count arrives asynchronously, so the other figures are checked only after it
        // appears.
        TestBackend.await(() -> "1人".equals(text(root, R.id.tv_invite_number)));
        assertEquals("10蜜豆", text(root, R.id.tv_reward_number));
        // The 10-bean reward is credited on both sides of the invite.
        assertEquals("10", MineSession.get(me, "bean"));
        assertEquals("10", MineSession.get(friend, "bean"));

        MineSession.tap(activity.findViewById(R.id.v_go));
        // The share tap starts a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link ends with my id as the invite parameter, so an invited signup can be tied back
        // to me.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/index/invite.html?tp=1&id=" + me));

        MineSession.tap(activity.findViewById(R.id.bt_invite));
        Intent toList = shadowOf(activity).getNextStartedActivity();
        DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, toList).setup().get();
        assertEquals("邀请明细", text(list.getWindow().getDecorView(), R.id.mTvTitle));
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        View row = MineSession.row(rows, 0);
        // A row reads the friend's nickname followed by "注册成功", with the reward shown as "+10".
        assertEquals("用户" + friend + "注册成功", text(row, R.id.tv_msg));
        assertEquals("+10", text(row, R.id.tv_number));
    }

    @Test
    public void aSignedOutUserIsSentToLoginFromTheDetailList() {
        MineSession.signIn();
        // The stored user id is replaced after signing in, and the list screen must react by
        // sending the user to login.
        com.welbelix.sns.utils.PreferencesManager.getInstance().setAppUserId("1");
        Robolectric.buildActivity(DetailListActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailListActivity.class)
                .putExtra("fun", "invite")).setup();
        // The login screen is started from the application context, so it is looked for on the
        // application's shadow rather than the activity's.
        TestBackend.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.welbelix.sns.main.user.LoginActivity",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
