package com.welbelix.sns.main.tab4;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MineAFragmentTest {

    private static View open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Mine_AFragment fragment = new Mine_AFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyProfileAndSwitchesDoNotDisturb() {
        String me = MineSession.signIn();
        MineSession.set(me, "bean", 88);
        View mine = open();
        TestBackend.await(() -> ("ID: " + me).equals(text(mine, R.id.mTvId)));
        assertEquals("用户" + me, text(mine, R.id.mTvNickName));
        assertEquals("88", text(mine, R.id.mTvMiBean));
        assertEquals(View.GONE, mine.findViewById(R.id.mLayAnchor).getVisibility());

        MineSession.tap(mine.findViewById(R.id.mIvDisturb_p));
        TestBackend.await(() -> "1".equals(MineSession.get(me, "disturb")));
    }

    @Test
    public void anAnchorSetsTheVideoPriceAndTurnsVideoCallsOff() {
        String me = MineSession.signIn();
        MineSession.set(me, "is_anchor", "1");
        View mine = open();
        TestBackend.await(() -> mine.findViewById(R.id.mLayAnchor).getVisibility() == View.VISIBLE);

        MineSession.tap(mine.findViewById(R.id.mTvVideo_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.mEtName)).setText("30");
        MineSession.tap(price.findViewById(R.id.mBtnKnow));
        assertEquals("30 蜜豆/分钟", text(mine, R.id.mTvVideo_price));
        TestBackend.await(() -> "30".equals(MineSession.get(me, "video_price")));

        MineSession.tap(mine.findViewById(R.id.mIvAllow_video));
        TestBackend.await(() -> "0".equals(MineSession.get(me, "allow_video")));
    }
}
