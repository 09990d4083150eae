/*
 * Checks today's ranking of who sent a user the most beans. Amy and bob each get 100 beans and
 * send gifts to me. The day list for my id must show two rows with amy first at 5. Its "all"
 * button must open the full list for the same user id.
 */
package com.welbelix.sns.main.tab4.myMiBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.myMiBean.dayList.MiBeanDayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MiBeanDayListActivityTest {

    @Test
    public void todaysRankingListsWhoSentMeTheMostBeans() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser(), bob = MineSession.newUser();
        // Each entry is a sender, gift id and count: amy sends one of gift 2, and bob sends three
        // of gift 1.
        for (String[] g : new String[][]{{amy, "2", "1"}, {bob, "1", "3"}}) {
            MineSession.set(g[0], "bean", 100);
            MineSession.call(g[0], "gift/send_gift", "to_user_id", me, "id", g[1], "type", "1", "num", g[2], "types", "1");
        }
        // The screen gets the user whose ranking it shows and a display name from the intent
        // extras.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MiBeanDayListActivity.class).putExtra("user_id", me).putExtra("name", "我");
        MiBeanDayListActivity activity = Robolectric.buildActivity(MiBeanDayListActivity.class, in).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        View first = MineSession.row(list, 0);
        assertEquals("用户" + amy, ((TextView) first.findViewById(R.id.mTvNickName)).getText().toString());
        // Amy's single gift 2 is worth 5, and she ranks above bob.
        assertEquals("5", ((TextView) first.findViewById(R.id.mTvMiBean)).getText().toString());

        MineSession.tap(activity.findViewById(R.id.mTvAll));
        Intent all = shadowOf(activity).getNextStartedActivity();
        // The full list is opened for the same user id the day list was given.
        assertEquals(MyMiBeanListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(me, all.getStringExtra("user_id"));
    }
}
