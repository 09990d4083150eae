/*
 * Covers the score screen: daily sign-in, claiming a task's points and exchanging points for beans
 * through a dialog, checking both the shown text and the backend's values. The second test opens
 * the screen already signed in for the day, then checks that the sign-in button does nothing and
 * that an exchange below the minimum is refused with a single toast and no change on the backend.
 * Each step waits for its toast or text because the screen updates from backend replies.
 */
package com.welbelix.sns.main.tab4.score;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void signsInClaimsTheTaskAndExchangesScoreForBeans() {
        String me = MineSession.signIn();
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.mRecyclerView);
        // Six task rows; waiting for them means the first load has arrived.
        TestBackend.await(() -> tasks.getAdapter().getItemCount() == 6);
        TextView score = activity.findViewById(R.id.tv_score);
        assertEquals("0", score.getText().toString());
        assertEquals("未签到", ((TextView) activity.findViewById(R.id.tv_sign_time)).getText().toString());

        // Signing in gives 10 points and sets the streak text to one day.
        MineSession.tap(activity.findViewById(R.id.iv_quick_sign));
        TestBackend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", score.getText().toString());
        assertEquals("已连续签到1天", ((TextView) activity.findViewById(R.id.tv_sign_time)).getText().toString());

        // the sign-in task (first row) is now claimable
        MineSession.tap(MineSession.row(tasks, 0).findViewById(R.id.iv_task_complete));
        TestBackend.await(() -> "领取积分成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming the task adds another 10: 10 + 10 = 20, shown on screen and stored on the
        // backend.
        assertEquals("20", score.getText().toString());
        assertEquals("20", MineSession.get(me, "score"));

        MineSession.tap(activity.findViewById(R.id.iv_exchange));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_exchange_num)).setText("12");
        MineSession.tap(dialog.findViewById(R.id.tv_exchange));
        // The wait is on the bean text, which becomes 2 once the exchange reply lands.
        TestBackend.await(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_bean)).getText().toString()));
        // 5 points a bean: 10 of the 12 points are spent
        assertEquals("10", score.getText().toString());
        assertEquals("2", MineSession.get(me, "bean"));

        // tv_record in the same dialog lists past exchanges, and the single exchange gives one
        // record.
        MineSession.tap(dialog.findViewById(R.id.tv_record));
        RecyclerView records = dialog.findViewById(R.id.rv_record);
        TestBackend.await(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sendsNoSecondSignInAndRefusesTooFewPoints() {
        String me = MineSession.signIn();
        // The day's sign-in is sent before the screen opens, so it loads with 10 points already.
        MineSession.call(me, "signscore/do_sign_in");
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tasks.getAdapter().getItemCount() == 6);
        TestBackend.await(() -> "10".equals(((TextView) activity.findViewById(R.id.tv_score)).getText().toString()));

        // signed already today: the button sends nothing
        MineSession.tap(activity.findViewById(R.id.iv_quick_sign));
        MineSession.tap(activity.findViewById(R.id.iv_exchange));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_exchange_num)).setText("3");
        MineSession.tap(dialog.findViewById(R.id.tv_exchange));
        // 3 points is below the minimum of 5, so the exchange is refused.
        TestBackend.await(() -> "至少5积分才能兑换".equals(ShadowToast.getTextOfLatestToast()));
        // A single toast shows that the earlier sign-in tap produced none and only the refusal was
        // shown.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("10", MineSession.get(me, "score"));
        assertEquals("0", MineSession.get(me, "bean"));
    }
}
