/*
 * Opens the full-screen video page directly on an anchor's freshly published video and drives its
 * gift and report panels. The screen is given the same intent the grid builds. That intent carries
 * page 1 of the list as JSON, with page and total both 1 and position 0. The gift test checks the
 * bean balance before and after a recharge. The report test picks the first listed reason and
 * expects the success toast.
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

/** Send a gift, report a video, on the full-screen video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoGiftReportTest {

    /**
     * Reads a TextView's text from the activity by view id.
     */
    private static String text(VideoListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in the anchor with phone 13800000002 and publishes a video with a unique remark. It
     * fetches page 1 of the list as user me and builds the intent the pager receives. It returns
     * once the gift button is inflated.
     */
    private static VideoListActivity openAnchorsVideo(String me) {
        String anchor = String.valueOf(((Map<?, ?>) TestBackend.call("user/do_login", "mobile", "13800000002",
                "password", "12345678").get("data")).get("id"));
        TestBackend.call("video/add_video", "app_user_id", anchor, "video_url", "/files/v.mp4", "cover", "/files/c.jpg",
                "remarks", "gift" + System.nanoTime(), "is_secret", "2");
        Object list = ((Map<?, ?>) TestBackend.call("video/get_voide_list", "app_user_id", me, "page_no", "1").get("data")).get("datalist");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("data", new Gson().toJson(list)).putExtra("pageno", 1).putExtra("pageTotal", 1).putExtra("position", 0);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.mIvGive_gift) != null);
        return activity;
    }

    @Test
    public void aGiftIsRefusedWithoutBeansAndSentWithThem() {
        TestBackend.start();
        String me = TestBackend.newUser();
        VideoListActivity activity = openAnchorsVideo(me);
        // A new user starts with a balance label of "0".
        TestBackend.await(() -> "0".equals(text(activity, R.id.mTvBean_balance)));
        activity.findViewById(R.id.mIvGive_gift).performClick();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        TestBackend.answered(() -> activity.findViewById(R.id.mTvSend).performClick());
        // With no beans the send is refused: the panel stays open and the balance stays at 0.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySendGift).getVisibility());
        assertEquals("0", text(activity, R.id.mTvBean_balance));

        // With 10 beans the same send goes through and the balance drops to 9, so the first gift
        // costs one bean.
        TestBackend.setBeans(me, 10);
        activity.findViewById(R.id.mTvSend).performClick();
        TestBackend.await(() -> "9".equals(text(activity, R.id.mTvBean_balance)));
        assertEquals(View.GONE, activity.findViewById(R.id.mLaySendGift).getVisibility());
        // A successful send hides the send panel and shows the gift animation.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayGift_animation).getVisibility());
    }

    @Test
    public void reportsAVideoForAListedReason() {
        TestBackend.start();
        VideoListActivity activity = openAnchorsVideo(TestBackend.newUser());
        activity.findViewById(R.id.mIvGoBlack).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mRlyReportWindow).getVisibility());
        RecyclerView reasons = activity.findViewById(R.id.mWindowRecyclerView);
        // The reason list fills asynchronously; more than one row means the reasons have arrived.
        TestBackend.await(() -> reasons.getAdapter().getItemCount() > 1);
        // MineSession.row supplies the first reason's row view, and its text view is the click
        // target.
        MineSession.row(reasons, 0).findViewById(R.id.mTvContents).performClick();
        TestBackend.await(() -> "已成功举报！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.mRlyReportWindow).getVisibility());
    }
}
