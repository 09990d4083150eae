/*
 * Opens the day rankings screen after a huge gift and checks both tabs and the tap through to a
 * profile. The new user is given ten million beans and sends 9999 of gift 8 to user 10003. That
 * should put 10003 on top of the earnings tab and the sender on top of the giving tab. Tapping the
 * first earnings row must open the profile of 10003.
 */
package com.welbelix.sns.main.tab1.rankingList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.rankingList.earnings.EarningFragment;
import com.welbelix.sns.main.tab1.rankingList.givereward.GiveRewardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestBackend;

/** The day rankings of gift earnings and gift giving. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    /**
     * Returns the root view of the first attached fragment of the given type, or fails the test if
     * none is shown.
     */
    private static View page(RankingListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Reads the top-ranked nickname on a ranking page.
     */
    private static String top(View page) {
        return ((TextView) page.findViewById(R.id.mTvNickName1)).getText().toString();
    }

    @Test
    public void ranksTodaysBiggestGiftFirstOnBothSides() {
        TestBackend.start();
        String me = TestBackend.newUser();
        // Ten million beans cover the 9999 gifts sent next.
        TestBackend.setBeans(me, 10000000);
        // 9999 of the dearest gift: more than any other test sends.
        TestBackend.call("gift/send_gift", "app_user_id", me, "to_user_id", "10003", "event_id", "10003", "id", "8",
                "type", "1", "num", "9999", "types", "1");

        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        View earning = page(activity, EarningFragment.class);
        View reward = page(activity, GiveRewardFragment.class);
        // Both tabs load asynchronously. 阿杰 is expected as the earnings leader and "用户" plus the
        // new user's id as the giving leader.
        TestBackend.await(() -> top(earning).equals("阿杰") && top(reward).equals("用户" + me));

        earning.findViewById(R.id.mLay1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra("id"));
    }
}
