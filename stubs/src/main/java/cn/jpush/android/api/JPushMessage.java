// Stand-in for the JPush Android client (not served here): result of a tag / alias / mobile number
// operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private String mAlias;
    private Set<String> mTags;
    private int mErrorCode;
    private int mSequence;

    public JPushMessage(String alias, Set<String> tags, int errorCode, int sequence) {
        mAlias = alias;
        mTags = tags;
        mErrorCode = errorCode;
        mSequence = sequence;
    }

    public String getAlias() {
        return mAlias;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + mAlias + "', tags=" + mTags + ", errorCode=" + mErrorCode + ", sequence=" + mSequence + "}";
    }
}
