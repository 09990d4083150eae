package com.welbelix.sns.main.tab4.fans;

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
public class FansActivityTest {

    @Test
    public void listsMyFansAndOpensOnesPage() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser();
        MineSession.call(amy, "video/create_data_collect", "types", "1", "event_id", me);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = MineSession.row(list, 0);
        assertEquals("用户" + amy, ((TextView) row.findViewById(R.id.mTvNickName)).getText().toString());

        MineSession.tap(row.findViewById(R.id.mitem));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("UserDetailsActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(amy, page.getStringExtra("id"));
    }
}
