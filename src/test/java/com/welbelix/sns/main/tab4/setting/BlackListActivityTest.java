/*
 * Checks unblocking users from the black list screen, where the most recently blocked user is
 * listed first. Tapping a row's mTvDelete removes it from both the list and the user's mBlack rows
 * on the backend. The second test taps two rows before either reply returns and expects both to
 * leave.
 */
package com.welbelix.sns.main.tab4.setting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.setting.blackList.BlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /**
     * Counts the adapter's data items.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void takesAUserOffTheBlackList() {
        String me = MineSession.signIn();
        String first = MineSession.newUser(), second = MineSession.newUser();
        MineSession.call(me, "user/add_black", "to_user_id", first);
        MineSession.call(me, "user/add_black", "to_user_id", second);
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> rows(list) == 2);
        // The second user blocked is at row 0, and its nickname is the fixed prefix followed by
        // that user's id.
        assertEquals("用户" + second, ((TextView) MineSession.row(list, 0).findViewById(R.id.mTvNickName)).getText().toString());

        // Removing row 0, the second user, leaves the first as the only stored row, held under
        // "to".
        MineSession.tap(MineSession.row(list, 0).findViewById(R.id.mTvDelete));
        TestBackend.await(() -> rows(list) == 1);
        assertEquals(1, MineSession.rows("mBlack", me).size());
        assertEquals(first, MineSession.rows("mBlack", me).get(0).get("to"));
    }

    /** Two rows unblocked before either reply comes back both leave the list. */
    @Test
    public void twoRowsUnblockedAtOnceBothLeaveTheList() {
        String me = MineSession.signIn();
        MineSession.call(me, "user/add_black", "to_user_id", MineSession.newUser());
        MineSession.call(me, "user/add_black", "to_user_id", MineSession.newUser());
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> rows(list) == 2);

        // Both taps run inside holdingReplies, so both deletes are sent before either reply comes
        // back.
        TestBackend.holdingReplies(() -> {
            MineSession.tap(MineSession.row(list, 0).findViewById(R.id.mTvDelete));
            MineSession.tap(MineSession.row(list, 1).findViewById(R.id.mTvDelete));
        });
        // The backend is checked to be empty first, and then the list must also reach zero rows.
        TestBackend.await(() -> MineSession.rows("mBlack", me).isEmpty());
        TestBackend.await(() -> rows(list) == 0);
    }
}
