// Stand-in for the Tencent IM SDK (not served here): a custom (app-defined bytes) element.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] mData = new byte[0];
    private String mDesc = "";

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    public String getDesc() {
        return mDesc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
