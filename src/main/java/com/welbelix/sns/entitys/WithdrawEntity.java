/*
 * Describes one withdrawal row: title, time, amount, status text and a colour for that status. All
 * are read-only text and null when absent.
 */
package com.welbelix.sns.entitys;

public class WithdrawEntity {

    private String title;
    private String create_time;
    private String amount;
    private String status_str;
    private String color;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getColor() {
        return color;
    }
}
