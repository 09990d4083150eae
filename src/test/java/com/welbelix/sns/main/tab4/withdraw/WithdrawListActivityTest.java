/*
 * Checks that the withdrawal list shows the user's records newest first. A 150 withdrawal with
 * types "1" is made before a 30 conversion with types "2". The list puts the conversion on top
 * with its conversion title and -30. The earlier withdrawal comes second with its review status
 * and -150.
 */
package com.welbelix.sns.main.tab4.withdraw;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.withdraw.list.WithdrawListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WithdrawListActivityTest {

    @Test
    public void listsMyWithdrawalsNewestFirst() {
        String me = MineSession.signIn();
        MineSession.set(me, "ticket", 500);
        MineSession.set(me, "account", "pay@example.com");
        // The call order matters: the 30 conversion is made last, so it is expected as the newest,
        // top row.
        MineSession.call(me, "trade/do_withdraw", "amount", "150", "types", "1");
        MineSession.call(me, "trade/do_withdraw", "amount", "30", "types", "2");

        WithdrawListActivity activity = Robolectric.buildActivity(WithdrawListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        View first = MineSession.row(list, 0);
        assertEquals("兑换蜜豆", ((TextView) first.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("-30", ((TextView) first.findViewById(R.id.mTvAmount)).getText().toString());
        View second = MineSession.row(list, 1);
        assertEquals("审核中", ((TextView) second.findViewById(R.id.mTvStatusStr)).getText().toString());
        assertEquals("-150", ((TextView) second.findViewById(R.id.mTvAmount)).getText().toString());
    }
}
