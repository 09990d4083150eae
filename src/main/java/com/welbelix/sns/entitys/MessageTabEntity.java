/*
 * Holds counts for three message categories: call, charge and appoint. Each category has a String
 * count and a separate int message count, all exposed through plain getters and setters with no
 * validation.
 */
package com.welbelix.sns.entitys;

public class MessageTabEntity {

    /**
     * call_count : 1
     * charge_count :
     * appoint_count :
     */

    private String call_count;
    /**
     * The sample above shows charge_count and appoint_count as empty strings. Callers must handle
     * non-numeric values before parsing these counts.
     */
    private String charge_count;
    private String appoint_count;
    /**
     * The int message counts default to 0 when never set, unlike the String counts, which stay
     * null.
     */
    private int call_message_count;
    private int charge_message_count;
    private int appoint_message_count;

    public String getCall_count() {
        return call_count;
    }

    public void setCall_count(String call_count) {
        this.call_count = call_count;
    }

    public String getCharge_count() {
        return charge_count;
    }

    public void setCharge_count(String charge_count) {
        this.charge_count = charge_count;
    }

    public String getAppoint_count() {
        return appoint_count;
    }

    public void setAppoint_count(String appoint_count) {
        this.appoint_count = appoint_count;
    }

    public int getCall_message_count() {
        return call_message_count;
    }

    public void setCall_message_count(int call_message_count) {
        this.call_message_count = call_message_count;
    }

    public int getCharge_message_count() {
        return charge_message_count;
    }

    public void setCharge_message_count(int charge_message_count) {
        this.charge_message_count = charge_message_count;
    }

    public int getAppoint_message_count() {
        return appoint_message_count;
    }

    public void setAppoint_message_count(int appoint_message_count) {
        this.appoint_message_count = appoint_message_count;
    }
}
