/*
 * Drives the profile screen (UserDetailsActivity) for seeded users 10001 to 10003 as a fresh user.
 * It covers profile fields, follow toggling, blocking and gift sending. open waits for the
 * nickname so every assertion runs on a loaded profile. toast waits for the latest toast text. The
 * gift tests set the user's beans on the backend and read the balance label or the server's bean
 * field.
 */
package com.welbelix.sns.main.tab1.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

/** Profile, follow, block, gift on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    /**
     * Id of the fresh user made for each test; the gift tests set and read its beans.
     */
    private String mMe;

    @Before
    public void setUp() {
        TestBackend.start();
        mMe = TestBackend.newUser();
    }

    /**
     * Starts the profile for a user id and returns once the nickname label is non-empty.
     */
    private UserDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("id", id);
        UserDetailsActivity activity = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.mTvNickName);
        TestBackend.await(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(UserDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAnAnchorsProfile() {
        UserDetailsActivity activity = open("10001");
        assertEquals("小雪", text(activity, R.id.mTvNickName));
        assertEquals("ID: 10001", text(activity, R.id.mTvId));
        // An anchor's profile shows the bottom action bar and the video-call button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayBottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mIvGo_video).getVisibility());
    }

    @Test
    public void followsAndUnfollows() {
        UserDetailsActivity activity = open("10002");
        activity.findViewById(R.id.mIvLike).performClick();
        toast("已关注");
        // The same button toggles: the second tap unfollows.
        activity.findViewById(R.id.mIvLike).performClick();
        toast("取消关注");
    }

    @Test
    public void blocksAUser() {
        UserDetailsActivity activity = open("10003");
        activity.findViewById(R.id.mIvGoBlack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        toast("已拉黑该主播，可在设置中心解除拉黑");
        assertEquals(View.GONE, activity.findViewById(R.id.mLayBottom).getVisibility());
        // Opening the profile again shows the bar hidden too, so the block was stored on the
        // backend and not only on screen.
        assertEquals(View.GONE, open("10003").findViewById(R.id.mLayBottom).getVisibility());
    }

    @Test
    public void aGiftNeedsBeansAndCanBeSentOnceRecharged() {
        UserDetailsActivity activity = open("10001");
        TestBackend.await(() -> "0".equals(text(activity, R.id.mTvBean_balance)));
        activity.findViewById(R.id.mIvGive_gift).performClick();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.mTvSend).performClick();
        // With 0 beans the send is refused with the recharge toast.
        toast("蜜豆不足，请先充值");

        TestBackend.setBeans(mMe, 10);
        activity.findViewById(R.id.mTvSend).performClick();
        TestBackend.await(() -> "9".equals(text(activity, R.id.mTvBean_balance)));
        // The balance updates first; the animation becomes visible only after the pending
        // main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayGift_animation).getVisibility());
    }

    @Test
    public void aGiftTappedAgainIsNoLongerSent() {
        TestBackend.setBeans(mMe, 10);
        UserDetailsActivity activity = open("10001");
        TestBackend.await(() -> "10".equals(text(activity, R.id.mTvBean_balance)));
        activity.findViewById(R.id.mIvGive_gift).performClick();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.mTvSend).performClick();
        toast("请选择礼物");
        // The server still holds 10 beans, so nothing was charged.
        assertEquals("10", MineSession.get(mMe, "bean"));
    }
}
