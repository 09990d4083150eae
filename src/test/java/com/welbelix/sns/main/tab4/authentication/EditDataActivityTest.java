/*
 * Checks EditDataActivity against an application stored on the server with a given verify_status.
 * Status "2" (rejected) shows the reason and lets the user add a photo and submit again, which
 * sets the status back to "0" and keeps the other stored fields. Status "0" locks the form: taps
 * start nothing and show nothing.
 */
package com.welbelix.sns.main.tab4.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EditDataActivityTest {

    /** A complete application the server has answered with the given status. */
    private static String applicant(String status) {
        // The key-value pairs are read two at a time, so the array must stay even in length or
        // kv[i + 1] throws ArrayIndexOutOfBoundsException.
        String me = MineSession.signIn();
        String[] kv = {"nickname", "小红", "sex", "女", "height", "165cm", "weight", "50kg", "constellation", "狮子座",
                "province", "11", "city", "1101", "area", "110101", "intro", "爱唱歌", "pesonal_sign", "你好",
                "idcard1", "http://x/1.jpg", "idcard2", "http://x/2.jpg", "idcard3", "http://x/3.jpg", "verify_video", "http://x/v.mp4",
                "label_ids", "101,102", "pic_url", "http://x/a.jpg", "verify_status", status, "reason", "照片不清晰"};
        for (int i = 0; i < kv.length; i += 2) MineSession.set(me, kv[i], kv[i + 1]);
        return me;
    }

    private static String text(EditDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void resubmitsARejectedApplicationWithAnAddedPhoto() throws Exception {
        String me = applicant("2");
        // Grants the storage and camera permissions up front, so permission checks pass when the
        // photo is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditDataActivity activity = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        TestBackend.await(() -> "照片不清晰".equals(text(activity, R.id.mTvReason)));
        assertEquals("未通过，重新提交资料", text(activity, R.id.mTvSubmit));
        assertEquals("已保存", text(activity, R.id.mTvIdentity));
        RecyclerView photos = activity.findViewById(R.id.mRecyclerView);
        // Two entries with one stored picture; the first row is the add-photo cell, as its content
        // description shows.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData().size());

        assertEquals("添加照片", MineSession.row(photos, 0).findViewById(R.id.mIvHead).getContentDescription());
        MineSession.tap(MineSession.row(photos, 0).findViewById(R.id.mIvHead));
        MineSession.pickImage(activity);
        // The picked image adds a third entry.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData().size() == 3);

        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SubSucceedDialog);
        assertEquals("0", MineSession.get(me, "verify_status"));
        // The stored picture stays first, and the new photo follows after a comma as a path under
        // files.
        assertTrue(MineSession.get(me, "pic_url").matches("http://x/a.jpg,.*/files/.*"));
        assertEquals("101,102", MineSession.get(me, "label_ids"));
        assertEquals("http://x/v.mp4", MineSession.get(me, "verify_video"));

        Dialog done = ShadowDialog.getLatestDialog();
        MineSession.tap(done.findViewById(R.id.mBtnKnow));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApplicationUnderReviewIsLocked() {
        String me = applicant("0");
        EditDataActivity activity = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        TestBackend.await(() -> "审核中".equals(text(activity, R.id.mTvSubmit)));
        // Counts the dialogs shown so far, so the check below only sees dialogs opened by these
        // taps.
        int dialogs = ShadowDialog.getShownDialogs().size();
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        MineSession.tap(activity.findViewById(R.id.mTvHeight));
        MineSession.tap(activity.findViewById(R.id.mLayLabel));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // No screen was started and no toast shown, and the status is still "0", so a locked form
        // does not submit.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals("0", MineSession.get(me, "verify_status"));
    }
}
