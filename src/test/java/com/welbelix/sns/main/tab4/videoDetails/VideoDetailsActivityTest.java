package com.welbelix.sns.main.tab4.videoDetails;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @Test
    public void likesAndUnlikesTheVideoAndFollowsItsOwner() {
        String me = MineSession.signIn();
        String owner = MineSession.newUser();
        MineSession.set(owner, "is_anchor", "1");
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "2")
                .get("data")).get("id").toString();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("id", video);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, in).setup().get();
        TextView likes = activity.findViewById(R.id.mTvLike_num);
        TestBackend.await(() -> "0".equals(likes.getText().toString()));

        MineSession.tap(activity.findViewById(R.id.mIvLike));
        TestBackend.await(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", ((Map<?, ?>) MineSession.call(me, "video/get_data", "id", video).get("data")).get("is_like_video").toString());
        MineSession.tap(activity.findViewById(R.id.mIvLike));
        TestBackend.await(() -> "0".equals(likes.getText().toString()));

        View follow = activity.findViewById(R.id.iv_gz);
        assertEquals(View.VISIBLE, follow.getVisibility());
        MineSession.tap(activity.findViewById(R.id.ly_gz));
        TestBackend.await(() -> follow.getVisibility() == View.GONE);
        assertEquals("1", ((Map<?, ?>) MineSession.call(me, "video/get_data", "id", video).get("data")).get("is_like_anchor").toString());
    }
}
