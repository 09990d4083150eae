/*
 * Checks the viewer lists of the two room kinds. A room is opened through the backend, two seeded
 * users sign in and join it, and only then is the list screen built with the room's show id while
 * user 10004 is signed in on the device. pageOf takes the view of the right-hand page fragment,
 * and names lays out its RecyclerView and collects the nickname rows until exactly the expected
 * count shows. The single room must list both viewers; the multi room lists one viewer on its
 * default tab and the other after its second tab is tapped.
 */
package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab2.muitChatList.MuitChatListActivity;
import com.welbelix.sns.main.tab2.muitChatList.right.MuitRightFragment;
import com.welbelix.sns.main.tab2.singleChatList.SingleChatListActivity;
import com.welbelix.sns.main.tab2.singleChatList.right.SingleRightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.TestBackend;

/** The room's audience lists, opened as the room screens open them. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /** The room's viewers: 10004 (a user) and 10003 (an anchor) join as audience. */
    private static String roomWithViewers(String anchorId, String title, String types) {
        String showId = Tab2Session.openRoom(anchorId, title, types);
        for (String viewer : new String[]{"10004", "10003"}) {
            // The phone is derived from the id: for "10004", substring(1) is "0004", which gives
            // 13800000004. Each viewer signs in before its join call.
            Tab2Session.call("user", "do_login", "mobile", "1380000" + viewer.substring(1), "password", "12345678");
            Tab2Session.call("room", "join_room", "show_id", showId, "room_id", anchorId, "app_user_id", viewer);
        }
        return showId;
    }

    private static View pageOf(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Failing with an AssertionError reports a missing page as a test failure rather than as a
        // null view further on.
        throw new AssertionError(page + " not shown");
    }

    /** The names the list shows once it shows count rows. */
    private static List<String> names(RecyclerView list, int count) {
        List<String> names = new ArrayList<>();
        TestBackend.await(() -> {
            list.measure(0, 0);
            // Measuring and laying out at 1080 by 5000 makes the RecyclerView bind its rows
            // without a window, and the tall height leaves room for every row.
            list.layout(0, 0, 1080, 5000);
            // Cleared on each pass so that rows counted on an earlier try don't add up.
            names.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.mTvNickName);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            // The count must match exactly, so more rows than expected also keep it waiting.
            return names.size() == count;
        });
        return names;
    }

    @Test
    public void singleRoomListsEveryViewer() {
        String showId = roomWithViewers("10001", "viewers single room", "2");
        Tab2Session.login("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatListActivity.class)
                .putExtra("show_id", showId).putExtra("type", "1");
        SingleChatListActivity activity = Robolectric.buildActivity(SingleChatListActivity.class, intent).setup().get();
        List<String> names = names(pageOf(activity, SingleRightFragment.class).findViewById(R.id.mRecyclerView), 2);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("测试用户", "阿杰")));
    }

    @Test
    public void multiRoomListsAnchorsAndUsersApart() {
        String showId = roomWithViewers("10002", "viewers multi room", "1");
        Tab2Session.login("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuitChatListActivity.class).putExtra("show_id", showId);
        MuitChatListActivity activity = Robolectric.buildActivity(MuitChatListActivity.class, intent).setup().get();
        View page = pageOf(activity, MuitRightFragment.class);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // The default tab lists exactly one name. Tapping mTv2 switches the list, which must then
        // hold one row with the other viewer's name.
        assertEquals("[阿杰]", names(list, 1).toString());
        page.findViewById(R.id.mTv2).performClick();
        TestBackend.await(() -> names(list, 1).contains("测试用户"));
    }
}
