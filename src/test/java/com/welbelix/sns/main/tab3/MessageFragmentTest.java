package com.welbelix.sns.main.tab3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Tab3Session;
import stubserver.TestBackend;

/** J1-J3: the messages tab of the main screen, its counters and the follows page. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The messages tab as the main screen's third page shows it. */
    private static <T extends Fragment> T page(AppCompatActivity main, Class<T> type) {
        MessageFragment tab = new MessageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void countsCallsRechargesAndAppointments() {
        String me = Tab3Session.signIn();
        Tab3Session.call(me, "call/send_call", "to_user_id", Tab3Session.newAnchor(0), "call_type", "2");
        Tab3Session.newUser(me);
        Tab3Session.newUser(me);
        for (String host : new String[]{"10001", "10002", "10003"}) {
            Tab3Session.call(me, "user/appointment_user", "to_user_id", host);
        }
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageTabFragment tab = page(main, MessageTabFragment.class);
        TestBackend.await(() -> text(tab, R.id.mTvAppoint_count).length() > 0);
        assertEquals("共1条", text(tab, R.id.mTvCall_count));
        assertEquals("共2条", text(tab, R.id.mTvCharge_count));
        assertEquals("共3条", text(tab, R.id.mTvAppoint_count));
        assertEquals("2", text(tab, R.id.mTvCharge_message));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.mTvAppoint_message).getVisibility());
    }

    @Test
    public void listsFollowedUsersAndOpensAProfile() {
        String me = Tab3Session.signIn();
        Tab3Session.call(me, "video/create_data_collect", "types", "1", "event_id", "10002");
        Tab3Session.call(me, "video/create_data_collect", "types", "1", "event_id", "10001");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttentionFragment follows = page(main, AttentionFragment.class);
        RecyclerView list = follows.getView().findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小雪", ((TextView) first.findViewById(R.id.mTvNickName)).getText().toString());
        first.findViewById(R.id.mLayout).performClick();
        assertEquals(UserDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
