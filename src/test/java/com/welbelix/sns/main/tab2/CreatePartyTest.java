/*
 * Drives room creation from the party tab, with the backend and the main looper under the test's
 * control. partyTabOf signs in the phone's user, hosts a PartyFragment and runs three seconds of
 * queued main-thread work; toast() drains the looper before it reads the latest toast. The first
 * test fills in the create dialog and is refused until a cover is chosen. It then feeds an 8 by 8
 * PNG back as the picker result and retries confirm until it goes through, checking both the
 * anchor screen that starts and the backend's room list. The second test checks that a lower-level
 * user is stopped at the add button.
 */
package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab2.muit.MuitTCCameraAnchorActivity;
import com.welbelix.sns.weight.imagePicker.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.TestBackend;

/** An anchor opens a party room from the party tab. */
@RunWith(RobolectricTestRunner.class)
public class CreatePartyTest {

    private static PartyFragment partyTabOf(String phone) {
        Tab2Session.login(phone);
        PartyFragment fragment = Tab2Session.host(new PartyFragment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return fragment;
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first ListView under view. Leaves end the loop through the
     * instanceof test, and null comes back when no ListView is found.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anchorPicksACoverAndOpensAMultiRoom() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 13800000002 signs in seeded user 10002, the id the room list is checked against below.
        PartyFragment fragment = partyTabOf("13800000002");
        View add = fragment.getView().findViewById(R.id.mIvAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.mEtName)).setText("new party");
        create.findViewById(R.id.mLayOpen).performClick();
        create.findViewById(R.id.mBtnKnow).performClick();
        assertEquals("请先添加背景图", toast());

        create.findViewById(R.id.mIvAdd).performClick();
        ListView choices = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks position 1, the second choice; the picker it starts is read below as the next
        // started activity.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(cover.getPath()));
        // Hands the picker result to the activity with request code 1004 and the chosen items
        // under extra_result_items.
        shadowOf(fragment.getActivity()).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));

        // Confirm is refused until the uploaded cover is back.
        TestBackend.await(() -> {
            // Reset on each try, so a null toast means this very click raised none.
            ShadowToast.reset();
            create.findViewById(R.id.mBtnKnow).performClick();
            return toast() == null;
        });
        Intent[] started = new Intent[1];
        // The one-slot array carries the intent out of the lambda, which keeps checking until some
        // activity start has been recorded.
        TestBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MuitTCCameraAnchorActivity.class.getName(), started[0].getComponent().getClassName());
        String list = Tab2Session.call("room", "get_list", "page_no", "1", "page_size", "20", "app_user_id", "10002").toString();
        assertTrue(list, list.contains("\"show_id\":\"" + started[0].getStringExtra("show_id") + "\""));
        // The cover must be stored as a URL starting with http, not as the local temp path, and
        // the room must be listed under the anchor's id 10002.
        assertTrue(list, list.contains("\"types\":\"1\",\"title\":\"new party\",\"cover\":\"http") && list.contains("\"roomID\":\"10002\""));
    }

    @Test
    public void anchorBelowLevel15IsRefused() {
        PartyFragment fragment = partyTabOf("13800000003");
        fragment.getView().findViewById(R.id.mIvAdd).performClick();
        assertEquals("15级主播才能体验派对权限", toast());
    }
}
