/*
 * Covers more of a viewer's actions in a 1v1 room. Each test enters through
 * Tab2Session.enterSingleRoom, and the controller it keeps is torn down after the test. find walks
 * a dialog's view tree for the first view of an exact class, and anchorGotText checks the messages
 * queued for anchor 10001 for a text element equal to the given line. The tests check that a typed
 * line shows in the chat and reaches the anchor, that exiting leaves the IM group and a deleted
 * group ends the room, that a preset report reason is accepted, and that the notice dialog and
 * thirty minutes of watching both show their texts.
 */
package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.welbelix.sns.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.TestBackend;

/** A viewer's chat, report, notice and watch reward in a 1v1 room. */
@RunWith(RobolectricTestRunner.class)
public class TCAudienceRoomTest {
    private ActivityController<TCAudienceActivity> mController;

    @After
    public void leave() {
        // Ends the activity held in mController, which is the last one the test entered.
        mController.pause().stop().destroy();
    }

    /** The first view of exactly this class (a CheckBox is no Button here). */
    private static <V extends View> V find(View view, Class<V> type) {
        if (view.getClass() == type) {
            return type.cast(view);
        }
        // Depth-first search that returns the first match. Leaves end the loop through the
        // instanceof test, and null comes back when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean anchorGotText(String text) {
        // Reads the messages queued for 10001, who is not signed in on the device, and matches
        // text elements only.
        for (TIMMessage msg : IMStandIn.getPendingMessages("10001")) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMTextElem && text.equals(((TIMTextElem) elem).getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void viewerSaysSomethingToTheRoom() {
        mController = Tab2Session.enterSingleRoom("single talk room", "13800000004");
        TCAudienceActivity activity = mController.get();
        activity.findViewById(R.id.mIvEdit).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("晚上好");
        // Clicking the dialog's first Button of exactly that class sends the typed line.
        find(input.getWindow().getDecorView(), Button.class).performClick();
        TestBackend.await(() -> Tab2Session.chatShows(activity, "我：晚上好") && anchorGotText("晚上好"));
    }

    @Test
    public void viewerLeavesTheRoomAndAClosedRoomSaysItEnded() {
        mController = Tab2Session.enterSingleRoom("single exit room", "13800000004");
        mController.get().findViewById(R.id.mTvExit).performClick();
        // Finishing alone is not enough: the viewer must also be gone from the room's IM group.
        TestBackend.await(() -> mController.get().isFinishing() && !IMStandIn.getGroupMembers("room_10001").contains("10004"));

        mController = Tab2Session.enterSingleRoom("single closed room", "13800000004");
        TCAudienceActivity activity = mController.get();
        // The anchor's group is deleted while the viewer is inside it.
        IMStandIn.deleteGroup("10001", "room_10001");
        // The screen reacts by adding a fragment tagged loading, whose errorMsg argument carries
        // the ended-room text.
        TestBackend.await(() -> activity.getFragmentManager().findFragmentByTag("loading") != null);
        assertEquals("直播已结束", activity.getFragmentManager().findFragmentByTag("loading").getArguments().getString("errorMsg"));
    }

    @Test
    public void viewerReportsTheAnchorWithAPresetReason() {
        mController = Tab2Session.enterSingleRoom("single report room", "13800000004");
        TCAudienceActivity activity = mController.get();
        activity.findViewById(R.id.mIvRight).performClick();
        activity.findViewById(R.id.mTvReport).performClick();
        RecyclerView reasons = activity.findViewById(R.id.mWindowRecyclerView);
        TestBackend.await(() -> {
            reasons.measure(0, 0);
            reasons.layout(0, 0, 1080, 2000);
            // Measured and laid out until more than one reason row is bound.
            return reasons.getChildCount() > 1;
        });
        ShadowToast.reset();
        // Clicking the first reason's contents submits the report; the toast was reset just
        // before, so only this click's confirmation counts.
        reasons.getChildAt(0).findViewById(R.id.mTvContents).performClick();
        TestBackend.await(() -> "已成功举报！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noticeShowsTheRoomTipsAndHalfAnHourEarnsTheWatchTask() {
        mController = Tab2Session.enterSingleRoom("single notice room", Tab2Session.register());
        TCAudienceActivity activity = mController.get();
        TestBackend.await(() -> {
            // Opening the notice is retried until the dialog carries the room's tip text.
            activity.findViewById(R.id.mTvNotice).performClick();
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.mTvNoticeContents);
            return "欢迎来到小雪的派对，文明发言".equals(text.getText().toString());
        });

        ShadowToast.reset();
        // Thirty minutes of main-looper time pass at once, which lets the watch task's time run
        // out within the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        TestBackend.await(() -> "观看任务完成，去积分中心领取奖励".equals(ShadowToast.getTextOfLatestToast()));
    }
}
