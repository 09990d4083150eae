package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.TestBackend;

/** J14: like a video on its full-screen page. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> publishAndList(String me) {
        String anchor = String.valueOf(((Map<String, Object>) TestBackend.call("user/do_login", "mobile", "13800000003",
                "password", "12345678").get("data")).get("id"));
        TestBackend.call("video/add_video", "app_user_id", anchor, "video_url", "/files/v.mp4", "cover", "/files/c.jpg",
                "remarks", "like" + System.nanoTime(), "is_secret", "2");
        Map<String, Object> data = (Map<String, Object>) TestBackend.call("video/get_voide_list", "app_user_id", me, "page_no", "1").get("data");
        return data;
    }

    @Test
    public void likesAndUnlikesAVideo() {
        TestBackend.start();
        String me = TestBackend.newUser();
        List<Object> list = (List<Object>) publishAndList(me).get("datalist");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("data", new Gson().toJson(list)).putExtra("pageno", 1).putExtra("pageTotal", 1).putExtra("position", 0);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.mIvLike) != null);
        TextView count = activity.findViewById(R.id.mTvLike_num);
        activity.findViewById(R.id.mIvLike).performClick();
        TestBackend.await(() -> "1".equals(count.getText().toString()));
        activity.findViewById(R.id.mIvLike).performClick();
        TestBackend.await(() -> "0".equals(count.getText().toString()));
    }
}
