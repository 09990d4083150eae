/*
 * A gift picker reply: bean_balance as text, plus gift rows, each with an id, two urls (pic_url,
 * flash_url), a price and a name.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class GiftEntity {

    private String bean_balance;
    private List<DatalistBean> datalist;

    public String getBean_balance() {
        return bean_balance;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String id;
        private String pic_url;
        private String flash_url;
        private String price;
        private String gift_name;
        /**
         * Has a getter but no setter, so it stays false unless the reply sends it. Price and
         * balance are strings, so any comparison between them needs parsing first.
         */
        private boolean is_select;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getFlash_url() {
            return flash_url;
        }

        public String getPrice() {
            return price;
        }

        public String getGift_name() {
            return gift_name;
        }

        public boolean isIs_select() {
            return is_select;
        }
    }
}
