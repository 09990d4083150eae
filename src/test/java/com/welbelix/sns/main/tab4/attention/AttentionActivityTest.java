/*
 * Follows one user through video/create_data_collect with types 1. It then checks that
 * AttentionActivity lists exactly that user, by nickname, and that tapping the row opens a page
 * carrying the user's id in the "id" extra.
 */
package com.welbelix.sns.main.tab4.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @Test
    public void listsWhomIFollowAndOpensTheirPage() {
        String me = MineSession.signIn();
        String bob = MineSession.newUser();
        MineSession.call(me, "video/create_data_collect", "types", "1", "event_id", bob);
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Waits for exactly one entry in the adapter's data, so any other followed user would stop
        // the test here.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = MineSession.row(list, 0);
        assertEquals("用户" + bob, ((TextView) row.findViewById(R.id.mTvNickName)).getText().toString());

        // The tap goes to the row's mLayout, not the row itself.
        MineSession.tap(row.findViewById(R.id.mLayout));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(bob, page.getStringExtra("id"));
    }
}
