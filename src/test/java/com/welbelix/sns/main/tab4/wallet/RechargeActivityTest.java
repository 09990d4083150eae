/*
 * Checks the recharge screen's package grid and the unpaid-order path. Six packages load, the
 * first is preselected with its price on the pay button, and tapping another package changes that
 * price. Paying with the mRlyAlipay option records an order on the backend. Without a completed
 * payment the screen shows the failure toast and the bean balance stays at zero.
 */
package com.welbelix.sns.main.tab4.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void ordersTheChosenPackageButTheUnpaidAlipayOrderCreditsNothing() {
        String me = MineSession.signIn();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // All six packages come from the backend; before any tap the pay button shows the first
        // package's price of 6.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 6);
        TextView pay = activity.findViewById(R.id.mTvPay);
        assertEquals("确认支付 ( ¥ 6) ", pay.getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.mTvMiBean)).getText().toString());

        // Taps the second package, at index 1, which moves the button price to 30.
        MineSession.tap(MineSession.row(grid, 1).findViewById(R.id.mLayout));
        assertEquals("确认支付 ( ¥ 30) ", pay.getText().toString());
        MineSession.tap(activity.findViewById(R.id.mRlyAlipay));
        MineSession.tap(pay);
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one order exists, for package "2" with pay_type "1" and status "0", and no beans
        // were credited.
        List<Map<String, Object>> orders = MineSession.rows("mOrders", me);
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).get("package"));
        assertEquals("1", orders.get(0).get("pay_type"));
        assertEquals("0", orders.get(0).get("status"));
        assertEquals("0", MineSession.get(me, "bean"));
    }
}
