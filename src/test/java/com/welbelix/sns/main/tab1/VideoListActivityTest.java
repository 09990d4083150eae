/*
 * Exercises the full-screen video page's like, share, follow and video-call buttons on a video
 * published by the anchor with phone 13800000003. publishAndList creates the video and returns
 * page 1 as the viewing user sees it. open then starts VideoListActivity with that list as the
 * intent's JSON data, at position 0. The assertions check both what the screen shows and what the
 * backend records afterwards.
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

/** Like a video, follow its owner, share it, book an anchor in do-not-disturb, on the full-screen page. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Publishes a video with a unique remark as the anchor logged in by phone. It returns the data
     * map of page 1 fetched for user me, whose "datalist" holds the videos.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> publishAndList(String me) {
        String anchor = String.valueOf(((Map<String, Object>) TestBackend.call("user/do_login", "mobile", "13800000003",
                "password", "12345678").get("data")).get("id"));
        TestBackend.call("video/add_video", "app_user_id", anchor, "video_url", "/files/v.mp4", "cover", "/files/c.jpg",
                "remarks", "like" + System.nanoTime(), "is_secret", "2");
        Map<String, Object> data = (Map<String, Object>) TestBackend.call("video/get_voide_list", "app_user_id", me, "page_no", "1").get("data");
        return data;
    }

    /**
     * Builds the grid-style intent from a list and waits until the like button is inflated.
     */
    private static VideoListActivity open(List<Object> list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("data", new Gson().toJson(list)).putExtra("pageno", 1).putExtra("pageTotal", 1).putExtra("position", 0);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.mIvLike) != null);
        return activity;
    }

    /** A video liked before shows its like; unliked and liked again, it counts one like. */
    @SuppressWarnings("unchecked")
    @Test
    public void unlikesAndLikesAgainAVideoLikedBefore() {
        TestBackend.start();
        String me = TestBackend.newUser();
        List<Object> list = (List<Object>) publishAndList(me).get("datalist");
        String video = String.valueOf(((Map<String, Object>) list.get(0)).get("id"));
        // Records a like for the video (types 2 with the video id as event) before the screen
        // opens. The list is then fetched again so its entry carries that like.
        TestBackend.call("video/create_data_collect", "app_user_id", me, "types", "2", "event_id", video);
        list = (List<Object>) ((Map<String, Object>) TestBackend.call("video/get_voide_list", "app_user_id", me, "page_no", "1").get("data")).get("datalist");
        VideoListActivity activity = open(list);
        TextView count = activity.findViewById(R.id.mTvLike_num);
        // The count starts at 1, from the server-side like.
        TestBackend.await(() -> "1".equals(count.getText().toString()));
        activity.findViewById(R.id.mIvLike).performClick();
        TestBackend.await(() -> "0".equals(count.getText().toString()));
        activity.findViewById(R.id.mIvLike).performClick();
        // Waiting only for a change from "0" and then asserting exactly "1" makes a double-counted
        // like fail.
        TestBackend.await(() -> !"0".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
    }

    /** The share sheet carries the video's title and its link. */
    @SuppressWarnings("unchecked")
    @Test
    public void sharesTheVideo() {
        TestBackend.start();
        String me = TestBackend.newUser();
        List<Object> list = (List<Object>) publishAndList(me).get("datalist");
        VideoListActivity activity = open(list);
        TextView count = activity.findViewById(R.id.mTvLike_num);
        // A filled like count shows the page has bound its video.
        TestBackend.await(() -> count.getText().length() > 0);
        activity.findViewById(R.id.mIvShare).performClick();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent share = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("阿杰的视频", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Worked example: remarks "like123" and user 20005 give "like123\n" followed by HOST_H5
        // and "/h5/index/invite.html?tp=2&id=20005". The link carries the sharer's id, not the
        // video's.
        assertEquals(((Map<String, Object>) list.get(0)).get("remarks") + "\n" + Api.HOST_H5 + "/h5/index/invite.html?tp=2&id=" + me,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void followsTheVideosOwner() {
        TestBackend.start();
        String me = TestBackend.newUser();
        VideoListActivity activity = open((List<Object>) publishAndList(me).get("datalist"));
        activity.findViewById(R.id.ly_gz).performClick();
        TestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a follow the follow icon is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_gz).getVisibility());
        // The backend is asked about user 10003, the owner of the opened video, and must report
        // is_like "1" for me.
        Map<String, Object> owner = (Map<String, Object>) TestBackend.call("user/get_user_by_id", "app_user_id", me, "id", "10003").get("data");
        assertEquals("1", owner.get("is_like"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void callingAnAnchorInDoNotDisturbBooksThemAndLeavesTheLikeAlone() {
        String me = MineSession.signIn();
        String owner = MineSession.newUser();
        // The owner is an anchor with do-not-disturb on, so calling them books an appointment
        // instead.
        MineSession.set(owner, "is_anchor", "1");
        MineSession.set(owner, "disturb", "1");
        // Me records types 1 on the owner; the video's own like count must still read "0"
        // afterwards.
        MineSession.call(me, "video/create_data_collect", "types", "1", "event_id", owner);
        MineSession.call(owner, "video/add_video", "video_url", "/files/v.mp4", "is_secret", "2");
        VideoListActivity activity = open((List<Object>) ((Map<String, Object>) MineSession.call(me, "video/get_voide_list", "page_no", "1").get("data")).get("datalist"));
        MineSession.tap(activity.findViewById(R.id.mIvVideo_call));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AppointmentDialog);
        MineSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow));
        TestBackend.await(() -> "已成功预约,请等待主播与您联系".equals(ShadowToast.getTextOfLatestToast()));
        // Booking must not change the like count shown for the video.
        assertEquals("0", ((TextView) activity.findViewById(R.id.mTvLike_num)).getText().toString());
    }
}
