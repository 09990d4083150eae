/*
 * Drives the photo grid screen under Robolectric against the stub backend, signed in as a fresh
 * user, and checks that adding and deleting photos change both the grid and the user's stored
 * mPhotos rows. The add tile sits after the photos, so the item count is the photo count plus one,
 * and a screen with no photos shows only that tile. The tests wait for the expected count before
 * each tap because the grid fills in from backend replies. The third test confirms one delete and
 * taps another photo before any reply arrives, then checks that only the deleted photo leaves.
 */
package com.welbelix.sns.main.tab4.myPhoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyPhotoEntity;
import com.welbelix.sns.weight.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    /**
     * Taps the mRly view inside the row at the given adapter position; all three tests go through
     * this helper.
     */
    private static void tapTile(RecyclerView grid, int position) {
        MineSession.tap(MineSession.row(grid, position).findViewById(R.id.mRly));
    }

    @Test
    public void addsAPhotoThenDeletesIt() throws Exception {
        // The returned id is the key used later to read this user's stored rows from the backend.
        String me = MineSession.signIn();
        // Storage and camera permissions are granted before any tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // A count of 1 with no photos uploaded means only the add tile is shown.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 1);

        // With no photos, position 0 is the add tile; pickImage then hands an image back to the
        // activity.
        tapTile(grid, 0);
        MineSession.pickImage(activity);
        // A count of 2 is the new photo plus the add tile, and the backend must hold exactly one
        // row for this user.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, MineSession.rows("mPhotos", me).size());

        // Position 0 is now the uploaded photo, so the tap opens the action list instead of the
        // picker.
        tapTile(grid, 0);
        MineSession.chooseInList("删除照片");
        InfoDialog confirm = (InfoDialog) ShadowDialog.getLatestDialog();
        // Confirming the InfoDialog sends the delete; afterwards the grid drops back to the add
        // tile alone and the backend holds no rows.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(0, MineSession.rows("mPhotos", me).size());
    }

    @Test
    public void inSelectModeReturnsThePhotoButTheAddTileStillAdds() {
        String me = MineSession.signIn();
        // The photo is uploaded straight through the backend before the screen opens, so the first
        // load already shows it; pid is the id the screen must hand back.
        String pid = ((java.util.Map<?, ?>) MineSession.call(me, "user/upload_img", "file_url", "http://x/p.jpg").get("data")).get("id").toString();
        // An is_select extra of "1" opens the screen in select mode.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class).putExtra("is_select", "1");
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // A count of 2 is the preloaded photo at position 0 and the add tile at position 1.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // In select mode the add tile at position 1 still opens its source list instead of ending
        // the screen.
        tapTile(grid, 1);
        MineSession.chooseInList("相册");
        tapTile(grid, 0);
        // Tapping the photo at position 0 ends the selection: the result is RESULT_OK and carries
        // the photo's id under "pid".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pid, shadowOf(activity).getResultIntent().getStringExtra("pid"));
    }

    @Test
    public void aDeleteRemovesTheDeletedPhotoThoughAnotherWasTappedSince() {
        String me = MineSession.signIn();
        // Two uploads give the grid three items: two photos and the add tile.
        upload(me);
        upload(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 3);
        // The photo at position 1 is the one that is not deleted.
        String kept = photoId(grid, 1);

        // All taps inside holdingReplies happen before the delete's reply comes back, so the later
        // tap on position 1 must not change which photo the reply removes.
        TestBackend.holdingReplies(() -> {
            tapTile(grid, 0);
            MineSession.chooseInList("删除照片");
            MineSession.tap(((InfoDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            tapTile(grid, 1);
        });
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);
        // Once photo 0 is gone, the kept photo moves from position 1 to 0 and is also the only
        // stored row left.
        assertEquals(kept, photoId(grid, 0));
        assertEquals(kept, MineSession.rows("mPhotos", me).get(0).get("id"));
    }

    /**
     * Reads the id from the MyPhotoEntity in the adapter's data list rather than from the row's
     * views.
     */
    private static String photoId(RecyclerView grid, int position) {
        return ((MyPhotoEntity) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(position)).getId();
    }

    /**
     * Uploads a photo through the backend and returns the id from the reply's data map; it is the
     * same call as in the select-mode test.
     */
    private static String upload(String me) {
        return ((java.util.Map<?, ?>) MineSession.call(me, "user/upload_img", "file_url", "http://x/p.jpg").get("data")).get("id").toString();
    }
}
