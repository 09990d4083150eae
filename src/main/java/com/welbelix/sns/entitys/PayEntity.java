/*
 * Carries the values a payment start is built from: app and partner ids, a prepay id, a nonce, a
 * timestamp and a signature, with ali_sign as a second, separate signature string.
 */
package com.welbelix.sns.entitys;

public class PayEntity {

    private String app_id;
    private String partner;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * sign and ali_sign are independent fields. A reply may fill either one, and the other stays
     * null.
     */
    private String sign;
    private String ali_sign;

    public String getApp_id() {
        return app_id;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAli_sign() {
        return ali_sign;
    }
}
