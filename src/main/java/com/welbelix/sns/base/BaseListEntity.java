/*
 * Typed form of a paged list reply; Gson fills the private fields by matching JSON names.
 */
package com.welbelix.sns.base;

import java.util.List;

/**
 * The whole server envelope whose "data" is {"datalist":[...],"page":{"tp":total pages}}.
 */
public class BaseListEntity<T> {
    /**
     * Null when the reply has no "data".
     */
    private DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {
        private List<T> datalist;
        private PageBean page;

        public List<T> getDatalist() {
            return datalist;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {
        /**
         * Total number of pages; 0 when the key is absent, like any unset int.
         */
        private int tp;

        public int getTp() {
            return tp;
        }
    }
}
