// Stand-in for the youth Banner library 1.4.x (com.youth.banner, not served here): told which
// picture of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
