/*
 * Opens the video details screen for a public video (is_secret "2") owned by a user marked as an
 * anchor, waiting each time for the like count to show that the first load has arrived. The first
 * test toggles a like on and off and follows the owner, checking both the screen and the flags
 * get_data returns. The second sets a call price and checks that calling without enough beans
 * offers a recharge dialog that leads to RechargeActivity. The third makes the backend refuse the
 * session on the category list load that runs as the screen opens, and expects a toast and the
 * login screen.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.main.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @Test
    public void likesAndUnlikesTheVideoAndFollowsItsOwner() {
        String me = MineSession.signIn();
        String owner = MineSession.newUser();
        // The owner is marked as an anchor before the video is added.
        MineSession.set(owner, "is_anchor", "1");
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "2")
                .get("data")).get("id").toString();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("id", video);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, in).setup().get();
        TextView likes = activity.findViewById(R.id.mTvLike_num);
        // A like count of "0" shows that the video's data has loaded.
        TestBackend.await(() -> "0".equals(likes.getText().toString()));

        MineSession.tap(activity.findViewById(R.id.mIvLike));
        // The first tap takes the count from 0 to 1 and sets is_like_video to "1" for this user;
        // the second tap brings the count back to 0.
        TestBackend.await(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", ((Map<?, ?>) MineSession.call(me, "video/get_data", "id", video).get("data")).get("is_like_video").toString());
        MineSession.tap(activity.findViewById(R.id.mIvLike));
        TestBackend.await(() -> "0".equals(likes.getText().toString()));

        View follow = activity.findViewById(R.id.iv_gz);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // The tap goes to ly_gz, while its result is read from iv_gz, which hides once the follow
        // reply arrives.
        MineSession.tap(activity.findViewById(R.id.ly_gz));
        TestBackend.await(() -> follow.getVisibility() == View.GONE);
        // Following sets is_like_anchor to "1" in the video's data for this user.
        assertEquals("1", ((Map<?, ?>) MineSession.call(me, "video/get_data", "id", video).get("data")).get("is_like_anchor").toString());
    }

    @Test
    public void aCallWithoutEnoughBeansOffersARechargeInstead() {
        MineSession.signIn();
        String owner = MineSession.newUser();
        MineSession.set(owner, "is_anchor", "1");
        // The owner's call price is 10, and the caller's beans are left as signIn set them.
        MineSession.set(owner, "video_price", 10);
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "2")
                .get("data")).get("id").toString();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("id", video);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, in).setup().get();
        TestBackend.await(() -> "0".equals(((TextView) activity.findViewById(R.id.mTvLike_num)).getText().toString()));

        MineSession.tap(activity.findViewById(R.id.mIvVideo_call));
        // The recharge offer is recognised by the dialog's type, GoRechargeDialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog);
        MineSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow));
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An expired session on the report reasons, asked for as the screen opens, opens the login screen. */
    @Test
    public void anExpiredSessionOnTheReportReasonsOpensLogin() {
        MineSession.signIn();
        String owner = MineSession.newUser();
        MineSession.set(owner, "is_anchor", "1");
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "2")
                .get("data")).get("id").toString();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("id", video);
        // Only while the block runs does the backend answer category/get_list with an expired
        // session; the activity is built and awaited inside it.
        TestBackend.refusingSession("category/get_list", () -> {
            Robolectric.buildActivity(VideoDetailsActivity.class, in).setup();
            TestBackend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The login screen is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
