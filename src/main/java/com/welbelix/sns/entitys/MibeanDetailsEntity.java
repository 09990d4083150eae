/*
 * Holds one history row of title, time and amount, all as text and null when absent. Parse the
 * amount before adding rows up.
 */
package com.welbelix.sns.entitys;

public class MibeanDetailsEntity {

    private String title;
    private String create_time;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }
}
