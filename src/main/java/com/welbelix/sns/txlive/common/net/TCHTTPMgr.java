package com.welbelix.sns.txlive.common.net;

import org.json.JSONObject;

/**
 * Holds the callback that TCUserMgr answers its login and profile calls with.
 */
public class TCHTTPMgr {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
