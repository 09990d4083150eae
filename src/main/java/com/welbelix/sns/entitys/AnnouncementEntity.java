/*
 * A reply with a tips text and rows that pair a receiving user id with a total amount. Amounts are
 * kept as strings, so any sum must parse them first.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class AnnouncementEntity {

    private String tips;
    private List<DatalistBean> datalist;

    public String getTips() {
        return tips;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String to_user_id;
        private String total_amount;

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
