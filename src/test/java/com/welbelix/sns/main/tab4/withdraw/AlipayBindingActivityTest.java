/*
 * Checks binding a payout account on AlipayBindingActivity. The screen shows the phone stored in
 * preferences, requests an SMS code for it, and refuses a wrong code. With the right code it saves
 * account, name and phone on the backend and finishes. Both submits use the same filled-in account
 * and name, so only the code changes between them.
 */
package com.welbelix.sns.main.tab4.withdraw;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.withdraw.alipayBinding.AlipayBindingActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AlipayBindingActivityTest {

    @Test
    public void bindsTheAccountWithTheSmsCode() {
        String me = MineSession.signIn();
        // The signed-in user's phone from preferences is where the code is sent and what is saved
        // as account_phone.
        String phone = PreferencesManager.getInstance().getPhone();
        AlipayBindingActivity activity = Robolectric.buildActivity(AlipayBindingActivity.class).setup().get();
        assertEquals(phone, ((TextView) activity.findViewById(R.id.mTvPhone)).getText().toString());
        ((EditText) activity.findViewById(R.id.mEtAccount)).setText("pay@example.com");
        ((EditText) activity.findViewById(R.id.mEtName)).setText("张三");

        MineSession.tap(activity.findViewById(R.id.mTvSend));
        TextView send = activity.findViewById(R.id.mTvSend);
        // Waits for the send button to show a countdown ending in " s", the sign that the code
        // request has been made.
        TestBackend.await(() -> send.getText().toString().endsWith(" s"));
        // Reads the code the backend issued for this phone with type "2".
        String code = TestBackend.smsCode(phone, "2");
        ((EditText) activity.findViewById(R.id.mEtCode)).setText(code.equals("000000") ? "111111" : "000000");
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.mEtCode)).setText(code);
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        // Success finishes the activity; the toast and the saved backend fields are checked only
        // after that.
        TestBackend.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pay@example.com", MineSession.get(me, "account"));
        assertEquals("张三", MineSession.get(me, "account_name"));
        assertEquals(phone, MineSession.get(me, "account_phone"));
    }
}
