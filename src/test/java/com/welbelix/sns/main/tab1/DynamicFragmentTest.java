/*
 * One Robolectric test runs MainActivity as the fixed account 13800000001 after creating another
 * user. It finds DynamicFragment through nested fragment managers and pushes an rtype "5" message
 * carrying that user's id. It waits for the list to gain a row labelled "新人注册", types a greeting
 * and clicks the row's button. It then waits for the button to read "已送达" and checks that the last
 * message pending for that user has the greeting's text.
 */
package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab2.Tab2Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushStandIn;
import stubserver.TestBackend;

/** An anchor's 动态 tab lists a pushed user and greets it with a one-to-one text. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /**
     * The search is depth-first and only enters the child managers of added fragments. It returns
     * the first match, or null.
     */
    private static DynamicFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DynamicFragment) return (DynamicFragment) f;
            DynamicFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aPushedUserIsListedAndGreeted() {
        TestBackend.start();
        String other = TestBackend.newUser();
        Tab2Session.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DynamicFragment feed = find(main.getSupportFragmentManager());
        RecyclerView list = feed.getView().findViewById(R.id.recy_view);

        // The push must be accepted, which is why deliverCustomMessage's result is asserted.
        assertTrue(JPushStandIn.deliverCustomMessage(RuntimeEnvironment.getApplication(), null, "",
                "{\"rtype\":\"5\",\"user_id\":\"" + other + "\",\"head_pic\":\"/files/h.jpg\",\"nickname\":\"New" + other + "\"}"));
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // The list is laid out at a fixed 1080x1920 so that it binds view holders, without which
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_type);
        assertEquals("新人注册", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type)).getText().toString());

        ((EditText) feed.getView().findViewById(R.id.et_Zf)).setText("hello there");
        button.performClick();
        TestBackend.await(() -> {
            // Each poll lays the list out again, so the row is rebound with the adapter's newest
            // state before its button text is read.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return "已送达".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_type)).getText().toString());
        });
        // The newest message pending for the other user is the last one in its list.
        List<TIMMessage> got = IMStandIn.getPendingMessages(other);
        assertEquals("hello there", ((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText());
    }
}
