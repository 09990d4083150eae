/*
 * Drives the profile editor end to end: it waits for the loaded profile, then changes each picker
 * field. The intro is filled in through the separate text editor screen, whose result is fed back
 * by hand. A new avatar is picked and uploaded, and the test then checks the saved values on the
 * backend and on a reopened editor. A second test marks the profile as under review and checks
 * that the height and sex pickers stay closed.
 */
package com.welbelix.sns.main.tab4.editPerson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.authentication.EdittextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EditPersonActivityTest {

    @Test
    public void editsTheProfileWithANewAvatarAndIntro() throws Exception {
        // signIn returns the new user's id, and the default nickname the editor loads is "用户"
        // followed by that id.
        String me = MineSession.signIn();
        EditPersonActivity activity = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.mEtUser_name);
        // The profile arrives asynchronously, so nothing is changed until the nickname field shows
        // the loaded value.
        TestBackend.await(() -> ("用户" + me).equals(nick.getText().toString()));
        // A fresh user starts as "男", which lets the later switch to "女" be seen on the backend.
        assertEquals("男", ((TextView) activity.findViewById(R.id.mTvSex)).getText().toString());

        nick.setText("小明");
        MineSession.tap(activity.findViewById(R.id.mTvHeight));
        // Each field tap opens a picker, and pickOption chooses the named entry in it.
        MineSession.pickOption("170cm");
        MineSession.tap(activity.findViewById(R.id.mTvWeight));
        MineSession.pickOption("55kg");
        MineSession.tap(activity.findViewById(R.id.mTvConstellation));
        MineSession.pickOption("狮子座");
        MineSession.tap(activity.findViewById(R.id.mTvSex));
        MineSession.pickOption("女");
        MineSession.tap(activity.findViewById(R.id.mTvCity));
        // The city dialog is confirmed with its default selection, which the reopened editor later
        // shows as "北京市北京市东城区".
        MineSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        // Every other field is filled, so the intro is the only missing field and submit is
        // refused with this toast.
        assertEquals("请填写个人介绍", ShadowToast.getTextOfLatestToast());

        // the intro is written in the text editor screen
        MineSession.tap(activity.findViewById(R.id.mTvPerson_data));
        // The editor is started for a result, so its intent is taken from the shadow and built as
        // a separate activity.
        Intent toEditor = shadowOf(activity).getNextStartedActivityForResult().intent;
        EdittextActivity editor = Robolectric.buildActivity(EdittextActivity.class, toEditor).setup().get();
        assertEquals("填写个人介绍", ((TextView) editor.findViewById(R.id.mTvTitle)).getText().toString());
        ((EditText) editor.findViewById(R.id.mEditText)).setText("喜欢旅行");
        MineSession.tap(editor.findViewById(R.id.mTvSubmit));
        assertTrue(editor.isFinishing());
        // The editor's result is delivered to the profile screen by hand, with its own code and
        // intent, the way the framework would on return.
        shadowOf(activity).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("喜欢旅行", ((TextView) activity.findViewById(R.id.mTvPerson_data)).getText().toString());

        // a picture comes back from the image picker and is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MineSession.tap(activity.findViewById(R.id.mIvHead));
        MineSession.pickImage(activity);
        // The avatar upload is finished once the private head_img field, read by reflection, holds
        // a URL with "/files/".
        TestBackend.await(() -> ReflectionHelpers.getField(activity, "head_img").toString().contains("/files/"));

        MineSession.tap(activity.findViewById(R.id.mTvSubmit));
        // Submitting saves over the network, so the test waits for the screen to finish before it
        // reads the toast and the backend.
        TestBackend.await(activity::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Each edited value is read back from the backend record of the signed-in user.
        assertEquals("小明", MineSession.get(me, "nickname"));
        assertEquals("170cm", MineSession.get(me, "height"));
        assertEquals("55kg", MineSession.get(me, "weight"));
        assertEquals("狮子座", MineSession.get(me, "constellation"));
        assertEquals("女", MineSession.get(me, "sex"));
        assertEquals("喜欢旅行", MineSession.get(me, "intro"));
        assertTrue(MineSession.get(me, "head_img").contains("/files/"));

        // reopened, the editor names the place picked
        EditPersonActivity again = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        TextView place = again.findViewById(R.id.mTvCity);
        // A new editor loads the saved profile, and the city text must name the place confirmed
        // earlier.
        TestBackend.await(() -> "北京市北京市东城区".equals(place.getText().toString()));
    }

    /** A profile under review keeps its height and sex: tapping them opens no picker. */
    @Test
    public void aProfileUnderReviewOpensNoPicker() {
        String me = MineSession.signIn();
        // The backend record is changed before the editor opens, so the editor loads the profile
        // with a verify_status of "0".
        MineSession.set(me, "verify_status", "0");
        EditPersonActivity activity = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.mEtUser_name);
        // The load must be complete first, or the taps could land before the review state is
        // applied.
        TestBackend.await(() -> ("用户" + me).equals(nick.getText().toString()));

        // The latest dialog is noted before the taps, so any picker they opened would replace it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        MineSession.tap(activity.findViewById(R.id.mTvHeight));
        MineSession.tap(activity.findViewById(R.id.mTvSex));
        // Both taps leave the same latest dialog, which shows that neither opened a picker.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
