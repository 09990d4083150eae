/*
 * One user card in a list: id, avatar, nickname, signature, video price, and a status text with
 * its colour, all strings. The price is text and must be parsed before any sum or comparison.
 */
package com.welbelix.sns.entitys;

public class HomeEntity {

    private String id;
    private String head_img;
    private String nickname;
    private String pesonal_sign;
    private String video_price;
    private String status_str;
    /**
     * Colour text for status_str; its format is not checked here.
     */
    private String status_color;

    public String getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPesonal_sign() {
        return pesonal_sign;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_color() {
        return status_color;
    }
}
