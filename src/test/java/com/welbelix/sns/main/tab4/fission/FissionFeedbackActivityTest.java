/*
 * Checks exchanging tickets for beans on the fission feedback screen. With 200 tickets and no
 * bound account, an exchange is refused with a prompt to bind one. Once account fields are set on
 * the backend, a new instance of the screen shows the account and the exchange of 60 goes through.
 * The exchange then shows up as one row in the detail list.
 */
package com.welbelix.sns.main.tab4.fission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fission.detailList.DetailListActivity;
import com.welbelix.sns.main.tab4.fission.feedback.FissionFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FissionFeedbackActivityTest {

    @Test
    public void exchangesTheRewardOnceAnAccountIsBoundAndListsIt() {
        String me = MineSession.signIn();
        // A balance of 200 tickets gives room for the exchange of 60.
        MineSession.set(me, "ticket", 200);
        FissionFeedbackActivity activity = Robolectric.buildActivity(FissionFeedbackActivity.class).setup().get();
        TextView canCash = activity.findViewById(R.id.tv_canCash);
        // The balance label is filled from a request, so input is entered only once it reads 200.
        TestBackend.await(() -> "可兑换：200".equals(canCash.getText().toString()));
        ((EditText) activity.findViewById(R.id.et_number)).setText("60");
        MineSession.tap(activity.findViewById(R.id.tv_confirm));
        // No account is bound yet, so confirming stops here with the bind prompt.
        assertEquals("请先绑定支付宝账户", ShadowToast.getTextOfLatestToast());

        MineSession.set(me, "account", "pay@example.com");
        MineSession.set(me, "account_name", "张三");
        // account_phone is set to the user's own mobile, so the bound details match the signed-in
        // user.
        MineSession.set(me, "account_phone", MineSession.get(me, "mobile"));
        // A new instance is built, so the screen loads the account that was just bound.
        FissionFeedbackActivity bound = Robolectric.buildActivity(FissionFeedbackActivity.class).setup().get();
        TextView account = bound.findViewById(R.id.tv_account);
        TestBackend.await(() -> account.getText().toString().endsWith("pay@example.com"));
        MineSession.tap(bound.findViewById(R.id.tv_exchange_title));
        ((EditText) bound.findViewById(R.id.et_number)).setText("60");
        MineSession.tap(bound.findViewById(R.id.tv_confirm));
        TestBackend.await(bound::isFinishing);
        // The exchange moves 60 from tickets to beans: 200 − 60 = 140 tickets, and beans read 60.
        assertEquals("140", MineSession.get(me, "ticket"));
        assertEquals("60", MineSession.get(me, "bean"));

        MineSession.tap(bound.findViewById(R.id.mTvConfirm));
        // mTvConfirm leads to the detail list, and its intent is built into a real activity here.
        DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, shadowOf(bound).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        // The single row records the exchange as "兑换蜜豆".
        assertEquals("兑换蜜豆", ((TextView) MineSession.row(rows, 0).findViewById(R.id.tv_msg)).getText().toString());
    }
}
