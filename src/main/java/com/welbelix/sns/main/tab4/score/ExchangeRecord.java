/*
 * Holds one exchange entry: a bean balance and its update time as text, both readable only through
 * getters.
 */
package com.welbelix.sns.main.tab4.score;

public class ExchangeRecord {

    private int bean_balance;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String update_time;

    public int getBean_balance() {
        return bean_balance;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
