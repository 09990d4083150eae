/*
 * Tests the host rating screen, opened with the host's id in to_user_id. It waits for six labels,
 * picks the first four in order and submits. After the screen finishes with a success toast, it
 * reads the host's user_label list back from the backend. The expected ids 202, 203 and 204 belong
 * to positions 1 to 3, because the pick at position 0 is dropped.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** Rating the host after the call: at most three labels, a fourth pick drops the first. */
@RunWith(RobolectricTestRunner.class)
public class HostImpressedActivityTest {

    private static void pick(RecyclerView labels, int position) {
        // Clicks the label text inside the row at that position, so the row must already be bound.
        MineSession.row(labels, position).findViewById(R.id.mTvText).performClick();
    }

    @Test
    public void theLastThreeLabelsPickedAreSubmitted() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostImpressedActivity.class).putExtra("to_user_id", host);
        HostImpressedActivity activity = Robolectric.buildActivity(HostImpressedActivity.class, intent).setup().get();
        RecyclerView labels = activity.findViewById(R.id.mRecyclerView);
        // All six labels must be loaded before any pick, so positions 0 to 3 exist.
        TestBackend.await(() -> labels.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 4; i++) pick(labels, i);
        activity.findViewById(R.id.mTvSubmit).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<String> rated = new ArrayList<>();
        Map<?, ?> profile = (Map<?, ?>) Tab3Session.call(me, "user/get_user_by_id", "id", host).get("data");
        // The user_label entries are maps; their id values are collected in list order and
        // compared as a string.
        for (Object label : (List<?>) profile.get("user_label")) rated.add(((Map<?, ?>) label).get("id").toString());
        assertEquals("[202, 203, 204]", rated.toString());
        assertTrue(activity.isFinishing());
    }
}
