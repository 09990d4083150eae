/*
 * Checks that beauty levels chosen on the beauty screen are still there when the screen is opened
 * again. The screen is reached by tapping the beauty entry on MainActivity. Two sliders of the
 * beauty panel are moved and the choice is confirmed, and that first instance is destroyed. A
 * second instance built from the same intent must then show the expected levels in its camera
 * preview text.
 */
package com.welbelix.sns.main.tab4.beauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.weight.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.tillusory.tiui.TiPanelLayout;
import stubserver.MineSession;

/** The beauty levels set on the beauty screen reach the camera pusher. */
@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    /** What the camera preview of the beauty screen shows. */
    private static String preview(BeautyActivity beauty) {
        // The preview is read from the last child of the video view, which the test treats as a
        // TextView.
        ViewGroup view = beauty.findViewById(R.id.anchor_video_view);
        return ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void theLevelsSetOnTheBeautyScreenReachThePusher() {
        MineSession.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineSession.tap(main.findViewById(R.id.mLayBeauty));
        Intent open;
        // MainActivity may start other activities on setup, so started intents are drained one by
        // one until the one aimed at BeautyActivity turns up.
        do {
            open = shadowOf(main).getNextStartedActivity();
        } while (!BeautyActivity.class.getName().equals(open.getComponent() == null ? null : open.getComponent().getClassName()));

        ActivityController<BeautyActivity> first = Robolectric.buildActivity(BeautyActivity.class, open).setup();
        ViewGroup content = first.get().findViewById(android.R.id.content);
        // The beauty panel is taken to be the last view added to the content frame, and its beauty
        // button is clicked to show the slider group.
        TiPanelLayout panel = (TiPanelLayout) content.getChildAt(content.getChildCount() - 1);
        panel.tiBeautyIV.performClick();
        // Child 1 of the panel holds the sliders, and children 2 and 4 of that group are the two
        // levels set here.
        ViewGroup sliders = (ViewGroup) panel.getChildAt(1);
        ((SeekBar) sliders.getChildAt(2)).setProgress(80); // 美白
        ((SeekBar) sliders.getChildAt(4)).setProgress(30); // 磨皮
        // Submitting opens a confirmation dialog, and its positive button is what commits the
        // levels.
        first.get().findViewById(R.id.mIvSubmit).performClick();
        ((InfoDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first instance is fully torn down, so the check below cannot read state left in its
        // views.
        first.pause().stop().destroy();

        // Built from the same intent, the new instance must get the saved levels from outside the
        // destroyed one.
        BeautyActivity again = Robolectric.buildActivity(BeautyActivity.class, open).setup().get();
        assertEquals("camera front, beauty 2/7/0", preview(again));
    }
}
