/*
 * Exercises the video list screen opened with type "2", which lists videos the user has collected.
 * The first test buys a private video in two passes: with no beans the purchase is refused and no
 * screen starts, and after the bean balance is raised it succeeds, opens the details screen and
 * moves the price from the viewer's beans to the owner's tickets. The second test opens this
 * screen and FansActivity and taps whichever of two shared view ids are shown on each.
 */
package com.welbelix.sns.main.tab4.myVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fans.FansActivity;
import com.welbelix.sns.main.tab4.videoDetails.VideoDetailsActivity;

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
public class MyVideoActivityTest {

    @Test
    public void aPrivateFavouriteOpensOnlyAfterItIsPaidForInBeans() {
        String me = MineSession.signIn();
        String owner = MineSession.newUser();
        // An is_secret of "1" with secret_price "50" makes the owner's video private at 50 beans;
        // the viewer then collects it with types "2" so it appears in this list.
        String video = ((Map<?, ?>) MineSession.call(owner, "video/add_video", "video_url", "http://x/v.mp4", "is_secret", "1",
                "secret_price", "50").get("data")).get("id").toString();
        MineSession.call(me, "video/create_data_collect", "types", "2", "event_id", video);

        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "2");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);

        // Tapping the cover opens a purchase dialog, and mBtnKnow confirms it; before any beans
        // are set the confirmation ends in a refusal toast and no screen is started.
        MineSession.tap(MineSession.row(grid, 0).findViewById(R.id.iv_img));
        MineSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow));
        TestBackend.await(() -> "蜜豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 80 beans covers the price of 50, so the viewer keeps 80 − 50 = 30 and the owner's ticket
        // rises to 50, as asserted below.
        MineSession.set(me, "bean", 80);
        MineSession.tap(MineSession.row(grid, 0).findViewById(R.id.iv_img));
        MineSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow));
        TestBackend.await(() -> "您已成功购买".equals(ShadowToast.getTextOfLatestToast()));
        // The details screen receives the bought video's id under "id".
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(video, details.getStringExtra("id"));
        assertEquals("30", MineSession.get(me, "bean"));
        assertEquals("50", MineSession.get(owner, "ticket"));
    }

    @Test
    public void noShownViewOfTheSharedLayoutsThrowsOnTap() {
        MineSession.signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "2");
        for (Activity a : new Activity[]{Robolectric.buildActivity(MyVideoActivity.class, in).setup().get(),
                Robolectric.buildActivity(FansActivity.class).setup().get()}) {
            for (int id : new int[]{R.id.mTvAll, R.id.mTvConfirm}) {
                View v = a.findViewById(id);
                if (v != null && v.isShown()) MineSession.tap(v);
            }
        }
    }
}
