// Stand-in for the Tencent IM SDK (not served here): a user's public profile.
package com.tencent.imsdk;

public class TIMUserProfile {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";

    private final String mIdentifier;
    private String mNickName = "";
    private String mFaceUrl = "";

    public TIMUserProfile(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getNickName() {
        return mNickName;
    }

    void setNickName(String nickName) {
        mNickName = nickName == null ? "" : nickName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    void setFaceUrl(String faceUrl) {
        mFaceUrl = faceUrl == null ? "" : faceUrl;
    }
}
