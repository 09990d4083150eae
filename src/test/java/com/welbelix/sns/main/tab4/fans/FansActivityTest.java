/*
 * Tests the fans list of the signed-in user, with fans created through backend calls. The first
 * test checks that one fan is listed and that tapping the row opens that user's detail page with
 * the right id. The second test creates 21 fans, one more than the 20 rows shown at first. It
 * leaves the screen while the request for the next page is held, then checks the retry footer and
 * that a retry loads the last row.
 */
package com.welbelix.sns.main.tab4.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Test
    public void listsMyFansAndOpensOnesPage() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser();
        // Amy's call with event_id set to my id makes her show up in my fans list, as the wait
        // below confirms.
        MineSession.call(amy, "video/create_data_collect", "types", "1", "event_id", me);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Rows come from an asynchronous request, so the adapter data is polled until the one fan
        // is there.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = MineSession.row(list, 0);
        assertEquals("用户" + amy, ((TextView) row.findViewById(R.id.mTvNickName)).getText().toString());

        MineSession.tap(row.findViewById(R.id.mitem));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The package is stripped with a regex so only the simple class name is compared.
        assertEquals("UserDetailsActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(amy, page.getStringExtra("id"));
    }

    @Test
    public void leavingWhileTheNextPageLoadsKeepsRefreshAndOffersThePageAgain() {
        String me = MineSession.signIn();
        // Twenty-one fans are one more than the first page of 20 the wait below expects, so a
        // second page is needed.
        for (int i = 0; i < 21; i++) {
            MineSession.call(MineSession.newUser(), "video/create_data_collect", "types", "1", "event_id", me);
        }
        ActivityController<FansActivity> controller = Robolectric.buildActivity(FansActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 20);
        // Replies are held while the block runs. Scrolling to position 20 binds the load-more
        // footer and starts the next-page request, and the screen is paused before any reply
        // arrives.
        TestBackend.holdingReplies(() -> {
            list.scrollToPosition(20);
            MineSession.row(list, 20);
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause();
        });
        // Pausing during a page load must leave pull-to-refresh enabled.
        assertTrue(controller.get().findViewById(R.id.mSwipeRefresh).isEnabled());
        ViewGroup footer = (ViewGroup) MineSession.row(list, 20);
        // The interrupted load is shown in the footer's second child as a failure with a retry
        // prompt.
        assertEquals("加载失败，点击重试", ((TextView) footer.getChildAt(1)).getText().toString());

        controller.resume();
        // After resume, tapping the footer retries the page, and rebinding row 20 lets the request
        // go out.
        MineSession.tap(footer);
        MineSession.row(list, 20);
        // The retry brings in the 21st fan.
        TestBackend.await(() -> adapter.getData().size() == 21);
    }
}
