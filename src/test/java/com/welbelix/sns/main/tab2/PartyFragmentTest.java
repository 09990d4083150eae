/*
 * Opens a single room (types 2) and a multi room (types 1) through the backend, signs in user
 * 10004 and hosts the party tab. Each room's row is found by its title. The single row must show
 * its single layout with the anchor's nickname, the multi row must show its multi layout, and
 * tapping the single row must start the audience screen.
 */
package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartyFragmentTest {

    @Test
    public void listsOpenRoomsAndATapOpensTheMatchingAudienceScreen() {
        Tab2Session.openRoom("10001", "listed single room", "2");
        Tab2Session.openRoom("10002", "listed multi room", "1");
        Tab2Session.login("13800000004");
        PartyFragment fragment = Tab2Session.host(new PartyFragment());

        View single = Tab2Session.row(fragment, "listed single room");
        assertEquals(View.VISIBLE, single.findViewById(R.id.mLaySingle).getVisibility());
        assertEquals("小雪", ((TextView) single.findViewById(R.id.mTvName)).getText().toString());
        View multi = Tab2Session.row(fragment, "listed multi room");
        assertEquals(View.VISIBLE, multi.findViewById(R.id.mRlyMuit).getVisibility());

        single.findViewById(R.id.mLayout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), started.getComponent().getClassName());
        // The group id is "room_" plus the anchor id, so anchor 10001 gives room_10001.
        assertEquals("room_10001", started.getStringExtra("group_id"));
    }
}
