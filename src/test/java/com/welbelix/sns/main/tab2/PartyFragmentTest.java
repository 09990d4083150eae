package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PartyFragmentTest {

    /** The row of the room with this title, once the list shows it. */
    private static View row(PartyFragment fragment, String title) {
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        View[] found = new View[1];
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.mTvRoom_name);
                if (title.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void listsOpenRoomsAndATapOpensTheMatchingAudienceScreen() {
        Tab2Session.openRoom("10001", "J1 single", "2");
        Tab2Session.openRoom("10002", "J1 multi", "1");
        Tab2Session.login("13800000004");
        PartyFragment fragment = Tab2Session.host(new PartyFragment());

        View single = row(fragment, "J1 single");
        assertEquals(View.VISIBLE, single.findViewById(R.id.mLaySingle).getVisibility());
        assertEquals("小雪", ((TextView) single.findViewById(R.id.mTvName)).getText().toString());
        View multi = row(fragment, "J1 multi");
        assertEquals(View.VISIBLE, multi.findViewById(R.id.mRlyMuit).getVisibility());

        single.findViewById(R.id.mLayout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("room_10001", started.getStringExtra("group_id"));
    }
}
