/*
 * Drives the photo wall screen through adding two photos, moving the cover and deleting one, then
 * checks the stored wall rows. The grid's last tile is the add tile. Tapping it shows mLaySelect,
 * and the my-photo option starts an album screen for a result. The test feeds a photo id back as
 * that result. Tapping a photo tile instead shows mLaySet with the set-cover and delete actions.
 * After each step the test waits for the grid to reload from the test backend.
 */
package com.welbelix.sns.main.tab4.wall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.weight.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    /**
     * Counts the adapter's data items, which include the add tile, so an empty wall counts as one.
     */
    private static int tiles(RecyclerView grid) {
        return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size();
    }

    private static void addPhoto(WallActivity activity, RecyclerView grid, String pid) {
        // The add tile is always last, at index tiles(grid) - 1, so this works however many photos
        // are shown.
        MineSession.tap(MineSession.row(grid, tiles(grid) - 1).findViewById(R.id.iv_img));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySelect).getVisibility());
        MineSession.tap(activity.findViewById(R.id.mTvMyPhoto));
        // The album screen is started for a result with is_select "1". The result carrying pid is
        // delivered straight back to the activity, as if a photo had been picked there.
        Intent toAlbum = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", toAlbum.getStringExtra("is_select"));
        shadowOf(activity).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("pid", pid));
    }

    @Test
    public void addsPhotosSetsTheCoverAndDeletes() {
        String me = MineSession.signIn();
        // Both photos are uploaded to the user's album first, so their ids can be handed back as
        // album results.
        String p1 = ((Map<?, ?>) MineSession.call(me, "user/upload_img", "file_url", "http://x/1.jpg").get("data")).get("id").toString();
        String p2 = ((Map<?, ?>) MineSession.call(me, "user/upload_img", "file_url", "http://x/2.jpg").get("data")).get("id").toString();
        WallActivity activity = Robolectric.buildActivity(WallActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // Only the add tile is present before any photo is added.
        TestBackend.await(() -> tiles(grid) == 1);

        addPhoto(activity, grid, p1);
        TestBackend.await(() -> tiles(grid) == 2);
        addPhoto(activity, grid, p2);
        TestBackend.await(() -> tiles(grid) == 3);
        // The first photo added carries the cover mark.
        assertEquals(View.VISIBLE, MineSession.row(grid, 0).findViewById(R.id.mTvCover).getVisibility());

        // the second becomes the cover
        MineSession.tap(MineSession.row(grid, 1).findViewById(R.id.iv_img));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLaySet).getVisibility());
        MineSession.tap(activity.findViewById(R.id.mTvSet));
        TestBackend.await(() -> MineSession.row(grid, 1).findViewById(R.id.mTvCover).getVisibility() == View.VISIBLE);
        // Moving the cover to the second tile clears the mark from the first.
        assertEquals(View.GONE, MineSession.row(grid, 0).findViewById(R.id.mTvCover).getVisibility());

        // Deletes the first photo, which is no longer the cover, and confirms through the
        // InfoDialog's positive button.
        MineSession.tap(MineSession.row(grid, 0).findViewById(R.id.iv_img));
        MineSession.tap(activity.findViewById(R.id.mTvDelete));
        ((InfoDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> tiles(grid) == 2);
        // One stored row remains, the second upload, with is_index "1" now that it is the cover.
        List<Map<String, Object>> wall = MineSession.rows("mWall", me);
        assertEquals(1, wall.size());
        assertEquals("http://x/2.jpg", wall.get(0).get("pic_url"));
        assertEquals("1", wall.get(0).get("is_index"));
    }
}
