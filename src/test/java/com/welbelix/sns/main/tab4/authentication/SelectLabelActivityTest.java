/*
 * Checks label selection in SelectLabelActivity. With none picked, submit only shows a toast. At
 * most three picks are kept, the oldest dropping out, and the result comes back as three
 * comma-joined lists under result code 302. The second test submits before the label list has
 * arrived.
 */
package com.welbelix.sns.main.tab4.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.authentication.selectLabel.SelectLabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SelectLabelActivityTest {

    @Test
    public void returnsAtMostThreeLabelsTheOldestPickDropped() {
        MineSession.signIn();
        SelectLabelActivity activity = Robolectric.buildActivity(SelectLabelActivity.class).setup().get();
        RecyclerView labels = activity.findViewById(R.id.mRecyclerView);
        // The label list holds 8 entries once loaded.
        TestBackend.await(() -> labels.getAdapter().getItemCount() == 8);
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());

        // 0, 2, 5 chosen; 7 drops 0; 1 drops 2; tapping 1 again takes it back
        for (int position : new int[]{0, 2, 5, 7, 1, 1}) {
            MineSession.tap(MineSession.row(labels, position).findViewById(R.id.mTvText));
        }
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        // The sequence leaves positions 5 and 7, whose ids come back as 106 and 108.
        assertEquals(302, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Each list ends with a comma, and ids, titles and colors follow the same order.
        assertEquals("106,108,", result.getStringExtra("ids"));
        assertEquals("唱歌,聊天,", result.getStringExtra("titles"));
        assertEquals("#34AADC,#007AFF,", result.getStringExtra("colors"));
    }

    @Test
    public void submitBeforeTheLabelsArriveAsksForALabel() {
        MineSession.signIn();
        // With server replies held back the list is still empty, so submit gives the same toast as
        // having picked nothing.
        TestBackend.holdingReplies(() -> {
            SelectLabelActivity activity = Robolectric.buildActivity(SelectLabelActivity.class).setup().get();
            MineSession.tap(activity.findViewById(R.id.mTvSubmit));
            assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        });
    }
}
