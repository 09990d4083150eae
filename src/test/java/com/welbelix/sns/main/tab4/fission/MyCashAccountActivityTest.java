/*
 * Checks binding a cash account. The mobile field is filled from the stored phone. Confirming
 * without a name is refused, and sending a code starts a countdown. Entering the backend's SMS
 * code and confirming saves the account and name to the backend.
 */
package com.welbelix.sns.main.tab4.fission;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fission.myAccount.MyCashAccountActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MyCashAccountActivityTest {

    @Test
    public void bindsTheCashAccountWithTheSmsCode() {
        String me = MineSession.signIn();
        // The phone stored at sign-in is the number the screen should show and the one the SMS
        // code is issued for.
        String phone = PreferencesManager.getInstance().getPhone();
        MyCashAccountActivity activity = Robolectric.buildActivity(MyCashAccountActivity.class).setup().get();
        assertEquals(phone, ((EditText) activity.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_alipay)).setText("cash@example.com");
        MineSession.tap(activity.findViewById(R.id.bt_confirm));
        // With the account entered but no name, confirm stops at the name prompt.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        MineSession.tap(activity.findViewById(R.id.bt_send));
        TextView send = activity.findViewById(R.id.bt_send);
        // The send button's text ends with " s" once the code request succeeds and the countdown
        // starts.
        TestBackend.await(() -> send.getText().toString().endsWith(" s"));
        ((EditText) activity.findViewById(R.id.et_code)).setText(TestBackend.smsCode(phone, "2"));
        MineSession.tap(activity.findViewById(R.id.bt_confirm));
        TestBackend.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Both bound values are read back from the backend record.
        assertEquals("cash@example.com", MineSession.get(me, "account"));
        assertEquals("李四", MineSession.get(me, "account_name"));
    }
}
