package com.welbelix.sns.entitys;

public class CallEntity {

    /**
     * 1 = the call is charged; the timer then starts.
     */
    private int is_money;

    public int getIs_money() {
        return is_money;
    }
}
