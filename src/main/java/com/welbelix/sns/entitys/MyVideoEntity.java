/*
 * Holds one video of a user's own list: cover, gift and like counts, review status, and whether it
 * is secret and at what price. Counts and flags are strings, so checks compare text such as "1"
 * and any arithmetic needs a parse.
 */
package com.welbelix.sns.entitys;

public class MyVideoEntity {

    private String id;
    private String user_id;
    private String cover;
    private String gift_num;
    private String like_num;
    private String status;
    private String status_str;
    private String is_secret;
    private String secret_price;
    /**
     * "1" = the viewer must buy the video first.
     */
    private String need_buy;

    /**
     * Sets only id, status and is_secret. Every other field stays null on an item built this way,
     * including user_id, cover, the counts, secret_price and need_buy, so readers of those fields
     * must handle null.
     */
    public MyVideoEntity(String id, String status, String is_secret) {
        this.id = id;
        this.status = status;
        this.is_secret = is_secret;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCover() {
        return cover;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getIs_secret() {
        return is_secret;
    }

    public String getSecret_price() {
        return secret_price;
    }

    public String getNeed_buy() {
        return need_buy;
    }
}
