/*
 * One Robolectric test, run against TestBackend, buys a paid video. A fixed account is logged in
 * to get its id and adds a video with is_secret 1 and secret_price 5. A new viewer fetches the
 * video list, and that list goes as JSON to VideoListActivity, which must open BuyVideoDialog.
 * Buying without beans gives the not-enough-beans toast. With 5 beans stored, the purchase
 * succeeds and the balance ends at "0".
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.BuyVideoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.TestBackend;

/** A paid video opens the buy dialog; buying needs beans, then it plays. */
@RunWith(RobolectricTestRunner.class)
public class BuyVideoTest {

    @SuppressWarnings("unchecked")
    @Test
    public void buysAPaidVideo() {
        TestBackend.start();
        // TestBackend.call returns the reply as a map, and the id sits under data.id.
        String anchor = String.valueOf(((Map<String, Object>) TestBackend.call("user/do_login", "mobile", "13800000001",
                "password", "12345678").get("data")).get("id"));
        TestBackend.call("video/add_video", "app_user_id", anchor, "video_url", "/files/v.mp4", "cover", "/files/c.jpg",
                "remarks", "paid" + System.nanoTime(), "is_secret", "1", "secret_price", "5");
        String me = TestBackend.newUser();
        // The list is fetched as the viewer, me, and is handed to the screen unchanged.
        List<Object> list = (List<Object>) ((Map<String, Object>) TestBackend.call("video/get_voide_list", "app_user_id", me,
                "page_no", "1").get("data")).get("datalist");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("data", new Gson().toJson(list)).putExtra("pageno", 1).putExtra("pageTotal", 1).putExtra("position", 0);
        Robolectric.buildActivity(VideoListActivity.class, intent).setup();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof BuyVideoDialog);
        Dialog buy = ShadowDialog.getLatestDialog();

        buy.findViewById(R.id.mBtnKnow).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("蜜豆不足，请先充值", ShadowToast.getTextOfLatestToast());

        // Five beans exactly cover secret_price 5, so after the purchase the balance is 5 - 5 = 0.
        TestBackend.setBeans(me, 5);
        buy.findViewById(R.id.mBtnKnow).performClick();
        // The wait is on the exact text, because the earlier toast stays the latest one until the
        // purchase toast replaces it.
        TestBackend.await(() -> "您已成功购买".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> mine = (Map<String, Object>) TestBackend.call("user/get_data", "app_user_id", me).get("data");
        assertEquals("0", mine.get("bean_balance"));
    }
}
