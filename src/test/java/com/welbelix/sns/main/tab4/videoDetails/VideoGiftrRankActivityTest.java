/*
 * Checks that the gift-ranking screen for one video lists the givers in a set order. The test
 * creates an owner and two givers on the test backend. Each giver sends a gift to the owner
 * against the video. It then opens VideoGiftrRankActivity with the video and owner ids as extras
 * and reads the first two rows of its list.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank.VideoGiftrRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoGiftrRankActivityTest {

    /**
     * Sets the sender's bean balance to 1000 before each send, so both senders start from the same
     * balance. The other arguments go to gift/send_gift as given.
     */
    private static void give(String from, String to, String video, String gift, String num) {
        MineSession.set(from, "bean", 1000);
        MineSession.call(from, "gift/send_gift", "to_user_id", to, "event_id", video, "id", gift, "type", "1", "num", num, "types", "2");
    }

    @Test
    public void ranksTheVideosGiversByBeansSpent() {
        MineSession.signIn();
        String owner = MineSession.newUser(), small = MineSession.newUser(), big = MineSession.newUser();
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "2")
                .get("data")).get("id").toString();
        // small sends nine of gift 1 and big sends three of gift 2. Below, big ranks first showing
        // 3 and small second showing 9, so the order is not taken from that shown figure.
        give(small, owner, video, "1", "9");
        give(big, owner, video, "2", "3");

        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoGiftrRankActivity.class)
                .putExtra("video_id", video).putExtra("user_id", owner);
        VideoGiftrRankActivity activity = Robolectric.buildActivity(VideoGiftrRankActivity.class, in).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Rows arrive after a backend round trip, so the test waits for at least two before
        // reading any row.
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        View first = MineSession.row(list, 0);
        assertEquals("用户" + big, ((TextView) first.findViewById(R.id.mTvNickName)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.mTvMiBean)).getText().toString());
        // Only the first row is checked for a visible mIvNum view.
        assertEquals(View.VISIBLE, first.findViewById(R.id.mIvNum).getVisibility());
        View second = MineSession.row(list, 1);
        assertEquals("用户" + small, ((TextView) second.findViewById(R.id.mTvNickName)).getText().toString());
        assertEquals("9", ((TextView) second.findViewById(R.id.mTvMiBean)).getText().toString());
    }
}
