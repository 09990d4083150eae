/*
 * Tests the messages tab by hosting MessageFragment in a bare AppCompatActivity, forcing a
 * full-screen layout, and then taking its child pages (MessageTabFragment for the counters,
 * AttentionFragment for follows) from its child fragment manager. Records are created through
 * Tab3Session calls on the backend before the fragment is built, so what it loads already includes
 * them. The tests check the counter texts, opening a followed user's profile from the list,
 * switching tabs, and that each counter row opens its list screen.
 */
package com.welbelix.sns.main.tab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.appointment.AppointmentActivity;
import com.welbelix.sns.main.tab3.myCall.MyCallActivity;
import com.welbelix.sns.main.tab3.myMiBean.MyMiBeanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** The messages tab of the main screen, its counters (and the lists they open) and the follows page. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The messages tab as the main screen's third page shows it. */
    private static MessageFragment messages() {
        // A plain activity serves only as the host for the fragment; the main screen itself is not
        // built.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment tab = new MessageFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its root.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        // Measures and lays out the root by hand at 1080 by 1920, so the pager's pages and the
        // RecyclerView rows have a size and get created as they would on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return tab;
    }

    /**
     * Returns the first child fragment of the requested type and fails the test with an
     * AssertionError when the pager has not created one.
     */
    private static <T extends Fragment> T page(MessageFragment tab, Class<T> type) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The fragment must already have a view; the id is looked up inside it.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void countsCallsRechargesAndAppointments() {
        String me = Tab3Session.signIn();
        // Setup for the expected counts: one call to a fresh anchor gives 1, two users registered
        // under me give 2, and one booking each with hosts 10001 to 10003 gives 3.
        Tab3Session.call(me, "call/send_call", "to_user_id", Tab3Session.newAnchor(0), "call_type", "2");
        Tab3Session.newUser(me);
        Tab3Session.newUser(me);
        for (String host : new String[]{"10001", "10002", "10003"}) {
            Tab3Session.call(me, "user/appointment_user", "to_user_id", host);
        }
        MessageTabFragment tab = page(messages(), MessageTabFragment.class);
        // Only the appointment counter is awaited; the other counters are read straight after, so
        // they must be filled no later than this one.
        TestBackend.await(() -> text(tab, R.id.mTvAppoint_count).length() > 0);
        assertEquals("共1条", text(tab, R.id.mTvCall_count));
        assertEquals("共2条", text(tab, R.id.mTvCharge_count));
        assertEquals("共3条", text(tab, R.id.mTvAppoint_count));
        // The recharge badge shows the bare number, 2, rather than the counter's wording.
        assertEquals("2", text(tab, R.id.mTvCharge_message));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.mTvAppoint_message).getVisibility());
    }

    @Test
    public void listsFollowedUsersAndOpensAProfile() {
        String me = Tab3Session.signIn();
        // Two follows are recorded through create_data_collect with types 1, for 10002 and then
        // 10001, so the list is awaited until it holds at least two rows.
        Tab3Session.call(me, "video/create_data_collect", "types", "1", "event_id", "10002");
        Tab3Session.call(me, "video/create_data_collect", "types", "1", "event_id", "10001");
        AttentionFragment follows = page(messages(), AttentionFragment.class);
        RecyclerView list = follows.getView().findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        // MineSession.row returns the bound view for position 0 of the laid-out list.
        View first = MineSession.row(list, 0);
        assertEquals("小雪", ((TextView) first.findViewById(R.id.mTvNickName)).getText().toString());
        // mLayout is the row's click target; the profile is started from the fragment's host
        // activity.
        first.findViewById(R.id.mLayout).performClick();
        assertEquals(UserDetailsActivity.class.getName(), shadowOf(follows.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesBetweenMessagesAndFollows() {
        Tab3Session.signIn();
        MessageFragment tab = messages();
        TabLayout tabs = tab.getView().findViewById(R.id.mTabLayout);
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // Both titles are read from the tabs' custom views, so they are the same TextViews before
        // and after the switch.
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.mTabTitle);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.mTabTitle);
        assertEquals("消息", first.getText().toString());
        assertEquals("关注", second.getText().toString());
        // Selecting tab 1 must move the pager to page 1 and make the selected title's text larger
        // than the other one.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.getTextSize() > first.getTextSize());
    }

    @Test
    public void theCounterRowsOpenTheirLists() {
        Tab3Session.signIn();
        MessageTabFragment rows = page(messages(), MessageTabFragment.class);
        // Parallel arrays: the row id at index i must open the activity class at the same index.
        Class<?>[] lists = {MyCallActivity.class, MyMiBeanActivity.class, AppointmentActivity.class};
        int[] ids = {R.id.mLayCall, R.id.mLayCharge, R.id.mLayAppoint};
        for (int i = 0; i < ids.length; i++) {
            rows.getView().findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes each intent, so each pass sees only the screen its
            // own click started.
            assertEquals(lists[i].getName(), shadowOf(rows.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
