// Stand-in for the youth Banner library 1.4.x (com.youth.banner, not served here): the style and
// gravity constants the app passes to Banner (it also passes the same values as literals 1 and 6).
package com.youth.banner;

public class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator centred at the bottom. */
    public static final int CENTER = 6;
}
