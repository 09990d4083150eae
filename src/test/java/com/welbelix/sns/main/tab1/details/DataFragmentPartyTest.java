/*
 * Checks that the party row on user 10002's profile opens the audience screen of the room that
 * user has just opened. The profile is created while backend replies are held, as on a device
 * where the screen is up before the reply lands. After the row shows the room title, tapping it
 * must start MuitTCAudienceActivity. Its extras must name the room, pusher, show id, group and
 * title, and its play url must end with the show id.
 */
package com.welbelix.sns.main.tab1.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab2.Tab2Session;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestBackend;

/** The profile's party row opens the room the anchor is in. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentPartyTest {

    @Test
    public void thePartyRowOpensTheAnchorsRoom() {
        TestBackend.start();
        String title = "party row " + System.nanoTime();
        // openRoom returns the show id that the row's intent must carry.
        String showId = Tab2Session.openRoom("10002", title, "1");
        TestBackend.newUser();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("id", "10002");
        // On a device the screen is up before the profile reply lands (Robolectric idles inside setup()).
        UserDetailsActivity[] screen = new UserDetailsActivity[1];
        // The one-element array lets the lambda hand back the activity it builds, since a lambda
        // cannot assign a local.
        TestBackend.holdingReplies(() -> screen[0] = Robolectric.buildActivity(UserDetailsActivity.class, open).setup().get());
        UserDetailsActivity activity = screen[0];
        TestBackend.await(() -> {
            TextView party = activity.findViewById(R.id.mTvParty_title);
            return party != null && title.equals(party.getText().toString());
        });

        activity.findViewById(R.id.mLayParty).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuitTCAudienceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("room_id"));
        assertEquals("10002", next.getStringExtra("pusher_id"));
        assertEquals(showId, next.getStringExtra("show_id"));
        // The group id is the room id with the "room_" prefix, here "room_10002".
        assertEquals("room_10002", next.getStringExtra("group_id"));
        assertEquals(title, next.getStringExtra("room_title"));
        // The play url ends with "/live/" plus the show id plus ".flv".
        assertTrue(next.getStringExtra("play_url").endsWith("/live/" + showId + ".flv"));
    }
}
