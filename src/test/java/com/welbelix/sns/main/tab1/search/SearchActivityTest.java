/*
 * Searches users by nickname and opens the match. The activity first shows a list of suggested
 * users (at least 3). An IME search action for 小雪 must reveal a second list with exactly that one
 * user and leave the first list filled. Tapping the result must open the profile of 10001.
 */
package com.welbelix.sns.main.tab1.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestBackend;

/** Search users and open one. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Measures and lays out the list so its view holders exist, then reads the nickname at the
     * position.
     */
    private static String nickname(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mTvNickName)).getText().toString();
    }

    @Test
    public void findsAUserByNameAndOpensTheProfile() {
        TestBackend.start();
        TestBackend.newUser();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView matching = activity.findViewById(R.id.mRecyclerView);
        RecyclerView results = activity.findViewById(R.id.mSearchRecyclerView);
        // The suggested list fills on start, before any search.
        TestBackend.await(() -> matching.getAdapter().getItemCount() >= 3);

        EditText key = activity.findViewById(R.id.mEtSearch);
        key.setText("小雪");
        // The search runs on the editor's search action, not on text changes.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("小雪", nickname(results, 0));
        // The suggested list keeps its rows after the search.
        assertTrue(matching.getAdapter().getItemCount() >= 3);

        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("id"));
    }
}
