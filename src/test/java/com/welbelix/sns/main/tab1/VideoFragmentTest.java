/*
 * Drives the short-video grid fragment inside a bare FragmentActivity against the stub backend and
 * checks what it hands to the full-screen pager. The first test publishes one public video and
 * expects it first in the grid, then taps it. The tap must start VideoListActivity with position 0
 * and the grid's data as JSON. The second test makes the pager load further pages and come back
 * with result code 102. It then checks that the grid adopts those pages and that its own next page
 * repeats no id. pullUp fakes the drag that makes the pager's refresh layout ask for more.
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.VideoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.MineSession;
import stubserver.TestBackend;

/** The short-video grid opens the full-screen pager on the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Logs in the anchor by phone with the fixed password and publishes a video as that account.
     * It returns the new video's id as a string, so it compares equal to DatalistBean.getId().
     */
    @SuppressWarnings("unchecked")
    private static String publish(String anchorPhone, String remarks) {
        String anchor = String.valueOf(((Map<String, Object>) TestBackend.call("user/do_login", "mobile", anchorPhone,
                "password", "12345678").get("data")).get("id"));
        Map<String, Object> video = (Map<String, Object>) TestBackend.call("video/add_video", "app_user_id", anchor,
                "video_url", "/files/v.mp4", "cover", "/files/c.jpg", "remarks", remarks, "is_secret", "2").get("data");
        return String.valueOf(video.get("id"));
    }

    @Test
    public void listsTheNewestVideosAndOpensOne() {
        TestBackend.start();
        // The nanoTime suffix gives this video a distinct remark on each run, even though the
        // backend holds earlier runs' videos.
        String video = publish("13800000002", "grid" + System.nanoTime());
        // The grid is loaded by a fresh user made after the video exists.
        TestBackend.newUser();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment fragment = VideoFragment.newInstance(null);
        // commitNow attaches the fragment at once, so getView() on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        // The grid loads asynchronously; the just-published video is expected at index 0 as the
        // newest.
        TestBackend.await(() -> adapter.getData().size() > 0);
        assertEquals(video, ((VideoListEntity.DataBean.DatalistBean) adapter.getData().get(0)).getId());

        // A RecyclerView creates view holders only after measure and layout, so without these two
        // calls findViewHolderForAdapterPosition(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mRly).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        // Position 0 is the tapped row's index, and the data extra is JSON in which the video id
        // appears as a quoted string.
        assertEquals(0, next.getIntExtra("position", -1));
        assertTrue(next.getStringExtra("data").contains("\"id\":\"" + video + "\""));
    }

    /** Back from the full-screen list after it paged further, the grid's next page repeats no video. */
    @Test
    public void loadsMoreAfterTheFullScreenListPagedFurtherWithoutRepeats() {
        // Forty-one public videos from one new anchor, so the list holds more than one page for
        // both screens to page through.
        MineSession.signIn();
        String anchor = MineSession.newUser();
        for (int i = 0; i < 41; i++) {
            MineSession.call(anchor, "video/add_video", "video_url", "/files/v.mp4", "is_secret", "2");
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment fragment = VideoFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        TestBackend.await(() -> adapter.getData().size() > 0);
        MineSession.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mRly));
        // The grid starts the list for a result, so the intent is read from the for-result queue
        // and later passed back to receiveResult.
        Intent toList = shadowOf(activity).getNextStartedActivityForResult().intent;

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, toList).setup().get();
        ViewPager pager = list.findViewById(R.id.vvp_back_play);
        int shown = pager.getAdapter().getCount();
        // Jumping to the last loaded page without smooth scrolling puts the pager where a pull-up
        // asks for the next page.
        pager.setCurrentItem(shown - 1, false);
        pullUp(list.findViewById(R.id.srl_page));
        // Success here means the pager's adapter grew past the count it was opened with.
        TestBackend.await(() -> pager.getAdapter().getCount() > shown);
        // Only the detail page at the last-shown position is live enough to navigate back; its
        // toolbar's ImageButton children are tapped.
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof VideoDetailsFragment && page.getArguments().getInt("position") == shown - 1) {
                Toolbar bar = page.getView().findViewById(R.id.mToolbar);
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof ImageButton) MineSession.tap(bar.getChildAt(i));
                }
            }
        }
        // Until the result is delivered, the grid still holds only the rows it passed to the
        // pager.
        assertEquals(shown, adapter.getData().size());
        assertEquals(102, shadowOf(list).getResultCode());
        // Robolectric does not route the result back on its own, so it is fed to the grid's
        // activity by hand.
        shadowOf(activity).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        int back = adapter.getData().size();
        // The grid now holds the pages that the pager loaded, so its size exceeds what it had
        // before.
        assertTrue(back > shown);

        // Index back is one past the last video, which is where the load-more row sits.
        grid.scrollToPosition(back);
        MineSession.row(grid, back); // binding the load-more row asks for the next page
        TestBackend.await(() -> adapter.getData().size() > back);
        // HashSet.add returns false for an id already seen, which fails the assert with that id in
        // the message.
        Set<String> ids = new HashSet<>();
        for (Object video : adapter.getData()) {
            String id = ((VideoListEntity.DataBean.DatalistBean) video).getId();
            assertTrue("shown twice: " + id, ids.add(id));
        }
    }

    /**
     * Sends a five-event vertical drag at x 150 from y 400 up to y 100 (down, three moves of 100
     * each, up), straight through dispatchTouchEvent.
     */
    private static void pullUp(View layout) {
        int[][] gesture = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] step : gesture) {
            // obtain(downTime, eventTime, action, x, y, metaState): times are 0, and step[1] is
            // the y coordinate; each event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(0, 0, step[0], 150, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
