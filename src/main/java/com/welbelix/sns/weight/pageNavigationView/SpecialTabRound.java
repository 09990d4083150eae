package com.welbelix.sns.weight.pageNavigationView;

import android.content.Context;

/**
 * Round bottom tab item: a larger round icon above its title, switching drawable and text colour when checked, with a red count badge.
 */
public class SpecialTabRound extends SpecialTab {

    public SpecialTabRound(Context context) {
        super(context, 40);
    }
}
