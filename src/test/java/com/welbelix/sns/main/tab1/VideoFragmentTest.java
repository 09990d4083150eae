package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.VideoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.TestBackend;

/** The short-video grid opens the full-screen pager on the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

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
        String video = publish("13800000002", "grid" + System.nanoTime());
        TestBackend.newUser();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment fragment = VideoFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        TestBackend.await(() -> adapter.getData().size() > 0);
        assertEquals(video, ((VideoListEntity.DataBean.DatalistBean) adapter.getData().get(0)).getId());

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mRly).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        assertTrue(next.getStringExtra("data").contains("\"id\":\"" + video + "\""));
    }
}
