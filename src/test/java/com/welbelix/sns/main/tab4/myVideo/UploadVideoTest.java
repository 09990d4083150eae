/*
 * Feeds short fake clip files to the video screens as activity results and follows each through
 * the SetVideoDialog to the video the backend stores. Each clip's duration and first frame are
 * registered with ShadowMediaMetadataRetriever under the file's path, so the screen reads them as
 * if from a real video. The tests use MyVideoActivity with type "1" and the wall's
 * SelectVideoActivity, where the add tile is the last item of the grid. Further tests cover a
 * cancelled picker, a failed first load, an empty file the server refuses, a file that is no
 * video, and a delete answered after a later tap.
 */
package com.welbelix.sns.main.tab4.myVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.wall.WallActivity;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.recordvideo.ui.RecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

/** A recorded or picked clip of at most 15 s is uploaded with its cover and published, also from the wall's video picker. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {

    /**
     * Writes a short fixed header into a cache file so it is not empty, then registers for its
     * path a duration in milliseconds and a 4x4 frame at time 1, and returns the file's Uri.
     */
    private static Uri clip(String name, String millis) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The duration is a string of milliseconds: "20000" is 20 s, over the 15 s limit, while
        // "8000" and "6000" are under it.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return Uri.fromFile(file);
    }

    /**
     * Clicks iv_img in the last row, which is the add tile, then clicks the given button and
     * returns the intent the activity started; with one video the data size is 2, so row 1 is
     * clicked.
     */
    private static Intent addTile(MyVideoActivity activity, RecyclerView grid, int button) {
        MineSession.row(grid, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() - 1).findViewById(R.id.iv_img).performClick();
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLongRecordingIsRefusedAndAShortPickedClipIsPublished() throws Exception {
        // The user here comes from TestBackend directly, and its id is passed as app_user_id in
        // the list query at the end.
        TestBackend.start();
        String me = TestBackend.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // A size of 1 means only the add tile is shown.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
        assertEquals(View.GONE, MineSession.row(grid, 0).findViewById(R.id.mTvGift_label).getVisibility());

        Intent record = addTile(activity, grid, R.id.mTvVideo);
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());
        // The recording comes back as if RecorderActivity had returned it; at 20000 ms it is
        // refused with a toast instead of opening the upload dialog.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent().setData(clip("long.mp4", "20000")));
        TestBackend.await(() -> "暂不支持上传超过15s的视频".equals(ShadowToast.getTextOfLatestToast()));

        Intent pick = addTile(activity, grid, R.id.mTvSelect);
        // The select button starts a system content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(clip("short.mp4", "8000")));
        // The 8000 ms clip is within the limit, so the SetVideoDialog opens.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SetVideoDialog);
        // The details are sent with the cover that the cover upload's reply brings, which may come after the dialog.
        Field cover = MyVideoFragment.class.getDeclaredField("cover_url");
        // setAccessible lets the test read cover_url reflectively; the loop waits only on the
        // fragment whose view holds this grid and skips any other page.
        cover.setAccessible(true);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.mRecyclerView) == grid) TestBackend.await(() -> !"".equals(cover.get(page)));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the mLayOpen click the stored video ends up with is_secret "2", as checked below.
        dialog.findViewById(R.id.mLayOpen).performClick();
        ((EditText) dialog.findViewById(R.id.mEtName)).setText("my clip");
        dialog.findViewById(R.id.mBtnKnow).performClick();
        TestBackend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A size of 2 is the new video plus the add tile; the new video sits at position 0 and
        // shows its mTvLike_label.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2);
        assertEquals(View.VISIBLE, MineSession.row(grid, 0).findViewById(R.id.mTvLike_label).getVisibility());

        // Reads the backend's own first page of this user's type "1" videos; its first entry must
        // carry the typed name as remarks and .mp4 and .jpg urls for the video and its cover.
        Map<?, ?> data = (Map<?, ?>) TestBackend.call("video/get_list", "app_user_id", me, "to_user_id", "", "types", "1",
                "page_no", "1", "page_size", "20").get("data");
        Map<?, ?> video = (Map<?, ?>) ((List<?>) data.get("datalist")).get(0);
        assertEquals("my clip", video.get("remarks"));
        assertEquals("2", String.valueOf(video.get("is_secret")));
        assertEquals(true, String.valueOf(video.get("video_url")).endsWith(".mp4"));
        assertEquals(true, String.valueOf(video.get("cover")).endsWith(".jpg"));
    }

    private static View tile(RecyclerView grid, int position) {
        // The grid is measured and laid out at 1000 by 2000 first, because
        // findViewHolderForAdapterPosition finds only rows that are laid out, and a missing holder
        // would throw here.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_img);
    }

    /**
     * Counts the adapter's data items, including the add tile.
     */
    private static int tiles(RecyclerView grid) {
        return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size();
    }

    @Test
    public void aClipRecordedInTheWallsVideoPickerIsPublishedAndPicked() throws IOException {
        String me = MineSession.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        WallActivity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        RecyclerView wallGrid = wall.findViewById(R.id.mRecyclerView);
        // One tile means the wall shows only its add tile.
        TestBackend.await(() -> tiles(wallGrid) == 1);
        MineSession.tap(tile(wallGrid, 0));
        MineSession.tap(wall.findViewById(R.id.mTvMyVideo));
        // The picker's launch intent is kept both to build SelectVideoActivity by hand and to
        // route its result back to the wall.
        Intent toPicker = shadowOf(wall).getNextStartedActivityForResult().intent;
        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class, toPicker).setup().get();
        RecyclerView grid = picker.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 1);

        // In the picker, tapping the add tile at position 0 starts the recorder directly, with no
        // button choice in between.
        tile(grid, 0).performClick();
        Intent record = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(picker).receiveResult(record, Activity.RESULT_OK, new Intent().setData(clip("wall.mp4", "6000")));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SetVideoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.mLayOpen).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mEtName)).setText("wall clip");
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        // Two tiles are the new clip plus the add tile.
        TestBackend.await(() -> tiles(grid) == 2);

        tile(grid, 0).performClick();
        // Tapping the new clip at position 0 selects it, and the picker's result intent is
        // delivered to the wall as the answer to toPicker.
        shadowOf(wall).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestBackend.await(() -> tiles(wallGrid) == 2);
        // The wall's first mWall row has types "2" and a pid that is the video id, so get_data on
        // that pid returns the name typed in the dialog.
        Map<String, Object> clip = MineSession.rows("mWall", me).get(0);
        assertEquals("2", clip.get("types"));
        assertEquals("wall clip", ((Map<?, ?>) MineSession.call(me, "video/get_data", "id", String.valueOf(clip.get("pid"))).get("data")).get("remarks"));
    }

    @Test
    public void aCancelledPickerReloadsMyVideosWithoutRepeatingThem() {
        String me = MineSession.signIn();
        // One preloaded video gives two tiles together with the add tile.
        MineSession.call(me, "video/add_video", "video_url", "http://x/v.mp4");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class, in).setup();
        MyVideoActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 2);

        Intent pick = addTile(activity, grid, R.id.mTvSelect);
        // The activity is paused and then resumed around the cancelled result, which is the point
        // where the list reloads.
        controller.pause();
        TestBackend.answered(() -> {
            shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
            controller.resume();
        });
        // Checked right after the replies are answered, without waiting: the reload must leave 2
        // tiles rather than appending the same video again.
        assertEquals(2, tiles(grid));
    }

    @Test
    public void aFailedLoadOfMyVideosStopsTheSpinner() {
        MineSession.signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        MyVideoActivity[] activity = new MyVideoActivity[1];
        // The activity is built while the backend is offline, so its first load fails; the
        // one-slot array lets the lambda hand the activity out.
        TestBackend.offline(() -> activity[0] = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get());
        RecyclerView grid = activity[0].findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 1);
        // After the failed load the grid still shows the add tile, and its SwipeRefreshLayout
        // parent must not still be refreshing.
        assertFalse(((SwipeRefreshLayout) grid.getParent()).isRefreshing());
    }

    @Test
    public void aClipTheServerRefusesLeavesNoUploadDialogOpen() throws IOException {
        MineSession.signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 1);

        Uri empty = clip("empty.mp4", "8000");
        // The duration registered by clip lets the length check pass, and reopening the file for
        // writing truncates it to zero bytes, so the server refuses it.
        new FileOutputStream(empty.getPath()).close();
        shadowOf(activity).receiveResult(addTile(activity, grid, R.id.mTvSelect), Activity.RESULT_OK, new Intent().setData(empty));
        TestBackend.await(() -> "文件为空".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog may still be showing after the refusal.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aPickedFileThatIsNoVideoClosesTheUploadDialogWithANotice() throws IOException {
        MineSession.signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 1);

        // A plain text file with no metadata registered for its path, so reading it as a video
        // fails.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a video".getBytes());
        }
        shadowOf(activity).receiveResult(addTile(activity, grid, R.id.mTvSelect), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        TestBackend.await(() -> "读取视频失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed read must also leave no dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aDeleteRemovesTheDeletedVideoThoughAnotherWasTappedSince() {
        String me = MineSession.signIn();
        // Two videos give three tiles; the one at position 1 is kept.
        MineSession.call(me, "video/add_video", "video_url", "http://x/a.mp4");
        MineSession.call(me, "video/add_video", "video_url", "http://x/b.mp4");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("type", "1");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, in).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> tiles(grid) == 3);
        String kept = videoId(grid, 1);

        // As in the photo test, the delete of video 0 is confirmed and video 1 is tapped before
        // the delete's reply arrives; here the delete comes from the activity's mTvDelete after
        // tile 0 is selected.
        TestBackend.holdingReplies(() -> {
            MineSession.tap(tile(grid, 0));
            MineSession.tap(activity.findViewById(R.id.mTvDelete));
            MineSession.tap(((InfoDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            MineSession.tap(tile(grid, 1));
        });
        TestBackend.await(() -> tiles(grid) == 2);
        // After the removal the kept video moves from position 1 to 0.
        assertEquals(kept, videoId(grid, 0));
    }

    /**
     * Reads the id from the MyVideoEntity in the adapter's data list.
     */
    private static String videoId(RecyclerView grid, int position) {
        return ((com.welbelix.sns.entitys.MyVideoEntity) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(position)).getId();
    }
}
