// Stand-in for the Tencent IM SDK (not served here): a text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
