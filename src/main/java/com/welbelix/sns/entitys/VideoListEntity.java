/*
 * Models a paged video feed. The outer class only groups DataBean, which holds one page of
 * DatalistBean items and a PageBean. Each item carries the video, its anchor and their online
 * state, the secret price, whether it must be bought, and follow, like and view counts. need_buy,
 * is_follow and like_num are ints with setters, so a screen can change them in place after an
 * action; the rest are read-only.
 */
package com.welbelix.sns.entitys;

import java.util.List;

/**
 * Has no fields of its own; only the nested DataBean is used as a type.
 */
public class VideoListEntity {

    public static class DataBean {

        private List<DatalistBean> datalist;
        /**
         * May be null when the reply has no page object, so check it before reading from it.
         */
        private PageBean page;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int tp;

            public int getTp() {
                return tp;
            }
        }

        public static class DatalistBean {

            private String id;
            private String user_id;
            private String video_url;
            private String cover;
            private String anchor_head_img;
            private String anchor_nickname;
            /**
             * 0 online, 1 offline, 2 party, 3 chatting.
             */
            private int online_status;
            private String remarks;
            private String can_video;
            private String secret_price;
            /**
             * 1 = must buy first.
             */
            private int need_buy;
            /**
             * setIs_follow changes only this item. Other items with the same user_id keep their
             * old value until each is updated too.
             */
            private int is_follow;
            /**
             * An int here, unlike VideoEntity's text like_num, so a like adds or subtracts one
             * directly, for example 7 becomes 8. A missing key reads as 0.
             */
            private int like_num;
            private String view_num;
            private String post_num;
            private String gift_num;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getCover() {
                return cover;
            }

            public String getAnchor_head_img() {
                return anchor_head_img;
            }

            public String getAnchor_nickname() {
                return anchor_nickname;
            }

            public int getOnline_status() {
                return online_status;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getCan_video() {
                return can_video;
            }

            public String getSecret_price() {
                return secret_price;
            }

            public int getNeed_buy() {
                return need_buy;
            }

            public void setNeed_buy(int need_buy) {
                this.need_buy = need_buy;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public String getView_num() {
                return view_num;
            }

            public String getPost_num() {
                return post_num;
            }

            public String getGift_num() {
                return gift_num;
            }
        }
    }
}
