/*
 * Checks the wallet screen's balances and its links to the two ledger screens. Each test gives the
 * user 300 tickets and converts 40 with trade/do_withdraw and types "2", leaving 40 beans and 260
 * tickets. It then opens WalletActivity and waits for the loaded balances. As a plain user, the
 * first test expects the withdrawable row hidden and follows the bean details link. The second
 * test sets the anchor flag, expects that row shown, and follows the ticket details link. Both
 * ledgers are MibeanDetailsActivity, told apart by their title.
 */
package com.welbelix.sns.main.tab4.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.wallet.details.MibeanDetailsActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Reads the text of the TextView with this id under root; root can be a window's decor view or
     * a list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalancesAndOpensTheBeanLedger() {
        String me = MineSession.signIn();
        MineSession.set(me, "ticket", 300);
        MineSession.call(me, "trade/do_withdraw", "amount", "40", "types", "2");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits on the bean text instead of asserting at once, because balances are filled in
        // after a backend call.
        TestBackend.await(() -> "40".equals(text(activity.getWindow().getDecorView(), R.id.mTvMiBean)));
        assertEquals("260", text(activity.getWindow().getDecorView(), R.id.mTvMiTicket));
        // the withdrawable row is for anchors only
        assertEquals(View.GONE, activity.findViewById(R.id.mLayMiTicket_with).getVisibility());

        MineSession.tap(activity.findViewById(R.id.mTvMiBean_details));
        // The tap only records the started intent, so the test builds the ledger activity from
        // that same intent to keep its extras.
        Intent toLedger = shadowOf(activity).getNextStartedActivity();
        assertEquals(MibeanDetailsActivity.class.getName(), toLedger.getComponent().getClassName());
        MibeanDetailsActivity ledger = Robolectric.buildActivity(MibeanDetailsActivity.class, toLedger).setup().get();
        assertEquals("蜜豆明细", text(ledger.getWindow().getDecorView(), R.id.mTvTitle));
        RecyclerView rows = ledger.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> rows.getAdapter().getItemCount() >= 1);
        View row = MineSession.row(rows, 0);
        // In the bean ledger the conversion appears as a +40 entry.
        assertEquals("收益兑换", text(row, R.id.mTvTitle));
        assertEquals("+40", text(row, R.id.mTvAmount));
    }

    @Test
    public void anAnchorSeesTheWithdrawableTicketsAndTheTicketLedger() {
        String me = MineSession.signIn();
        // The anchor flag is set in preferences before the screen is built; in this test it is
        // what shows the withdrawable row.
        PreferencesManager.getInstance().setIs_anchor("1");
        MineSession.set(me, "ticket", 300);
        MineSession.call(me, "trade/do_withdraw", "amount", "40", "types", "2");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The withdrawable figure is the 260 tickets left after converting 40 of 300.
        TestBackend.await(() -> "260".equals(text(activity.getWindow().getDecorView(), R.id.mTvMiTicket_with)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayMiTicket_with).getVisibility());

        MineSession.tap(activity.findViewById(R.id.mTvMiTicket_details));
        MibeanDetailsActivity ledger = Robolectric.buildActivity(MibeanDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("蜜票明细", text(ledger.getWindow().getDecorView(), R.id.mTvTitle));
        RecyclerView rows = ledger.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> rows.getAdapter().getItemCount() >= 1);
        // In the ticket ledger the same conversion shows as -40, the mirror of the bean ledger's
        // +40.
        assertEquals("-40", text(MineSession.row(rows, 0), R.id.mTvAmount));
    }
}
