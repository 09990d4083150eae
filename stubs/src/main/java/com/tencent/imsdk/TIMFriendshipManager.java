// Stand-in for the Tencent IM SDK (not served here): user profiles, read from the in-process
// service (IMStandIn) and cached locally as the SDK does.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> mCache = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    /** Profiles of the ids the service knows; unknown ids are left out. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            IMStandIn.fail(callback, 6014, "not logged in");
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            TIMUserProfile profile = forceUpdate ? null : mCache.get(id);
            if (profile == null) {
                profile = IMStandIn.knownProfile(id);
            }
            if (profile != null) {
                mCache.put(id, profile);
                result.add(profile);
            }
        }
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Changes the login user's nick (TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK) and face URL. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            IMStandIn.fail(callback, 6014, "not logged in");
            return;
        }
        TIMUserProfile mine = IMStandIn.profileOf(self);
        if (profile.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)) {
            mine.setNickName(String.valueOf(profile.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)));
        }
        if (profile.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)) {
            mine.setFaceUrl(String.valueOf(profile.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)));
        }
        IMStandIn.ok(callback);
    }

    void clearCache() {
        mCache.clear();
    }

    /** The locally cached profile, or null when it was never fetched. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return mCache.get(identifier);
    }

    /** The login user's own profile, or null when nobody is logged in. */
    public TIMUserProfile querySelfProfile() {
        String self = TIMManager.getInstance().getLoginUser();
        return self.isEmpty() ? null : IMStandIn.knownProfile(self);
    }
}
