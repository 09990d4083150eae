/*
 * Checks WithdrawActivity in its two modes: converting tickets to beans, and withdrawing to the
 * bound account. open builds the screen and waits until the shown balance equals the user's ticket
 * count on the backend, so each check starts from loaded data. The client checks for a bound
 * account and then an amount, and only then does the server's minimum come into play.
 */
package com.welbelix.sns.main.tab4.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * The balance text must equal the backend's ticket value as a string, e.g. "500", before the
     * activity is returned.
     */
    private WithdrawActivity open(String me) {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TestBackend.await(() -> MineSession.get(me, "ticket").equals(((TextView) activity.findViewById(R.id.mTvBalance)).getText().toString()));
        return activity;
    }

    @Test
    public void convertsEarningsToBeans() {
        String me = MineSession.signIn();
        MineSession.set(me, "ticket", 500);
        MineSession.set(me, "account", "pay@example.com");
        WithdrawActivity activity = open(me);
        assertEquals("pay@example.com", ((TextView) activity.findViewById(R.id.mTvAccount)).getText().toString());

        // Switches the screen to conversion before the amount is typed.
        MineSession.tap(activity.findViewById(R.id.mTvConversion));
        ((EditText) activity.findViewById(R.id.mEtNum)).setText("120");
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        TestBackend.await(activity::isFinishing);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        // 120 tickets become 120 beans, and 500 - 120 leaves 380 tickets.
        assertEquals("380", MineSession.get(me, "ticket"));
        assertEquals("120", MineSession.get(me, "bean"));
    }

    @Test
    public void withdrawalNeedsABoundAccountAnAmountAndTheServersMinimum() {
        String me = MineSession.signIn();
        MineSession.set(me, "ticket", 500);
        WithdrawActivity activity = open(me);
        ((EditText) activity.findViewById(R.id.mEtNum)).setText("50");
        // With no account bound the refusal comes right on the tap, so no wait is needed before
        // the assert.
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        assertEquals("请先绑定支付宝账户", ShadowToast.getTextOfLatestToast());

        // The screen is opened again after binding an account so that it loads the account.
        MineSession.set(me, "account", "pay@example.com");
        activity = open(me);
        // An empty amount is refused before any request is made.
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.mEtNum)).setText("50");
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        // 50 passes the client checks but the server refuses it for being under 100, and the
        // screen stays open.
        TestBackend.await(() -> "最低提现100".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.mEtNum)).setText("200");
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        TestBackend.await(activity::isFinishing);
        // 200 succeeds: 500 - 200 leaves 300, and the first stored withdrawal row's title contains
        // the bound account.
        assertEquals("300", MineSession.get(me, "ticket"));
        assertTrue(MineSession.rows("mWithdraws", me).get(0).get("title").toString().contains("pay@example.com"));
    }
}
