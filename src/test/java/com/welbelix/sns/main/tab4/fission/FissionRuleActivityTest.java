/*
 * Checks the static invite rules screen. It checks the title, and for each of the two rule texts
 * it checks that exactly one underline span runs to the end of the text. It also checks that the
 * remarks end with the given hours.
 */
package com.welbelix.sns.main.tab4.fission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fission.fissionRule.FissionRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FissionRuleActivityTest {

    @Test
    public void showsTheInviteRulesWithTheirHighlights() {
        FissionRuleActivity activity = Robolectric.buildActivity(FissionRuleActivity.class).setup().get();
        assertEquals("添金规则", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        // The same span check is run on both rule paragraphs.
        for (int id : new int[]{R.id.tv_reward_content, R.id.tv_back_content}) {
            CharSequence text = ((TextView) activity.findViewById(id)).getText();
            UnderlineSpan[] underline = ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class);
            assertEquals(1, underline.length);
            // The underline must end exactly at the text length, so the highlight covers the tail
            // of each paragraph.
            assertEquals(text.length(), ((Spanned) text).getSpanEnd(underline[0]));
        }
        // Only the ending of the remarks is fixed, which leaves the rest of the wording free.
        assertTrue(((TextView) activity.findViewById(R.id.tv_remarks)).getText().toString().endsWith("（9:00-18:00）。"));
    }
}
