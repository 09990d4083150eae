package com.welbelix.sns.entitys;

public class VideoChatEntity {

    /**
     * The inner code of call_send_call / call_continue_call replies (3 = balance too low).
     */
    private String code;
    private String message;
    /**
     * The call id, a number as text.
     */
    private String id;
    private int is_money;
    /**
     * Minutes the balance still pays for.
     */
    private int more_time;
    private TradeDataBean trade_data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public int getIs_money() {
        return is_money;
    }

    public int getMore_time() {
        return more_time;
    }

    public TradeDataBean getTrade_data() {
        return trade_data;
    }

    public static class TradeDataBean {

        private String nums;
        private String amount;

        public String getNums() {
            return nums;
        }

        public String getAmount() {
            return amount;
        }
    }
}
