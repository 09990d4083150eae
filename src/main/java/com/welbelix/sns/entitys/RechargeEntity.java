/*
 * Holds a recharge screen's current balance as text and the list of purchasable options.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class RechargeEntity {

    private String bean_balance;
    private List<ListBean> list;

    public String getBean_balance() {
        return bean_balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String amount;
        private String nums;
        /**
         * Starts false. setIs_select is the only setter in this class, so marking one option as
         * chosen, and clearing the others, is left to the caller.
         */
        private boolean is_select;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getNums() {
            return nums;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
