/*
 * Describes one video's detail page. It holds the uploader, the media addresses, the price and
 * call flag, the viewer's like flags, counters, share fields and a list of gift senders. like_num
 * is the only field with a setter, so code can rewrite the shown like count in place. Every other
 * value stays as the reply gave it.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class VideoEntity {

    private String user_id;
    private String user_nickname;
    private String user_head_img;
    private String user_status_str;
    private String video_url;
    private String cover;
    private String remarks;
    private String video_price;
    private String can_video;
    /**
     * is_like, is_like_video and is_like_anchor are three separate text flags with no link kept
     * between them here. Updating one leaves the others unchanged.
     */
    private String is_like;
    private String is_like_video;
    private String is_like_anchor;
    /**
     * A number as text; the like toggle parses it.
     */
    private String like_num;
    private String view_num;
    private String post_num;
    private String share_title;
    private String share_url;
    /**
     * Spelled share_contents here but share_content in InviteEntity, so one reader cannot serve
     * both classes.
     */
    private String share_contents;
    private String share_img;
    private List<GiftListBean> gift_list;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public String getUser_status_str() {
        return user_status_str;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover() {
        return cover;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getCan_video() {
        return can_video;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_like_video() {
        return is_like_video;
    }

    public String getIs_like_anchor() {
        return is_like_anchor;
    }

    public String getLike_num() {
        return like_num;
    }

    /**
     * Takes text, so a toggle parses the old count, adds or subtracts one, and writes the result
     * back as a string. For example, "12" becomes "13" on a like. A null or non-numeric value
     * would fail the parse.
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getView_num() {
        return view_num;
    }

    public String getPost_num() {
        return post_num;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_contents() {
        return share_contents;
    }

    public String getShare_img() {
        return share_img;
    }

    public List<GiftListBean> getGift_list() {
        return gift_list;
    }

    public static class GiftListBean {

        private String head_img;
        private String rank;

        public String getHead_img() {
            return head_img;
        }

        public String getRank() {
            return rank;
        }
    }
}
