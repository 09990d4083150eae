/*
 * Robolectric tests that run HomeTabFragment alone inside a bare FragmentActivity against
 * TestBackend. host gives the fragment its type and adds it at once. With type "2" the list must
 * hold anchors 10001 to 10003. The first banner page must open the rankings, and the first anchor
 * row must open that anchor's profile. With type "3" and a user id the backend doesn't know, the
 * list request must show the session-expired toast, open the login screen and clear the stored id.
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.HomeEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.rankingList.RankingListActivity;
import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.TestBackend;

/** The 推荐 anchor list with its banner; code 2 on the list (App.goLogin). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private static HomeTabFragment host(FragmentActivity activity, String type) {
        HomeTabFragment fragment = HomeTabFragment.newInstance(null);
        // The type is set before commitNow, which adds the fragment synchronously into the
        // activity's content container.
        fragment.setType(type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsTheAnchorsAndOpensAProfileOrTheRankings() {
        TestBackend.start();
        TestBackend.newUser();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeTabFragment fragment = host(activity, "2");
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Rows arrive asynchronously, so the test waits until at least three have loaded.
        TestBackend.await(() -> adapter.getData().size() >= 3);
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.getData()) {
            ids.add(((HomeEntity) o).getId());
        }
        assertTrue(ids.containsAll(java.util.Arrays.asList("10001", "10002", "10003")));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the banner header; the first ad opens the rankings.
        ViewGroup banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mBanner);
        ViewPager pages = null;
        // The last ViewPager child of the banner is taken. If there is none, pages stays null and
        // the wait below fails.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) pages = (ViewPager) banner.getChildAt(i);
        }
        ViewPager finalPages = pages;
        TestBackend.await(() -> finalPages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(RankingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Position 0 is the banner header, so row 1 holds the first data item, and its id is
        // ids.get(0).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mRly).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ids.get(0), next.getStringExtra("id"));
    }

    @Test
    public void aLostSessionOpensTheLoginScreenAndForgetsTheUser() {
        TestBackend.start();
        // This id is unknown to the backend, so the list request is refused.
        PreferencesManager.getInstance().setAppUserId("99999999");
        host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3");
        TestBackend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The login intent is read from the application's started-activity queue, not from the
        // host activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty string is what the stored user id must be after the refusal.
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
    }
}
