/*
 * Nested shape of a category list reply, where data.datalist holds rows of id and name. The outer
 * class has no fields and only groups the nested types.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class CategoryListBean {

    public static class DataBean {

        private List<DatalistBean> datalist;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public static class DatalistBean {

            private String id;
            private String category_name;

            public String getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
