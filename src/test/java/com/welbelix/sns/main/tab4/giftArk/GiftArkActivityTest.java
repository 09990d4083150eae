/*
 * Checks that the gift ark opened from the Mine tab fragment lists each gift received once. Amy
 * sends gift 2 twice and gift 1 once. The screen must show two rows, with gift 2 first, and the
 * backend's gift list must sum the counts per gift.
 */
package com.welbelix.sns.main.tab4.giftArk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.main.tab1.adapter.DetailsGiftArkAdapter;
import com.welbelix.sns.main.tab4.Mine_AFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.MineSession;
import stubserver.TestBackend;

/** The gift ark of the Mine tab: one row per gift received, with its summed count. */
@RunWith(RobolectricTestRunner.class)
public class GiftArkActivityTest {

    @Test
    public void listsEachGiftReceivedOnceWithItsCount() {
        String me = MineSession.signIn();
        String amy = MineSession.newUser();
        // Amy is given 100 beans so she can pay for the three sends.
        MineSession.set(amy, "bean", 100);
        // The sends are gift 2 ×1, gift 1 ×4 and gift 2 ×2, so the counts per gift are 1 + 2 = 3
        // for gift 2 and 4 for gift 1.
        for (String[] g : new String[][]{{"2", "1"}, {"1", "4"}, {"2", "2"}}) {
            MineSession.call(amy, "gift/send_gift", "to_user_id", me, "id", g[0], "type", "1", "num", g[1], "types", "1");
        }
        // A plain AppCompatActivity hosts the fragment, and commitNow attaches it at once so its
        // view exists before the tap.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Mine_AFragment mine = new Mine_AFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        MineSession.tap(mine.getView().findViewById(R.id.mLayGiftArk));
        // The ark opens from the host activity, whose started intent is built into
        // GiftArkActivity.
        GiftArkActivity ark = Robolectric.buildActivity(GiftArkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        RecyclerView grid = ark.findViewById(R.id.mRecyclerView);
        TestBackend.await(() -> ((DetailsGiftArkAdapter) grid.getAdapter()).getData().size() == 2);
        List<UserDetailsEntity.GiftListBean> rows = ((DetailsGiftArkAdapter) grid.getAdapter()).getData();
        // Rows are told apart by picture URL: gift 2, which was sent first, heads the list.
        assertTrue(rows.get(0).getPic_url().endsWith("/img/gift2.png"));
        assertTrue(rows.get(1).getPic_url().endsWith("/img/gift1.png"));
        // The summed counts are read straight from the backend, in the same order as the rows: 3
        // for gift 2, then 4 for gift 1.
        List<?> counts = (List<?>) ((Map<?, ?>) MineSession.call(me, "gift/get_list", "user_id", me).get("data")).get("datalist");
        assertEquals("3", ((Map<?, ?>) counts.get(0)).get("num"));
        assertEquals("4", ((Map<?, ?>) counts.get(1)).get("num"));
    }
}
