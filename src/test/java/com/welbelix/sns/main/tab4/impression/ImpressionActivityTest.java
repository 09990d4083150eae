/*
 * Checks the impressions others left on me and their statistics. Two users give labels: amy gives
 * one, bob gives two, one of them the same label as amy's. The list shows three rows, one per
 * label given, with bob's first. The statistics screen shows two rows, the shared label with count
 * 2 and then the other with count 1. A second test checks that the statistics screen sends a
 * signed-out user to login.
 */
package com.welbelix.sns.main.tab4.impression;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.impression.statistics.ImpressionStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ImpressionActivityTest {

    /**
     * Counts rows through the adapter's data, not through the bound views.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Binds the row at a position with MineSession.row and reads one TextView from it.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) MineSession.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLabelsOthersGaveMeAndTheirCounts() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser(), bob = MineSession.newUser();
        // Labels are sent as a comma-ended list of ids, so "101," is one label and "101,102," is
        // two.
        MineSession.call(amy, "comment/comment_action", "to_user_id", me, "evaluate", "101,");
        MineSession.call(bob, "comment/comment_action", "to_user_id", me, "evaluate", "101,102,");

        ImpressionActivity activity = Robolectric.buildActivity(ImpressionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // 1 label from amy plus 2 from bob give 3 rows.
        TestBackend.await(() -> rows(list) == 3);
        // Bob gave his labels after amy, and his row is first.
        assertEquals("用户" + bob, rowText(list, 0, R.id.mTvNickName));
        assertEquals("温柔", rowText(list, 2, R.id.mTvText));

        MineSession.tap(activity.findViewById(R.id.mTvConfirm));
        ImpressionStatisticsActivity stats = Robolectric.buildActivity(ImpressionStatisticsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("印象统计", ((TextView) stats.findViewById(R.id.mTvTitle)).getText().toString());
        RecyclerView counts = stats.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> rows(counts) == 2);
        // Label 101 was given by both users, so it leads with a count of 2. The other label
        // follows with 1.
        assertEquals("温柔 2", rowText(counts, 0, R.id.mTvText));
        assertEquals("活泼 1", rowText(counts, 1, R.id.mTvText));
    }

    @Test
    public void aSignedOutUserIsSentToLoginFromTheImpressionStatistics() {
        MineSession.signIn();
        // The stored user id is replaced after signing in, and the statistics screen must answer
        // by starting the login screen.
        com.welbelix.sns.utils.PreferencesManager.getInstance().setAppUserId("1");
        Robolectric.buildActivity(ImpressionStatisticsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImpressionStatisticsActivity.class)
                .putExtra("user_id", "10004").putExtra("title", "印象统计")).setup();
        // The login screen is looked for on the application's shadow, since it is started from
        // outside the activity.
        TestBackend.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.welbelix.sns.main.user.LoginActivity",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
