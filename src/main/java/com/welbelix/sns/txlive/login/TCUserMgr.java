package com.welbelix.sns.txlive.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.roomutil.commondef.LoginInfo;
import com.welbelix.sns.txlive.common.net.TCHTTPMgr;
import com.welbelix.sns.utils.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The signed-in user of the live rooms. login signs the user's IM identity (user id + IM token)
 * in to IM and then to the live room, and keeps id and token for autoLogin. Nickname, avatar and
 * cover come from the app's stored profile (PreferencesManager); the cover is the head image.
 */
public class TCUserMgr {

    private static final String PREF_NAME = "TCUserInfo";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_USER_PWD = "userpwd";
    private static final String KEY_USER_SIG = "usersig";

    private static TCUserMgr sInstance;

    private String mUserId = "";
    private String mUserPwd = "";
    private String mUserSig = "";
    /** Set once a login has succeeded in this process. */
    private String mToken = "";
    private String mNickName;

    public static synchronized TCUserMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TCUserMgr();
        }
        return sInstance;
    }

    private TCUserMgr() {
        SharedPreferences sp = prefs();
        mUserId = sp.getString(KEY_USER_ID, "");
        mUserPwd = sp.getString(KEY_USER_PWD, "");
        mUserSig = sp.getString(KEY_USER_SIG, "");
    }

    public void login(final String userId, final String pwd, final String userSig, final TCHTTPMgr.Callback callback) {
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mNickName = null;
                loginLiveRoom(userId, pwd, userSig, callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /** Logs the stored user in again; fails with -1 when there is none. */
    public void autoLogin(TCHTTPMgr.Callback callback) {
        if (!hasUser()) {
            if (callback != null) {
                callback.onFailure(-1, "no user");
            }
            return;
        }
        login(mUserId, mUserPwd, mUserSig, callback);
    }

    public boolean hasUser() {
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mUserSig);
    }

    /** The IM token of the current login; empty until a login succeeded. */
    public String getUserToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickName != null ? mNickName : PreferencesManager.getInstance().getNickname();
    }

    public String getAvatar() {
        return PreferencesManager.getInstance().getHead_img();
    }

    public String getCoverPic() {
        return getAvatar();
    }

    /** Changes the IM nickname of the signed-in user. */
    public void setNickName(final String nickName, final TCHTTPMgr.Callback callback) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, nickName);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onFailure(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                mNickName = nickName;
                if (callback != null) {
                    callback.onSuccess(new JSONObject());
                }
            }
        });
    }

    private void loginLiveRoom(final String userId, final String pwd, final String userSig, final TCHTTPMgr.Callback callback) {
        LoginInfo info = new LoginInfo(TUIKit.getSdkAppId(), userId, getNickname(), getAvatar(), userSig);
        MLVBLiveRoom.sharedInstance(TUIKit.getAppContext()).login(info, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onFailure(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                mUserId = userId;
                mUserPwd = pwd == null ? "" : pwd;
                mUserSig = userSig;
                mToken = userSig;
                prefs().edit()
                        .putString(KEY_USER_ID, mUserId)
                        .putString(KEY_USER_PWD, mUserPwd)
                        .putString(KEY_USER_SIG, mUserSig)
                        .apply();
                if (callback != null) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("userid", userId);
                    } catch (JSONException ignored) {
                    }
                    callback.onSuccess(data);
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        return TUIKit.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
