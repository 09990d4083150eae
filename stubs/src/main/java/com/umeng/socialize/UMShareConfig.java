// Stand-in for Umeng social (not served here): share / sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {
    /** Ask the platform for authorisation before returning user info. */
    public boolean isNeedAuthOnGetUserInfo;
}
